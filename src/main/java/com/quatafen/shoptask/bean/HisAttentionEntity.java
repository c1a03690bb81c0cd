/*
 * Holds one page of the members another member follows. For each one, sex, identity and follow
 * state come as server enum values. isAttention is a CommonTypeBean whose name has a setter, so
 * the viewer's follow state can be changed in place by setting the name to "Y" or "N", without
 * loading the page again.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * One page of the members another member follows, with whether the viewer follows them too.
 */
public class HisAttentionEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A followed member; isAttention ("Y"/"N") is flipped in place when the viewer follows or
     * unfollows.
     */
    public static class ListBean {

        private String attentorId;
        private String attentionName;
        private String attentionPicture;
        private String attentionAge;
        private CommonTypeBean attentionSex;
        private CommonTypeBean attentionIdentity;
        /**
         * Its name is "Y" or "N". Changing it through CommonTypeBean.setName leaves desc and code
         * as they were first parsed.
         */
        private CommonTypeBean isAttention;

        public String getAttentorId() {
            return attentorId;
        }

        public String getAttentionName() {
            return attentionName;
        }

        public String getAttentionPicture() {
            return attentionPicture;
        }

        public String getAttentionAge() {
            return attentionAge;
        }

        public CommonTypeBean getAttentionSex() {
            return attentionSex;
        }

        public CommonTypeBean getAttentionIdentity() {
            return attentionIdentity;
        }

        public CommonTypeBean getIsAttention() {
            return isAttention;
        }
    }
}
