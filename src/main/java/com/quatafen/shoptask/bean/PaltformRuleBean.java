/*
 * Groups the platform-wide rule settings. These are numeric rates, a deposit and a minimum
 * withdrawal amount, plus text entries for order cancellation, returns, validity and after-sales
 * periods, release notes, a contact phone and an introduction. Each setter stores its value
 * unchanged, and each getter returns it as stored.
 */
package com.quatafen.shoptask.bean;

public class PaltformRuleBean {

    /**
     * commissionRate is a float, which holds about seven significant decimal digits. 0.1f is
     * actually stored as roughly 0.100000001, so equality tests against exact decimals can fail.
     */
    private float commissionRate;
    private String cancelOrder;
    private String returnPolicy;
    /**
     * businessDeposit is a double. Comparing it with a float field such as minimumWithdrawAmount
     * widens the float to double, rounding error included.
     */
    private double businessDeposit;
    private float minimumWithdrawAmount;
    private String alipayBindingNotes;
    /**
     * platformManagementFeeProportion is a float, stored and returned without scaling. Whether it
     * is a fraction or a percentage is not fixed here.
     */
    private float platformManagementFeeProportion;
    private String validityPeriod;
    private String releaseNotes;
    private String afterSalesPeriod;
    private String phone;
    /**
     * The underscore in the name carries into the accessors getPlatform_introduction and
     * setPlatform_introduction.
     */
    private String platform_introduction;

    public float getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(float commissionRate) {
        this.commissionRate = commissionRate;
    }

    public String getCancelOrder() {
        return cancelOrder;
    }

    public void setCancelOrder(String cancelOrder) {
        this.cancelOrder = cancelOrder;
    }

    public String getReturnPolicy() {
        return returnPolicy;
    }

    public void setReturnPolicy(String returnPolicy) {
        this.returnPolicy = returnPolicy;
    }

    public double getBusinessDeposit() {
        return businessDeposit;
    }

    public void setBusinessDeposit(double businessDeposit) {
        this.businessDeposit = businessDeposit;
    }

    public float getMinimumWithdrawAmount() {
        return minimumWithdrawAmount;
    }

    public void setMinimumWithdrawAmount(float minimumWithdrawAmount) {
        this.minimumWithdrawAmount = minimumWithdrawAmount;
    }

    public String getAlipayBindingNotes() {
        return alipayBindingNotes;
    }

    public void setAlipayBindingNotes(String alipayBindingNotes) {
        this.alipayBindingNotes = alipayBindingNotes;
    }

    public float getPlatformManagementFeeProportion() {
        return platformManagementFeeProportion;
    }

    public void setPlatformManagementFeeProportion(float platformManagementFeeProportion) {
        this.platformManagementFeeProportion = platformManagementFeeProportion;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }

    public String getAfterSalesPeriod() {
        return afterSalesPeriod;
    }

    public void setAfterSalesPeriod(String afterSalesPeriod) {
        this.afterSalesPeriod = afterSalesPeriod;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlatform_introduction() {
        return platform_introduction;
    }

    public void setPlatform_introduction(String platform_introduction) {
        this.platform_introduction = platform_introduction;
    }


}
