/*
 * Declares a paged wallet record query for one member and wallet type, answered by one WalletBean.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.WalletBean;

public interface WalletContact {

    interface Presenter {
        void walletList(String pageNumber, String pageSize, String memberId, String walletType);
    }

    interface View extends BaseView {
        void walletList(WalletBean walletBean);
    }
}
