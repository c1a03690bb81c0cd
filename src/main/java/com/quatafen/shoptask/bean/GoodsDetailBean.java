/*
 * Holds one goods record's detail as plain mutable fields with matching getters and setters, plus
 * four nested holder types: the member attached to the goods, its images, and two specification
 * lists named right and left. No method computes, validates or copies anything: each getter
 * returns the field as stored and each setter overwrites it. Unset object and list fields
 * therefore read as null, and unset numbers read as 0. RightBean groups named options under a
 * specificationOneId, each option carrying a selection flag. LeftBean rows pair a
 * specificationTwoId with a price, all held as strings.
 */
package com.quatafen.shoptask.bean;

import java.util.List;

public class GoodsDetailBean {

    /**
     * Every date or time field in this class (auditDate, createDate, openToBookingTime,
     * updateDate) is a String stored exactly as given; nothing here parses, formats or compares
     * them.
     */
    private String auditDate;
    private CommonTypeBean auditStatus;
    private String cover;
    private String createDate;
    private CommonTypeBean delFlag;
    /**
     * The first-level classification id is a String while the second-level one below is an int, so
     * the two cannot be compared or swapped without converting one of them.
     */
    private String goodsClassificationOneId;
    private int goodsClassificationTwo;
    private String goodsDetails;
    private int goodsId;
    private CommonTypeBean goodsType;
    /**
     * No range check is applied, so zero or negative inventory is stored as is.
     */
    private int inventory;
    private int longTime;
    /**
     * marketPrice and price are doubles, unlike LeftBean.specificationTwoPrice, which is a String,
     * so mixing them requires parsing. Double arithmetic on money can also drift, as 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double marketPrice;
    /**
     * Stays null until setMemberDetailsWebDTO runs, so reading its nested fields needs a null
     * check first.
     */
    private MemberDetailsWebDTOBean memberDetailsWebDTO;
    private int merchantsId;
    private String name;
    private String ofClassification;
    private String openToBookingTime;
    private double price;
    private String reasonsForRefusal;
    private CommonTypeBean status;
    private String updateDate;
    /**
     * Each list field starts as null rather than empty, so iterating getImageDOList(), getRight()
     * and the others before their setter has run throws a NullPointerException.
     */
    private List<ImageDOListBean> imageDOList;
    private List<CommonTypeBean> serviceDescriptionDTOList;
    private List<RightBean> right;
    private List<LeftBean> left;
    /**
     * Plain strings kept apart from the right and left lists; nothing here links an entry to a
     * RightBean or LeftBean.
     */
    private List<String> specification;

    /**
     * Returns the stored list itself, so adding or removing through the result changes this bean.
     */
    public List<String> getSpecification() {
        return specification;
    }

    /**
     * Keeps the caller's list reference without copying, so later edits the caller makes to that
     * list show up here too.
     */
    public void setSpecification(List<String> specification) {
        this.specification = specification;
    }

    public String getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate;
    }

    public CommonTypeBean getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(CommonTypeBean auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getLongTime() {
        return longTime;
    }

    public void setLongTime(int longTime) {
        this.longTime = longTime;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public CommonTypeBean getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(CommonTypeBean delFlag) {
        this.delFlag = delFlag;
    }

    public String getGoodsClassificationOneId() {
        return goodsClassificationOneId;
    }

    public void setGoodsClassificationOneId(String goodsClassificationOneId) {
        this.goodsClassificationOneId = goodsClassificationOneId;
    }

    public int getGoodsClassificationTwo() {
        return goodsClassificationTwo;
    }

    public void setGoodsClassificationTwo(int goodsClassificationTwo) {
        this.goodsClassificationTwo = goodsClassificationTwo;
    }

    public String getGoodsDetails() {
        return goodsDetails;
    }

    public void setGoodsDetails(String goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public CommonTypeBean getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(CommonTypeBean goodsType) {
        this.goodsType = goodsType;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public MemberDetailsWebDTOBean getMemberDetailsWebDTO() {
        return memberDetailsWebDTO;
    }

    public void setMemberDetailsWebDTO(MemberDetailsWebDTOBean memberDetailsWebDTO) {
        this.memberDetailsWebDTO = memberDetailsWebDTO;
    }

    public int getMerchantsId() {
        return merchantsId;
    }

    public void setMerchantsId(int merchantsId) {
        this.merchantsId = merchantsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOfClassification() {
        return ofClassification;
    }

    public void setOfClassification(String ofClassification) {
        this.ofClassification = ofClassification;
    }

    public String getOpenToBookingTime() {
        return openToBookingTime;
    }

    public void setOpenToBookingTime(String openToBookingTime) {
        this.openToBookingTime = openToBookingTime;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getReasonsForRefusal() {
        return reasonsForRefusal;
    }

    public void setReasonsForRefusal(String reasonsForRefusal) {
        this.reasonsForRefusal = reasonsForRefusal;
    }

    public CommonTypeBean getStatus() {
        return status;
    }

    public void setStatus(CommonTypeBean status) {
        this.status = status;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public List<ImageDOListBean> getImageDOList() {
        return imageDOList;
    }

    public void setImageDOList(List<ImageDOListBean> imageDOList) {
        this.imageDOList = imageDOList;
    }

    public List<CommonTypeBean> getServiceDescriptionDTOList() {
        return serviceDescriptionDTOList;
    }

    public void setServiceDescriptionDTOList(List<CommonTypeBean> serviceDescriptionDTOList) {
        this.serviceDescriptionDTOList = serviceDescriptionDTOList;
    }

    public List<RightBean> getRight() {
        return right;
    }

    public void setRight(List<RightBean> right) {
        this.right = right;
    }

    public List<LeftBean> getLeft() {
        return left;
    }

    public void setLeft(List<LeftBean> left) {
        this.left = left;
    }

    /**
     * Member profile nested in the goods detail. Its age is an int here, while HisHostPageBean
     * keeps age as a String, so moving values between them needs conversion.
     */
    public static class MemberDetailsWebDTOBean {

        private int age;
        private String douyinNumber;
        private String hobbyName;
        private String huyaNumber;
        private String introduction;
        private String kuaishouNumber;
        private String memberName;
        private String memberPhone;
        private String memberPicture;
        private String registerDate;
        /**
         * Sex is a CommonTypeBean rather than a primitive, so it is null until set, and its
         * meaning depends on that type.
         */
        private CommonTypeBean sex;
        private String yingkeNumber;
        private String yyNumber;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getDouyinNumber() {
            return douyinNumber;
        }

        public void setDouyinNumber(String douyinNumber) {
            this.douyinNumber = douyinNumber;
        }

        public String getHobbyName() {
            return hobbyName;
        }

        public void setHobbyName(String hobbyName) {
            this.hobbyName = hobbyName;
        }

        public String getHuyaNumber() {
            return huyaNumber;
        }

        public void setHuyaNumber(String huyaNumber) {
            this.huyaNumber = huyaNumber;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getKuaishouNumber() {
            return kuaishouNumber;
        }

        public void setKuaishouNumber(String kuaishouNumber) {
            this.kuaishouNumber = kuaishouNumber;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMemberPhone() {
            return memberPhone;
        }

        public void setMemberPhone(String memberPhone) {
            this.memberPhone = memberPhone;
        }

        public String getMemberPicture() {
            return memberPicture;
        }

        public void setMemberPicture(String memberPicture) {
            this.memberPicture = memberPicture;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public void setRegisterDate(String registerDate) {
            this.registerDate = registerDate;
        }

        public CommonTypeBean getSex() {
            return sex;
        }

        public void setSex(CommonTypeBean sex) {
            this.sex = sex;
        }

        public String getYingkeNumber() {
            return yingkeNumber;
        }

        public void setYingkeNumber(String yingkeNumber) {
            this.yingkeNumber = yingkeNumber;
        }

        public String getYyNumber() {
            return yyNumber;
        }

        public void setYyNumber(String yyNumber) {
            this.yyNumber = yyNumber;
        }


    }

    /**
     * One image entry in imageDOList. No method here sorts or filters the entries.
     */
    public static class ImageDOListBean {

        /**
         * Typed Object, so any assigned value is kept unconverted, and callers must check or cast
         * its type before use.
         */
        private Object createBy;
        private String createTime;
        private CommonTypeBean delFlag;
        private int imageId;
        private CommonTypeBean imageType;
        private String imageUrl;
        private int relationId;
        /**
         * Nothing in this class orders images by sortNumber; imageDOList keeps whatever order it
         * was given.
         */
        private int sortNumber;

        public Object getCreateBy() {
            return createBy;
        }

        public void setCreateBy(Object createBy) {
            this.createBy = createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public CommonTypeBean getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(CommonTypeBean delFlag) {
            this.delFlag = delFlag;
        }

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public CommonTypeBean getImageType() {
            return imageType;
        }

        public void setImageType(CommonTypeBean imageType) {
            this.imageType = imageType;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getRelationId() {
            return relationId;
        }

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }

        public int getSortNumber() {
            return sortNumber;
        }

        public void setSortNumber(int sortNumber) {
            this.sortNumber = sortNumber;
        }

    }

    /**
     * One named group of options, identified by specificationOneId, whose selectable entries sit
     * in list.
     */
    public static class RightBean {

        private String name;
        private int specificationOneId;
        /**
         * The elements are GoodsSpecification.RightBean.ListBean values, so the ListBean nested
         * below is a separate class, and changing it does not change what this list holds.
         */
        private List<GoodsSpecification.RightBean.ListBean> list;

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

        public List<GoodsSpecification.RightBean.ListBean> getList() {
            return list;
        }

        public void setList(List<GoodsSpecification.RightBean.ListBean> list) {
            this.list = list;
        }

        /**
         * One option inside a RightBean group, carrying its own selection flag.
         */
        public static class ListBean {

            private String name;
            private int specificationTwoId;
            /**
             * Starts false on every new instance; only setSelect changes it, and nothing here
             * clears sibling options when one is selected.
             */
            private boolean isSelect = false;

            public boolean isSelect() {
                return isSelect;
            }

            /**
             * The parameter is named select, so the unqualified assignment reaches the field
             * without needing this.
             */
            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getSpecificationTwoId() {
                return specificationTwoId;
            }

            public void setSpecificationTwoId(int specificationTwoId) {
                this.specificationTwoId = specificationTwoId;
            }


        }
    }

    /**
     * One row pairing a specificationTwoId with its price. Every field is a String, even ids that
     * the outer class holds as ints.
     */
    public static class LeftBean {

        /**
         * A String here while the outer goodsId is an int, so matching a row to its goods means
         * converting one side, e.g. Integer.parseInt("42") == 42.
         */
        private String goodsId;
        private String specificationTwoId;
        /**
         * Must be parsed before arithmetic, for example new BigDecimal("12.50"); a null or
         * non-numeric value throws when parsed.
         */
        private String specificationTwoPrice;
        private String specificationTwoPriceId;
        private String updateDate;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getSpecificationTwoId() {
            return specificationTwoId;
        }

        public void setSpecificationTwoId(String specificationTwoId) {
            this.specificationTwoId = specificationTwoId;
        }

        public String getSpecificationTwoPrice() {
            return specificationTwoPrice;
        }

        public void setSpecificationTwoPrice(String specificationTwoPrice) {
            this.specificationTwoPrice = specificationTwoPrice;
        }

        public String getSpecificationTwoPriceId() {
            return specificationTwoPriceId;
        }

        public void setSpecificationTwoPriceId(String specificationTwoPriceId) {
            this.specificationTwoPriceId = specificationTwoPriceId;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }
    }
}
