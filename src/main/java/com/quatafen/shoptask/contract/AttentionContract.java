/*
 * Sets out the follow relations. Each Presenter request pairs by name with a View callback, and
 * the two list requests are paged by String page arguments.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.HisAttentionEntity;
import com.quatafen.shoptask.bean.MyFansEntity;

/**
 * Follow relations: whom a member follows, following someone, and a member's fans.
 */
public interface AttentionContract {
    interface Presenter {
        void selectHisAttention(String memberId, String pageNum, String pageSize);
        /**
         * Takes only the id of the member to follow, so the follower is never passed in.
         */
        void insertAttention(String attentorId);
        void selectFansList(String memberId, String pageNum, String pageSize);
    }

    interface View extends BaseView {
        void selectHisAttention(HisAttentionEntity hisAttentionEntity);
        void insertAttention(String result);
        void selectFansList(MyFansEntity myFansEntity);
    }
}
