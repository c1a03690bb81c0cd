/*
 * A mutable carrier with no constructor argument, so value stays null until setValue is called.
 */
package com.quatafen.shoptask.event;

/**
 * The member's supply address was saved; the value is the address text as shown.
 */
public class UpdateSupplyAddressEvent {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
