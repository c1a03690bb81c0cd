/*
 * Drives the order flow: listing a member's orders, placing an order, loading shipping addresses,
 * removing cart entries, and deleting, cancelling or confirming receipt of orders, plus both
 * payment requests. Each method builds the same chain: a DataManager request, lifecycle binding
 * from mView's provider, RxUtils.rxScheduler, RxUtils.handleEvent, then a BaseObserver tied to
 * mView, all registered with addRxSubscribe. A reply comes back through the observer's onNext,
 * which calls super first and then the matching view method with the decoded object. The presenter
 * keeps no fields, and nothing here orders or merges the replies of separate calls.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.bean.AddOrderBean;
import com.quatafen.shoptask.bean.AddressEntity;
import com.quatafen.shoptask.bean.DeleteShopCarNumBean;
import com.quatafen.shoptask.bean.OrderBean;
import com.quatafen.shoptask.bean.OrderEntity;
import com.quatafen.shoptask.bean.pay.WechatPayBean;
import com.quatafen.shoptask.contract.OrderContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

/**
 * 订单
 */
public class OrderPresenter extends BasePresenter<OrderContract.View> implements OrderContract.Presenter{

    /**
     * Lists a member's orders one page at a time with a refund-status filter. The reply arrives as
     * an OrderEntity, not a String.
     */
    @Override
    public void selectAll(String memberId, String pageNum, String pageSize, String refundStatus) {
        addRxSubscribe(DataManager.getInstance().selectAll(memberId, pageNum, pageSize, refundStatus)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<OrderEntity>(mView) {
                    @Override
                    public void onNext(OrderEntity result) {
                        super.onNext(result);
                        mView.selectAll(result);
                    }
                }));
    }

    /**
     * Submits the AddOrderBean exactly as the caller built it. The reply is decoded as an
     * OrderBean, unlike the String replies of the delete, cancel and receipt requests.
     */
    @Override
    public void addOrder(AddOrderBean addOrderBean) {
        addRxSubscribe(DataManager.getInstance().addOrder(addOrderBean)
        .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<OrderBean>(mView) {
                    @Override
                    public void onNext(OrderBean result) {
                        super.onNext(result);
                        mView.addOrder(result);
                    }
                }));
    }

    /**
     * The address lookup takes only paging arguments; no member id is passed from here.
     */
    @Override
    public void selectShoppingAddress(String pageNum, String pageSize) {
        addRxSubscribe(DataManager.getInstance().selectShoppingAddress(pageNum, pageSize)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<AddressEntity>(mView) {
                    @Override
                    public void onNext(AddressEntity result) {
                        super.onNext(result);
                        mView.selectShoppingAddress(result);
                    }
                }));
    }



    /**
     * The parameter is named jsonObject but typed DeleteShopCarNumBean, the same bean
     * ShopCarPresenter.deleteShoppingCart sends to the same DataManager call.
     */
    @Override
    public void deleteShoppingCart(DeleteShopCarNumBean jsonObject) {
        addRxSubscribe(DataManager.getInstance().deleteShoppingCart(jsonObject)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        mView.deleteShoppingCart(result);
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

    /**
     * Needs only the order number, while deleteOrder and cancleOrder also take orderId.
     */
    @Override
    public void ensureReceipt(String orderNo) {
        addRxSubscribe(DataManager.getInstance().ensureReceipt(orderNo)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        mView.ensureReceipt(result);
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
     * Every payment field, totalPrice included, stays a String and is passed without parsing, so
     * formatting the amount is up to the caller.
     */
    @Override
    public void payOrder(String businessType, String payChannel, String memberId, String totalPrice, String orderNo) {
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
     * Takes the same arguments as payOrder, but the reply is decoded as a WechatPayBean and
     * delivered to wechatpayOrder on the view.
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
