/*
 * Presenter that loads a member's evaluations, filtered by state and page, and hands the
 * EvaluateBean result to the view. It uses the standard lifecycle, scheduler and event chain.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.bean.EvaluateBean;
import com.quatafen.shoptask.contract.EvaluateContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

public class EvaluatePresenter extends BasePresenter<EvaluateContract.View> implements EvaluateContract.Presenter {


    @Override
    public void evaluate(String memberId, String state, String pageNum, String pageSize) {
        // All four arguments are strings and are passed to DataManager in the order they were
        // received.
        addRxSubscribe(DataManager.getInstance().evaluate(memberId,state,pageNum,pageSize)
                .compose(mView.getProvider().<EvaluateBean>bindToLifecycle())
                .compose(RxUtils.<EvaluateBean>rxScheduler())
                .compose(RxUtils.<EvaluateBean>handleEvent())
                .subscribeWith(new BaseObserver<EvaluateBean>(mView) {
                    @Override
                    public void onNext(EvaluateBean bean) {
                        super.onNext(bean);
                        mView.evaluate(bean);
                    }
                })
        );
    }
}
