/*
 * Lists cart goods that can no longer be bought, showing the picture, name, count, merchant,
 * specification and total price. A single mode field switches every row between showing the
 * invalid-goods tip and showing a checkbox.
 */
package com.quatafen.shoptask.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.ShopCarEntity;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.List;

public class ShopCarInValidAdapter extends BaseQuickAdapter<ShopCarEntity.KeyBean, BaseViewHolder> {
    /**
     * At 0 the tip is shown and the checkbox is hidden; any other value swaps them.
     */
    private int mDelete = 0;

    public ShopCarInValidAdapter(@Nullable List<ShopCarEntity.KeyBean> data) {
        super(R.layout.item_shop_car_invalid, data);
    }

    public void setDelete(int delete) {
        this.mDelete = delete;
        // Every row rebinds, so the new mode takes effect on the visible items at once.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCarEntity.KeyBean item) {

        // Clicks on the checkbox and on the goods area go to the item-child click listener. The
        // checked state is read from the item, so the caller updates the item's flag and rebinds.
        helper.addOnClickListener(R.id.checkbox, R.id.goodsLayout);

        helper.setChecked(R.id.checkbox, item.getIsSelect());

        GlideImageLoader.loadNormal(mContext, item.getGoodsCover(), (ImageView) helper.getView(R.id.iv_order_goods_img));
        helper.setText(R.id.tv_goods_title, item.getGoodsName())
                .setText(R.id.tv_shop_car_no, item.getGoodsNumber() + " 件")
                .setText(R.id.merchantName, "商家:" + item.getMerchantsName())
                .setText(R.id.tv_goods_specification, item.getGoosSpecification())
                .setText(R.id.tv_money, "¥"+item.getTotalPrice());

        // The book-goods block is always gone in this list.
        helper.setGone(R.id.bookGoodsLayout, false);


        if (mDelete == 0) {
            helper.setVisible(R.id.tv_invalid_goods_tip, true);
            // setVisible uses INVISIBLE, so the hidden view still keeps its space in the row.
            helper.setVisible(R.id.checkbox, false);
        } else {
            helper.setVisible(R.id.tv_invalid_goods_tip, false);
            helper.setVisible(R.id.checkbox, true);

        }
    }

}
