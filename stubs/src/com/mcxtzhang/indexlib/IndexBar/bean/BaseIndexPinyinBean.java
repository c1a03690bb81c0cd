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
}
