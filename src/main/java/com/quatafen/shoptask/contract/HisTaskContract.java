/*
 * Sets out paged lists of the tasks a given member has taken. Each request takes that member's id
 * with the page number and size, and is answered by the View method of the same name.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.ADTaskBean;
import com.quatafen.shoptask.bean.ActivityTaskBean;
import com.quatafen.shoptask.bean.StoreTaskBean;

/**
 * Paged store, ad and activity tasks a member has taken part in.
 */
public interface HisTaskContract {
    interface Presenter {
        void storeTask(String memberId, String pageNum, String pageSize);
        void adTask(String memberId, String pageNum, String pageSize);
        void activityTask(String memberId, String pageNum, String pageSize);
    }

    interface View extends BaseView {
        void storeTask(StoreTaskBean storeTaskBean);
        void adTask(ADTaskBean adTaskBean);
        void activityTask(ActivityTaskBean activityTaskBean);
    }
}
