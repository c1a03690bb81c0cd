/*
 * Holds the list of second-level classifications. Each entry pairs an id and a name with a
 * selected flag, the only field that has a setter.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * The second-level goods classifications a merchant can pick as main business.
 */
public class ClassificationTwoIdEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A classification; selected is the client-side pick state.
     */
    public static class ListBean {

        private String goodsClassificationTwoId;
        private String name;
        /**
         * False by default, so every entry starts unpicked unless the answer sets it.
         */
        private boolean selected;

        public String getGoodsClassificationTwoId() {
            return goodsClassificationTwoId;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
