/*
 * Built on the client before the confirm request: the caller sets each field through its setter
 * and attaches a ReceivingDO with the return address. Neither class has getters.
 * refundApplicationRecordId appears both on the outer request and inside ReceivingDO, and each
 * copy is set through its own setter. All values are strings, ids and money included.
 */
package com.quatafen.shoptask.bean;

/**
 * Request body with which a merchant confirms a refund, with the address the goods go back to.
 */
public class EnsureBackMoneyBean {

    private String memberId;
    private String merchantsid;
    private String orderNo;
    private String orderDetailsId;
    /**
     * The amount is a string, so it is sent exactly as the caller formats it.
     */
    private String refundMoney;
    private String refundApplicationRecordId;
    private String status;
    /**
     * Stays null until setReceivingDO is called, so no address goes with the request unless a
     * caller attaches one.
     */
    private ReceivingDO receivingDO;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMerchantsid(String merchantsid) {
        this.merchantsid = merchantsid;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderDetailsId(String orderDetailsId) {
        this.orderDetailsId = orderDetailsId;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public void setRefundApplicationRecordId(String refundApplicationRecordId) {
        this.refundApplicationRecordId = refundApplicationRecordId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReceivingDO(ReceivingDO receivingDO) {
        this.receivingDO = receivingDO;
    }

    /**
     * Where the returned goods are to be sent.
     */
    public static class ReceivingDO {

        private String name;
        private String phone;
        private String address;
        private String remarks;
        /**
         * Repeats the record id of the outer request and is set separately from it.
         */
        private String refundApplicationRecordId;
        private String refundNumber;

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setRefundApplicationRecordId(String refundApplicationRecordId) {
            this.refundApplicationRecordId = refundApplicationRecordId;
        }

        public void setRefundNumber(String refundNumber) {
            this.refundNumber = refundNumber;
        }
    }
}
