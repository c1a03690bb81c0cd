/*
 * Lists a member's ad tasks, deletes them and takes them offline. Each of the three methods builds
 * the same chain: a DataManager request, bound to the view's lifecycle, passed through
 * RxUtils.rxScheduler and handleEvent, then subscribed with a BaseObserver whose onNext forwards
 * the result to the view method of the same name. The methods share no state beyond mView, and
 * none needs another to have run first.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.bean.ADTaskBean;
import com.quatafen.shoptask.contract.MineAdTaskContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

public class MineAdTaskPresenter extends BasePresenter<MineAdTaskContract.View> implements MineAdTaskContract.Presenter {
    /**
     * Member id, status and paging values pass straight through as strings, and the whole page
     * comes back in one ADTaskBean.
     */
    @Override
    public void adTask(String memberId, String status, String pagenum, String pagesize) {
        addRxSubscribe(DataManager.getInstance().adTask(memberId,status,pagenum,pagesize)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<ADTaskBean>(mView) {
                    @Override
                    public void onNext(ADTaskBean s) {
                        super.onNext(s);
                        mView.adTask(s);
                    }
                }));
    }

    /**
     * Like offlineAdTask, this sends only the task id and passes the String result to the view
     * unchanged.
     */
    @Override
    public void deleteAdTask(String adTaskId) {
        addRxSubscribe(DataManager.getInstance().deleteAdTask(adTaskId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.deleteAdTask(s);
                    }
                }));
    }

    @Override
    public void offlineAdTask(String adTaskId) {
        addRxSubscribe(DataManager.getInstance().offlineAdTask(adTaskId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.offlineAdTask(s);
                    }
                }));
    }
}
