/*
 * Handles a return request in steps that the view drives: loading the return reasons, uploading an
 * image from a local path, and submitting the return. The presenter stores nothing, so any upload
 * result that should appear in the final ReturnGoodsbean has to be put there by the view. Every
 * request goes through lifecycle binding, the RxUtils transformers and a BaseObserver on mView.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.bean.ReturnGoodsbean;
import com.quatafen.shoptask.bean.ReturnReasonBean;
import com.quatafen.shoptask.contract.ReturnGoodsContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

import java.util.List;

public class ReturnGoodsPresenter extends BasePresenter<ReturnGoodsContract.View> implements ReturnGoodsContract.Presenter {
    @Override
    public void returnReason() {
        addRxSubscribe(DataManager.getInstance().returnReason()
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<List<ReturnReasonBean>>(mView) {
                    @Override
                    public void onNext(List<ReturnReasonBean> result) {
                        super.onNext(result);
                        mView.returnReason(result);
                    }
                }));
    }

    @Override
    public void uploadImage(String path) {
        addRxSubscribe(DataManager.getInstance().uploadImage(path)
        .compose(mView.getProvider().bindToLifecycle())
        .compose(RxUtils.rxScheduler())
        .compose(RxUtils.handleEvent())
        .subscribeWith(new BaseObserver<String>(mView) {
            @Override
            public void onNext(String bean) {
                super.onNext(bean);
                mView.uploadImage(bean);
            }
        }));
    }

    @Override
    public void retrunGoods(ReturnGoodsbean bean) {
        addRxSubscribe(DataManager.getInstance().returnGoods(bean)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        mView.retrunGoods(result);
                    }
                }));
    }
}
