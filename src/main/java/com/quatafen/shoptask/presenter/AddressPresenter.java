/*
 * Presenter for shipping addresses and the region list. It adds, lists, fetches, updates and
 * deletes addresses through DataManager, and it loads the city list from a cache when one exists.
 * Every network call follows the same chain: lifecycle binding, RxUtils scheduler, RxUtils event
 * handling, then an observer that calls super.onNext before forwarding to the view. The resulting
 * subscription is registered with addRxSubscribe. The city list is shared with DataManager's
 * stored JSON string. The first successful fetch writes that string, and later calls parse it
 * instead of requesting again.
 */
package com.quatafen.shoptask.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.base.BaseObserverNoLoading;
import com.quatafen.shoptask.bean.AddressEntity;
import com.quatafen.shoptask.bean.RegionEntity;
import com.quatafen.shoptask.contract.AddressContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AddressPresenter extends BasePresenter<AddressContract.View> implements AddressContract.Presenter {


    @Override
    public void addAddress(String memberName, String memberPhone, String privinceCode, String cityCode, String countyCode, String detailAddress, String addressType, String isDefault) {
        // The eight strings are passed to DataManager in the order they were received, including
        // addressType. updateAddress takes addressId in place of addressType.
        addRxSubscribe(DataManager.getInstance().addAddress(memberName,memberPhone,privinceCode,cityCode,countyCode,detailAddress,addressType,isDefault)
                .compose(mView.getProvider().<String>bindToLifecycle())
                .compose(RxUtils.<String>rxScheduler())
                .compose(RxUtils.<String>handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.addAddress(s);
                    }
                })
        );
    }

    @Override
    public void selectShoppingAddress(String pageNum,String pageSize) {
        // The paging values arrive as strings. This list request uses BaseObserverNoLoading, while
        // the other address calls use BaseObserver.
        addRxSubscribe(DataManager.getInstance().selectShoppingAddress(pageNum,pageSize)
                .compose(mView.getProvider().<AddressEntity>bindToLifecycle())
                .compose(RxUtils.<AddressEntity>rxScheduler())
                .compose(RxUtils.<AddressEntity>handleEvent())
                .subscribeWith(new BaseObserverNoLoading<AddressEntity>(mView) {
                    @Override
                    public void onNext(AddressEntity s) {
                        super.onNext(s);
                        mView.selectShoppingAddress(s);
                    }
                })
        );
    }

    @Override
    public void deleteAddress(String addressId) {
        addRxSubscribe(DataManager.getInstance().deleteAddress(addressId)
                .compose(mView.getProvider().<String>bindToLifecycle())
                .compose(RxUtils.<String>rxScheduler())
                .compose(RxUtils.<String>handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.deleteAddress(s);
                    }
                })
        );
    }

    @Override
    public void updateAddress(String addressId, String memberName, String memberPhone, String privinceCode, String cityCode, String countyCode, String detailAddress, String isDefault) {
        addRxSubscribe(DataManager.getInstance().updateAddress(addressId,memberName,memberPhone,privinceCode,cityCode,countyCode,detailAddress,isDefault)
                .compose(mView.getProvider().<String>bindToLifecycle())
                .compose(RxUtils.<String>rxScheduler())
                .compose(RxUtils.<String>handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.updateAddress(s);
                    }
                })
        );
    }

    @Override
    public void selectSingleAddress(String addressId) {
        // A single address is typed as AddressEntity.ListBean, the element type of the paged list,
        // rather than as a full AddressEntity.
        addRxSubscribe(DataManager.getInstance().selectSingleAddress(addressId)
                .compose(mView.getProvider().<AddressEntity.ListBean>bindToLifecycle())
                .compose(RxUtils.<AddressEntity.ListBean>rxScheduler())
                .compose(RxUtils.<AddressEntity.ListBean>handleEvent())
                .subscribeWith(new BaseObserver<AddressEntity.ListBean>(mView) {
                    @Override
                    public void onNext(AddressEntity.ListBean s) {
                        super.onNext(s);
                        mView.selectSingleAddress(s);
                    }
                })
        );
    }

    @Override
    public void getfindAllCity(String ver) {
        // 本地无缓存时请求城市列表并保存，否则直接使用缓存
        if (DataManager.getInstance().getSpCityJson().isEmpty()){
        addRxSubscribe(DataManager.getInstance().getfindAllCity(ver)
                .compose(mView.getProvider().<List<RegionEntity>>bindToLifecycle())
                .compose(RxUtils.<List<RegionEntity>>rxScheduler())
                .compose(RxUtils.<List<RegionEntity>>handleEvent())
                .subscribeWith(new BaseObserver<List<RegionEntity>>(mView) {
                    @Override
                    public void onNext(List<RegionEntity> s) {
                        super.onNext(s);
                        // The list is serialized and saved before the view is notified, so a view
                        // callback that calls getfindAllCity again already hits the cache.
                        Gson gson = new Gson();
                        DataManager.getInstance().saveSpCityJson(gson.toJson(s));
                        mView.getfindAllCity(s);
                    }
                })
        );
        }else {
            Gson gson = new Gson();
            // An anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // RegionEntity objects instead of generic maps.
            Type listType = new TypeToken<ArrayList<RegionEntity>>() {
            }.getType();
            List<RegionEntity> regionEntities = gson.fromJson(DataManager.getInstance().getSpCityJson(), listType);
            // On this path the view is called synchronously on the caller's thread. No request,
            // scheduler or observer is involved.
            mView.getfindAllCity(regionEntities);
        }
    }
}
