/*
 * Loads a page of wallet records for one member and account type, and forwards the WalletBean to a
 * WalletContact view through the shared lifecycle, scheduler and event transformer chain.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.bean.WalletBean;
import com.quatafen.shoptask.contract.WalletContact;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

public class WalletPresenter extends BasePresenter<WalletContact.View> implements WalletContact.Presenter {
    @Override
    public void walletList(String pageNum, String pageSize, String memberId, String accountType) {
        // pageNum and pageSize arrive as strings and are passed through without checks, ahead of
        // memberId and accountType in DataManager's argument order.
        addRxSubscribe(DataManager.getInstance().walletList(pageNum, pageSize, memberId, accountType)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<WalletBean>(mView) {
                    @Override
                    public void onNext(WalletBean data) {
                        super.onNext(data);
                        mView.walletList(data);
                    }
                }));
    }
}
