/*
 * Loads the specification data for one goods item and passes it to the edit view, through the same
 * lifecycle, scheduler and event chain as the other presenters.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.bean.GoodsSpecification;
import com.quatafen.shoptask.contract.ModifyGoodsSpecificationContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

public class ModifySpecificationPresenter extends BasePresenter<ModifyGoodsSpecificationContract.View> implements ModifyGoodsSpecificationContract.Presenter {
    @Override
    public void goodsSpecification(String goodsId) {
        // The goods id is the only input, and the GoodsSpecification result goes to the view
        // unchanged.
        addRxSubscribe(DataManager.getInstance().goodsSpecfication(goodsId)
        .compose(mView.getProvider().bindToLifecycle())
        .compose(RxUtils.rxScheduler())
        .compose(RxUtils.handleEvent())
        .subscribeWith(new BaseObserver<GoodsSpecification>(mView) {
            @Override
            public void onNext(GoodsSpecification s) {
                super.onNext(s);
                mView.goodsSpecification(s);
            }
        })
        );
    }
}
