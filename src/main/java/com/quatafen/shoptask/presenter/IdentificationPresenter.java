/*
 * Drives the merchant identification steps: it fetches the platform rule bean, uploads an image,
 * submits the merchant registration and sends the identification request with a top-up amount.
 * Each method chains one DataManager call through the view's lifecycle binding,
 * RxUtils.rxScheduler and RxUtils.handleEvent. It then forwards the result to the view method of
 * the same name. The presenter holds no state and enforces no order between these calls.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.base.BaseObserverNoLoading;
import com.quatafen.shoptask.bean.PaltformRuleBean;
import com.quatafen.shoptask.bean.pay.BusniessIdentificationBean;
import com.quatafen.shoptask.contract.IdentificationContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

public class IdentificationPresenter extends BasePresenter<IdentificationContract.View> implements IdentificationContract.Presenter {
    @Override
    public void paltformRule() {
        // Only paltformRule uses BaseObserverNoLoading; the other three methods subscribe with
        // BaseObserver.
        addRxSubscribe(DataManager.getInstance().paltformRule()
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserverNoLoading<PaltformRuleBean>(mView) {
                    @Override
                    public void onNext(PaltformRuleBean s) {
                        super.onNext(s);
                        mView.paltformRule(s);

                    }
                }));
    }

    @Override
    public void uploadImage(String path) {
        // The local path is handed to DataManager.uploadImage, and the String the server returns
        // is forwarded to mView.uploadImage without parsing.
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
    public void merchantRegister(String merchantName, String merchantIdNumber, String fullFacePhoto, String rearView, String inHandPhoto, String businessLicense, String applicantName) {
        // All seven fields are forwarded by position with no empty check here. Their order must
        // therefore match DataManager.merchantRegister exactly: name, ID number, front, rear and
        // in-hand photos, business licence, applicant name.
        addRxSubscribe(DataManager.getInstance().merchantRegister(merchantName,merchantIdNumber,fullFacePhoto,rearView,inHandPhoto,businessLicense,applicantName)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String bean) {
                        super.onNext(bean);
                        mView.merchantRegister(bean);

                    }
                }));
    }

    @Override
    public void identification(String memberId, String topUpAmount) {
        // topUpAmount travels as a String and is neither parsed nor range-checked before the
        // request.
        addRxSubscribe(DataManager.getInstance().identification(memberId,topUpAmount)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<BusniessIdentificationBean>(mView) {
                    @Override
                    public void onNext(BusniessIdentificationBean bean) {
                        super.onNext(bean);
                        mView.identification(bean);

                    }
                }));
    }
}
