/*
 * Holds a task loaded for editing: the goods, the area name, the task count and two commission
 * amounts, all as strings, plus the list of chosen anchors. None of the classes has setters.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * A released store task as loaded for editing.
 */
public class ModifyStoreBean {

    private String goodsId;
    private String goodsName;
    private String amapAreaName;
    private String taskNumber;
    private String anchorBrokerage;
    private String platformBrokerage;
    /**
     * Each AnchorBean keeps only an id and a name. The list is null when the answer leaves it out.
     */
    private List<AnchorBean> anchorList;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getAmapAreaName() {
        return amapAreaName;
    }

    public String getTaskNumber() {
        return taskNumber;
    }

    public String getAnchorBrokerage() {
        return anchorBrokerage;
    }

    public String getPlatformBrokerage() {
        return platformBrokerage;
    }

    public List<AnchorBean> getAnchorList() {
        return anchorList;
    }

    /**
     * An anchor chosen for the task.
     */
    public static class AnchorBean {

        private String memberId;
        private String memberName;

        public String getMemberId() {
            return memberId;
        }

        public String getMemberName() {
            return memberName;
        }
    }
}
