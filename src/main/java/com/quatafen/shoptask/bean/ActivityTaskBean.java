/*
 * Paged response of activity tasks, read only through getters.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * One page of activity (invite friends) tasks.
 */
public class ActivityTaskBean {

    /**
     * Total pages, used to decide whether another page can be requested.
     */
    private int totalPage;
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * An activity task: cover, title, how many friends must view it and the reward.
     */
    public static class ListBean {

        private String activityTaskId;
        private String activityTitle;
        private String activityCover;
        /**
         * The number of people is a string as received, so it must be parsed before any
         * comparison.
         */
        private String requirePeople;
        /**
         * The reward amount is also a string.
         */
        private String activityBrokerage;

        public String getActivityTaskId() {
            return activityTaskId;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public String getActivityCover() {
            return activityCover;
        }

        public String getRequirePeople() {
            return requirePeople;
        }

        public String getActivityBrokerage() {
            return activityBrokerage;
        }
    }
}
