/*
 * Sets out a single request that switches the account's member type, answered with a String.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;

/**
 * Switching the member type (role) of the current account.
 */
public interface ChooseContract {
    interface Presenter {
        void changeIdentity(String memberType);
    }

    interface View extends BaseView {
        void changeIdentity(String result);
    }
}
