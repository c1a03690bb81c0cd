/*
 * Holds the editable data of one advertising task together with the goods it promotes. Every field
 * is private and has exactly one getter and one setter, which pass values through with no checks
 * or conversion. Most amounts and times are strings. advertisingType and the entries of
 * serviceDescriptionList use CommonTypeBean, and the nested EvaluateBean carries one evaluation
 * record.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

public class ModifyAdTaskBean {
    /**
     * Declared apart from the other fields, but it behaves like every String field here: it stays
     * null until its setter runs.
     */
    private String inviterBrokerage;

    public String getInviterBrokerage() {
        return inviterBrokerage;
    }

    /**
     * Stores the argument exactly as given. An empty string or null is kept as is, not rejected or
     * trimmed.
     */
    public void setInviterBrokerage(String inviterBrokerage) {
        this.inviterBrokerage = inviterBrokerage;
    }

    private String advertisingCover;
    /**
     * Money values such as advertisingMoney, perCapitaMoney and the brokerages are strings, so any
     * arithmetic needs a parse first. A value like "12.50" comes back exactly as set, with no
     * rounding or reformatting.
     */
    private String advertisingMoney;
    private String perCapitaMoney;
    private String platformBrokerage;
    private String advertisingContent;
    private String advertisingTaskId;
    private String advertisingTitle;
    /**
     * advertisingType is a CommonTypeBean here, and it is null until setAdvertisingType is called.
     */
    private CommonTypeBean advertisingType;
    private EvaluateBean evaluate;
    private String goodsDetails;
    private String goodsId;
    /**
     * inventory is a primitive int that defaults to 0 when never set, so an unset stock count
     * reads the same as a real count of zero.
     */
    private int inventory;
    /**
     * lowestReadTime is text, so no unit or range is enforced on it here.
     */
    private String lowestReadTime;
    private String marketPrice;
    private String name;
    private String price;
    /**
     * Both list fields are null until set. Getters hand back the very list that was stored, not a
     * copy.
     */
    private List<String> imageList;
    private List<CommonTypeBean> serviceDescriptionList;

    public String getAdvertisingCover() {
        return advertisingCover;
    }

    public void setAdvertisingCover(String advertisingCover) {
        this.advertisingCover = advertisingCover;
    }

    public String getAdvertisingMoney() {
        return advertisingMoney;
    }

    public void setAdvertisingMoney(String advertisingMoney) {
        this.advertisingMoney = advertisingMoney;
    }

    public String getPerCapitaMoney() {
        return perCapitaMoney;
    }

    public void setPerCapitaMoney(String perCapitaMoney) {
        this.perCapitaMoney = perCapitaMoney;
    }

    public String getPlatformBrokerage() {
        return platformBrokerage;
    }

    public void setPlatformBrokerage(String platformBrokerage) {
        this.platformBrokerage = platformBrokerage;
    }

    public String getAdvertisingContent() {
        return advertisingContent;
    }

    public void setAdvertisingContent(String advertisingContent) {
        this.advertisingContent = advertisingContent;
    }

    public String getAdvertisingTaskId() {
        return advertisingTaskId;
    }

    public void setAdvertisingTaskId(String advertisingTaskId) {
        this.advertisingTaskId = advertisingTaskId;
    }

    public String getAdvertisingTitle() {
        return advertisingTitle;
    }

    public void setAdvertisingTitle(String advertisingTitle) {
        this.advertisingTitle = advertisingTitle;
    }

    public CommonTypeBean getAdvertisingType() {
        return advertisingType;
    }

    public void setAdvertisingType(CommonTypeBean advertisingType) {
        this.advertisingType = advertisingType;
    }

    public EvaluateBean getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(EvaluateBean evaluate) {
        this.evaluate = evaluate;
    }

    public String getGoodsDetails() {
        return goodsDetails;
    }

    public void setGoodsDetails(String goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public String getLowestReadTime() {
        return lowestReadTime;
    }

    public void setLowestReadTime(String lowestReadTime) {
        this.lowestReadTime = lowestReadTime;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<String> getImageList() {
        return imageList;
    }

    /**
     * Keeps a reference to the caller's list. Items later added to or removed from that list show
     * up through getImageList as well.
     */
    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public List<CommonTypeBean> getServiceDescriptionList() {
        return serviceDescriptionList;
    }

    /**
     * Like setImageList, this stores the caller's list instance, so changes made to it afterwards
     * are visible here.
     */
    public void setServiceDescriptionList(List<CommonTypeBean> serviceDescriptionList) {
        this.serviceDescriptionList = serviceDescriptionList;
    }

    /**
     * Static nested class, so an EvaluateBean can be created without a ModifyAdTaskBean instance.
     * Its goodsId is an int while the outer goodsId is a String, so matching the two needs a
     * conversion.
     */
    public static class EvaluateBean {
        private String content;
        private String createDate;
        /**
         * evaluateId, goodsId and memberId are ints that default to 0 when unset, so an id of 0 is
         * indistinguishable from a missing one.
         */
        private int evaluateId;
        private String evaluationLabel;
        private int goodsId;
        private String grade;
        private int memberId;
        private String memberName;
        /**
         * Typed Object, so the getter returns whatever instance was stored. A caller must check
         * its type before treating it as a String, or a cast will throw ClassCastException.
         */
        private Object memberPicture;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getEvaluateId() {
            return evaluateId;
        }

        public void setEvaluateId(int evaluateId) {
            this.evaluateId = evaluateId;
        }

        public String getEvaluationLabel() {
            return evaluationLabel;
        }

        public void setEvaluationLabel(String evaluationLabel) {
            this.evaluationLabel = evaluationLabel;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public Object getMemberPicture() {
            return memberPicture;
        }

        public void setMemberPicture(Object memberPicture) {
            this.memberPicture = memberPicture;
        }
    }
}
