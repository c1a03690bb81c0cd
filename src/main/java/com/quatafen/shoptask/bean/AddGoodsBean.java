/*
 * Write-only request body for saving goods. The same shape serves a new release and an update;
 * goodsId is what can tell the two apart. Images go in list and the chosen specifications in
 * list1.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * Request body for releasing or updating goods: the form fields, its images and its specifications.
 */
public class AddGoodsBean {

    /**
     * Set when an existing goods is updated.
     */
    private String goodsId;
    /**
     * The first-level category is sent as an id field, but the second-level one as
     * goodsClassificationTwo, without the Id suffix.
     */
    private String goodsClassificationOneId;
    private String goodsClassificationTwo;
    private String name;
    /**
     * Prices and stock are strings, sent as typed rather than checked as numbers here.
     */
    private String marketPrice;
    private String price;
    private String inventory;
    /**
     * The cover is a field of its own, apart from the gallery images in list.
     */
    private String cover;
    /**
     * The booking-open time is a string; this class does not check its format.
     */
    private String openToBookingTime;
    private String goodsDetails;
    private List<ListBean> list;
    /**
     * The specifications chosen on the specification screen.
     */
    private List<SpecificationItemBean> list1;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsClassificationOneId(String goodsClassificationOneId) {
        this.goodsClassificationOneId = goodsClassificationOneId;
    }

    public void setGoodsClassificationTwo(String goodsClassificationTwo) {
        this.goodsClassificationTwo = goodsClassificationTwo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setOpenToBookingTime(String openToBookingTime) {
        this.openToBookingTime = openToBookingTime;
    }

    public void setGoodsDetails(String goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setList1(List<SpecificationItemBean> list1) {
        this.list1 = list1;
    }

    /**
     * A goods image and its place in the gallery.
     */
    public static class ListBean {

        private String imageUrl;
        /**
         * Position of the image in the gallery; callers must set distinct numbers to keep a fixed
         * order.
         */
        private int sortNumber;

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSortNumber(int sortNumber) {
            this.sortNumber = sortNumber;
        }
    }
}
