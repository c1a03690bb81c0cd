/*
 * Holds one member entry as read for a ranking. Age, member id, name, picture, introduction and
 * sex are typed, and every other field is a plain Object. Each field has a bare getter and setter
 * with no checks, so callers must cast values read from the Object fields. The ints default to 0
 * and the rest stay null until set.
 */
package com.quatafen.shoptask.bean;

public class TodayRankEntity {

    /**
     * age and memberId are ints, so zero covers both a real zero and a value never set.
     */
    private int age;
    /**
     * An Object field accepts any value. A caller that casts a read value to the wrong type gets a
     * ClassCastException at its own cast, not here.
     */
    private Object createDate;
    private Object hobby;
    private String introduction;
    private Object invitationCode;
    private Object inviterNumber;
    private Object isForbidden;
    private Object isOnline;
    private Object logInTime;
    private int memberId;
    private Object memberIdentity;
    private String memberName;
    private Object memberPhone;
    private String memberPicture;
    /**
     * Like the other Object fields, these hold whatever is assigned. The class has no toString, so
     * printing it shows only the default class name and hash form.
     */
    private Object password;
    private Object qqNumber;
    private Object saltValue;
    /**
     * sex is the only field of type CommonTypeBean, and it is held by reference as assigned.
     */
    private CommonTypeBean sex;
    private Object token;
    private Object updateDate;
    private Object verificationCode;
    private Object wechatNumber;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public Object getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Object createDate) {
        this.createDate = createDate;
    }

    public Object getHobby() {
        return hobby;
    }

    public void setHobby(Object hobby) {
        this.hobby = hobby;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public Object getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(Object invitationCode) {
        this.invitationCode = invitationCode;
    }

    public Object getInviterNumber() {
        return inviterNumber;
    }

    public void setInviterNumber(Object inviterNumber) {
        this.inviterNumber = inviterNumber;
    }

    public Object getIsForbidden() {
        return isForbidden;
    }

    public void setIsForbidden(Object isForbidden) {
        this.isForbidden = isForbidden;
    }

    public Object getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Object isOnline) {
        this.isOnline = isOnline;
    }

    public Object getLogInTime() {
        return logInTime;
    }

    public void setLogInTime(Object logInTime) {
        this.logInTime = logInTime;
    }

    /**
     * Returns memberId as an int, while ReleaseStoreTaskBean and the cart rows keep memberId as a
     * String, so callers comparing ids across them must convert one side.
     */
    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public Object getMemberIdentity() {
        return memberIdentity;
    }

    public void setMemberIdentity(Object memberIdentity) {
        this.memberIdentity = memberIdentity;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public Object getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(Object memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getMemberPicture() {
        return memberPicture;
    }

    public void setMemberPicture(String memberPicture) {
        this.memberPicture = memberPicture;
    }

    public Object getPassword() {
        return password;
    }

    public void setPassword(Object password) {
        this.password = password;
    }

    public Object getQqNumber() {
        return qqNumber;
    }

    public void setQqNumber(Object qqNumber) {
        this.qqNumber = qqNumber;
    }

    public Object getSaltValue() {
        return saltValue;
    }

    public void setSaltValue(Object saltValue) {
        this.saltValue = saltValue;
    }

    public CommonTypeBean getSex() {
        return sex;
    }

    public void setSex(CommonTypeBean sex) {
        this.sex = sex;
    }

    public Object getToken() {
        return token;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    public Object getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Object updateDate) {
        this.updateDate = updateDate;
    }

    public Object getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(Object verificationCode) {
        this.verificationCode = verificationCode;
    }

    public Object getWechatNumber() {
        return wechatNumber;
    }

    public void setWechatNumber(Object wechatNumber) {
        this.wechatNumber = wechatNumber;
    }

}
