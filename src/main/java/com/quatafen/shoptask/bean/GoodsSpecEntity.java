/*
 * Holds one specification group for a second-level goods classification, with its list of named
 * options. Two UI-style flags sit beside the data, one for selected and one for open, both
 * starting false. Like the other beans, it only stores and returns values, keeping the list by
 * reference.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

public class GoodsSpecEntity {
    private int goodsClassificationTwoId;
    private String name;
    private int specificationOneId;
    private List<SpecificationBean> listSpecificationTwo;
    /**
     * Both flags start false on each new instance and change only through their setters; nothing
     * links the group's isSelect to its options' flags.
     */
    private boolean isSelect = false;
    private boolean isOpen = false;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getGoodsClassificationTwoId() {
        return goodsClassificationTwoId;
    }

    public void setGoodsClassificationTwoId(int goodsClassificationTwoId) {
        this.goodsClassificationTwoId = goodsClassificationTwoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSpecificationOneId() {
        return specificationOneId;
    }

    public void setSpecificationOneId(int specificationOneId) {
        this.specificationOneId = specificationOneId;
    }

    public List<SpecificationBean> getListSpecificationTwo() {
        return listSpecificationTwo;
    }

    public void setListSpecificationTwo(List<SpecificationBean> listSpecificationTwo) {
        this.listSpecificationTwo = listSpecificationTwo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public static class SpecificationBean {

        private String name;
        /**
         * The option id is a String here, while GoodsDetailBean.RightBean.ListBean keeps
         * specificationTwoId as an int, so comparing ids across the two needs conversion.
         */
        private String specificationTwoId;
       /**
        * Defaults to false, and setSelect alone changes it; selecting one option does not unselect
        * the others.
        */
       private boolean isSelect = false;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSpecificationTwoId() {
            return specificationTwoId;
        }

        public void setSpecificationTwoId(String specificationTwoId) {
            this.specificationTwoId = specificationTwoId;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
