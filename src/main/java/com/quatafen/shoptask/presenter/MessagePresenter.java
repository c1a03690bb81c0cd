/*
 * Loads one page of messages and hands the MessageEntity to the view, through the shared chain of
 * lifecycle binding, scheduling and event handling.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.base.BaseObserverNoLoading;
import com.quatafen.shoptask.bean.MessageEntity;
import com.quatafen.shoptask.contract.MessageContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

public class MessagePresenter extends BasePresenter<MessageContract.View> implements MessageContract.Presenter {
    @Override
    public void selectMessageList(String pageNumber, String pageSize) {
        // Subscribes with BaseObserverNoLoading rather than the BaseObserver used by the task and
        // goods presenters.
        addRxSubscribe(DataManager.getInstance().selectMessageList(pageNumber,pageSize)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserverNoLoading<MessageEntity>(mView) {
                    @Override
                    public void onNext(MessageEntity s) {
                        super.onNext(s);
                        mView.selectMessageList(s);
                    }
                }));
    }
}
