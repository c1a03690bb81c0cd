/*
 * Holds one page of members parsed from the server, with the total page count. Each member carries
 * a client-side checked flag that the picking screen flips through setChecked.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * A list of members to pick anchors from.
 */
public class UserListEntity {

    private List<ListBean> list;
    private int totalPage;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * A member; checked is whether it is picked.
     */
    public static class ListBean {

        private String memberId;
        private String memberName;
        private String memberPicture;
        private String introduction;
        private String age;
        private CommonTypeBean sex;
        /**
         * Never filled from the answer's own fields, so every member starts unpicked, the Java
         * default of false.
         */
        private boolean checked;

        public String getMemberId() {
            return memberId;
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

        /**
         * Named getChecked rather than isChecked, so any code or tool that looks for the is-prefix
         * will not find it.
         */
        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
