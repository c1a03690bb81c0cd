/*
 * Paged response of advertising tasks. Its fields have no setters; they are filled when the
 * response is parsed.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * One page of advertising tasks (home task list, a member's own and joined ad tasks).
 */
public class ADTaskBean {

    /**
     * Number of pages available, compared with the requested page to decide whether more can be
     * loaded.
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
     * An advertising task. advertisingType tells a plain ad (COMMON) from a goods ad; status is the
     * review state.
     */
    public static class ListBean {

        /**
         * The identifier is kept as a string, as received.
         */
        private String advertisingTaskId;
        private String advertisingTitle;
        private String advertisingCover;
        private CommonTypeBean advertisingType;
        /**
         * The reward is a string, so any arithmetic needs parsing first.
         */
        private String readerBrokerage;
        /**
         * Goods linked to the task; relevant when advertisingType marks a goods ad.
         */
        private String goodsId;
        /**
         * Shares the CommonTypeBean shape with advertisingType.
         */
        private CommonTypeBean status;

        public String getAdvertisingTaskId() {
            return advertisingTaskId;
        }

        public String getAdvertisingTitle() {
            return advertisingTitle;
        }

        public String getAdvertisingCover() {
            return advertisingCover;
        }

        public CommonTypeBean getAdvertisingType() {
            return advertisingType;
        }

        public String getReaderBrokerage() {
            return readerBrokerage;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public CommonTypeBean getStatus() {
            return status;
        }
    }
}
