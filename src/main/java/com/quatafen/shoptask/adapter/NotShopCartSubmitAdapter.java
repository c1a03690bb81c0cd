/*
 * Lists goods for an order that does not come from the shopping cart, showing the picture, name,
 * unit price, specification and a quantity stepper. The steppers change the item's goods number in
 * place and refresh only the count text. They then report the row's position to an optional
 * listener so the caller can react. The listener type is the one declared on ShopCarSubmitAdapter,
 * so a single listener can serve both submit lists.
 */
package com.quatafen.shoptask.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.AddOrderBean;
import com.quatafen.shoptask.util.GlideImageLoader;

import java.util.List;

public class NotShopCartSubmitAdapter extends BaseQuickAdapter<AddOrderBean.OrderDetailsFormListBean, BaseViewHolder> {
    /**
     * This may stay null; every stepper click checks it before calling.
     */
    private ShopCarSubmitAdapter.OnShoppingCarChanged onShoppingCarChanged;

    public NotShopCartSubmitAdapter(@Nullable List<AddOrderBean.OrderDetailsFormListBean> data) {
        super(R.layout.item_shop_car_submit, data);
    }

    public void setOnShoppingCarChanged(ShopCarSubmitAdapter.OnShoppingCarChanged onShoppingCarChanged) {
        this.onShoppingCarChanged = onShoppingCarChanged;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddOrderBean.OrderDetailsFormListBean item) {
        GlideImageLoader.loadNormal(mContext, item.getGoodsCove(), (ImageView) helper.getView(R.id.iv_order_goods_img));
        helper.setText(R.id.tv_goods_title, item.getGoodsName());
        helper.setText(R.id.tv_shop_car_no, item.getGoodsNumber() + "");
        helper.setText(R.id.tv_money, "¥" + item.getGoodsPrice());
        helper.setText(R.id.tv_goods_size, item.getOrderSpecification());
        // The listeners are set again on each bind because they capture this item and this holder.
        // Setting them again makes a recycled holder act on the item it now shows.
        helper.getView(R.id.click_decrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never drops below 1: 3 becomes 2, and 1 stays 1 because max(0, 1) is
                // 1.
                item.setGoodsNumber(Math.max(item.getGoodsNumber() - 1, 1));
                helper.setText(R.id.tv_shop_car_no, item.getGoodsNumber() + "");
                if (onShoppingCarChanged != null) {
                    // getLayoutPosition is the position as currently laid out, which can differ
                    // from the adapter position while an update is pending.
                    onShoppingCarChanged.onChanged(helper.getLayoutPosition());
                }
            }
        });

        helper.getView(R.id.click_increase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setGoodsNumber(item.getGoodsNumber() + 1);
                helper.setText(R.id.tv_shop_car_no, item.getGoodsNumber() + "");
                if (onShoppingCarChanged != null) {
                    onShoppingCarChanged.onChanged(helper.getLayoutPosition());
                }
            }
        });

    }

    public interface OnShoppingCarChanged {
        void onChanged(int position);
    }
}
