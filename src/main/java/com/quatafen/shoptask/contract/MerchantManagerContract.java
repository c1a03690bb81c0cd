/*
 * Each Presenter request is answered through the View method of the same name, and every filter
 * and paging value travels as a String.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.ShopGoodsEntity;

/**
 * Merchant goods management: a filtered goods page and deleting or delisting a goods item.
 */
public interface MerchantManagerContract {
    interface Presenter {
        void selectAllGoods(String name, String goodsType, String status, String auditStatus, String goodsClassificationOneId, String merchantsId, String goodsClassificationTwo, String pageNum, String pageSize);
        void deleteGoods(String goodsId, String status, String delFlag);
    }

    interface View extends BaseView {
        void selectAllGoods(ShopGoodsEntity shopGoodsEntity);
        /**
         * The outcome reaches the View only as a plain String.
         */
        void deleteGoods(String result);
    }
}
