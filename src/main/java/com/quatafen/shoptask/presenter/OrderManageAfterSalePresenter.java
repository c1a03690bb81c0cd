/*
 * Handles the merchant's after-sale orders: listing refund requests page by page, approving a
 * refund and refusing one. Each method subscribes a DataManager request through the lifecycle
 * binding and the RxUtils scheduler and event transformers, and forwards the result to the view.
 * The approve and refuse calls return a String and do not reload the list themselves, so any
 * refresh after them is left to the view.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.bean.ListResp;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.bean.BusinessAfterSaleBean;
import com.quatafen.shoptask.bean.EnsureBackMoneyBean;
import com.quatafen.shoptask.contract.OrderManageAfterSaleContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

public class OrderManageAfterSalePresenter extends BasePresenter<OrderManageAfterSaleContract.View> implements OrderManageAfterSaleContract.Presenter {

    /**
     * The view-facing name afterSale maps to the businessAfterSale request, and the page arrives
     * as a ListResp of BusinessAfterSaleBean.
     */
    @Override
    public void afterSale(String merchantId, String status, String pageNum, String pageSize) {
        addRxSubscribe(DataManager.getInstance().businessAfterSale(merchantId,status,pageNum,pageSize)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<ListResp<BusinessAfterSaleBean>>(mView) {
                    @Override
                    public void onNext(ListResp<BusinessAfterSaleBean> s) {
                        super.onNext(s);
                        mView.afterSale(s);
                    }
                }));
    }

    /**
     * The caller fills the EnsureBackMoneyBean, and it is passed whole and unchecked to the
     * request.
     */
    @Override
    public void ensureBackMoney(EnsureBackMoneyBean bean) {
        addRxSubscribe(DataManager.getInstance().ensureBackMoney(bean)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.ensureBackMoney(s);
                    }
                }));
    }

    /**
     * Refusal sends five separate strings in the order status, record id, reason, order detail id
     * and member id. Because they all share one type, the order must stay matched to the
     * DataManager call.
     */
    @Override
    public void refuseBackMoney(String status, String refundApplicationRecordId, String reasonsForRefund,
                                String orderDetailsId, String memberId) {
        addRxSubscribe(DataManager.getInstance().refuseBackMoney(status,refundApplicationRecordId,reasonsForRefund,
                orderDetailsId,memberId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.refuseBackMoney(s);
                    }
                }));
    }
}
