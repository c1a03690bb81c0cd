/*
 * Holds the phone check's single flag, kept as a string and not an int.
 */
package com.quatafen.shoptask.bean;

/**
 * Answer of the phone number check: isHas is "1" when the number is registered.
 */
public class CheckPhoneBean {

    private String isHas;

    public String getIsHas() {
        return isHas;
    }
}
