/*
 * Holds the home page's banner list and its single notice, each paired with an int switch. A model
 * is meant to be shown only when its switch is 1. Each banner also has its own isPuton flag. A
 * banner tap is chosen by jumpType, and jumpValue gives either the web address or the goods id.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * Home page banners and notice, each with a switch (1 = shown).
 */
public class BannerAndNoticeBean {

    /**
     * Defaults to 0, so an answer without this field reads as hidden.
     */
    private int isOpenBanner;
    private List<BannerModelBean> bannerModel;
    private int isOpenNotice;
    private NoticeModelBean noticeModel;

    public int getIsOpenBanner() {
        return isOpenBanner;
    }

    public List<BannerModelBean> getBannerModel() {
        return bannerModel;
    }

    public int getIsOpenNotice() {
        return isOpenNotice;
    }

    public NoticeModelBean getNoticeModel() {
        return noticeModel;
    }

    /**
     * A banner: its image, whether it is on the shelf (isPuton 1), and where a tap leads (jumpType
     * 0 = web page, 2 = goods detail; jumpValue the address or goods id).
     */
    public static class BannerModelBean {

        private String bannerUrl;
        private int isPuton;
        /**
         * Defaults to 0, the web page case, when the answer leaves it out.
         */
        private int jumpType;
        private String jumpValue;

        public String getBannerUrl() {
            return bannerUrl;
        }

        public int getIsPuton() {
            return isPuton;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpValue() {
            return jumpValue;
        }
    }

    /**
     * The notice; also passed to the notice screen as JSON.
     */
    public static class NoticeModelBean {

        private String title;
        private String content;
        private String noticeTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getNoticeTime() {
            return noticeTime;
        }
    }
}
