/*
 * Holds one page of orders for the evaluation screens. Each ListBean names one goods line directly
 * and also carries all of the order's lines. evaluateDTO is filled only once the order has been
 * evaluated. EvaluateDTOBean packs its labels and its files into one string each, so a reader has
 * to split them on their separators.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

/**
 * One page of the member's orders to evaluate or already evaluated.
 */
public class EvaluateBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * An order with its lines and, once evaluated, the evaluation.
     */
    public static class ListBean {

        private String orderDetailsId;
        private String goodsName;
        private String goodsCove;
        private List<OrderDetailsDTOSBean> orderDetailsDTOS;
        /**
         * Null while the order has not been evaluated, so check it before reading its fields.
         */
        private EvaluateDTOBean evaluateDTO;

        public String getOrderDetailsId() {
            return orderDetailsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsCove() {
            return goodsCove;
        }

        public List<OrderDetailsDTOSBean> getOrderDetailsDTOS() {
            return orderDetailsDTOS;
        }

        public EvaluateDTOBean getEvaluateDTO() {
            return evaluateDTO;
        }
    }

    /**
     * An evaluation: author, grade "1" to "5", text, labels joined by "；" and files joined by ";".
     */
    public static class EvaluateDTOBean {

        private String memberName;
        private String memberPicture;
        private String createDate;
        /**
         * A string, so it has to be parsed before use as a number; for example, parsing "4" gives
         * the int 4.
         */
        private String grade;
        private String content;
        private String evaluationLabel;
        private String files;

        public String getMemberName() {
            return memberName;
        }

        public String getMemberPicture() {
            return memberPicture;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getGrade() {
            return grade;
        }

        public String getContent() {
            return content;
        }

        public String getEvaluationLabel() {
            return evaluationLabel;
        }

        public String getFiles() {
            return files;
        }
    }
}
