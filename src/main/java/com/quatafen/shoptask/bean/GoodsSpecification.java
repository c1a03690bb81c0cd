package com.quatafen.shoptask.bean;

/**
 * The specifications of a goods classification, grouped for the specification picker.
 */
public class GoodsSpecification {

    /**
     * A specification group.
     */
    public static class RightBean {

        /**
         * A specification value; isSelect is the client-side pick state.
         */
        public static class ListBean {

            private String name;
            private boolean isSelect;

            public String getName() {
                return name;
            }

            public boolean isSelect() {
                return isSelect;
            }
        }
    }
}
