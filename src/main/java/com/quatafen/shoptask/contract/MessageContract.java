/*
 * The Presenter's one request is answered through the View method of the same name, and the page
 * number and size travel as Strings.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.MessageEntity;

/**
 * The member's paged message list.
 */
public interface MessageContract {
    interface Presenter {
        void selectMessageList(String pageNumber, String pageSize);
    }

    interface View extends BaseView {
        void selectMessageList(MessageEntity messageEntity);
    }
}
