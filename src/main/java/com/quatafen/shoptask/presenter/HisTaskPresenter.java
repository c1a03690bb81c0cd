/*
 * Requests three kinds of paged task data for a member (store, ad and activity tasks) and hands
 * each result to the matching method of the attached view. Each method takes an Observable from
 * the DataManager singleton, binds it to the view's lifecycle, applies RxUtils.rxScheduler and
 * RxUtils.handleEvent, and registers the subscription through addRxSubscribe. The three methods
 * share no state and can be called in any order.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.bean.BaseResponse;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.bean.ADTaskBean;
import com.quatafen.shoptask.bean.ActivityTaskBean;
import com.quatafen.shoptask.bean.StoreTaskBean;
import com.quatafen.shoptask.contract.HisTaskContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

import io.reactivex.Observable;

public class HisTaskPresenter extends BasePresenter<HisTaskContract.View> implements HisTaskContract.Presenter {
    @Override
    public void storeTask(final String memberId, final String pageNum, final String pageSize) {
        // pageNum and pageSize are passed through as strings unchanged; no null or range check is
        // done here.
        Observable<BaseResponse<StoreTaskBean>> bannerAndNotice = DataManager.getInstance().partakeStoreTask(memberId,pageNum,pageSize);
        // The compose order is lifecycle binding, then rxScheduler, then handleEvent. handleEvent
        // turns the BaseResponse<StoreTaskBean> stream into the plain StoreTaskBean stream the
        // observer is typed for. mView is dereferenced here at call time, so the view must be
        // attached before this method runs.
        addRxSubscribe(bannerAndNotice.compose(mView.getProvider().bindToLifecycle()).compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent()).subscribeWith(new BaseObserver<StoreTaskBean>(mView) {
                    @Override
                    public void onNext(StoreTaskBean s) {
                        // super.onNext runs before the view callback, so BaseObserver handles the
                        // value first.
                        super.onNext(s);
                        mView.storeTask(s);

                    }
                }));
    }

    @Override
    public void adTask(String memberId, String pageNum, String pageSize) {
        // Same pipeline as storeTask, but for ad tasks; the unwrapped ADTaskBean reaches
        // mView.adTask.
        Observable<BaseResponse<ADTaskBean>> bannerAndNotice = DataManager.getInstance().partakeAdTask(memberId,pageNum,pageSize);
        addRxSubscribe(bannerAndNotice.compose(mView.getProvider().bindToLifecycle()).compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent()).subscribeWith(new BaseObserver<ADTaskBean>(mView) {
                    @Override
                    public void onNext(ADTaskBean s) {
                        super.onNext(s);
                        mView.adTask(s);

                    }
                }));
    }

    @Override
    public void activityTask(String memberId, String pageNum, String pageSize) {
        // Same pipeline again, this time for activity tasks, delivered to mView.activityTask.
        Observable<BaseResponse<ActivityTaskBean>> bannerAndNotice = DataManager.getInstance().partakeActivityTask(memberId,pageNum,pageSize);
        addRxSubscribe(bannerAndNotice.compose(mView.getProvider().bindToLifecycle()).compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent()).subscribeWith(new BaseObserver<ActivityTaskBean>(mView) {
                    @Override
                    public void onNext(ActivityTaskBean s) {
                        super.onNext(s);
                        mView.activityTask(s);

                    }
                }));
    }
}
