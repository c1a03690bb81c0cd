/*
 * Declares publishing and editing ad and store tasks: image upload, platform rules, city lists by
 * province, creation, modification and detail lookup by order number. Each Presenter request has a
 * same-named View callback. Ad creation returns an AdOrderBean, while store creation and ad
 * modification return a String. Details arrive as a ModifyAdTaskBean or a ModifyStoreBean.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.AdOrderBean;
import com.quatafen.shoptask.bean.ModifyAdTaskBean;
import com.quatafen.shoptask.bean.ModifyStoreBean;
import com.quatafen.shoptask.bean.PaltformRuleBean;
import com.quatafen.shoptask.bean.RegionEntity;
import com.quatafen.shoptask.bean.ReleaseADTaskBean;
import com.quatafen.shoptask.bean.ReleaseStoreTaskBean;

import java.util.List;

public interface TaskContract {
    interface Presenter {
        void uploadImage(String url);

        void addADTask(ReleaseADTaskBean bean);

        void paltformRule();

        void modifyAdTask(ReleaseADTaskBean bean);

        void getfindAllCity(String province);

        void addStoreTask(ReleaseStoreTaskBean bean);

        void modifyStoreTask(ReleaseStoreTaskBean bean);

        void adTaskDetail(String orderNumber);

        void storeTaskDetail(String orderNumber);

    }

    interface View extends BaseView {
        void uploadImage(String result);

        void addADTask(AdOrderBean adOrderBean);

        void paltformRule(PaltformRuleBean paltformRuleBean);

        void modifyAdTask(String result);

        void getfindAllCity(List<RegionEntity> regionEntities);

        /**
         * Implementers that do not override the default modifyStoreTask below inherit an empty
         * body, so any result passed to it is dropped without error.
         */
        void addStoreTask(String result);

        /**
         * Only the store task screens answer this; ModifyADTaskActivity does not implement it.
         */
        default void modifyStoreTask(String result) {
        }

        void adTaskDetail(ModifyAdTaskBean modifyAdTaskBean);

        void storeTaskDetail(ModifyStoreBean modifyStoreBean);

    }
}
