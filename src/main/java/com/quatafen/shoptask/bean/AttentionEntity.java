/*
 * Holds one page of followed members as a list of ListBean entries. It has no page count, so the
 * end of the data shows only in the list itself. Each entry has getters alone and cannot be
 * changed.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * One page of the members a member follows.
 */
public class AttentionEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A followed member; attentorId is the id of that member.
     */
    public static class ListBean {

        private String attentorId;
        private String memberName;
        private String memberPicture;
        private String introduction;
        private String age;
        /**
         * Sex comes as a server enum value, not as a plain string.
         */
        private CommonTypeBean sex;

        public String getAttentorId() {
            return attentorId;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberPicture() {
            return memberPicture;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getAge() {
            return age;
        }

        public CommonTypeBean getSex() {
            return sex;
        }
    }
}
