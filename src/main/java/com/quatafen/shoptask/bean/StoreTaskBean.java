/*
 * Holds one page of store tasks parsed from the server, with the total page count. Each task ties
 * to a goods item through goodsId, and all of its fields are read-only after parsing.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * One page of store (goods) tasks.
 */
public class StoreTaskBean {

    private List<ListBean> list;
    private int totalPage;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * A store task on a goods item; taskStatus is its release state.
     */
    public static class ListBean {

        /**
         * Identifies the task itself, while goodsId names the goods item the task is on; the two
         * are distinct ids.
         */
        private String storeTaskId;
        private String goodsId;
        private String name;
        private String cover;
        private String price;
        /**
         * The commission is a String, like the price, so it must be parsed before any arithmetic.
         */
        private String brokerage;
        private CommonTypeBean taskStatus;

        public String getStoreTaskId() {
            return storeTaskId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getPrice() {
            return price;
        }

        public String getBrokerage() {
            return brokerage;
        }

        public CommonTypeBean getTaskStatus() {
            return taskStatus;
        }
    }
}
