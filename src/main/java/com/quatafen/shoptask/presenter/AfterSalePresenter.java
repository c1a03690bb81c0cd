/*
 * Presenter for after-sale lists. It loads orders filtered by order status, and refund
 * applications filtered by refund status. Both methods pass a member id, a status and paging
 * values as strings to DataManager. Both compose lifecycle binding, RxUtils scheduling and event
 * handling, and subscribe a BaseObserver. The AfterSaleBean result goes to the view callback with
 * the same name.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.bean.AfterSaleBean;
import com.quatafen.shoptask.contract.AfterSaleContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

public class AfterSalePresenter extends BasePresenter<AfterSaleContract.View> implements AfterSaleContract.Presenter {
    @Override
    public void afterSale(String memberId, String orderStatus, String pageNum, String pageSize) {
        addRxSubscribe(DataManager.getInstance().afterSale(memberId,orderStatus,pageNum,pageSize)
                .compose(mView.getProvider().<AfterSaleBean>bindToLifecycle())
                .compose(RxUtils.<AfterSaleBean>rxScheduler())
                .compose(RxUtils.<AfterSaleBean>handleEvent())
                .subscribeWith(new BaseObserver<AfterSaleBean>(mView) {
                    @Override
                    public void onNext(AfterSaleBean s) {
                        super.onNext(s);
                        mView.afterSale(s);
                    }
                })
        );
    }

    @Override
    public void applyBackMoney(String memberId, String refundStatus, String pageNum, String pageSize) {
        // This uses the same AfterSaleBean type as afterSale, but filters by refundStatus and
        // reports to mView.applyBackMoney. The view can therefore tell the two results apart only
        // by which callback runs.
        addRxSubscribe(DataManager.getInstance().applyBackMoney(memberId,refundStatus,pageNum,pageSize)
                .compose(mView.getProvider().<AfterSaleBean>bindToLifecycle())
                .compose(RxUtils.<AfterSaleBean>rxScheduler())
                .compose(RxUtils.<AfterSaleBean>handleEvent())
                .subscribeWith(new BaseObserver<AfterSaleBean>(mView) {
                    @Override
                    public void onNext(AfterSaleBean s) {
                        super.onNext(s);
                        mView.applyBackMoney(s);
                    }
                })
        );
    }
}
