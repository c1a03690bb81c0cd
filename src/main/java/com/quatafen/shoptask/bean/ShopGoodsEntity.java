/*
 * Holds one page of goods items parsed from the server, together with the total page count, and
 * serves the store, search and goods management lists. Every item field is read-only after
 * parsing.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * One page of goods (store, search, goods management).
 */
public class ShopGoodsEntity {

    private List<ListBean> list;
    private int totalPage;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * A goods item; goodsType NOTICE marks goods sold by booking from openToBookingTime on.
     */
    public static class ListBean {

        private String goodsId;
        private String name;
        private String cover;
        /**
         * Price, market price and inventory are Strings, so they are shown as the server sends
         * them and must be parsed before any arithmetic.
         */
        private String price;
        private String marketPrice;
        private String inventory;
        /**
         * The goods type as a CommonTypeBean; the NOTICE case named above is the one that gives
         * openToBookingTime its meaning.
         */
        private CommonTypeBean goodsType;
        /**
         * A time sent as text; it matters only for NOTICE goods.
         */
        private String openToBookingTime;
        private String goodsClassificationTwoName;

        public String getGoodsId() {
            return goodsId;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getPrice() {
            return price;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public String getInventory() {
            return inventory;
        }

        public CommonTypeBean getGoodsType() {
            return goodsType;
        }

        public String getOpenToBookingTime() {
            return openToBookingTime;
        }

        public String getGoodsClassificationTwoName() {
            return goodsClassificationTwoName;
        }
    }
}
