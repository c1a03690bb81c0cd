/*
 * Sets out one paged request for a member's evaluations, filtered by a state String and answered
 * through View.evaluate.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.EvaluateBean;

/**
 * A member's evaluation list, filtered by state and paged.
 */
public interface EvaluateContract {
    interface Presenter {
        void evaluate(String memberId, String state, String pageNum, String pageSize);
    }

    interface View extends BaseView {
        void evaluate(EvaluateBean evaluateBean);
    }
}
