package com.quatafen.shoptask.bean;

/**
 * The goods, and its order line, that the web page asks to evaluate (parsed from the page's JSON).
 */
public class EvaluateNowBean {

    private String goodsId;
    private String orderDetailsId;
    private String goodsName;
    private String goodsCove;

    public String getGoodsId() {
        return goodsId;
    }

    public String getOrderDetailsId() {
        return orderDetailsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsCove() {
        return goodsCove;
    }
}
