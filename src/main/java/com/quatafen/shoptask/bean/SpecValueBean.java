/*
 * Carries one specification value with its id and price, all kept as strings.
 */
package com.quatafen.shoptask.bean;

public class SpecValueBean {
    private String specValue;
    private String specPrice;
    private String specId;

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    /**
     * This is the only constructor, so every instance needs all three values at creation; the
     * arguments go in the order value, id, price.
     */
    public SpecValueBean(String specValue,String specId, String specPrice) {
        this.specValue = specValue;
        this.specId = specId;
        this.specPrice = specPrice;
    }

    public String getSpecPrice() {
        return specPrice;
    }

    public void setSpecPrice(String specPrice) {
        this.specPrice = specPrice;
    }

    public String getSpecValue() {


        return specValue;
    }

    public void setSpecValue(String specValue) {
        this.specValue = specValue;
    }
}
