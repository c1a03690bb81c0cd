/*
 * Pairs a store-info request and a filtered goods search with View callbacks of the same names.
 * Those callbacks receive a MyStoreEntity and a ShopGoodsEntity.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.MyStoreEntity;
import com.quatafen.shoptask.bean.ShopGoodsEntity;

public interface MyStoreContract {
    interface Presenter {
        //获取店铺信息
        void selectMemberApp();
        //根据条件搜索商品
        void selectAllGoods(String keyword, String createMember, String brand, String labelPage, String releaseShelves, String pageNumber, String pageSize, String goodsClassification, String goodsStatus);
    }

    interface View extends BaseView {
        void selectMemberApp(MyStoreEntity myStoreEntity);
        /**
         * The search sends nine filters, page number and page size among them, and all of them are
         * strings.
         */
        void selectAllGoods(ShopGoodsEntity shopGoodsEntity);
    }
}
