/*
 * Reads, adds and modifies a member's supply address, and supplies the region list for address
 * selection. The address calls each bind a DataManager request to the view's lifecycle, apply the
 * RxUtils scheduler and event transformers, and forward onNext to the same-named view method. The
 * region list is cached as JSON text through DataManager, which TaskPresenter reads and writes
 * too, so a fetch by either presenter fills the cache for both.
 */
package com.quatafen.shoptask.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.bean.RegionEntity;
import com.quatafen.shoptask.bean.SupplyAddressBean;
import com.quatafen.shoptask.contract.SupplyAddressContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SupplyAddressPresenter extends BasePresenter<SupplyAddressContract.View> implements SupplyAddressContract.Presenter {

    @Override
    public void querySupplyAddress() {
        // All three address calls pass true as BaseObserver's second argument, unlike
        // getfindAllCity, which uses the single-argument constructor.
        addRxSubscribe(DataManager.getInstance().querySupplyAddress()
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<SupplyAddressBean>(mView, true) {
                    @Override
                    public void onNext(SupplyAddressBean bean) {
                        super.onNext(bean);
                        mView.querySupplyAddress(bean);
                    }
                }));

    }

    @Override
    public void modifySupplyAddress(String addressId, String memberId, String provinceCode, String cityCode, String countyCode, String detailAddress) {
        // addressId selects the record to update, and the reply is forwarded as a plain Object
        // without any parsing here.
        addRxSubscribe(DataManager.getInstance().modifySupplyAddress(addressId, memberId, provinceCode, cityCode, countyCode, detailAddress)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<Object>(mView, true) {
                    @Override
                    public void onNext(Object bean) {
                        super.onNext(bean);
                        mView.modifySupplyAddress(bean);
                    }
                }));
    }

    @Override
    public void addSupplyAddress(String memberId, String memberName, String memberPhone, String provinceCode, String cityCode, String countyCode, String detailAddress) {
        // Unlike modifySupplyAddress, this call takes no address id and adds the member's name and
        // phone; the seven strings are forwarded in declared order.
        addRxSubscribe(DataManager.getInstance().addSupplyAddress(memberId, memberName, memberPhone, provinceCode, cityCode, countyCode, detailAddress)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<Object>(mView, true) {
                    @Override
                    public void onNext(Object bean) {
                        super.onNext(bean);
                        mView.addSupplyAddress(bean);
                    }
                }));
    }

    @Override
    public void getfindAllCity(String cityName) {
        // An empty stored string is the cache-miss signal, and any non-empty value is treated as a
        // previously saved list.
        if (DataManager.getInstance().getSpCityJson().isEmpty()) {
            addRxSubscribe(DataManager.getInstance().getfindAllCity(cityName)
                    .compose(mView.getProvider().bindToLifecycle())
                    .compose(RxUtils.rxScheduler())
                    .compose(RxUtils.handleEvent())
                    .subscribeWith(new BaseObserver<List<RegionEntity>>(mView) {
                        @Override
                        public void onNext(List<RegionEntity> data) {
                            super.onNext(data);
                            // The JSON is saved before the view is notified, so the next call
                            // takes the cached branch even if the view callback throws. cityName
                            // is sent only on this path; once a list is stored, the same list is
                            // returned for any cityName.
                            DataManager.getInstance().saveSpCityJson(new Gson().toJson(data));
                            mView.getfindAllCity(data);
                        }
                    }));
        } else {
            // An anonymous TypeToken subclass keeps the ArrayList<RegionEntity> type argument that
            // erasure would drop, so Gson rebuilds RegionEntity elements instead of generic maps.
            Type type = new TypeToken<ArrayList<RegionEntity>>() {
            }.getType();
            List<RegionEntity> list = new Gson().fromJson(DataManager.getInstance().getSpCityJson(), type);
            // This branch delivers synchronously on the caller's thread, without an observer or
            // the RxUtils scheduler.
            mView.getfindAllCity(list);
        }
    }
}
