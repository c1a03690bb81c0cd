/*
 * Holds one page of after-sale orders as a list of ListBean entries plus totalPage, the number of
 * pages in all. There are only getters, so a page cannot be changed once it is built. Each
 * ListBean keeps its money and times as strings and its goods lines as OrderDetailsDTOSBean
 * entries.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * One page of the buyer's after-sale (refund) orders.
 */
public class AfterSaleBean {

    private List<ListBean> list;
    /**
     * An int, so it reads 0 when the answer leaves it out.
     */
    private int totalPage;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * An order in after-sale. timeFlag is 0 while a return may still be applied for, 1 once it may
     * not.
     */
    public static class ListBean {

        private String orderNo;
        private String orderDetailsId;
        private String merchantsId;
        private String totalPrice;
        private String refundMoney;
        private String orderTime;
        private String applyTime;
        /**
         * Defaults to 0 when the answer leaves it out, which reads as a return still open.
         */
        private int timeFlag;
        private List<OrderDetailsDTOSBean> orderDetailsDTOS;

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderDetailsId() {
            return orderDetailsId;
        }

        public String getMerchantsId() {
            return merchantsId;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getRefundMoney() {
            return refundMoney;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public int getTimeFlag() {
            return timeFlag;
        }

        public List<OrderDetailsDTOSBean> getOrderDetailsDTOS() {
            return orderDetailsDTOS;
        }
    }
}
