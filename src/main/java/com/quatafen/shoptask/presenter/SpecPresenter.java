/*
 * Fetches the goods specifications for a second-level classification id and hands the list to a
 * SpecContract view, using the same lifecycle, scheduler and event transformer chain as the other
 * presenters.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.bean.GoodsSpecEntity;
import com.quatafen.shoptask.contract.SpecContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

import java.util.List;

public class SpecPresenter extends BasePresenter<SpecContract.View> implements SpecContract.Presenter {

    @Override
    public void findByGoodsclassificationtwo(String twoId) {

        // twoId goes to DataManager unchanged, and super.onNext runs before the list is forwarded
        // to mView.findByGoodsclassificationtwo.
        addRxSubscribe(DataManager.getInstance()
                .findByGoodsclassificationtwo(twoId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<List<GoodsSpecEntity>>(mView) {
                    @Override
                    public void onNext(List<GoodsSpecEntity> data) {
                        super.onNext(data);
                        mView.findByGoodsclassificationtwo(data);
                    }
                }));
    }
}
