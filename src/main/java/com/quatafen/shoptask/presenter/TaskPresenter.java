/*
 * Handles task publishing: it fetches platform rules, uploads an image, creates and edits ad and
 * store tasks, loads a task's details, and supplies the region list. Each network call builds a
 * DataManager stream, binds it to the view's lifecycle, applies the RxUtils scheduler and event
 * transformers, and forwards onNext to the same-named view method after super.onNext. Detail loads
 * return ModifyAdTaskBean or ModifyStoreBean, while create and modify both take the same Release
 * bean types. The region list shares its stored-JSON cache with SupplyAddressPresenter.
 */
package com.quatafen.shoptask.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.base.BaseObserverNoLoading;
import com.quatafen.shoptask.bean.AdOrderBean;
import com.quatafen.shoptask.bean.ModifyAdTaskBean;
import com.quatafen.shoptask.bean.ModifyStoreBean;
import com.quatafen.shoptask.bean.PaltformRuleBean;
import com.quatafen.shoptask.bean.RegionEntity;
import com.quatafen.shoptask.bean.ReleaseADTaskBean;
import com.quatafen.shoptask.bean.ReleaseStoreTaskBean;
import com.quatafen.shoptask.contract.TaskContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TaskPresenter extends BasePresenter<TaskContract.View> implements TaskContract.Presenter {

    @Override
    public void paltformRule() {
        // This is the only call in this class using BaseObserverNoLoading; WithdrawPresenter
        // issues the same paltformRule request the same way.
        addRxSubscribe(DataManager.getInstance().paltformRule()
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserverNoLoading<PaltformRuleBean>(mView) {
                    @Override
                    public void onNext(PaltformRuleBean bean) {
                        super.onNext(bean);
                        mView.paltformRule(bean);
                    }
                }));

    }

    @Override
    public void uploadImage(String path) {
        // path is handed to DataManager as a string, and the String the request yields is
        // forwarded to mView.uploadImage without any parsing here.
        addRxSubscribe(DataManager.getInstance().uploadImage(path)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String bean) {
                        super.onNext(bean);
                        mView.uploadImage(bean);
                    }
                }));
    }

    @Override
    public void addADTask(ReleaseADTaskBean bean) {
        // Creating an ad task yields an AdOrderBean, whereas addStoreTask and both modify calls
        // yield only a String; the view receives each value as returned.
        addRxSubscribe(DataManager.getInstance().addADTask(bean)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<AdOrderBean>(mView) {
                    @Override
                    public void onNext(AdOrderBean data) {
                        super.onNext(data);
                        mView.addADTask(data);
                    }
                }));
    }

    @Override
    public void addStoreTask(ReleaseStoreTaskBean bean) {
        // modifyStoreTask accepts this same ReleaseStoreTaskBean type, so the two calls differ
        // only in the DataManager method they reach.
        addRxSubscribe(DataManager.getInstance().addStoreTask(bean)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        mView.addStoreTask(data);
                    }
                }));
    }

    @Override
    public void storeTaskDetail(String storeTaskId) {
        // The reply is a ModifyStoreBean, a different type from the ReleaseStoreTaskBean that
        // modifyStoreTask sends, and nothing in this class converts one into the other.
        addRxSubscribe(DataManager.getInstance().storeTaskDetail(storeTaskId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<ModifyStoreBean>(mView) {
                    @Override
                    public void onNext(ModifyStoreBean bean) {
                        super.onNext(bean);
                        mView.storeTaskDetail(bean);
                    }
                }));
    }

    @Override
    public void modifyStoreTask(ReleaseStoreTaskBean bean) {
        // The result String is passed to mView.modifyStoreTask unchanged, after super.onNext.
        addRxSubscribe(DataManager.getInstance().modifyStoreTask(bean)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        mView.modifyStoreTask(data);
                    }
                }));
    }

    @Override
    public void adTaskDetail(String adTaskId) {
        // adTaskId is sent unchanged, and the ModifyAdTaskBean reply goes straight to the view.
        addRxSubscribe(DataManager.getInstance().adTaskDetail(adTaskId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<ModifyAdTaskBean>(mView) {
                    @Override
                    public void onNext(ModifyAdTaskBean data) {
                        super.onNext(data);
                        mView.adTaskDetail(data);
                    }
                }));
    }

    @Override
    public void modifyAdTask(ReleaseADTaskBean bean) {
        // Pairs with addADTask on the same ReleaseADTaskBean type but yields a String rather than
        // an AdOrderBean.
        addRxSubscribe(DataManager.getInstance().modifyAdTask(bean)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        mView.modifyAdTask(data);
                    }
                }));
    }

    @Override
    public void getfindAllCity(String cityName) {
        // Uses the same cache logic and DataManager storage as
        // SupplyAddressPresenter.getfindAllCity. An empty stored string triggers a fetch that
        // saves the JSON before notifying the view; otherwise the stored text is parsed and
        // delivered synchronously without a request. Once a list is stored, cityName no longer
        // affects the result.
        if (DataManager.getInstance().getSpCityJson().isEmpty()) {
            addRxSubscribe(DataManager.getInstance().getfindAllCity(cityName)
                    .compose(mView.getProvider().bindToLifecycle())
                    .compose(RxUtils.rxScheduler())
                    .compose(RxUtils.handleEvent())
                    .subscribeWith(new BaseObserver<List<RegionEntity>>(mView) {
                        @Override
                        public void onNext(List<RegionEntity> data) {
                            super.onNext(data);
                            DataManager.getInstance().saveSpCityJson(new Gson().toJson(data));
                            mView.getfindAllCity(data);
                        }
                    }));
        } else {
            // The TypeToken subclass preserves the generic element type so Gson can rebuild
            // RegionEntity objects after erasure.
            Type type = new TypeToken<ArrayList<RegionEntity>>() {
            }.getType();
            List<RegionEntity> list = new Gson().fromJson(DataManager.getInstance().getSpCityJson(), type);
            mView.getfindAllCity(list);
        }
    }
}
