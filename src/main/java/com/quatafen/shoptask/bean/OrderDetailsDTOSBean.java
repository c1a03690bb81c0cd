/*
 * Describes one line of an order: the goods bought, how many, its price, the buyer and merchant
 * ids, payment and refund state, and a tracking number. It is a plain holder with no derived
 * values; each field is read and written through one getter and setter. MultiOrderBean wraps it as
 * a list section item.
 */
package com.quatafen.shoptask.bean;

public class OrderDetailsDTOSBean {

    /**
     * allPrice is text while goodsPrice is a double, and neither is computed from the other here.
     * For example, goodsNumber 3 with goodsPrice 2.5 leaves allPrice at whatever was set, not at
     * 7.5.
     */
    private String allPrice;
    /**
     * Typed Object, so the getter hands back whatever was stored and callers must check its type
     * before use.
     */
    private Object evaluateDTO;
    private String goodsCove;
    /**
     * Every int id here defaults to 0 when unset, so 0 cannot be told apart from a missing id.
     */
    private int goodsId;
    private String goodsName;
    private int goodsNumber;
    /**
     * goodsPrice is a binary double, which cannot hold most decimal fractions exactly. Adding
     * prices can leave tails, as in 0.1 + 0.2 giving 0.30000000000000004.
     */
    private double goodsPrice;
    private int memberId;
    private int merchantsId;
    private int orderDetailsId;
    /**
     * orderId is a String, unlike the int orderDetailsId, so the two ids are not interchangeable
     * without conversion.
     */
    private String orderId;
    private String orderSpecification;
    /**
     * payType and refundStatus are CommonTypeBean objects that are null until their setters run,
     * so reading through them needs a null check first.
     */
    private CommonTypeBean payType;
    private CommonTypeBean refundStatus;
    private int specificationTwoPriceId;
    private String trackingNumber;

    public String getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }

    public Object getEvaluateDTO() {
        return evaluateDTO;
    }

    public void setEvaluateDTO(Object evaluateDTO) {
        this.evaluateDTO = evaluateDTO;
    }

    public String getGoodsCove() {
        return goodsCove;
    }

    public void setGoodsCove(String goodsCove) {
        this.goodsCove = goodsCove;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getMerchantsId() {
        return merchantsId;
    }

    public void setMerchantsId(int merchantsId) {
        this.merchantsId = merchantsId;
    }

    public int getOrderDetailsId() {
        return orderDetailsId;
    }

    public void setOrderDetailsId(int orderDetailsId) {
        this.orderDetailsId = orderDetailsId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSpecification() {
        return orderSpecification;
    }

    public void setOrderSpecification(String orderSpecification) {
        this.orderSpecification = orderSpecification;
    }

    public CommonTypeBean getPayType() {
        return payType;
    }

    public void setPayType(CommonTypeBean payType) {
        this.payType = payType;
    }

    public CommonTypeBean getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(CommonTypeBean refundStatus) {
        this.refundStatus = refundStatus;
    }

    public int getSpecificationTwoPriceId() {
        return specificationTwoPriceId;
    }

    public void setSpecificationTwoPriceId(int specificationTwoPriceId) {
        this.specificationTwoPriceId = specificationTwoPriceId;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }
}
