/*
 * Sets out merchant verification. Each Presenter request pairs by name with a View callback, and
 * only the verification payment answers with a bean, which is the order created for it.
 */
package com.quatafen.shoptask.contract;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.PaltformRuleBean;
import com.quatafen.shoptask.bean.pay.BusniessIdentificationBean;

/**
 * Merchant verification: platform rules, image upload, registration and the verification payment.
 */
public interface IdentificationContract {
    interface Presenter {
        void paltformRule();
        void uploadImage(String path);
        /**
         * The photo and license arguments are Strings, the same type that uploadImage answers
         * with.
         */
        void merchantRegister(String merchantName, String merchantIdNumber, String fullFacePhoto, String rearView, String inHandPhoto, String businessLicense, String applicantName);
        /**
         * The amount is a String; the answer is a BusniessIdentificationBean whose order id goes
         * on to payment.
         */
        void identification(String memberId, String topUpAmount);
    }

    interface View extends BaseView {
        void paltformRule(PaltformRuleBean paltformRuleBean);
        void uploadImage(String result);
        void merchantRegister(String result);
        void identification(BusniessIdentificationBean busniessIdentificationBean);
    }
}
