/*
 * Declares a goods search scoped by seller id and keyword, with page number, page size and sort
 * type passed as strings. Results arrive as one ShopGoodsEntity.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.ShopGoodsEntity;

public interface SearchContract {

    interface Presenter {
        void searchGoods(String sellerId, String keyword, String pageNumber, String pageSize, String sortType);
    }

    interface View extends BaseView {
        void searchGoods(ShopGoodsEntity shopGoodsEntity);
    }
}
