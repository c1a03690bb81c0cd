package com.mcxtzhang.indexlib.IndexBar.bean;

/**
 * Stand-in for the IndexBar library's item base (not served by any registry here): an item of an
 * A-Z list, sorted and grouped by the first letter of its target text.
 */
public abstract class BaseIndexPinyinBean {
    private String baseIndexTag;

    /** The text the item is indexed by. */
    public abstract String getTarget();

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    /**
     * Whether the index tag is worked out from getTarget(); an item that sets its own tag (a header
     * entry, say) answers false.
     */
    public boolean isNeedToPinyin() {
        return true;
    }

    /** Whether the list shows a group title above the first item of this item's group. */
    public boolean isShowSuspension() {
        return true;
    }

    /** The group title; the index tag unless the item names another. */
    public String getSuspensionTag() {
        return baseIndexTag;
    }
}
