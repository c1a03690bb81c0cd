/*
 * Plain data holder for a member's account, with one private field and a matching getter and
 * setter per property. Most fields are strings, while isPay, isForbidden, isOnline,
 * memberIdentity, sex and status are CommonTypeBean objects. No method validates or converts
 * anything, so each getter returns exactly what was last set, and a field never set stays null.
 */
package com.quatafen.shoptask.bean;

public class AccountInfo {

    /**
     * Unlike the other flag-like fields such as isPay or isForbidden, isBound is typed as a plain
     * String rather than a CommonTypeBean.
     */
    private String isBound;

    /**
     * isPay and the other CommonTypeBean fields stay null until set, so their getters can return
     * null.
     */
    private CommonTypeBean isPay;
    /**
     * age, createDate, logInTime and updateDate are all kept as text; nothing here parses them
     * into numbers or dates.
     */
    private String age;
    private String createDate;
    /**
     * Each field ending in Number is stored as a String, so leading zeros or non-digit characters
     * are kept exactly as given.
     */
    private String douyinNumber;
    private String hobby;
    private String huyaNumber;
    private String introduction;
    /**
     * invitationCode and inviterNumber are separate fields, and nothing in this class links one to
     * the other.
     */
    private String invitationCode;
    private String inviterNumber;
    private CommonTypeBean isForbidden;
    private CommonTypeBean isOnline;
    private String kuaishouNumber;
    private String logInTime;
    /**
     * This memberId belongs to this object only; the task adapters read memberId from SPUtils, so
     * setting it here does not change that stored value.
     */
    private String memberId;
    private CommonTypeBean memberIdentity;
    private String memberName;
    private String memberPhone;
    private String memberPicture;
    /**
     * password and saltValue are held and returned unchanged; this class applies no transformation
     * to either.
     */
    private String password;
    private String primaryService;
    private String qqNumber;
    private String saltValue;
    private CommonTypeBean sex;
    private CommonTypeBean status;
    private String supplyAddress;
    /**
     * token is stored as given, and a later setToken call simply replaces it.
     */
    private String token;
    private String updateDate;
    private String wechatNumber;
    private String yingkeNumber;
    private String yyNumber;

    /**
     * Returns the raw string, or null if setIsBound was never called.
     */
    public String getIsBound() {
        return isBound;
    }

    public void setIsBound(String isBound) {
        this.isBound = isBound;
    }

    public CommonTypeBean getIsPay() {
        return isPay;
    }

    public void setIsPay(CommonTypeBean isPay) {
        this.isPay = isPay;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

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

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getInviterNumber() {
        return inviterNumber;
    }

    public void setInviterNumber(String inviterNumber) {
        this.inviterNumber = inviterNumber;
    }

    public CommonTypeBean getIsForbidden() {
        return isForbidden;
    }

    public void setIsForbidden(CommonTypeBean isForbidden) {
        this.isForbidden = isForbidden;
    }

    public CommonTypeBean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(CommonTypeBean isOnline) {
        this.isOnline = isOnline;
    }

    public String getKuaishouNumber() {
        return kuaishouNumber;
    }

    public void setKuaishouNumber(String kuaishouNumber) {
        this.kuaishouNumber = kuaishouNumber;
    }

    public String getLogInTime() {
        return logInTime;
    }

    public void setLogInTime(String logInTime) {
        this.logInTime = logInTime;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public CommonTypeBean getMemberIdentity() {
        return memberIdentity;
    }

    public void setMemberIdentity(CommonTypeBean memberIdentity) {
        this.memberIdentity = memberIdentity;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getMemberPicture() {
        return memberPicture;
    }

    public void setMemberPicture(String memberPicture) {
        this.memberPicture = memberPicture;
    }

    /**
     * Returns exactly the string last passed to setPassword, or null if it was never set.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPrimaryService() {
        return primaryService;
    }

    public void setPrimaryService(String primaryService) {
        this.primaryService = primaryService;
    }

    public String getQqNumber() {
        return qqNumber;
    }

    public void setQqNumber(String qqNumber) {
        this.qqNumber = qqNumber;
    }

    public String getSaltValue() {
        return saltValue;
    }

    public void setSaltValue(String saltValue) {
        this.saltValue = saltValue;
    }

    public CommonTypeBean getSex() {
        return sex;
    }

    public void setSex(CommonTypeBean sex) {
        this.sex = sex;
    }

    /**
     * Returns the same CommonTypeBean reference that was set, so changes made through it are seen
     * by every holder of that reference.
     */
    public CommonTypeBean getStatus() {
        return status;
    }

    public void setStatus(CommonTypeBean status) {
        this.status = status;
    }


    public String getSupplyAddress() {
        return supplyAddress;
    }

    public void setSupplyAddress(String supplyAddress) {
        this.supplyAddress = supplyAddress;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getWechatNumber() {
        return wechatNumber;
    }

    public void setWechatNumber(String wechatNumber) {
        this.wechatNumber = wechatNumber;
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

    /**
     * Like every setter here, it overwrites the field with no check, so passing null clears the
     * value.
     */
    public void setYyNumber(String yyNumber) {
        this.yyNumber = yyNumber;
    }
}
