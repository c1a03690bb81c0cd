/*
 * Order request that is built up over several screens and then sent. Most fields are write-only;
 * only the consignee, address name and area have getters. Because it is Serializable, every field,
 * including the order lines, must be serializable for it to be passed in an Intent.
 */
package com.quatafen.shoptask.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Request body of a new order: the receiving address, the buyer and the order lines. Serializable,
 * as it travels between screens before it is sent.
 */
public class AddOrderBean implements Serializable {

    private String memberId;
    /**
     * Order-level quantity, kept apart from each line's own goodsNumber; this class does not keep
     * the two in step.
     */
    private int goodsNumber;
    private String consigneeName;
    private String consigneePhone;
    private String addressName;
    /**
     * province, city and expArea are set separately from the matching name and code pairs below;
     * the caller fills each as the server expects.
     */
    private String province;
    private String city;
    private String expArea;
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String expAreaName;
    private String expAreaCode;
    private String address;
    /**
     * Stored as given, not built from the parts.
     */
    private String fullAddress;
    /**
     * Optional extra values; left null when the caller never sets them.
     */
    private String invitationCode;
    private String taskId;
    /**
     * The order lines; the list is held by reference.
     */
    private List<OrderDetailsFormListBean> orderDetailsFormList;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getExpArea() {
        return expArea;
    }

    public void setExpArea(String expArea) {
        this.expArea = expArea;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setExpAreaName(String expAreaName) {
        this.expAreaName = expAreaName;
    }

    public void setExpAreaCode(String expAreaCode) {
        this.expAreaCode = expAreaCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setOrderDetailsFormList(List<OrderDetailsFormListBean> orderDetailsFormList) {
        this.orderDetailsFormList = orderDetailsFormList;
    }

    /**
     * One order line: goods, specification, quantity and price.
     */
    public static class OrderDetailsFormListBean implements Serializable {

        private String goodsId;
        private String specificationTwoPriceId;
        private String goodsName;
        private String goodsCove;
        /**
         * A text description of the chosen specification, shown as is.
         */
        private String orderSpecification;
        private int goodsNumber;
        /**
         * The unit price is a double, while the line total below is a string; this class does not
         * derive one from the other.
         */
        private double goodsPrice;
        /**
         * Example: 2 units at 9.5 give a total of 19.0 only if the caller sets that value.
         */
        private String allGoodsPrice;
        private String merchantsId;
        /**
         * Links the line to a shopping-cart entry; it stays null when the order is not built from
         * the cart.
         */
        private String shoppingCartId;

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setSpecificationTwoPriceId(String specificationTwoPriceId) {
            this.specificationTwoPriceId = specificationTwoPriceId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsCove() {
            return goodsCove;
        }

        public void setGoodsCove(String goodsCove) {
            this.goodsCove = goodsCove;
        }

        public String getOrderSpecification() {
            return orderSpecification;
        }

        public void setOrderSpecification(String orderSpecification) {
            this.orderSpecification = orderSpecification;
        }

        public int getGoodsNumber() {
            return goodsNumber;
        }

        public void setGoodsNumber(int goodsNumber) {
            this.goodsNumber = goodsNumber;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public void setAllGoodsPrice(String allGoodsPrice) {
            this.allGoodsPrice = allGoodsPrice;
        }

        public void setMerchantsId(String merchantsId) {
            this.merchantsId = merchantsId;
        }

        public void setShoppingCartId(String shoppingCartId) {
            this.shoppingCartId = shoppingCartId;
        }
    }
}
