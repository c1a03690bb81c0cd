/*
 * Declares the merchant's after-sale screen: a paged after-sale list and the accept or refuse
 * decision on a refund request. The list arrives wrapped in ListResp<BusinessAfterSaleBean>, and
 * both decisions report back with a String. Refusal carries its reasons and logistics fields as
 * separate strings, while acceptance carries one EnsureBackMoneyBean.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.bean.ListResp;
import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.BusinessAfterSaleBean;
import com.quatafen.shoptask.bean.EnsureBackMoneyBean;

public interface OrderManageAfterSaleContract {
    interface Presenter {
        //售后列表
        void afterSale(String pageNumber, String pageSize, String type, String memberId);
        //退款申请商家确认退款
        void ensureBackMoney(EnsureBackMoneyBean bean);
        //退款申请商家拒绝
        void refuseBackMoney(String id, String returnMoneyReason, String rejectReason, String logisticsCompany, String logisticsOrderNumber);
    }

    interface View extends BaseView {
        void afterSale(ListResp<BusinessAfterSaleBean> afterSaleBean);
        void ensureBackMoney(String result);
        void refuseBackMoney(String result);
    }
}
