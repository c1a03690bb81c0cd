/*
 * Sets out the presenter and view for posting an evaluation. Each Presenter request is answered by
 * the View method of the same name. Uploading and posting answer with a plain String, while the
 * labels answer with a bean.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.AddEvaluateBean;
import com.quatafen.shoptask.bean.EvaluateLableBean;

/**
 * Posting an evaluation, with its label choices and picture upload.
 */
public interface AddEvaluateContract {
    interface Presenter {
        void addEvalaute(AddEvaluateBean bean);
        void evaluateLable();
        /**
         * Takes a local image path; its String answer arrives through View.uploadImage.
         */
        void uploadImage(String path);
    }

    interface View extends BaseView {
        void addEvalaute(String result);
        void evaluateLable(EvaluateLableBean evaluateLableBean);
        void uploadImage(String result);
    }
}
