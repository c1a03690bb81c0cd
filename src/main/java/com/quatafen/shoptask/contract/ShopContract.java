/*
 * Declares the shop browsing screen: first-level classifications, second-level ones under a
 * first-level id, lookup by a second-level id, goods labels, and a filtered goods list. The four
 * classification callbacks all receive a List<ShopClassifyEntity>. Only the goods list returns a
 * ShopGoodsEntity, and its nine filters, paging included, are all strings.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.ShopClassifyEntity;
import com.quatafen.shoptask.bean.ShopGoodsEntity;

import java.util.List;

public interface ShopContract {
    interface Presenter {
        //获取一级标签
        void selectAllToApp();
        //获取二级标签
        void selectTwoAllToApp(String goodsClassificationId);
        //根据一二标签查商品
        void selectByOneAndTwo(String twoId);
        //获取商品标签
        void selectAllToAppById();
        //获取所有商品
        void selectAllGoods(String goodsClassificationOne, String releaseShelves, String pageNumber, String pageSize, String brand, String goodsClassificationTwo, String sortType, String goodsName, String goodsStatus);
    }

    interface View extends BaseView {
        void selectAllToApp(List<ShopClassifyEntity> shopClassifyEntity);
        void selectTwoAllToApp(List<ShopClassifyEntity> shopClassifyEntity);
        void selectByOneAndTwo(List<ShopClassifyEntity> shopClassifyEntity);
        /**
         * Its request takes no argument, so it carries no id of its own.
         */
        void selectAllToAppById(List<ShopClassifyEntity> shopClassifyEntity);
        void selectAllGoods(ShopGoodsEntity shopGoodsEntity);
    }
}
