/*
 * Requests a filtered, paged member list and passes the resulting UserListEntity to a UserContract
 * view, using the shared lifecycle, scheduler and event transformer chain.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.bean.UserListEntity;
import com.quatafen.shoptask.contract.UserContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

public class UserPresenter extends BasePresenter<UserContract.View> implements UserContract.Presenter {
    @Override
    public void selectMemberListWeb(String memberName, String memberPhone, String inviterNumber, String memberIdentity, String startDate, String endDate, String pageNum, String pageSize) {
        // The eight string filters, including the date range and the paging values, are forwarded
        // in declared order. Because all of them are Strings, a swapped argument would compile and
        // silently change the query.
        addRxSubscribe(DataManager.getInstance().selectMemberListWeb(memberName, memberPhone, inviterNumber, memberIdentity, startDate, endDate, pageNum, pageSize)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<UserListEntity>(mView) {
                    @Override
                    public void onNext(UserListEntity data) {
                        super.onNext(data);
                        mView.selectMemberListWeb(data);
                    }
                }));

    }
}
