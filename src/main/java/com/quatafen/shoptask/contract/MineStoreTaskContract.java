/*
 * Each Presenter request is answered through the same-named View method: the list as a
 * StoreTaskBean page, and delete and offline as String results.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.StoreTaskBean;

/**
 * The member's own store tasks: paged list by status, delete and take offline.
 */
public interface MineStoreTaskContract {
    interface Presenter {
        /**
         * The paging values travel as Strings, as in the ad-task contract.
         */
        void storeTask(String memberId, String status, String pagenum, String pagesize);
        void deleteStoreTask(String storeTaskId);
        void offlineStoreTask(String storeTaskId);
    }

    interface View extends BaseView {
        void storeTask(StoreTaskBean storeTaskBean);
        void deleteStoreTask(String result);
        void offlineStoreTask(String result);
    }
}
