/*
 * Supplies the home screen with its three child tabs, and loads the banner-and-notice block,
 * today's ranking and a paged member ranking. getFragments builds its fragments locally. The
 * request methods each run one DataManager call through lifecycle binding, RxUtils.rxScheduler and
 * RxUtils.handleEvent, then forward the unwrapped result to the view. AD instead subscribes to a
 * local Observable of Strings, so it skips handleEvent.
 */
package com.quatafen.shoptask.presenter;

import androidx.fragment.app.Fragment;

import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.bean.BaseResponse;
import com.quatafen.mvp.bean.ListResp;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.shoptask.base.BaseObserverNoLoading;
import com.quatafen.shoptask.bean.BannerAndNoticeBean;
import com.quatafen.shoptask.bean.HomeMemberEntity;
import com.quatafen.shoptask.bean.TodayRankEntity;
import com.quatafen.shoptask.contract.HomeContract;
import com.quatafen.shoptask.fragment.home.HomeChildFragment;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {

    /**
     * Builds a new list and new fragments on every call. The list order is anchor, fans, business,
     * and each HomeChildFragment receives one of these keys.
     */
    @Override
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeChildFragment.newInstance("anchor"));
        fragments.add(HomeChildFragment.newInstance("fans"));
        fragments.add(HomeChildFragment.newInstance("business"));
        return fragments;
    }

    @Override
    public void AD(String relationId, String imageType) {
        // Placeholder source that never emits
        Observable<String> bannerAndNotice = new Observable<String>() {
            @Override
            protected void subscribeActual(Observer<? super String> observer) {

            }
        };
        // handleEvent is left out because this source emits String, not BaseResponse. Because
        // subscribeActual above calls nothing on the observer, the onNext below is never reached
        // and the view gets no callback from this method.
        addRxSubscribe(bannerAndNotice.compose(mView.getProvider().bindToLifecycle()).compose(RxUtils.rxScheduler())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.onBannerAndNoticeLoad(null);

                    }
                }));
    }

    @Override
    public void getBannerAndNotice() {
        // Banner and notice arrive together in one BannerAndNoticeBean and reach the view in a
        // single onBannerAndNoticeLoad call.
        Observable<BaseResponse<BannerAndNoticeBean>> bannerAndNotice = DataManager.getInstance().getBannerAndNotice();
        addRxSubscribe(bannerAndNotice.compose(mView.getProvider().bindToLifecycle()).compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent()).subscribeWith(new BaseObserver<BannerAndNoticeBean>(mView) {
                    @Override
                    public void onNext(BannerAndNoticeBean s) {
                        super.onNext(s);
                        mView.onBannerAndNoticeLoad(s);

                    }
                }));
    }

    @Override
    public void todayRank(String userType) {
        Observable<BaseResponse<List<TodayRankEntity>>> todayRank = DataManager.getInstance().todayRank(userType);
        // This chain subscribes with BaseObserverNoLoading rather than BaseObserver, and the whole
        // List<TodayRankEntity> is delivered to mView.todayRank in one call.
        addRxSubscribe(todayRank.compose(mView.getProvider().bindToLifecycle()).compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent()).subscribeWith(new BaseObserverNoLoading<List<TodayRankEntity>>(mView) {
                    @Override
                    public void onNext(List<TodayRankEntity> s) {
                        super.onNext(s);
                        mView.todayRank(s);

                    }
                }));
    }

    @Override
    public void selectPageMemberRank(String userType, String pageNum, String pageSize) {
        // Paging values stay strings, and the ListResp page is forwarded unchanged. The presenter
        // keeps no page state, so each call stands alone.
        Observable<BaseResponse<ListResp<HomeMemberEntity>>> memberRank = DataManager.getInstance().selectPageMemberRank(userType,pageNum,pageSize);
        addRxSubscribe(memberRank.compose(mView.getProvider().bindToLifecycle()).compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent()).subscribeWith(new BaseObserver<ListResp<HomeMemberEntity>>(mView) {
                    @Override
                    public void onNext(ListResp<HomeMemberEntity> s) {
                        super.onNext(s);
                        mView.selectPageMemberRank(s);

                    }
                }));
    }
}
