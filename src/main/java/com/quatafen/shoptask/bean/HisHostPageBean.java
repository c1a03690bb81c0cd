/*
 * Holds another member's public profile as plain fields: identity, social account numbers,
 * counters, a follow state, and a list of strings. Each getter returns the stored value and each
 * setter replaces it, with no checks, defaults or copying. Object fields are null and counters are
 * 0 until set.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

public class HisHostPageBean {

    /**
     * Age is a String here, unlike the int age in GoodsDetailBean.MemberDetailsWebDTOBean, so
     * numeric use requires parsing, and a null or empty value throws on Integer.parseInt.
     */
    private String age;
    private String douyinNumber;
    /**
     * fansNum, flowNum and taskNum are ints with no bounds check, so negative values are stored as
     * given and an unset counter reads as 0.
     */
    private int fansNum;
    private int flowNum;
    private int taskNum;
    private String hobby;
    private String huyaNumber;
    private String introduction;
    /**
     * Held as a CommonTypeBean rather than a boolean, so it is null until set, and callers must
     * read it through that type instead of testing it directly.
     */
    private CommonTypeBean isAttention;
    private String kuaishouNumber;
    private int memberId;
    private String memberName;
    private String memberPicture;
    private CommonTypeBean sex;
    private String yingkeNumber;
    private String yyNumber;
    /**
     * Null until setList runs; the element strings are kept exactly as given.
     */
    private List<String> list;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDouyinNumber() {
        return douyinNumber;
    }

    public void setDouyinNumber(String douyinNumber) {
        this.douyinNumber = douyinNumber;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFlowNum() {
        return flowNum;
    }

    public void setFlowNum(int flowNum) {
        this.flowNum = flowNum;
    }
    public int getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }
    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getHuyaNumber() {
        return huyaNumber;
    }

    public void setHuyaNumber(String huyaNumber) {
        this.huyaNumber = huyaNumber;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public CommonTypeBean getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(CommonTypeBean isAttention) {
        this.isAttention = isAttention;
    }

    public String getKuaishouNumber() {
        return kuaishouNumber;
    }

    public void setKuaishouNumber(String kuaishouNumber) {
        this.kuaishouNumber = kuaishouNumber;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberPicture() {
        return memberPicture;
    }

    public void setMemberPicture(String memberPicture) {
        this.memberPicture = memberPicture;
    }

    public CommonTypeBean getSex() {
        return sex;
    }

    public void setSex(CommonTypeBean sex) {
        this.sex = sex;
    }

    public String getYingkeNumber() {
        return yingkeNumber;
    }

    public void setYingkeNumber(String yingkeNumber) {
        this.yingkeNumber = yingkeNumber;
    }

    public String getYyNumber() {
        return yyNumber;
    }

    public void setYyNumber(String yyNumber) {
        this.yyNumber = yyNumber;
    }


    /**
     * Returns the stored list itself, so changes made through it change this bean.
     */
    public List<String> getList() {
        return list;
    }

    /**
     * Stores the caller's reference without copying, so later edits to that list show up here.
     */
    public void setList(List<String> list) {
        this.list = list;
    }
}
