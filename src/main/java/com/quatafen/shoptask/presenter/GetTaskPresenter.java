/*
 * Presenter for the task lists: activity, store and ad tasks, each requested by page through
 * DataManager. Every method composes the view's lifecycle binding and the RxUtils scheduler and
 * event transformers, then registers its observer with addRxSubscribe. Two methods request
 * activity tasks, and they differ only in the observer they subscribe. The activity and ad
 * requests pass an empty first argument to DataManager, while the store request takes only paging
 * values.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.base.BaseObserverNoLoading;
import com.quatafen.shoptask.bean.ADTaskBean;
import com.quatafen.shoptask.bean.ActivityTaskBean;
import com.quatafen.shoptask.bean.StoreTaskBean;
import com.quatafen.shoptask.contract.GetTaskContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

public class GetTaskPresenter extends BasePresenter<GetTaskContract.View> implements GetTaskContract.Presenter {

    @Override
    public void selectActivityTask(String pageNum, String pageSize) {
        // The empty string is sent as the first argument, and the result is observed with
        // BaseObserverNoLoading.
        addRxSubscribe(DataManager.getInstance().selectActivityTask("",pageNum,pageSize)
                .compose(mView.getProvider().<ActivityTaskBean>bindToLifecycle())
                .compose(RxUtils.<ActivityTaskBean>rxScheduler())
                .compose(RxUtils.<ActivityTaskBean>handleEvent())
                .subscribeWith(new BaseObserverNoLoading<ActivityTaskBean>(mView) {
                    @Override
                    public void onNext(ActivityTaskBean s) {
                        super.onNext(s);
                        mView.selectActivityTask(s);
                    }
                })
        );
    }

    @Override
    public void selectActivityTaskNoShow(String pageNum, String pageSize) {
        // This makes the same request as selectActivityTask and delivers to the same
        // mView.selectActivityTask callback. The only difference is the observer, a BaseObserver
        // built with mView and false, so the view cannot tell which method produced a result.
        addRxSubscribe(DataManager.getInstance().selectActivityTask("",pageNum,pageSize)
                .compose(mView.getProvider().<ActivityTaskBean>bindToLifecycle())
                .compose(RxUtils.<ActivityTaskBean>rxScheduler())
                .compose(RxUtils.<ActivityTaskBean>handleEvent())
                .subscribeWith(new BaseObserver<ActivityTaskBean>(mView,false) {
                    @Override
                    public void onNext(ActivityTaskBean s) {
                        super.onNext(s);
                        mView.selectActivityTask(s);
                    }
                })
        );
    }

    @Override
    public void selectStoreTask(String pageNum, String pageSize) {
        // Only the paging strings are passed here. The StoreTaskBean goes to
        // mView.selectStoreTask.
        addRxSubscribe(DataManager.getInstance().selectStoreTask(pageNum,pageSize)
                .compose(mView.getProvider().<StoreTaskBean>bindToLifecycle())
                .compose(RxUtils.<StoreTaskBean>rxScheduler())
                .compose(RxUtils.<StoreTaskBean>handleEvent())
                .subscribeWith(new BaseObserver<StoreTaskBean>(mView) {
                    @Override
                    public void onNext(StoreTaskBean s) {
                        super.onNext(s);
                        mView.selectStoreTask(s);
                    }
                })
        );
    }


    @Override
    public void selectADTask(String pageNum, String pageSize) {
        // Like the activity request, this passes an empty first argument, but it uses a plain
        // BaseObserver.
        addRxSubscribe(DataManager.getInstance().selectADTask("",pageNum,pageSize)
                .compose(mView.getProvider().<ADTaskBean>bindToLifecycle())
                .compose(RxUtils.<ADTaskBean>rxScheduler())
                .compose(RxUtils.<ADTaskBean>handleEvent())
                .subscribeWith(new BaseObserver<ADTaskBean>(mView) {
                    @Override
                    public void onNext(ADTaskBean s) {
                        super.onNext(s);
                        mView.selectADTask(s);
                    }
                })
        );
    }
}
