/*
 * Holds one page of fans, with sex, identity and follow state as server enum values. Entries have
 * no setters of their own, so the follow state is changed in place through the CommonTypeBean name
 * setter, which leaves desc and code as parsed.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * One page of a member's fans, with whether the viewer follows each.
 */
public class MyFansEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A fan; isAttention ("Y"/"N") is flipped in place when the viewer follows or unfollows.
     */
    public static class ListBean {

        /**
         * Unlike in HisAttentionEntity, the id field here is memberId, not attentorId.
         */
        private String memberId;
        private String memberName;
        private String memberPicture;
        private String age;
        private CommonTypeBean sex;
        private CommonTypeBean memberIdentity;
        private CommonTypeBean isAttention;

        public String getMemberId() {
            return memberId;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberPicture() {
            return memberPicture;
        }

        public String getAge() {
            return age;
        }

        public CommonTypeBean getSex() {
            return sex;
        }

        public CommonTypeBean getMemberIdentity() {
            return memberIdentity;
        }

        public CommonTypeBean getIsAttention() {
            return isAttention;
        }
    }
}
