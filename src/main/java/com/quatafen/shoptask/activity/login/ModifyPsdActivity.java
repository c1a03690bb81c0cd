/*
 * Lets a member change their password. Clicks on the submit button are throttled and bound to the
 * activity lifecycle. When the new and confirm fields match, the presenter's updateMemberPassword
 * is called, and its result callback shows the returned message and closes the screen. The
 * checkbox switches the new-password field between visible and masked text. The other
 * LoginContract callbacks are empty and do nothing on this screen.
 */
package com.quatafen.shoptask.activity.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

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

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@CreatePresenter(presenter = LoginPresenter.class)
public class ModifyPsdActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.cb_psw_discover)
    CheckBox cbPswDiscover;
    @BindView(R.id.btn_modify_psd)
    Button btnModifyPsd;
    @BindView(R.id.et_confirm_psd)
    EditText etConfirmPsd;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @PresenterVariable
    LoginPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_psd;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        // Only the first click within Constants.CLICK_DURATION milliseconds passes, so quick
        // repeated taps send one request. The subscription is registered with the presenter and
        // ends with the activity lifecycle.
        mPresenter.addRxSubscribe(RxView.clicks(btnModifyPsd)
                .throttleFirst(Constants.CLICK_DURATION, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().<Unit>bindToLifecycle())
                .subscribe(unit ->{
                    // The match check compares the raw text, while the three values sent are
                    // trimmed. On a mismatch a toast is shown and nothing is sent.
                    if (etNewPassword.getText().toString().equals(etConfirmPsd.getText().toString()))
                        mPresenter.updateMemberPassword(etPassword.getText().toString().trim(),etNewPassword.getText().toString().trim(),etConfirmPsd.getText().toString().trim());
                    else toastInfo("两次密码输入不一致");
                }));
    }

    @Override
    protected void initData() {
        cbPswDiscover.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only the new-password field changes; this checkbox does not affect the old
                    // and confirm fields.
                    etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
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

    @Override
    public void login(AccountInfo info) {

    }

    @Override
    public void loginThree(AccountInfo info) {

    }

    @OnClick
    public void onViewClicked() {

    }

    @Override
    public void forgetPassword(String apiResult) {

    }

    @Override
    public void register(AccountInfo info) {

    }

    @Override
    public void updateMemberPassword(String apiResult) {
        // Shows the returned message text, then closes the screen.
        toastInfo(apiResult);
        finish();
    }

    @Override
    public void checkPhone(CheckPhoneBean bean) {

    }

    @Override
    public void boundPhone(String tokenId) {

    }

    @Override
    public void onGetCodeSuccess(int time) {

    }
}
