/*
 * Wraps a list of shopping-cart rows, each giving a cart id, a goods count, a goosSpecification
 * string and an optional price. The outer class holds nothing but that list.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

public class ModifyShopCarNumBean {

    /**
     * null until setList runs. The list passed in is stored by reference, so later edits to it are
     * seen by getList.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * price is not set by the constructor and stays null until setPrice is called.
         */
        private String price;

        /**
         * The only constructor, so every row must be built with a cart id, a goods count and a
         * specification. For example, new ListBean(7, 2, "red") gives shoppingCartId 7,
         * goodsNumber 2 and a null price.
         */
        public ListBean(int shoppingCartId, int goodsNumber, String goosSpecification) {
            this.shoppingCartId = shoppingCartId;
            this.goodsNumber = goodsNumber;
            this.goosSpecification = goosSpecification;
        }

        private int shoppingCartId;
        private int goodsNumber;
        private String goosSpecification;

        public int getShoppingCartId() {
            return shoppingCartId;
        }

        public void setShoppingCartId(int shoppingCartId) {
            this.shoppingCartId = shoppingCartId;
        }

        public int getGoodsNumber() {
            return goodsNumber;
        }

        public void setGoodsNumber(int goodsNumber) {
            this.goodsNumber = goodsNumber;
        }

        public String getGoosSpecification() {
            return goosSpecification;
        }

        public void setGoosSpecification(String goosSpecification) {
            this.goosSpecification = goosSpecification;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
