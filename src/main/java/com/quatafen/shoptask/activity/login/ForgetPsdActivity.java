/*
 * Resets a password. The user enters an account, requests a verification code and types a new
 * password twice. A throttled tap on the submit button checks that both entries match before
 * LoginPresenter.forgetPassword is given the account, code and both passwords. The forgetPassword
 * callback shows the resulting message and closes the screen. Of the LoginContract.View callbacks,
 * only forgetPassword does anything here. A checkbox switches the first password field between
 * hidden and plain text.
 */
package com.quatafen.shoptask.activity.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.anno.PresenterVariable;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.bean.AccountInfo;
import com.quatafen.shoptask.bean.CheckPhoneBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.LoginContract;
import com.quatafen.shoptask.presenter.LoginPresenter;
import com.quatafen.shoptask.widget.MainToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

@CreatePresenter(presenter = {LoginPresenter.class})
public class ForgetPsdActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    @PresenterVariable
    LoginPresenter mPresenter;
    @BindView(R.id.bar_forget_psd)
    MainToolbar barForgetPsd;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_psd)
    EditText etConfirmPsd;
    @BindView(R.id.cb_psw_discover)
    CheckBox cbPswDiscover;
    @BindView(R.id.btn_forget_psd)
    Button btnForgetPsd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_psd;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        // throttleFirst lets one click through and drops further clicks for
        // Constants.CLICK_DURATION milliseconds, so a double tap sends one request.
        // bindToLifecycle ties the subscription to this screen's lifecycle.
        mPresenter.addRxSubscribe(
                RxView.clicks(btnForgetPsd).throttleFirst(Constants.CLICK_DURATION, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .compose(getProvider().bindToLifecycle())
                        .subscribe(unit -> {
                            // Equality is tested on the untrimmed text. For example, "abc " and
                            // "abc" count as different and show the mismatch toast. Only on a
                            // match are the four trimmed values sent.
                            if (etPassword.getText().toString().equals(etConfirmPsd.getText().toString()))
                                mPresenter.forgetPassword(etAccount.getText().toString().trim()
                                        , etCode.getText().toString().trim()
                                        , etPassword.getText().toString().trim()
                                        , etConfirmPsd.getText().toString().trim());
                            else toastInfo("两次密码输入不一致");

                        }));

    }

    @Override
    protected void initData() {
        // Only etPassword is switched between plain and masked text; this listener never touches
        // the confirm field.
        cbPswDiscover.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();

    }

    @OnClick({R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Hands the code TextView to the presenter together with the untrimmed account
                // text. Nothing here checks the account first, so an empty account is passed
                // through as is.
                mPresenter.sendCode(etAccount.getText().toString(), tvGetCode);
                break;
            default:
                break;
        }
    }

    @OnClick
    public void onViewClicked() {
    }

    @Override
    public void loginThree(AccountInfo accountInfo) {

    }

    @Override
    public void login(AccountInfo accountInfo) {

    }

    @Override
    public void forgetPassword(String message) {
        // Shows the message delivered by the presenter, then finishes so the user returns to the
        // screen that opened this one.
        toastInfo(message);
        finish();
    }

    @Override
    public void register(AccountInfo accountInfo) {

    }

    @Override
    public void onGetCodeSuccess(int status) {

    }

    @Override
    public void updateMemberPassword(String message) {

    }

    @Override
    public void checkPhone(CheckPhoneBean bean) {

    }

    @Override
    public void boundPhone(String phone) {

    }
}
