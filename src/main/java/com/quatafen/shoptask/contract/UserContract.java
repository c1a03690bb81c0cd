/*
 * Declares a member list query with keyword, account, status, date and end values, paging and
 * creator filters, all as strings, answered by one UserListEntity.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.UserListEntity;

public interface UserContract {
    interface Presenter {
        void selectMemberListWeb(String keyword,String accountId,String status,String date,String end,String pageNumber,String pageSize,String createMember);
    }

    interface View extends BaseView {
        void selectMemberListWeb(UserListEntity userListEntity);
    }
}
