/*
 * Sets out a single request for the full region list, which is delivered as a list of
 * RegionEntity.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.RegionEntity;

import java.util.List;

/**
 * Loading the full region list for choosing a city.
 */
public interface CityContract {
    interface Presenter {
        void getfindAllCity(String ver);
    }

    interface View extends BaseView {
        void getfindAllCity(List<RegionEntity> regionEntities);
    }
}
