/*
 * Sets out a member's page. Each Presenter request pairs by name with a View callback, and every
 * id and page argument is a String.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.AttentionEntity;
import com.quatafen.shoptask.bean.HisHostPageBean;
import com.quatafen.shoptask.bean.PersonalInfoImgEntity;

/**
 * One member's page: profile, images, the followed list, and following that member.
 */
public interface HomePageContract {
    interface Presenter {
        void memberInfo(String memberId);
        void findByMemberId(String memberId);
        void insertAttention(String attentorId);
        /**
         * Takes memberIdentity rather than a memberId, along with the page number and size.
         */
        void selectAttentionList(String memberIdentity, String pageNum, String pageSize);
    }

    interface View extends BaseView {
        void memberInfo(HisHostPageBean hisHostPageBean);
        void findByMemberId(PersonalInfoImgEntity personalInfoImgEntity);
        void insertAttention(String result);
        void selectAttentionList(AttentionEntity attentionEntity);
    }
}
