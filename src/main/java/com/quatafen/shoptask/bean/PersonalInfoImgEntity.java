/*
 * Holds one member's profile data. Of the 23 fields, 18 are typed Object; only age, memberName,
 * memberPicture, isAttention and sex have concrete types. Each field has one getter and one setter
 * that pass the value through unchanged. An Object field returns exactly the instance stored, of
 * whatever class it is, or null if it was never set.
 */
package com.quatafen.shoptask.bean;

public class PersonalInfoImgEntity {

    /**
     * age is a primitive int that reads 0 when never set, so an age of 0 and a missing age look
     * the same.
     */
    private int age;
    /**
     * createDate and the other Object fields are returned as stored. If a number was put in,
     * casting the result to String throws ClassCastException, so an instanceof check comes first.
     */
    private Object createDate;
    private Object hobby;
    private Object introduction;
    private Object invitationCode;
    private Object inviterNumber;
    /**
     * isAttention and sex are CommonTypeBean objects and are null until their setters run.
     */
    private CommonTypeBean isAttention;
    private Object isForbidden;
    private Object isOnline;
    private Object logInTime;
    /**
     * memberId is an Object here but an int in PersonalInformationEntity. Comparing them needs a
     * conversion: Integer.valueOf(5).equals("5") is false.
     */
    private Object memberId;
    private Object memberIdentity;
    private String memberName;
    private Object memberPhone;
    /**
     * memberPicture is a String here, while EvaluateBean keeps its memberPicture as Object.
     */
    private String memberPicture;
    /**
     * password, saltValue and token are held as Object like the other fields, and their getters
     * return them unchanged.
     */
    private Object password;
    private Object qqNumber;
    private Object saltValue;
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

    public Object getIntroduction() {
        return introduction;
    }

    public void setIntroduction(Object introduction) {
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

    public CommonTypeBean getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(CommonTypeBean isAttention) {
        this.isAttention = isAttention;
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
     * Returns Object, so a caller that needs a numeric id must cast or convert it, and must allow
     * for null.
     */
    public Object getMemberId() {
        return memberId;
    }

    public void setMemberId(Object memberId) {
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
