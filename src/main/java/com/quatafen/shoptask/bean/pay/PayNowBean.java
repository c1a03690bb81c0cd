/*
 * Read-only; the order number and the amount both stay Strings exactly as the page sends them.
 */
package com.quatafen.shoptask.bean.pay;

/**
 * A "pay now" request from the order web page (parsed from the page's JSON).
 */
public class PayNowBean {

    private String orderNO;
    private String money;

    public String getOrderNO() {
        return orderNO;
    }

    public String getMoney() {
        return money;
    }
}
