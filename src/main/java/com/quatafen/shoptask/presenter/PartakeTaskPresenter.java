/*
 * Loads the store, ad and activity tasks tied to an invite id, one page per call, and passes each
 * page to the view as its own bean type. All three methods use the chain shared by these
 * presenters: lifecycle binding from mView, the two RxUtils transformers, then an observer whose
 * onNext calls super before the view. Nothing is stored between calls, so the three lists load
 * independently.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.base.BaseObserverNoLoading;
import com.quatafen.shoptask.bean.ADTaskBean;
import com.quatafen.shoptask.bean.ActivityTaskBean;
import com.quatafen.shoptask.bean.StoreTaskBean;
import com.quatafen.shoptask.contract.PartakeTaskContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

public class PartakeTaskPresenter extends BasePresenter<PartakeTaskContract.View> implements PartakeTaskContract.Presenter {
    @Override
    public void partakeStoreTask(String inviateId, String pageNum, String pageSize) {
        addRxSubscribe(DataManager.getInstance().partakeStoreTask(inviateId,pageNum,pageSize)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<StoreTaskBean>(mView) {
                    @Override
                    public void onNext(StoreTaskBean result) {
                        super.onNext(result);
                        mView.partakeStoreTask(result);
                    }
                }));
    }

    @Override
    public void partakeAdTask(String inviteId, String pageNum, String pageSize) {
        // Same paging arguments as the store request; the reply is decoded into an ADTaskBean.
        addRxSubscribe(DataManager.getInstance().partakeAdTask(inviteId,pageNum,pageSize)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<ADTaskBean>(mView) {
                    @Override
                    public void onNext(ADTaskBean result) {
                        super.onNext(result);
                        mView.partakeAdTask(result);
                    }
                }));
    }

    @Override
    public void partakeActivityTask(String inviteId, String pageNum, String pageSize) {
        // This is the only method here that subscribes with BaseObserverNoLoading instead of
        // BaseObserver. The rest of the chain and the order of onNext calls stay the same.
        addRxSubscribe(DataManager.getInstance().partakeActivityTask(inviteId,pageNum,pageSize)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserverNoLoading<ActivityTaskBean>(mView) {
                    @Override
                    public void onNext(ActivityTaskBean result) {
                        super.onNext(result);
                        mView.partakeActivityTask(result);
                    }
                }));
    }
}
