/*
 * Holds the list of labels. A ListBean can also be built on the client from a name alone, and its
 * isSelect starts false until setSelect changes it.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * The labels a buyer can attach to an evaluation.
 */
public class EvaluateLableBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A label; isSelect is the client-side pick state.
     */
    public static class ListBean {

        private String labelName;
        private boolean isSelect;

        public ListBean(String labelName) {
            this.labelName = labelName;
        }

        public String getLabelName() {
            return labelName;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
