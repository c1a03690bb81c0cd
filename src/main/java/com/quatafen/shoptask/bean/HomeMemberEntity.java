/*
 * A ranking entry that cannot be changed: member id, name, picture, introduction, age as a string
 * and sex as a server enum value. The entry carries no rank field of its own.
 */
package com.quatafen.shoptask.bean;

/**
 * A member in the home page ranking.
 */
public class HomeMemberEntity {

    private String memberId;
    private String memberName;
    private String memberPicture;
    private String introduction;
    private String age;
    private CommonTypeBean sex;

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberPicture() {
        return memberPicture;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getAge() {
        return age;
    }

    public CommonTypeBean getSex() {
        return sex;
    }
}
