/*
 * Each Presenter request is answered through the same-named View method: the list as an ADTaskBean
 * page, and delete and offline as String results.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.ADTaskBean;

/**
 * The member's own ad tasks: paged list by status, delete and take offline.
 */
public interface MineAdTaskContract {
    interface Presenter {
        /**
         * The paging values travel as Strings.
         */
        void adTask(String memberId, String status, String pagenum, String pagesize);
        void deleteAdTask(String adTaskId);
        void offlineAdTask(String adTaskId);
    }

    interface View extends BaseView {
        void adTask(ADTaskBean adTaskBean);
        void deleteAdTask(String result);
        void offlineAdTask(String result);
    }
}
