/*
 * Each Presenter request is answered through the same-named View method. The upload and the save
 * reply with String results, and the three lookups reply with their beans.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.ClassificationTwoIdEntity;
import com.quatafen.shoptask.bean.DetailEntity;
import com.quatafen.shoptask.bean.HobbyEntity;

import java.util.List;

/**
 * Editing the member profile: picture upload, saving, hobbies, details and business classifications.
 */
public interface MineDetailContract {
    interface Presenter {
        /**
         * The image is passed as a String, and the View's String result is the only reply.
         */
        void uploadImage(String file);
        /**
         * All twelve profile fields travel as Strings, age and hobby included, although the hobby
         * lookup delivers a List.
         */
        void updateMemberBasicInformation(String memberPicture, String memberName, String sex, String age, String introduction, String hobby, String majorService, String dyAccount, String ksAccount, String yyAccount, String hyAccount, String ykAccount);
        void selectAppHobbyList();
        void selectMemberDetailsApp();
        void findAllByGoodsClassificationOneId();
    }

    interface View extends BaseView {
        void uploadImage(String result);
        void updateMemberBasicInformation(String result);
        void selectAppHobbyList(List<HobbyEntity> hobbyEntities);
        void selectMemberDetailsApp(DetailEntity detailEntity);
        void findAllByGoodsClassificationOneId(ClassificationTwoIdEntity classificationTwoIdEntity);
    }
}
