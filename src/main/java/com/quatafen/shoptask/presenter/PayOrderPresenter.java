/*
 * Starts payment for an existing order through two requests. Both take the same five String
 * arguments and differ only in the reply type: a String for payOrder and a WechatPayBean for
 * wechatpayOrder. Each uses the shared chain of lifecycle binding, RxUtils transformers and a
 * BaseObserver on mView, whose onNext calls super before the view.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.bean.pay.WechatPayBean;
import com.quatafen.shoptask.contract.PayOrderContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

public class PayOrderPresenter extends BasePresenter<PayOrderContract.View> implements PayOrderContract.Presenter {
    @Override
    public void payOrder(String businessType, String payChannel, String memberId, String totalPrice, String orderNo) {
        // The arguments go to DataManager unchanged; nothing here checks or converts totalPrice.
        addRxSubscribe(DataManager.getInstance().payOrder(businessType, payChannel, memberId, totalPrice, orderNo)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        mView.payOrder(result);
                    }
                }));
    }

    /**
     * The WechatPayBean reaches the view just as it was decoded; no field of it is read here.
     */
    @Override
    public void wechatpayOrder(String businessType, String payChannel, String memberId, String totalPrice, String orderNo) {
        addRxSubscribe(DataManager.getInstance().wechatpayOrder(businessType, payChannel, memberId, totalPrice, orderNo)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<WechatPayBean>(mView) {
                    @Override
                    public void onNext(WechatPayBean result) {
                        super.onNext(result);
                        mView.wechatpayOrder(result);
                    }
                }));
    }
}
