/*
 * Paged list of saved addresses, read only through getters.
 */
package com.quatafen.shoptask.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the member's receiving addresses.
 */
public class AddressEntity {

    private List<ListBean> list;
    /**
     * Total pages, for loading the address list page by page.
     */
    private int totalPage;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * A receiving address. Serializable, as the address screen hands the picked one back in an
     * Intent.
     */
    public static class ListBean implements Serializable {

        /**
         * The id is an int here, while the other ids in these beans are strings.
         */
        private int addressId;
        private String memberName;
        private String memberPhone;
        /**
         * privince and privinceCode keep these exact names, so the response fields must use the
         * same spelling to be filled.
         */
        private String privince;
        private String privinceCode;
        private String city;
        private String cityCode;
        private String county;
        private String countyCode;
        /**
         * The whole address, stored separately from the street part in detailAddress.
         */
        private String fullAddress;
        private String detailAddress;
        /**
         * Because ListBean is Serializable, CommonTypeBean must be serializable too, or passing
         * the address in an Intent fails.
         */
        private CommonTypeBean isDefault;

        public int getAddressId() {
            return addressId;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberPhone() {
            return memberPhone;
        }

        public String getPrivince() {
            return privince;
        }

        public String getPrivinceCode() {
            return privinceCode;
        }

        public String getCity() {
            return city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCounty() {
            return county;
        }

        public String getCountyCode() {
            return countyCode;
        }

        public String getFullAddress() {
            return fullAddress;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public CommonTypeBean getIsDefault() {
            return isDefault;
        }
    }
}
