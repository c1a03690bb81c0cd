/*
 * Write-only request body for an evaluation. Callers fill it through setters before it is sent,
 * and nothing reads it back.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * Request body of a new evaluation: grade, labels, the evaluated goods and the uploaded file paths.
 */
public class AddEvaluateBean {

    private String memberId;
    private String orderDetailsId;
    private String grade;
    private String content;
    /**
     * The labels travel as one string, not as a list.
     */
    private String evaluationLabel;
    /**
     * Each goods id is wrapped in an object, so the list is sent as objects each with a goodsId
     * field.
     */
    private List<GoodsIdBean> goodsIdList;
    /**
     * All uploaded file paths are carried in one string.
     */
    private String files;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setOrderDetailsId(String orderDetailsId) {
        this.orderDetailsId = orderDetailsId;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEvaluationLabel(String evaluationLabel) {
        this.evaluationLabel = evaluationLabel;
    }

    public void setGoodsIdList(List<GoodsIdBean> goodsIdList) {
        this.goodsIdList = goodsIdList;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    /**
     * One evaluated goods id.
     */
    public static class GoodsIdBean {

        /**
         * The only field; it is set once in the constructor and has no setter.
         */
        private String goodsId;

        public GoodsIdBean(String goodsId) {
            this.goodsId = goodsId;
        }
    }
}
