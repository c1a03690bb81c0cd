/*
 * Nests specifications two levels deep. right lists the groups, each group has a name and a list
 * of values, and each value carries a pick flag. Only that innermost flag has a setter, so a
 * picker can change the selection and nothing else.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * The specifications of a goods classification, grouped for the specification picker.
 */
public class GoodsSpecification {

    private List<RightBean> right;

    public List<RightBean> getRight() {
        return right;
    }

    /**
     * A specification group.
     */
    public static class RightBean {

        private String name;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A specification value; isSelect is the client-side pick state.
         */
        public static class ListBean {

            private String name;
            /**
             * False by default, so no value starts picked.
             */
            private boolean isSelect;

            public String getName() {
                return name;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }
}
