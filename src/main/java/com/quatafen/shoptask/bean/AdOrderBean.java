/*
 * Response of a created advert order, read only through getters.
 */
package com.quatafen.shoptask.bean;

/**
 * The order created when an advertising task is released; its number and amount go to the pay
 * screen.
 */
public class AdOrderBean {

    private String orderNo;
    /**
     * The amount is a string, passed on as received rather than computed here.
     */
    private String totalPrice;

    public String getOrderNo() {
        return orderNo;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}
