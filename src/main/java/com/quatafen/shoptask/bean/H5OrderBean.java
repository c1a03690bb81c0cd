/*
 * Holds order data from the page that cannot be changed: goods, price and merchant ids, display
 * name, image and specification name, a price as a double and a count as an int.
 */
package com.quatafen.shoptask.bean;

/**
 * A "buy now" order from the goods web page (parsed from the page's JSON).
 */
public class H5OrderBean {

    private String goodsId;
    private String name;
    private String imagecover;
    private String specificationsname;
    private String priceid;
    /**
     * A double, so money amounts carry floating-point rounding.
     */
    private double price;
    /**
     * An int that defaults to 0 when the JSON leaves it out.
     */
    private int count;
    private String businessid;

    public String getGoodsId() {
        return goodsId;
    }

    public String getName() {
        return name;
    }

    public String getImagecover() {
        return imagecover;
    }

    public String getSpecificationsname() {
        return specificationsname;
    }

    public String getPriceid() {
        return priceid;
    }

    public double getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public String getBusinessid() {
        return businessid;
    }
}
