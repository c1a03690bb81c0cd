/*
 * Declares the shopping cart: fetch all cart goods, remove goods and change a quantity. The fetch
 * returns a ShopCarEntity, while removal and quantity changes each report a String result.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.DeleteShopCarNumBean;
import com.quatafen.shoptask.bean.ModifyShopCarNumBean;
import com.quatafen.shoptask.bean.ShopCarEntity;

public interface ShopCarContract {

    interface Presenter {
        //获取购物车商品
        void findShopCarAll();
        //删除购物车商品
        void deleteShoppingCart(DeleteShopCarNumBean bean);
        //修改购物车数量
        void updateShoppingCart(ModifyShopCarNumBean bean);
    }

    interface View extends BaseView {
        void findShopCarAll(ShopCarEntity shopCarEntity);
        void deleteShoppingCart(String result);

        void updateShoppingCart(String result);
    }
}
