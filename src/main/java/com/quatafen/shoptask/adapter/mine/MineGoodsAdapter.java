/*
 * Lists a shop's goods with cover, name and price, plus row actions. A single adapter-wide flag
 * switches every row between two button sets: modify and delete, or sold-out. Button taps are
 * reported through the base adapter's child-click listener.
 */
package com.quatafen.shoptask.adapter.mine;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.ShopGoodsEntity;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.List;

public class MineGoodsAdapter extends BaseQuickAdapter<ShopGoodsEntity.ListBean, BaseViewHolder> {

    /**
     * Shared by all rows. When false, modify and delete are shown and sold-out is hidden; when
     * true, the reverse.
     */
    private boolean isGone = false;

    public MineGoodsAdapter(@Nullable List<ShopGoodsEntity.ListBean> data) {
        super(R.layout.item_manager_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopGoodsEntity.ListBean item) {
        GlideImageLoader.loadNormal(mContext, item.getCover(), (ImageView) helper.getView(R.id.iv_order_goods_img));
        helper.setText(R.id.tv_goods_title, item.getName());
        helper.setText(R.id.tv_goods_money, "¥ " + item.getPrice());

        // The three calls are complementary, so every row always shows exactly one of the two
        // action sets.
        helper.setGone(R.id.tv_delete_goods, isGone);
        helper.setGone(R.id.tv_modify_goods, isGone);
        helper.setGone(R.id.tv_sold_out_goods, !isGone);

        helper.addOnClickListener(R.id.tv_modify_goods, R.id.tv_sold_out_goods, R.id.tv_delete_goods);
    }

    /**
     * Rebinds every row so that the new mode takes effect immediately on all visible items.
     */
    public void setGone(boolean isGone) {
        this.isGone = isGone;
        notifyDataSetChanged();
    }
}
