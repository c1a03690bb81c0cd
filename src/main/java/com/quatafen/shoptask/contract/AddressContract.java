/*
 * Sets out shipping address management and loading the region list. Each Presenter request pairs
 * by name with a View callback. Every argument is a String, including page numbers and the default
 * flag.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.AddressEntity;
import com.quatafen.shoptask.bean.RegionEntity;

import java.util.List;

/**
 * Shipping addresses (add, list, delete, update, load one) and the region list for picking them.
 */
public interface AddressContract {
    interface Presenter {
        /**
         * Region codes are passed as separate province, city and county Strings, matching the
         * county codes in RegionEntity.
         */
        void addAddress(String memberName, String memberPhone, String privinceCode, String cityCode, String countyCode, String detailAddress, String addressType, String isDefault);
        void selectShoppingAddress(String pageNum, String pageSize);
        void deleteAddress(String addressId);
        /**
         * Unlike addAddress, it takes no addressType, so an update cannot change the address type.
         */
        void updateAddress(String addressId, String memberName, String memberPhone, String privinceCode, String cityCode, String countyCode, String detailAddress, String isDefault);
        void selectSingleAddress(String addressId);
        /**
         * Answers with the whole region list, the same form that CityContract uses.
         */
        void getfindAllCity(String ver);
    }

    interface View extends BaseView {
        void addAddress(String result);
        void selectShoppingAddress(AddressEntity addressEntity);
        void deleteAddress(String result);
        void updateAddress(String result);
        void selectSingleAddress(AddressEntity.ListBean listBean);
        void getfindAllCity(List<RegionEntity> regionEntities);
    }
}
