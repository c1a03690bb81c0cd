/*
 * Presenter for adding an evaluation. It sends three kinds of DataManager request and passes each
 * result to the bound view. Each method builds an Rx chain from a DataManager call, binds it to
 * the view's lifecycle, and applies the shared RxUtils scheduler and event transformers. It then
 * subscribes a BaseObserver built around mView and registers that observer through addRxSubscribe.
 * Each onNext forwards the value to the view method with the same name as the presenter method. A
 * view must be attached before any call, because every chain reads mView.getProvider().
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.bean.AddEvaluateBean;
import com.quatafen.shoptask.bean.EvaluateLableBean;
import com.quatafen.shoptask.contract.AddEvaluateContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

public class AddEvaluatePresenter extends BasePresenter<AddEvaluateContract.View> implements AddEvaluateContract.Presenter {
    @Override
    public void addEvalaute(AddEvaluateBean bean) {
        // The lifecycle binding is composed first, so the stream is tied to the view before
        // scheduling and event handling are added.
        addRxSubscribe(DataManager.getInstance().addEvalaute(bean)
                .compose(mView.getProvider().<String>bindToLifecycle())
                .compose(RxUtils.<String>rxScheduler())
                .compose(RxUtils.<String>handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        // super.onNext gets the value before the view does, so the base observer's
                        // handling always runs first.
                        super.onNext(s);
                        mView.addEvalaute(s);
                    }
                })
        );
    }

    @Override
    public void evaluateLable() {
        addRxSubscribe(DataManager.getInstance().evaluateLable()
                .compose(mView.getProvider().<EvaluateLableBean>bindToLifecycle())
                .compose(RxUtils.<EvaluateLableBean>rxScheduler())
                .compose(RxUtils.<EvaluateLableBean>handleEvent())
                .subscribeWith(new BaseObserver<EvaluateLableBean>(mView) {
                    @Override
                    public void onNext(EvaluateLableBean s) {
                        super.onNext(s);
                        mView.evaluateLable(s);
                    }
                })
        );
    }

    @Override
    public void uploadImage(String path) {
        // This calls uploadImageNew rather than uploadImage, and the view receives the single
        // string the call emits.
        addRxSubscribe(DataManager.getInstance().uploadImageNew(path)
                .compose(mView.getProvider().<String>bindToLifecycle())
                .compose(RxUtils.<String>rxScheduler())
                .compose(RxUtils.<String>handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String bean) {
                        super.onNext(bean);
                        mView.uploadImage(bean);
                    }
                }));
    }
}
