/*
 * Loads data for a member's home page and sends follow requests, with one network call per method.
 * Each method takes an Observable from the DataManager singleton and ties it to the view's
 * lifecycle. It then applies RxUtils' scheduler transformer and handleEvent, which turns
 * BaseResponse<T> into T. Finally it subscribes a BaseObserver that forwards the value to the view
 * method of the same name. Subscriptions go to addRxSubscribe, and the methods share no state.
 */
package com.quatafen.shoptask.presenter;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.bean.BaseResponse;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.bean.AttentionEntity;
import com.quatafen.shoptask.bean.HisHostPageBean;
import com.quatafen.shoptask.bean.PersonalInfoImgEntity;
import com.quatafen.shoptask.contract.HomePageContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

import io.reactivex.Observable;

public class HomePagePresenter extends BasePresenter<HomePageContract.View> implements HomePageContract.Presenter {
    @Override
    public void memberInfo(String memberId) {
        // memberId goes straight to DataManager.hisHostPage, and the HisHostPageBean that comes
        // back is passed on as is.
        Observable<BaseResponse<HisHostPageBean>> bannerAndNotice = DataManager.getInstance().hisHostPage(memberId);
        addRxSubscribe(bannerAndNotice.compose(mView.getProvider().bindToLifecycle()).compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent()).subscribeWith(new BaseObserver<HisHostPageBean>(mView) {
                    @Override
                    public void onNext(HisHostPageBean s) {
                        super.onNext(s);
                        mView.memberInfo(s);

                    }
                }));
    }

    @Override
    public void findByMemberId(String memberId) {
        // This request is independent of memberInfo, so when both are called their results can
        // reach the view in either order.
        Observable<BaseResponse<PersonalInfoImgEntity>> bannerAndNotice = DataManager.getInstance().findByMemberId(memberId);
        addRxSubscribe(bannerAndNotice.compose(mView.getProvider().bindToLifecycle()).compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent()).subscribeWith(new BaseObserver<PersonalInfoImgEntity>(mView) {
                    @Override
                    public void onNext(PersonalInfoImgEntity s) {
                        super.onNext(s);
                        mView.findByMemberId(s);

                    }
                }));
    }

    @Override
    public void insertAttention(String attentorId) {
        // Only attentorId is sent. The server's String reply is handed to mView.insertAttention
        // without inspection.
        Observable<BaseResponse<String>> bannerAndNotice = DataManager.getInstance().insertAttention(attentorId);
        addRxSubscribe(bannerAndNotice.compose(mView.getProvider().bindToLifecycle()).compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent()).subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.insertAttention(s);

                    }
                }));
    }

    @Override
    public void selectAttentionList(String memberIdentity, String pageNum, String pageSize) {
        // Unlike the other methods, this one takes memberIdentity plus paging values; all are kept
        // as strings and passed through untouched, and no page state is kept here.
        Observable<BaseResponse<AttentionEntity>> bannerAndNotice = DataManager.getInstance().selectAttentionList(memberIdentity,pageNum,pageSize);
        addRxSubscribe(bannerAndNotice.compose(mView.getProvider().bindToLifecycle()).compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent()).subscribeWith(new BaseObserver<AttentionEntity>(mView) {
                    @Override
                    public void onNext(AttentionEntity s) {
                        // The base observer's onNext runs first, then the AttentionEntity page is
                        // handed to the view.
                        super.onNext(s);
                        mView.selectAttentionList(s);

                    }
                }));
    }
}
