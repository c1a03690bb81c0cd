/*
 * The merchant's supply address as read from the server, holding the full address text together
 * with separate region codes and the detail line. All fields are read-only after parsing.
 */
package com.quatafen.shoptask.bean;

/**
 * The merchant's supply (return) address.
 */
public class SupplyAddressBean {

    private String addressId;
    private String fullAddress;
    private String detailAddress;
    /**
     * The province, city and county codes are kept apart from fullAddress, so a region picker can
     * be set from them without parsing the text.
     */
    private String privinceCode;
    private String cityCode;
    private String countyCode;

    public String getAddressId() {
        return addressId;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getPrivinceCode() {
        return privinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountyCode() {
        return countyCode;
    }
}
