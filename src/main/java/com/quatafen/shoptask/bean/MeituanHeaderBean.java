/*
 * A fixed header entry for the IndexBar list, built once from a city list, a group title and an
 * index tag. isNeedToPinyin returns false, so the tag set in the constructor is kept. getTarget
 * returns the group title instead of a place name.
 */
package com.quatafen.shoptask.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * The header entry of the A-Z city list (the located city). It keeps the index tag it is given, and
 * its group title is suspensionTag.
 */
public class MeituanHeaderBean extends BaseIndexPinyinBean {

    private List<String> cityList;
    private String suspensionTag;

    public MeituanHeaderBean(List<String> cityList, String suspensionTag, String indexBarTag) {
        this.cityList = cityList;
        this.suspensionTag = suspensionTag;
        setBaseIndexTag(indexBarTag);
    }

    public List<String> getCityList() {
        return cityList;
    }

    @Override
    public String getTarget() {
        return suspensionTag;
    }

    /** The index tag is the one given, not worked out from the target. */
    public boolean isNeedToPinyin() {
        return false;
    }

    public String getSuspensionTag() {
        return suspensionTag;
    }
}
