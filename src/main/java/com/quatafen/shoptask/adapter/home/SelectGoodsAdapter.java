/*
 * Binds goods to selection rows with cover, title, price, stock and a struck-through market price.
 * The caller chooses the layout, and no click handling is set here.
 */
package com.quatafen.shoptask.adapter.home;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.ShopGoodsEntity;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.List;

public class SelectGoodsAdapter extends BaseQuickAdapter<ShopGoodsEntity.ListBean, BaseViewHolder> {

    public SelectGoodsAdapter(int layoutResId, @Nullable List<ShopGoodsEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopGoodsEntity.ListBean item) {
        TextView tvOriginalMoney = helper.getView(R.id.tv_original_money);
        tvOriginalMoney.setText("¥" + item.getMarketPrice());
        // Set on every bind because the view may be recycled. setFlags replaces the paint's whole
        // flag set with only the strike-through flag.
        tvOriginalMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        GlideImageLoader.loadNormal(mContext, item.getCover(), helper.getView(R.id.iv_order_goods_img));
        helper.setText(R.id.tv_goods_title, item.getName())
                .setText(R.id.tv_goods_money, "¥" + item.getPrice())
                .setText(R.id.tv_inventory, "库存 " + item.getInventory());

    }
}
