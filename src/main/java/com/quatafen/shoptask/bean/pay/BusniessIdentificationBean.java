/*
 * A read-only answer holding just the id of the new deposit order.
 */
package com.quatafen.shoptask.bean.pay;

/**
 * The deposit order created for a merchant identification; its id goes to the pay screen.
 */
public class BusniessIdentificationBean {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
