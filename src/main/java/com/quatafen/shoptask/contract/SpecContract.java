/*
 * Declares a lookup of goods specifications by a classification string, delivered to the View as a
 * List<GoodsSpecEntity>.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.GoodsSpecEntity;

import java.util.List;

public interface SpecContract {
    interface Presenter {
        void findByGoodsclassificationtwo(String goodsClassification);

    }

    interface View extends BaseView {
        void findByGoodsclassificationtwo(List<GoodsSpecEntity> goodsSpecEntity);
    }
}
