/*
 * Presenter for follow relations. It lists the accounts a member follows, adds a follow, and lists
 * a member's fans. Each method wraps a DataManager observable with the view's lifecycle binding
 * and the RxUtils scheduler and event transformers. It then subscribes a BaseObserver that calls
 * super.onNext before forwarding the result to the view. addRxSubscribe keeps every subscription.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.bean.HisAttentionEntity;
import com.quatafen.shoptask.bean.MyFansEntity;
import com.quatafen.shoptask.contract.AttentionContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

public class AttentionPresenter extends BasePresenter<AttentionContract.View> implements AttentionContract.Presenter {
    @Override
    public void selectHisAttention(String memberId, String pageNum, String pageSize) {
        // The member id and paging values are strings and are passed straight through. The page is
        // delivered as a HisAttentionEntity.
        addRxSubscribe(DataManager.getInstance().selectHisAttention(memberId, pageNum, pageSize)
                .compose(mView.getProvider().<HisAttentionEntity>bindToLifecycle())
                .compose(RxUtils.<HisAttentionEntity>rxScheduler())
                .compose(RxUtils.<HisAttentionEntity>handleEvent())
                .subscribeWith(new BaseObserver<HisAttentionEntity>(mView) {
                    @Override
                    public void onNext(HisAttentionEntity s) {
                        super.onNext(s);
                        mView.selectHisAttention(s);
                    }
                })
        );
    }

    @Override
    public void insertAttention(String attentorId) {
        // Only the id of the member to follow is sent. The emitted string goes to
        // mView.insertAttention.
        addRxSubscribe(DataManager.getInstance().insertAttention(attentorId)
                .compose(mView.getProvider().<String>bindToLifecycle())
                .compose(RxUtils.<String>rxScheduler())
                .compose(RxUtils.<String>handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.insertAttention(s);
                    }
                })
        );
    }

    @Override
    public void selectFansList(String memberId, String pageNum, String pageSize) {
        // The same memberId and paging arguments as selectHisAttention are used here, but the
        // result type is MyFansEntity.
        addRxSubscribe(DataManager.getInstance().selectFansList(memberId, pageNum, pageSize)
                .compose(mView.getProvider().<MyFansEntity>bindToLifecycle())
                .compose(RxUtils.<MyFansEntity>rxScheduler())
                .compose(RxUtils.<MyFansEntity>handleEvent())
                .subscribeWith(new BaseObserver<MyFansEntity>(mView) {
                    @Override
                    public void onNext(MyFansEntity s) {
                        super.onNext(s);
                        mView.selectFansList(s);
                    }
                })
        );
    }
}
