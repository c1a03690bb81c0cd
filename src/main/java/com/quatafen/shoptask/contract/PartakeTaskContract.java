/*
 * Declares joining one of three task kinds: activity, ad and store. Each Presenter request takes
 * the same order number, member id and task number. Its same-named View callback receives a bean
 * specific to that kind.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.ADTaskBean;
import com.quatafen.shoptask.bean.ActivityTaskBean;
import com.quatafen.shoptask.bean.StoreTaskBean;

public interface PartakeTaskContract {
    interface Presenter {
        void partakeActivityTask(String orderNumber, String memberId, String taskNumber);

        void partakeAdTask(String orderNumber, String memberId, String taskNumber);

        void partakeStoreTask(String orderNumber, String memberId, String taskNumber);
    }

    interface View extends BaseView {
        void partakeActivityTask(ActivityTaskBean activityTaskBean);

        void partakeAdTask(ADTaskBean adTaskBean);

        void partakeStoreTask(StoreTaskBean storeTaskBean);
    }
}
