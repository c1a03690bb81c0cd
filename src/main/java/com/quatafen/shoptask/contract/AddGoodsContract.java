/*
 * Sets out adding and editing a goods item. Each Presenter request pairs by name with a View
 * callback, and the platform rules and the goods detail are the only requests that answer with
 * beans.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.AddGoodsBean;
import com.quatafen.shoptask.bean.GoodsDetailBean;
import com.quatafen.shoptask.bean.PaltformRuleBean;

/**
 * Adding or editing a goods item: platform rules, image upload, create, load and update.
 */
public interface AddGoodsContract {
    interface Presenter {
        void paltformRule();
        void uploadImage(String img);
        void addGoods(AddGoodsBean addGoodsBean);
        /**
         * Loads one goods item by id; its bean arrives through View.goodsDetail.
         */
        void goodsDetail(String shopGoodsId);
        /**
         * Takes the same AddGoodsBean as addGoods, so a single form can serve both creating and
         * updating.
         */
        void updateGoods(AddGoodsBean addGoodsBean);
    }

    interface View extends BaseView {
        void paltformRule(PaltformRuleBean paltformRuleBean);
        void uploadImage(String result);
        void addGoods(String result);
        void goodsDetail(GoodsDetailBean goodsDetailBean);
        void updateGoods(String result);
    }
}
