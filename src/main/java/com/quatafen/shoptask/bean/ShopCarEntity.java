/*
 * Holds a loaded cart as two lists of rows, key and value, where each row is a serializable
 * KeyBean with goods, price, merchant data and a local ticked flag. keepSelection copies ticks
 * from an earlier load onto this one by matching shoppingCartId. It must therefore run after the
 * new key list has been set and before the ticks are read. Only key takes part in that copy, and
 * value is stored and returned untouched.
 */
package com.quatafen.shoptask.bean;

import java.io.Serializable;
import java.util.List;

public class ShopCarEntity {

    /**
     * Both lists are held by reference, with no copy made on set or get.
     */
    private List<KeyBean> key;
    private List<KeyBean> value;

    public List<KeyBean> getKey() {
        return key;
    }

    public void setKey(List<KeyBean> key) {
        this.key = key;
    }

    public List<KeyBean> getValue() {
        return value;
    }

    public void setValue(List<KeyBean> value) {
        this.value = value;
    }

    /** The goods of this load take the ticks of the previous load's goods with the same cart id. */
    public void keepSelection(ShopCarEntity previous) {
        // Compares every new row with every earlier row, so the cost is the product of the two
        // list sizes. If key is null, or if previous or its key list is null, a
        // NullPointerException is thrown before any flag has changed.
        for (KeyBean row : key) {
            for (KeyBean old : previous.getKey()) {
                // Ids are ints, so == compares their values. If previous holds the same id twice,
                // the last match wins, and a row with no match keeps its current flag. Example:
                // new row 7 is unticked, and previous has row 7 ticked and row 9 unticked; row 7
                // becomes ticked and every other new row is left as it was.
                if (old.getShoppingCartId() == row.getShoppingCartId()) {
                    row.setIsSelect(old.getIsSelect());
                }
            }
        }
    }

    /**
     * One cart row. Java serialization of a row also needs goodsType and isRevised to be
     * serializable whenever they are non-null.
     */
    public static class KeyBean implements Serializable {

        private String goodsCover;
        private String goodsId;
        private String goodsName;
        private int goodsNumber;
        private CommonTypeBean goodsType;
        private String goosSpecification;
        private CommonTypeBean isRevised;
        private String memberId;
        /**
         * price is a double while totalPrice is a string, and nothing here keeps totalPrice equal
         * to price times goodsNumber.
         */
        private double price;
        private int shoppingCartId;
        private String specificationTwoPriceId;
        private String totalPrice;
        private String openToBookingTime;
        private String merchantsId;
        private String merchantsName;
        /**
         * The explicit false matches the boolean default. setSelect/isSelect and
         * setIsSelect/getIsSelect both read and write this one field, so either pair can be used.
         */
        private boolean isSelect=false;

        public String getMerchantsName() {
            return merchantsName;
        }

        public void setMerchantsName(String merchantsName) {
            this.merchantsName = merchantsName;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setIsSelect(boolean select) {
            isSelect = select;
        }

        public boolean getIsSelect() {
            return isSelect;
        }

        public String getOpenToBookingTime() {
            return openToBookingTime;
        }

        public void setOpenToBookingTime(String openToBookingTime) {
            this.openToBookingTime = openToBookingTime;
        }

        public String getGoodsCover() {
            return goodsCover;
        }

        public void setGoodsCover(String goodsCover) {
            this.goodsCover = goodsCover;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getGoodsNumber() {
            return goodsNumber;
        }

        public void setGoodsNumber(int goodsNumber) {
            this.goodsNumber = goodsNumber;
        }

        public CommonTypeBean getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(CommonTypeBean goodsType) {
            this.goodsType = goodsType;
        }

        public String getGoosSpecification() {
            return goosSpecification;
        }

        public void setGoosSpecification(String goosSpecification) {
            this.goosSpecification = goosSpecification;
        }

        public CommonTypeBean getIsRevised() {
            return isRevised;
        }

        public void setIsRevised(CommonTypeBean isRevised) {
            this.isRevised = isRevised;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getShoppingCartId() {
            return shoppingCartId;
        }

        public void setShoppingCartId(int shoppingCartId) {
            this.shoppingCartId = shoppingCartId;
        }

        public String getSpecificationTwoPriceId() {
            return specificationTwoPriceId;
        }

        public void setSpecificationTwoPriceId(String specificationTwoPriceId) {
            this.specificationTwoPriceId = specificationTwoPriceId;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getMerchantsId() {
            return merchantsId;
        }

        public void setMerchantsId(String merchantsId) {
            this.merchantsId = merchantsId;
        }
    }

}
