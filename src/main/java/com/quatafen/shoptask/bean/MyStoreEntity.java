/*
 * Store header values, all strings with no setters, so turnover and orderNum keep the server's
 * formatting and need parsing before any arithmetic.
 */
package com.quatafen.shoptask.bean;

/**
 * The merchant's store header: name, picture, main business, turnover and order count.
 */
public class MyStoreEntity {

    private String memberName;
    private String memberPicture;
    private String primaryService;
    /**
     * For example, a turnover of "1200.50" stays that text until it is parsed.
     */
    private String turnover;
    private String orderNum;

    public String getMemberName() {
        return memberName;
    }

    public String getMemberPicture() {
        return memberPicture;
    }

    public String getPrimaryService() {
        return primaryService;
    }

    public String getTurnover() {
        return turnover;
    }

    public String getOrderNum() {
        return orderNum;
    }
}
