/*
 * Sets out login, account and phone requests. Most Presenter requests pair by name with a View
 * callback. Both sendCode overloads answer through onGetCodeSuccess, and the login, third-party
 * login and register requests each answer with an AccountInfo.
 */
package com.quatafen.shoptask.contract;

import android.widget.TextView;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.AccountInfo;
import com.quatafen.shoptask.bean.CheckPhoneBean;

/**
 * Login (phone, code or third party), SMS code, register, password change and reset, phone binding.
 */
public interface LoginContract {
    interface Presenter {
        void loginThree(String wechatOpenId, String qqOpenId);
        void login(String phone, String pwd, String verificationCode, String wechatOpenId, String qqOpenId);
        /**
         * Also takes the TextView of the code button, unlike the overload below, which takes only
         * the phone.
         */
        void sendCode(String phone, TextView textView);
        void sendCode(String phone);
        /**
         * Carries both third-party open ids, so one registration can link a WeChat or QQ account.
         */
        void register(String memberPhone, String password, String inviterNumber, String verificationCode, String provinceCode, String cityCode, String countryCode, String wechatOpenId, String qqOpenId);
        void updateMemberPassword(String oldPassword, String newPassword, String againPassword);
        void forgetPassword(String phone, String verificationCode, String newPassword, String againPassword);
        void checkPhone(String phone);
        void boundPhone(String memberPhone, String verificationCode, String wechatOpenId, String qqOpenId);
    }

    interface View extends BaseView {
        void loginThree(AccountInfo accountInfo);
        void login(AccountInfo accountInfo);
        /**
         * Answers both sendCode overloads with an int status instead of a String result.
         */
        void onGetCodeSuccess(int status);
        void register(AccountInfo accountInfo);
        void updateMemberPassword(String result);
        void forgetPassword(String result);
        void checkPhone(CheckPhoneBean checkPhoneBean);
        void boundPhone(String result);
    }
}
