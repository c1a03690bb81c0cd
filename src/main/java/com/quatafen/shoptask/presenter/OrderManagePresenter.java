/*
 * Turns order-management actions into server requests and passes each reply back to the attached
 * view. Every method follows one pattern: get an observable from the DataManager singleton, tie it
 * to the view's lifecycle provider, apply the two RxUtils transformers, then subscribe with a
 * BaseObserver built on mView, whose onNext forwards the result to the view method of the same
 * name. Each pipeline is registered through addRxSubscribe from BasePresenter. mView must be
 * attached before any call, because getProvider() is called on it straight away. The methods keep
 * no state beyond mView, so they can be called in any order.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.bean.EnsureBackMoneyBean;
import com.quatafen.shoptask.bean.OrderManageBean;
import com.quatafen.shoptask.contract.OrderManageContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

public class OrderManagePresenter extends BasePresenter<OrderManageContract.View> implements OrderManageContract.Presenter {
    /**
     * Requests one page of managed orders filtered by refund status. All three strings go to
     * DataManager unchanged, so page numbering and size follow whatever the server expects.
     */
    @Override
    public void orderManage(String refundStatus, String pageNum, String pageSize) {
        // bindToLifecycle is applied first, so the stream is tied to the view's lifecycle before
        // the scheduler and event transformers are added.
        addRxSubscribe(DataManager.getInstance().orderManage(refundStatus, pageNum, pageSize)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<OrderManageBean>(mView) {
                    @Override
                    public void onNext(OrderManageBean result) {
                        // super.onNext runs before the view is told, so the base observer's
                        // handling of each reply comes first.
                        super.onNext(result);
                        mView.orderManage(result);
                    }
                }));
    }

    @Override
    public void deleteOrder(String orderId, String orderNo) {
        addRxSubscribe(DataManager.getInstance().deleteOrder(orderId, orderNo)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        mView.deleteOrder(result);
                    }
                }));
    }

    @Override
    public void cancleOrder(String orderId, String orderNo) {
        addRxSubscribe(DataManager.getInstance().cancleOrder(orderId, orderNo)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        mView.cancleOrder(result);
                    }
                }));
    }

    /**
     * Sends the whole EnsureBackMoneyBean as one request and reports the server's String reply.
     */
    @Override
    public void ensureBackMoney(EnsureBackMoneyBean bean) {
        addRxSubscribe(DataManager.getInstance().ensureBackMoney(bean)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        mView.ensureBackMoney(result);
                    }
                }));
    }

    /**
     * All five refusal fields pass straight through; nothing here checks them, so null or empty
     * values reach the request as given.
     */
    @Override
    public void refuseBackMoney(String status, String refundApplicationRecordId, String reasonsForRefund, String orderDetailsId, String memberId) {
        addRxSubscribe(DataManager.getInstance().refuseBackMoney(status, refundApplicationRecordId, reasonsForRefund, orderDetailsId, memberId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        mView.refuseBackMoney(result);
                    }
                }));
    }

}
