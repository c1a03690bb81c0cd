/*
 * Holds one page of messages with totalPage, the page count. Each ListBean is a title, a text and
 * a creation time, all strings with no setters.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * One page of system messages.
 */
public class MessageEntity {

    private List<ListBean> list;
    private int totalPage;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * A message; createDate reads as "yyyy-MM-dd HH:mm:ss".
     */
    public static class ListBean {

        private String messageName;
        private String messageContent;
        /**
         * Kept as text, so ordering by it or date arithmetic needs parsing first.
         */
        private String createDate;

        public String getMessageName() {
            return messageName;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
