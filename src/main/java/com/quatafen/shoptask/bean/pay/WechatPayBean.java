/*
 * A read-only bean whose fields map one-to-one onto PayReq; a single changed value makes the
 * signature no longer match.
 */
package com.quatafen.shoptask.bean.pay;

/**
 * The prepaid WeChat order the server signs, as handed to the WeChat SDK's PayReq.
 */
public class WechatPayBean {

    private String partnerId;
    private String prepayId;
    /**
     * WeChat names this field "package", which is a reserved word in Java, hence packageValue.
     */
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
