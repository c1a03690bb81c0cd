/*
 * Handles sign-in, third-party sign-in, registration, verification codes, password changes, phone
 * lookup and phone binding. Some actions first validate their inputs, where a failed check shows a
 * toast and returns before any request. Each action then sends one DataManager request through
 * lifecycle binding, RxUtils.rxScheduler and RxUtils.handleEvent, and passes the unwrapped result
 * to the view. The one shared field, the countdown timer, is used only by sendCode(String,
 * TextView). Every observer here is built as BaseObserver(mView, true).
 */
package com.quatafen.shoptask.presenter;

import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.base.MvpApp;
import com.quatafen.mvp.bean.BaseResponse;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.mvp.utils.RegularUtils;
import com.quatafen.mvp.utils.StringUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.AccountInfo;
import com.quatafen.shoptask.bean.CheckPhoneBean;
import com.quatafen.shoptask.contract.LoginContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;
import com.quatafen.shoptask.widget.TimerCountDown;

import io.reactivex.Observable;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {
    /**
     * Stays null until the first successful send in sendCode(String, TextView). After that it is
     * kept and restarted on later successes.
     */
    private TimerCountDown timer;

    @Override
    public void loginThree(String wechatOpenId, String qqOpenId) {
        // Phone, password and code go as empty strings, so only the WeChat or QQ open ID is
        // supplied as the account key in this request.
        Observable<BaseResponse<AccountInfo>> accountInfoObservable = DataManager.getInstance().login("",
                "", "", wechatOpenId, qqOpenId);
        addRxSubscribe(accountInfoObservable.compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<AccountInfo>(mView, true) {
                    @Override
                    public void onNext(AccountInfo s) {
                        super.onNext(s);
                        mView.loginThree(s);

                    }
                }));
    }

    @Override
    public void login(String phone, String pwd, String verificationCode, String wechatOpenId, String qqOpenId) {

        // No input is checked before sending, unlike sendCode and register; all five values go to
        // DataManager.login as given.
        Observable<BaseResponse<AccountInfo>> accountInfoObservable = DataManager.getInstance().login(phone,
                pwd, verificationCode, wechatOpenId, qqOpenId);

        addRxSubscribe(accountInfoObservable.compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<AccountInfo>(mView, true) {
                    @Override
                    public void onNext(AccountInfo s) {
                        super.onNext(s);
                        mView.login(s);

                    }
                }));
    }

    @Override
    public void sendCode(String phone, TextView textView) {
        // TextUtils.isEmpty is true for both null and "", so a null phone stops here and never
        // reaches isNotPhone.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(MvpApp.getInstance().getString(R.string.hint_phone));
            return;
        }
        // A non-empty value for which RegularUtils.isNotPhone returns true is reported through
        // mView.toastInfo. The empty case above uses ToastUtils directly instead.
        if (RegularUtils.isNotPhone(phone)) {
            mView.toastInfo(MvpApp.getInstance().getString(R.string.login_account_error));
            return;
        }

        Observable<BaseResponse<String>> accountInfoObservable = DataManager.getInstance().sendCode(phone);
        addRxSubscribe(accountInfoObservable.compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView, true) {
                    @Override
                    public void onNext(String s) {
                        // The timer is created once, bound to the TextView passed on the first
                        // successful call. Later calls only restart it, so a different textView
                        // passed later is not used by it.
                        if (timer == null) {
                            timer = new TimerCountDown(MvpApp.getInstance(), textView);
                            timer.start();
                        } else {
                            timer.start();
                        }

                        // The countdown starts before super.onNext and before the toast, so it
                        // runs whatever the base observer then does with s.
                        super.onNext(s);
                        mView.toastInfo("验证码已发送");

                    }
                }));
    }


    /**
     * Same checks and request as the overload above, but it keeps no timer. It reports success
     * through the toast and then mView.onGetCodeSuccess(0).
     */
    @Override
    public void sendCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(MvpApp.getInstance().getString(R.string.hint_phone));
            return;
        }
        if (RegularUtils.isNotPhone(phone)) {
            mView.toastInfo(MvpApp.getInstance().getString(R.string.login_account_error));
            return;
        }

        Observable<BaseResponse<String>> accountInfoObservable = DataManager.getInstance().sendCode(phone);
        addRxSubscribe(accountInfoObservable.compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView, true) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.toastInfo("验证码已发送");
                        mView.onGetCodeSuccess(0);

                    }
                }));
    }

    @Override
    public void register(String memberPhone, String password, String inviterNumber, String verificationCode, String provinceCode, String cityCode, String countryCode, String wechatOpenId, String qqOpenId) {
        // Checks run in order: phone, verification code, password. The first empty one shows its
        // toast and returns. Unlike sendCode, the phone format is not checked here, and
        // inviterNumber and the region codes are not checked at all.
        if (TextUtils.isEmpty(memberPhone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return;
        }

        // All nine values go to DataManager.register by position, in the same order as this
        // method's parameters.
        Observable<BaseResponse<AccountInfo>> register = DataManager.getInstance().register(memberPhone, password, inviterNumber,
                verificationCode, provinceCode, cityCode, countryCode, wechatOpenId, qqOpenId);
        addRxSubscribe(register.compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<AccountInfo>(mView, true) {
                    @Override
                    public void onNext(AccountInfo s) {
                        super.onNext(s);
                        mView.register(s);

                    }
                }));
    }

    @Override
    public void updateMemberPassword(String oldPassword, String newPassword, String againPassword) {
        // No local check is done here; whether newPassword equals againPassword is not tested
        // before the request, unlike in forgetPassword.
        Observable<BaseResponse<String>> updateMemberPassword = DataManager.getInstance().updateMemberPassword(oldPassword, newPassword, againPassword);
        addRxSubscribe(updateMemberPassword.compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView, true) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.updateMemberPassword(s);

                    }
                }));

    }

    @Override
    public void forgetPassword(String phone, String verificationCode, String newPassword, String againPassword) {
        // Checks run in order: phone present, phone format, code, new password, repeat password,
        // then equality. The first failure toasts and returns without a request.
        if (StringUtils.isEmpty(phone)) {
            mView.toastInfo("请输入手机号");
            return;
        }
        if (RegularUtils.isNotPhone(phone)) {
            mView.toastInfo(MvpApp.getInstance().getString(R.string.login_account_error));
            return;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(againPassword)) {
            ToastUtils.showShort("请再次输入密码");
            return;
        }
        // Both strings are non-empty by now, so equals is never called on null. For example,
        // "abc123" against "abc124" stops here with a toast and sends nothing.
        if (!newPassword.equals(againPassword)) {
            ToastUtils.showShort("两次输入的密码不一致");
            return;
        }

        // againPassword is still sent to the server even though it equals newPassword at this
        // point.
        Observable<BaseResponse<String>> forgetPassword = DataManager.getInstance().forgetPassword(phone, verificationCode, newPassword, againPassword);
        addRxSubscribe(forgetPassword.compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView, true) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.forgetPassword(s);

                    }
                }));

    }

    @Override
    public void checkPhone(String phone) {
        // The phone is sent without a format or empty check, and the CheckPhoneBean result goes to
        // the view unchanged.
        Observable<BaseResponse<CheckPhoneBean>> checkPhoneBeanObservable = DataManager.getInstance().checkPhone(phone);
        addRxSubscribe(checkPhoneBeanObservable.compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<CheckPhoneBean>(mView, true) {
                    @Override
                    public void onNext(CheckPhoneBean s) {
                        super.onNext(s);
                        mView.checkPhone(s);

                    }
                }));
    }

    @Override
    public void boundPhone(String memberPhone, String verificationCode, String wechatOpenId, String qqOpenId) {
        // Sends the phone and code together with the WeChat and QQ open IDs; none of them is
        // checked locally.
        Observable<BaseResponse<String>> boundPhoneObservable = DataManager.getInstance().boundPhone(memberPhone,
                verificationCode, wechatOpenId, qqOpenId);
        addRxSubscribe(boundPhoneObservable.compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView, true) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.boundPhone(s);

                    }
                }));
    }


}
