/*
 * Presenter that requests the full region list by version and passes it to the view. It uses the
 * usual lifecycle, scheduler and event chain with a BaseObserver.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.bean.RegionEntity;
import com.quatafen.shoptask.contract.CityContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

import java.util.List;

public class CityPresenter extends BasePresenter<CityContract.View> implements CityContract.Presenter {
    @Override
    public void getfindAllCity(String ver) {
        // Unlike AddressPresenter.getfindAllCity, this method neither reads nor saves the cached
        // city JSON, so every call makes a request.
        addRxSubscribe(DataManager.getInstance().getfindAllCity(ver)
                .compose(mView.getProvider().<List<RegionEntity>>bindToLifecycle())
                .compose(RxUtils.<List<RegionEntity>>rxScheduler())
                .compose(RxUtils.<List<RegionEntity>>handleEvent())
                .subscribeWith(new BaseObserver<List<RegionEntity>>(mView) {
                    @Override
                    public void onNext(List<RegionEntity> s) {
                        super.onNext(s);
                        mView.getfindAllCity(s);
                    }
                })
        );

    }
}
