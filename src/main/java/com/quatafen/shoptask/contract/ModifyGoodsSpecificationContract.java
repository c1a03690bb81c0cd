/*
 * Declares the two sides of one request. The Presenter asks for specifications by a second-level
 * classification id, and the View receives a GoodsSpecification.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.GoodsSpecification;

public interface ModifyGoodsSpecificationContract {

    interface Presenter {
        void goodsSpecification(String goodsClassificationTwoId);
    }

    interface View extends BaseView {
        void goodsSpecification(GoodsSpecification goodsSpecification);
    }
}
