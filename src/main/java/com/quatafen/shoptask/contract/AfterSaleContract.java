/*
 * Sets out two paged requests for a member, each filtered by a status String and paired by name
 * with its View callback.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.AfterSaleBean;

/**
 * A member's after-sale orders by status and refund requests, both paged.
 */
public interface AfterSaleContract {
    interface Presenter {
        void afterSale(String memberId, String orderStatus, String pageNum, String pageSize);
        /**
         * Answers with the same AfterSaleBean type as afterSale, so a single list view can show
         * either one.
         */
        void applyBackMoney(String memberId, String refundStatus, String pageNum, String pageSize);
    }

    interface View extends BaseView {
        void afterSale(AfterSaleBean afterSaleBean);
        void applyBackMoney(AfterSaleBean afterSaleBean);
    }
}
