/*
 * Declares the supplier address screen: load the saved address, edit it, add one, and list the
 * cities of a province. Loading returns a SupplyAddressBean, and the city list returns a
 * List<RegionEntity>, the same type the task contract uses.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.RegionEntity;
import com.quatafen.shoptask.bean.SupplyAddressBean;

import java.util.List;

public interface SupplyAddressContract {
    interface Presenter {


        void querySupplyAddress();

        void modifySupplyAddress(String addressId, String consigneeName, String consigneePhone, String consigneeAddress, String province, String city);

        void addSupplyAddress(String provinceName, String cityId, String receiverAddress, String receiverName, String receiverPhone, String status, String userId);

        void getfindAllCity(String province);
    }

    interface View extends BaseView {
        void querySupplyAddress(SupplyAddressBean supplyAddressBean);

        /**
         * Both the edit and add results are typed Object, so implementers see no specific result
         * type.
         */
        void modifySupplyAddress(Object sign);

        void addSupplyAddress(Object sign);

        void getfindAllCity(List<RegionEntity> regionEntities);
    }
}
