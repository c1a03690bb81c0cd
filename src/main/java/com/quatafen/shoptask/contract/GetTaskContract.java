/*
 * Sets out paged lists of the tasks open to take. Each Presenter request pairs by name with a View
 * callback, except for one variant that has no callback of its own.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.ADTaskBean;
import com.quatafen.shoptask.bean.ActivityTaskBean;
import com.quatafen.shoptask.bean.StoreTaskBean;

/**
 * Paged lists of the tasks open to take: activity, store and ad tasks.
 */
public interface GetTaskContract {
    interface Presenter {
        void selectActivityTask(String pageNum, String pageSize);
        /**
         * View has no method of this name, so its answer must arrive through one of the three
         * callbacks below.
         */
        void selectActivityTaskNoShow(String pageNum, String pageSize);
        void selectStoreTask(String pageNum, String pageSize);
        void selectADTask(String pageNum, String pageSize);
    }

    interface View extends BaseView {
        void selectActivityTask(ActivityTaskBean activityTaskBean);
        void selectStoreTask(StoreTaskBean storeTaskBean);
        void selectADTask(ADTaskBean adTaskBean);
    }
}
