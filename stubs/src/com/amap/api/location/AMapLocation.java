/*
 * Unlike AMap's class, which extends android.location.Location, this one carries no coordinates,
 * only the error and region fields.
 */
package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's result (not served by any registry here; an outside
 * service): the place found, or on failure a non-zero error code with its description.
 */
public class AMapLocation {
    private final int errorCode;
    private final String errorInfo;
    private final String province;
    private final String city;
    private final String district;
    private final String adCode;

    AMapLocation(int errorCode, String errorInfo, String province, String city, String district,
            String adCode) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
    }

    /** 0 when the place was found. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** The area code of the district. */
    public String getAdCode() {
        return adCode;
    }
}
