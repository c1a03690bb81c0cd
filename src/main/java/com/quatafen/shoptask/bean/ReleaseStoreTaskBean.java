/*
 * Mutable holder for the values of one store task: member and task ids, the goods, a province,
 * city and county code with an area name, a task number, two brokerage amounts and two lists. Each
 * field is a plain private slot with a getter and setter, with no checks, defaults or derived
 * values. Any field stays null until it is set, and toString prints most of them.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

public class ReleaseStoreTaskBean {

    private String memberId;
    private String storeTaskId;
    private String goodsName;
    private String goodsId;
    /**
     * The three codes and the area name are independent strings, and nothing here checks that they
     * agree with each other.
     */
    private String privinceCode;
    private String cityCode;
    private String countyCode;
    private String amapAreaName;
    /**
     * The task number and both brokerage amounts are strings, so nothing is parsed or rounded
     * here, and callers must convert them and handle empty or malformed text.
     */
    private String taskNumber;
    private String anchorBrokerage;
    private String platformBrokerage;
    /**
     * The setter stores the given reference, so later changes made through the caller's list show
     * up here too.
     */
    private List<String> list;
    /**
     * Uses the nested AnchorBean type of ModifyStoreBean, and the reference is held as given, just
     * as for list.
     */
    private List<ModifyStoreBean.AnchorBean> anchorList;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getStoreTaskId() {
        return storeTaskId;
    }

    public void setStoreTaskId(String storeTaskId) {
        this.storeTaskId = storeTaskId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getPrivinceCode() {
        return privinceCode;
    }

    public void setPrivinceCode(String privinceCode) {
        this.privinceCode = privinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public String getAmapAreaName() {
        return amapAreaName;
    }

    public void setAmapAreaName(String amapAreaName) {
        this.amapAreaName = amapAreaName;
    }

    public String getTaskNumber() {
        return taskNumber;
    }

    public void setTaskNumber(String taskNumber) {
        this.taskNumber = taskNumber;
    }

    public String getAnchorBrokerage() {
        return anchorBrokerage;
    }

    public void setAnchorBrokerage(String anchorBrokerage) {
        this.anchorBrokerage = anchorBrokerage;
    }

    public String getPlatformBrokerage() {
        return platformBrokerage;
    }

    public void setPlatformBrokerage(String platformBrokerage) {
        this.platformBrokerage = platformBrokerage;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public List<ModifyStoreBean.AnchorBean> getAnchorList() {
        return anchorList;
    }

    public void setAnchorList(List<ModifyStoreBean.AnchorBean> anchorList) {
        this.anchorList = anchorList;
    }

    @Override
    public String toString() {
        // Leaves out memberId and storeTaskId. A null field prints as the word null, and both
        // lists print through List.toString, which calls each element's own toString.
        return "ReleaseStoreTaskBean{" +
                "goodsName='" + goodsName + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", privinceCode='" + privinceCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", countyCode='" + countyCode + '\'' +
                ", amapAreaName='" + amapAreaName + '\'' +
                ", taskNumber='" + taskNumber + '\'' +
                ", anchorBrokerage='" + anchorBrokerage + '\'' +
                ", platformBrokerage='" + platformBrokerage + '\'' +
                ", list=" + list +
                ", anchorList=" + anchorList +
                '}';
    }
}
