/*
 * Declares the merchant's order management screen: a paged order list, shipping, refund accept or
 * refuse, and deletion. Each request has a same-named View callback. Only the list gets a typed
 * OrderManageBean, and the rest get a String. The refund pair has the same signatures as in the
 * after-sale contract.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.EnsureBackMoneyBean;
import com.quatafen.shoptask.bean.OrderManageBean;

public interface OrderManageContract {


    interface Presenter {
        //订单管理列表
        void orderManage(String pageNumber, String pageSize, String memberId);
        //商户点击发货
        void cancleOrder(String orderNumber, String orderStatus);
        //退款申请商家确认退款
        void ensureBackMoney(EnsureBackMoneyBean bean);
        //删除订单
        void deleteOrder(String memberId,String orderNumber);
        //退款申请商家拒绝
        void refuseBackMoney(String id, String returnMoneyReason, String rejectReason, String logisticsCompany, String logisticsOrderNumber);
    }

    interface View extends BaseView {
        void orderManage(OrderManageBean orderManageBean);
        /**
         * Result of cancleOrder, which sends the order number and an orderStatus string rather
         * than a member id.
         */
        void cancleOrder(String sign);
        void ensureBackMoney(String sign);
        void deleteOrder(String result);
        void refuseBackMoney(String sign);
    }
}
