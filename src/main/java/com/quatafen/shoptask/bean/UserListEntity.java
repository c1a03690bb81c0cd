package com.quatafen.shoptask.bean;

/**
 * A list of members to pick anchors from.
 */
public class UserListEntity {

    /**
     * A member; checked is whether it is picked.
     */
    public static class ListBean {

        private String memberName;
        private String memberPicture;
        private String introduction;
        private String age;
        private CommonTypeBean sex;
        private boolean checked;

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

        public boolean getChecked() {
            return checked;
        }
    }
}
