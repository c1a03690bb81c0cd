/*
 * None of the three Presenter requests takes arguments, and each is answered through the
 * same-named View method with its own result bean.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.DetailEntity;
import com.quatafen.shoptask.bean.MineHomeEntity;
import com.quatafen.shoptask.bean.PaltformRuleBean;

/**
 * The "mine" page: platform rules, the page summary and the member's details.
 */
public interface MineAdContract {
    interface Presenter {
        void paltformRule();
        void minePage();
        /**
         * Has the same name as the MineDetailContract request and is answered with the same
         * DetailEntity.
         */
        void selectMemberDetailsApp();
    }

    interface View extends BaseView {
        void paltformRule(PaltformRuleBean paltformRuleBean);
        void minePage(MineHomeEntity mineHomeEntity);
        void selectMemberDetailsApp(DetailEntity detailEntity);
    }
}
