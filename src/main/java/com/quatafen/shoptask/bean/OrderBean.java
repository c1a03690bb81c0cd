/*
 * Two strings with no setters, the order number and the total price. The price stays text, so no
 * rounding happens here.
 */
package com.quatafen.shoptask.bean;

/**
 * The order the server created; its number and amount go to the payment request.
 */
public class OrderBean {

    private String orderNo;
    private String totalPrice;

    public String getOrderNo() {
        return orderNo;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}
