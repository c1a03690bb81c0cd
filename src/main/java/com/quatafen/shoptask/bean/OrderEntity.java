/*
 * Holds one page of the buyer's orders. It carries pageSize, where AfterSaleBean and MessageEntity
 * carry totalPage. Each ListBean keeps its status as a server enum value, its amounts and address
 * parts as strings, and its goods lines as OrderDetailsDTOSBean entries.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * One page of the buyer's orders.
 */
public class OrderEntity {

    private List<ListBean> list;
    private int pageSize;

    public List<ListBean> getList() {
        return list;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * An order: status, amount, receiver and its lines.
     */
    public static class ListBean {

        private String orderId;
        private String orderNo;
        /**
         * Status as a CommonTypeBean: its name is the constant to compare and desc is the text to
         * show.
         */
        private CommonTypeBean orderStatus;
        private String totalPrice;
        private String consigneeName;
        private String consigneePhone;
        /**
         * The address comes split into addressName, province, city and expArea, so the reader has
         * to join them into a full line.
         */
        private String addressName;
        private String province;
        private String city;
        private String expArea;
        private String logisticsCommpanyName;
        private List<OrderDetailsDTOSBean> orderDetailsDTOS;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public CommonTypeBean getOrderStatus() {
            return orderStatus;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public String getConsigneePhone() {
            return consigneePhone;
        }

        public String getAddressName() {
            return addressName;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getExpArea() {
            return expArea;
        }

        public String getLogisticsCommpanyName() {
            return logisticsCommpanyName;
        }

        public List<OrderDetailsDTOSBean> getOrderDetailsDTOS() {
            return orderDetailsDTOS;
        }
    }
}
