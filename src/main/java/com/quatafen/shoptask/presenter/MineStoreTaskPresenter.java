/*
 * Lists a member's store tasks, deletes them and takes them offline, mirroring the ad task
 * presenter with store task endpoints. Each method chains a DataManager request through lifecycle
 * binding, RxUtils.rxScheduler and RxUtils.handleEvent, subscribes a BaseObserver and registers it
 * with addRxSubscribe. Results reach the view methods of the same name only after the base
 * observer's own onNext has run.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.bean.StoreTaskBean;
import com.quatafen.shoptask.contract.MineStoreTaskContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

public class MineStoreTaskPresenter extends BasePresenter<MineStoreTaskContract.View> implements MineStoreTaskContract.Presenter {
    /**
     * Status and paging are strings passed unchanged; they are not checked or converted here.
     */
    @Override
    public void storeTask(String memberId, String status, String pagenum, String pagesize) {
        addRxSubscribe(DataManager.getInstance().storeTask(memberId,status,pagenum,pagesize)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<StoreTaskBean>(mView) {
                    @Override
                    public void onNext(StoreTaskBean s) {
                        // super.onNext runs first so the base observer handles the value before
                        // the view sees it. Moving the view call above it would reverse that
                        // order.
                        super.onNext(s);
                        mView.storeTask(s);
                    }
                }));
    }

    @Override
    public void deleteStoreTask(String storeTaskId) {
        addRxSubscribe(DataManager.getInstance().deleteStoreTask(storeTaskId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.deleteStoreTask(s);
                    }
                }));
    }

    @Override
    public void offlineStoreTask(String storeTaskId) {
        addRxSubscribe(DataManager.getInstance().offlineStoreTask(storeTaskId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.offlineStoreTask(s);
                    }
                }));
    }
}
