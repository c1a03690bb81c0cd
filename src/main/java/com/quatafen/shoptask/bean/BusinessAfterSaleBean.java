/*
 * Describes one refund request on the merchant's order: order and refund numbers, the amount, a
 * status as a server enum value, and the refunded lines. orderDetailsId is the only field with a
 * setter, so a caller can replace a 0 with the first line's id before passing the request on. Each
 * OrderDetailBean holds one line's goods data, with its ids as ints and its price as a double.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * A refund request on one of the merchant's orders. orderDetailsId may be 0, then the first line's
 * id stands in.
 */
public class BusinessAfterSaleBean {

    private String orderNo;
    /**
     * An int, so an absent value and an explicit 0 look the same. Example: an answer without this
     * field gives 0, and the first line's orderDetailsId stands in.
     */
    private int orderDetailsId;
    private String refundApplicationRecordId;
    private String refundNumber;
    private String refundMoney;
    private CommonTypeBean refundStatus;
    private List<OrderDetailBean> orderDetailsDTOS;

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderDetailsId() {
        return orderDetailsId;
    }

    /**
     * The only setter, used to put a line's id in place of 0.
     */
    public void setOrderDetailsId(int orderDetailsId) {
        this.orderDetailsId = orderDetailsId;
    }

    public String getRefundApplicationRecordId() {
        return refundApplicationRecordId;
    }

    public String getRefundNumber() {
        return refundNumber;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public CommonTypeBean getRefundStatus() {
        return refundStatus;
    }

    public List<OrderDetailBean> getOrderDetailsDTOS() {
        return orderDetailsDTOS;
    }

    /**
     * A line of the refunded order, with the logistics company of its return shipment.
     */
    public static class OrderDetailBean {

        private int orderDetailsId;
        private int memberId;
        private String goodsName;
        private String goodsCove;
        private String orderSpecification;
        private int goodsNumber;
        private double goodsPrice;
        private String logisticsCommpanyName;

        public int getOrderDetailsId() {
            return orderDetailsId;
        }

        public int getMemberId() {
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

        public String getLogisticsCommpanyName() {
            return logisticsCommpanyName;
        }
    }
}
