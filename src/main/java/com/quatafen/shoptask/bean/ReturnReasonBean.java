/*
 * Pairs the text of one return reason with its id; both are plain strings that stay null until
 * set, and nothing links or validates them.
 */
package com.quatafen.shoptask.bean;

public class ReturnReasonBean {

    private String returnReason;
    private String returnReasonId;

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public String getReturnReasonId() {
        return returnReasonId;
    }

    public void setReturnReasonId(String returnReasonId) {
        this.returnReasonId = returnReasonId;
    }
}
