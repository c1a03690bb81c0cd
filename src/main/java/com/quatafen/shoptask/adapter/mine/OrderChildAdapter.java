/*
 * Binds one ordered goods line: unit price, quantity, name, specification text and cover image.
 * The price colour is chosen from the line's refund status. The adapter is reused as the nested
 * goods list in both OrderAdapter and EvaluatedAdapter.
 */
package com.quatafen.shoptask.adapter.mine;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.OrderDetailsDTOSBean;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.List;

public class OrderChildAdapter extends BaseQuickAdapter<OrderDetailsDTOSBean, BaseViewHolder> {
    public OrderChildAdapter(@Nullable List<OrderDetailsDTOSBean> data) {
        super(R.layout.item_order_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailsDTOSBean item) {

        helper.setText(R.id.tv_money, "¥" + item.getGoodsPrice());
        // The quantity is shown with an "x" prefix, so 2 units display as "x2".
        helper.setText(R.id.tv_goods_num,
                "x" + item.getGoodsNumber());
        helper.setText(R.id.tv_goods_title, item.getGoodsName());
        helper.setText(R.id.tv_goods_spec, item.getOrderSpecification());
        GlideImageLoader.loadNormal(mContext, item.getGoodsCove(), (ImageView) helper.getView(R.id.iv_order_goods_img));

        // The refund status must be non-null. A description equal to "已完成" turns the price dark
        // gray, and any other description turns it red.
        if ("已完成".equals(item.getRefundStatus().getDesc())) {
            helper.setTextColor(R.id.tv_money, Color.parseColor("#4B4B4B"));
        } else {
            helper.setTextColor(R.id.tv_money, Color.parseColor("#EF3859"));
        }

    }
}
