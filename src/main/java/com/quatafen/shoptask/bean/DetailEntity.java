/*
 * Holds the member's profile as strings that cannot be changed, plus sex as a server enum value.
 * Hobby and main business each come as an id paired with a display name, so the name can be shown
 * while the id is sent. Each of the five ...Number fields holds one account number and stays null
 * when the answer leaves it out.
 */
package com.quatafen.shoptask.bean;

/**
 * The logged-in member's profile details shown on the edit screen.
 */
public class DetailEntity {

    private String memberName;
    private String memberPhone;
    private String memberPicture;
    private CommonTypeBean sex;
    /**
     * Age arrives as a string, so any arithmetic on it needs parsing first.
     */
    private String age;
    private String introduction;
    private String hobbyId;
    private String hobbyName;
    private String primaryServiceId;
    private String primaryService;
    /**
     * A single free string, not split into parts.
     */
    private String supplyAddress;
    private String douyinNumber;
    private String huyaNumber;
    private String kuaishouNumber;
    private String yyNumber;
    private String yingkeNumber;

    public String getMemberName() {
        return memberName;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public String getMemberPicture() {
        return memberPicture;
    }

    public CommonTypeBean getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getHobbyId() {
        return hobbyId;
    }

    public String getHobbyName() {
        return hobbyName;
    }

    public String getPrimaryServiceId() {
        return primaryServiceId;
    }

    public String getPrimaryService() {
        return primaryService;
    }

    public String getSupplyAddress() {
        return supplyAddress;
    }

    public String getDouyinNumber() {
        return douyinNumber;
    }

    public String getHuyaNumber() {
        return huyaNumber;
    }

    public String getKuaishouNumber() {
        return kuaishouNumber;
    }

    public String getYyNumber() {
        return yyNumber;
    }

    public String getYingkeNumber() {
        return yingkeNumber;
    }
}
