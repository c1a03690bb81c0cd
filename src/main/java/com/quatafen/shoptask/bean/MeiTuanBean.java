/*
 * A city list entry for the IndexBar library. getTarget returns city, so the library works out the
 * index tag from that name. All four fields have setters, so entries can be filled on the client.
 * cityName holds the merged name alongside city.
 */
package com.quatafen.shoptask.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * A place of the A-Z city list, indexed by its name (city). cityName is the full (merged) name; the
 * codes are the county's own and its city's. Serializable, as the city picker returns it in an
 * Intent.
 */
public class MeiTuanBean extends BaseIndexPinyinBean implements Serializable {

    private String city;
    private String cityName;
    private String cityCode;
    private String countyCode;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    /**
     * The target is city and not cityName, so sorting and the index letters follow city rather
     * than the merged name.
     */
    @Override
    public String getTarget() {
        return city;
    }
}
