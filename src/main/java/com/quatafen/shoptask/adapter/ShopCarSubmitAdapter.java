/*
 * Lists cart goods chosen for checkout, showing the picture, name, unit price, specification and a
 * quantity stepper for each row. Stepper taps change the item's goods number in place and update
 * only that row's count text. They then pass the row's layout position to an optional
 * OnShoppingCarChanged listener, which the caller uses to react to the new count.
 */
package com.quatafen.shoptask.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.ShopCarEntity;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.List;

public class ShopCarSubmitAdapter extends BaseQuickAdapter<ShopCarEntity.KeyBean, BaseViewHolder> {
    /**
     * This is optional; when it is null, count changes are not reported.
     */
    private OnShoppingCarChanged onShoppingCarChanged;

    public ShopCarSubmitAdapter(@Nullable List<ShopCarEntity.KeyBean> data) {
        super(R.layout.item_shop_car_submit, data);
    }

    public void setOnShoppingCarChanged(OnShoppingCarChanged onShoppingCarChanged) {
        this.onShoppingCarChanged = onShoppingCarChanged;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopCarEntity.KeyBean item) {
        GlideImageLoader.loadNormal(mContext, item.getGoodsCover(), (ImageView) helper.getView(R.id.iv_order_goods_img));
        helper.setText(R.id.tv_goods_title, item.getGoodsName());
        helper.setText(R.id.tv_shop_car_no, item.getGoodsNumber() + "");
        helper.setText(R.id.tv_money, "¥" + item.getPrice());

        helper.setText(R.id.tv_goods_size, item.getGoosSpecification());
        // The anonymous listeners capture the final item and helper, so they are rebuilt on every
        // bind to follow what the holder currently shows.
        helper.getView(R.id.click_decrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lower bound is 1: from 2 the count goes to 1, and from 1 it stays at 1.
                item.setGoodsNumber(Math.max(item.getGoodsNumber() - 1, 1));
                helper.setText(R.id.tv_shop_car_no, item.getGoodsNumber() + "");
                if (onShoppingCarChanged != null) {
                    // Only the text changes and no rebind happens, so the listener gets the
                    // position and must look up the item itself.
                    onShoppingCarChanged.onChanged(helper.getLayoutPosition());
                }
            }
        });

        helper.getView(R.id.click_increase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds one, for example 4 becomes 5, and the new count is shown before
                // the listener runs.
                item.setGoodsNumber(item.getGoodsNumber() + 1);
                helper.setText(R.id.tv_shop_car_no, item.getGoodsNumber() + "");
                if (onShoppingCarChanged != null) {
                    onShoppingCarChanged.onChanged(helper.getLayoutPosition());
                }
            }
        });
    }

    /**
     * The callback used by this adapter and by NotShopCartSubmitAdapter; position is the row whose
     * count changed.
     */
    public interface OnShoppingCarChanged {
        void onChanged(int position);
    }

}
