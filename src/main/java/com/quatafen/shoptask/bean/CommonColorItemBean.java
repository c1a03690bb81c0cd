/*
 * A fixed triple of code, label and colour, set once in the constructor and read through getters.
 * There are no setters, so an item never changes after it is built.
 */
package com.quatafen.shoptask.bean;

import java.io.Serializable;

/**
 * A coloured option of the common text dialog: code, label and text colour (#RRGGBB). Serializable,
 * as the dialog receives its list in a Bundle.
 */
public class CommonColorItemBean implements Serializable {

    private String applicationsCode;
    private String positionName;
    private String color;

    public CommonColorItemBean(String applicationsCode, String positionName, String color) {
        this.applicationsCode = applicationsCode;
        this.positionName = positionName;
        this.color = color;
    }

    public String getApplicationsCode() {
        return applicationsCode;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getColor() {
        return color;
    }
}
