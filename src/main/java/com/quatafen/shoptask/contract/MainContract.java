/*
 * Presenter requests and View callbacks share names, so each request's result comes back through
 * the View method of the same name.
 */
package com.quatafen.shoptask.contract;

import androidx.fragment.app.Fragment;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.NotReadEntity;
import com.quatafen.shoptask.bean.VersionBean;

import java.util.ArrayList;

/**
 * Main screen: its bottom-tab fragments, the unread-message flag and the version check.
 */
public interface MainContract {
    interface Presenter {
        /**
         * Returned directly rather than through the View.
         */
        ArrayList<Fragment> getFragments();
        void isHavingNotRead();
        void checkVersion(String terminal);
    }

    interface View extends BaseView {
        void isHavingNotRead(NotReadEntity notReadEntity);
        void checkVersion(VersionBean versionBean);
    }
}
