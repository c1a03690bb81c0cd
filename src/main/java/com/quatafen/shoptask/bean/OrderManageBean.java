/*
 * Holds one page of a merchant's order lines as parsed from the server: the outer object carries
 * the page's lines and the page count, and each line carries its order, goods, refund and
 * logistics data. Only the two client-side flags have setters, so after parsing a screen can
 * change nothing but cbOrderOpen and check while the user works through batch delivery.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * One page of order lines of the merchant's orders.
 */
public class OrderManageBean {

    private List<ListBean> list;
    /**
     * The page count the server reports; a pager can stop asking for more once its page number
     * reaches this value.
     */
    private int totalPage;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * An order line with its order and refund state; cbOrderOpen and check are the client-side
     * batch delivery state.
     */
    public static class ListBean {

        private String orderId;
        private String orderNo;
        private String orderDetailsId;
        private String memberId;
        private String goodsName;
        private String goodsCove;
        private String orderSpecification;
        private int goodsNumber;
        /**
         * Parsed as a double, unlike the String prices of the goods and task beans, so it can go
         * straight into arithmetic without parsing text.
         */
        private double goodsPrice;
        private CommonTypeBean refundStatus;
        private String refundApplicationRecordId;
        private String refundNumber;
        private String logisticsCommpanyName;
        /**
         * The order's detail entries, each parsed into its own bean; null if the answer carries no
         * such list.
         */
        private List<OrderDetailsDTOSBean> orderDetailsDTOS;
        /**
         * Never filled from the answer's own fields, so it starts false, the Java default, until
         * setCbOrderOpen changes it.
         */
        private boolean cbOrderOpen;
        /**
         * Starts false like cbOrderOpen and changes only through setCheck, so a fresh page has no
         * line checked for delivery.
         */
        private boolean check;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderDetailsId() {
            return orderDetailsId;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsCove() {
            return goodsCove;
        }

        public String getOrderSpecification() {
            return orderSpecification;
        }

        public int getGoodsNumber() {
            return goodsNumber;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public CommonTypeBean getRefundStatus() {
            return refundStatus;
        }

        public String getRefundApplicationRecordId() {
            return refundApplicationRecordId;
        }

        public String getRefundNumber() {
            return refundNumber;
        }

        public String getLogisticsCommpanyName() {
            return logisticsCommpanyName;
        }

        public List<OrderDetailsDTOSBean> getOrderDetailsDTOS() {
            return orderDetailsDTOS;
        }

        public boolean isCbOrderOpen() {
            return cbOrderOpen;
        }

        public void setCbOrderOpen(boolean cbOrderOpen) {
            this.cbOrderOpen = cbOrderOpen;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
