/*
 * Wraps one server enum value. Only name has a setter, so the constant can be flipped in place,
 * for example from "Y" to "N", while desc and code keep their parsed values.
 */
package com.quatafen.shoptask.bean;

import java.io.Serializable;

/**
 * An enum value as the server sends it: name (the constant, e.g. "MALE", "Y"), desc (its display
 * text) and code. Serializable, as it sits inside beans that travel in Intents.
 */
public class CommonTypeBean implements Serializable {

    private String name;
    private String desc;
    private int code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public int getCode() {
        return code;
    }
}
