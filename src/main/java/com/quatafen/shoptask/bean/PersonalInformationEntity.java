/*
 * Holds a member's extra profile: hobby, introduction, several account-number fields and a list of
 * strings, keyed by an int memberId. Values pass through the getters and setters unchanged.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

public class PersonalInformationEntity {

    /**
     * douyinNumber is a String, while the huya, kuaishou, yingke and yy numbers are Object. Only
     * douyinNumber can be used as text without a type check.
     */
    private String douyinNumber;
    private String hobby;
    private Object huyaNumber;
    private String introduction;
    private Object kuaishouNumber;
    /**
     * memberId is a primitive int, so it reads 0 until set.
     */
    private int memberId;
    private Object yingkeNumber;
    private Object yyNumber;
    /**
     * list is null until setList runs. The setter keeps the caller's list instance, so later
     * changes to it are visible through getList.
     */
    private List<String> list;

    public String getDouyinNumber() {
        return douyinNumber;
    }

    public void setDouyinNumber(String douyinNumber) {
        this.douyinNumber = douyinNumber;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public Object getHuyaNumber() {
        return huyaNumber;
    }

    public void setHuyaNumber(Object huyaNumber) {
        this.huyaNumber = huyaNumber;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public Object getKuaishouNumber() {
        return kuaishouNumber;
    }

    public void setKuaishouNumber(Object kuaishouNumber) {
        this.kuaishouNumber = kuaishouNumber;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public Object getYingkeNumber() {
        return yingkeNumber;
    }

    public void setYingkeNumber(Object yingkeNumber) {
        this.yingkeNumber = yingkeNumber;
    }

    public Object getYyNumber() {
        return yyNumber;
    }

    public void setYyNumber(Object yyNumber) {
        this.yyNumber = yyNumber;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
