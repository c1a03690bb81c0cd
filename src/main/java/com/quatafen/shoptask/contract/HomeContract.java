/*
 * Sets out the home page. The presenter hands back the tab fragments directly, while every other
 * request answers later through the View method of the same name.
 */
package com.quatafen.shoptask.contract;

import androidx.fragment.app.Fragment;

import com.quatafen.mvp.bean.ListResp;
import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.ADEntity;
import com.quatafen.shoptask.bean.BannerAndNoticeBean;
import com.quatafen.shoptask.bean.HomeMemberEntity;
import com.quatafen.shoptask.bean.TodayRankEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page: its tab fragments, banner and notices, today's rank and the paged member rank.
 */
public interface HomeContract {
    interface Presenter {
        /**
         * Returns its result directly instead of through the View, so it can be called while the
         * page is being set up.
         */
        ArrayList<Fragment> getFragments();
        void AD(String relationId, String imageType);
        void getBannerAndNotice();
        void todayRank(String userType);
        /**
         * Answers with a ListResp that wraps the paged members, unlike the plain list that
         * todayRank answers with.
         */
        void selectPageMemberRank(String userType, String pageNum, String pageSize);
    }

    interface View extends BaseView {
        void AD(List<ADEntity> adEntityList);
        void onBannerAndNoticeLoad(BannerAndNoticeBean bannerAndNoticeBean);
        void todayRank(List<TodayRankEntity> todayRankEntities);
        void selectPageMemberRank(ListResp<HomeMemberEntity> homeMemberEntities);
    }
}
