/*
 * Three strings with no setters, goodsId, goodsName and goodsCove; any field the JSON leaves out
 * is null.
 */
package com.quatafen.shoptask.bean;

/**
 * The goods the web page asks to evaluate (parsed from the page's JSON).
 */
public class EvaluateNowBean {

    private String goodsId;
    private String goodsName;
    private String goodsCove;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsCove() {
        return goodsCove;
    }
}
