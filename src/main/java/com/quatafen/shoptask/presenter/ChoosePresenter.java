/*
 * Presenter that sends a member-type change through DataManager and reports the returned string to
 * the view. It uses the same lifecycle, scheduler and event chain as the other presenters.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.contract.ChooseContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

public class ChoosePresenter extends BasePresenter<ChooseContract.View> implements ChooseContract.Presenter {



    @Override
    public void changeIdentity(String memberType) {
        // memberType is sent as a string without any check. The result is only passed on through
        // mView.changeIdentity.
        addRxSubscribe(DataManager.getInstance().changeIdentity(memberType)
                .compose(mView.getProvider().<String>bindToLifecycle())
                .compose(RxUtils.<String>rxScheduler())
                .compose(RxUtils.<String>handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.changeIdentity(s);
                    }
                })
        );
    }
}
