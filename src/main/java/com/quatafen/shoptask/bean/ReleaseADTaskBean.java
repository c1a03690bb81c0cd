/*
 * Collects the values of one advertising task: ids, title, type, money amounts, brokerages,
 * minimum reading time, cover, content, linked goods id, member id and an image list. Every field
 * except imageList is a String. Each setter stores its argument unchanged, so no number parsing or
 * checking happens in this class.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

public class ReleaseADTaskBean {

    private String advertisingTaskId;
    private String advertisingTitle;
    /**
     * advertisingType is a plain String here, whereas ModifyAdTaskBean keeps it as a
     * CommonTypeBean. Moving a value between the two classes needs a conversion.
     */
    private String advertisingType;
    /**
     * Amounts are compared as text, so "5" and "5.00" are unequal strings even though they name
     * the same sum.
     */
    private String advertisingMoney;
    private String perCapitaMoney;
    private String inviterBrokerage;
    private String platformBrokerage;
    /**
     * lowestReadTime is free text, with no unit or range check here.
     */
    private String lowestReadTime;
    private String advertisingCover;
    private String advertisingContent;
    private String goodsId;
    /**
     * memberId is null until setMemberId is called. Its accessors sit before those of the other
     * fields, but the order has no effect on behaviour.
     */
    private String memberId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * imageList is null until set. The setter keeps the caller's list and the getter returns that
     * same instance, so edits made through either reference are shared.
     */
    private List<String> imageList;

    public String getAdvertisingTaskId() {
        return advertisingTaskId;
    }

    public void setAdvertisingTaskId(String advertisingTaskId) {
        this.advertisingTaskId = advertisingTaskId;
    }

    public String getAdvertisingTitle() {
        return advertisingTitle;
    }

    public void setAdvertisingTitle(String advertisingTitle) {
        this.advertisingTitle = advertisingTitle;
    }

    public String getAdvertisingType() {
        return advertisingType;
    }

    public void setAdvertisingType(String advertisingType) {
        this.advertisingType = advertisingType;
    }

    public String getAdvertisingMoney() {
        return advertisingMoney;
    }

    public void setAdvertisingMoney(String advertisingMoney) {
        this.advertisingMoney = advertisingMoney;
    }

    public String getPerCapitaMoney() {
        return perCapitaMoney;
    }

    public void setPerCapitaMoney(String perCapitaMoney) {
        this.perCapitaMoney = perCapitaMoney;
    }

    public String getInviterBrokerage() {
        return inviterBrokerage;
    }

    public void setInviterBrokerage(String inviterBrokerage) {
        this.inviterBrokerage = inviterBrokerage;
    }

    public String getPlatformBrokerage() {
        return platformBrokerage;
    }

    public void setPlatformBrokerage(String platformBrokerage) {
        this.platformBrokerage = platformBrokerage;
    }

    public String getLowestReadTime() {
        return lowestReadTime;
    }

    public void setLowestReadTime(String lowestReadTime) {
        this.lowestReadTime = lowestReadTime;
    }

    public String getAdvertisingCover() {
        return advertisingCover;
    }

    public void setAdvertisingCover(String advertisingCover) {
        this.advertisingCover = advertisingCover;
    }

    public String getAdvertisingContent() {
        return advertisingContent;
    }

    public void setAdvertisingContent(String advertisingContent) {
        this.advertisingContent = advertisingContent;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
