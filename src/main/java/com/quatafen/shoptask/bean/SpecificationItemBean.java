/*
 * Serializable record of one specification entry for a goods item: its goods id, a specification
 * id and a price, all kept as strings without parsing.
 */
package com.quatafen.shoptask.bean;

import java.io.Serializable;

/**
 *规格bean
 *
 */
public class SpecificationItemBean implements Serializable {

    private String goodsId;
    private String specificationTwoId;
    private String specificationTwoPrice;

    @Override
    public String toString() {
        // Prints only the specification id and price under its fixed label and leaves goodsId out,
        // so items for different goods with equal specification values print identically.
        return "List1Bean{" +
                "specificationTwoId='" + specificationTwoId + '\'' +
                ", specificationTwoPrice='" + specificationTwoPrice + '\'' +
                '}';
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getSpecificationTwoId() {
        return specificationTwoId;
    }

    public void setSpecificationTwoId(String specificationTwoId) {
        this.specificationTwoId = specificationTwoId;
    }

    public String getSpecificationTwoPrice() {
        return specificationTwoPrice;
    }

    public void setSpecificationTwoPrice(String specificationTwoPrice) {
        this.specificationTwoPrice = specificationTwoPrice;
    }
}
