/*
 * A request body that is only ever written: the screen fills it through setters, and the fields
 * are read only when the object is serialized into the request, which is why it has no getters.
 * Every id and amount is a String, so the refund money is sent exactly as the text the screen puts
 * in.
 */
package com.quatafen.shoptask.bean;

/**
 * Request body of a goods return (POST /app/refundapplicationrecord/add), built by
 * ApplyReturnGoodsActivity: the order line, the refund amount, the reason, the buyer's words and
 * the photos' URLs joined by ";".
 */
public class ReturnGoodsbean {

    private String memberId;
    private String merchantsId;
    private String orderNo;
    private String orderDetailsId;
    private String goodsId;
    private String refundMoney;
    /**
     * The id of the chosen reason; returnReason below carries that reason's text, and both are
     * sent together.
     */
    private String returnReasonId;
    private String returnReason;
    private String refundExplain;
    /**
     * A single string, not a list: for two photos u1 and u2 the value is "u1;u2", and for one
     * photo it is just that URL with no ";".
     */
    private String files;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMerchantsId(String merchantsId) {
        this.merchantsId = merchantsId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderDetailsId(String orderDetailsId) {
        this.orderDetailsId = orderDetailsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public void setReturnReasonId(String returnReasonId) {
        this.returnReasonId = returnReasonId;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public void setRefundExplain(String refundExplain) {
        this.refundExplain = refundExplain;
    }

    public void setFiles(String files) {
        this.files = files;
    }
}
