/*
 * Runs the phone signup screen and the binding of a QQ or WeChat login to a phone number,
 * switching between layouts as the user moves from entering details to entering a code. The
 * activity sends requests through the LoginPresenter and gets the results back through the
 * LoginContract.View callbacks. The intent extras "type" and "openid" pick the mode: an empty
 * openid means plain registration, and a non-empty one makes the screen ask checkPhone whether the
 * number already has an account. The code request leads to onGetCodeSuccess, which shows the code
 * layout. Filling in the code then submits either a register or a boundPhone call, depending on
 * type and isRegister.
 */
package com.quatafen.shoptask.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.jkb.vcedittext.VerificationAction;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.ruffian.library.widget.RTextView;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.bean.AccountInfo;
import com.quatafen.shoptask.bean.CheckPhoneBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.LoginContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.presenter.LoginPresenter;
import com.quatafen.shoptask.util.OomTextUtils;

/**
 * The annotation creates the presenter, which is reached as mPresenter. The callbacks with empty
 * bodies below receive results this screen takes no action on.
 */
@CreatePresenter(presenter = LoginPresenter.class)
public class RegisterActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.iv_login_logo)
    ImageView ivLoginLogo;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_psw_discover)
    CheckBox cbPswDiscover;
    @BindView(R.id.click_goto_login)
    RTextView clickGotoLogin;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.layout_input_phone)
    ConstraintLayout layoutInputPhone;
    @BindView(R.id.input_code)
    VerificationCodeEditText inputCode;
    @BindView(R.id.layout_input_code_tip2)
    TextView layoutInputCodeTip2;
    @BindView(R.id.layout_check_code)
    ConstraintLayout layoutCheckCode;
    @BindView(R.id.layout_input_password)
    ConstraintLayout layoutInputPassword;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.click_get_code)
    RTextView clickGetCode;
    @BindView(R.id.click_register)
    RTextView clickRegister;

    @BindView(R.id.protocolTv)
    TextView protocolTv;

    /**
     * Holds the "type" intent extra, which is compared with "qq" and "wechat" to choose which
     * openid slot the presenter calls fill.
     */
    private String type;

    /**
     * When this is non-empty, the screen is in third-party mode: the invite field is hidden and
     * the phone number is checked before the code is sent.
     */
    private String openid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        // The screen starts on the password layout. Once a code has been sent, onGetCodeSuccess
        // moves it to the code layout.
        switchLoginType("输入密码");
        // This is the only call to checkGetCodeBtn, so the get-code button's state is set once
        // here and not refreshed as the code changes.
        checkGetCodeBtn();
        checkRegisterBtn();
    }

    @Override
    protected void initEvent() {

        // While the box is checked the password is shown in plain text, and unchecking it masks
        // the password again.
        cbPswDiscover.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

        });
        inputCode.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onInputCompleted(CharSequence s) {
                if (TextUtils.isEmpty(type)) {
                    mPresenter.register(etPhoneNumber.getText().toString(), etPassword.getText().toString(), etInviteCode.getText().toString(), inputCode.getText().toString(), "", "", "", "", "");
                } else {
                    // isRegister is set only by the checkPhone reply and starts out false. If that
                    // reply has not arrived, this takes the boundPhone branch.
                    if (isRegister) {
                        if ("qq".equals(type)) {
                            mPresenter.register(etPhoneNumber.getText().toString(), etPassword.getText().toString(), etInviteCode.getText().toString(), inputCode.getText().toString(), "", "", "", "", openid);
                        } else if ("wechat".equals(type)) {
                            mPresenter.register(etPhoneNumber.getText().toString(), etPassword.getText().toString(), etInviteCode.getText().toString(), inputCode.getText().toString(), "", "", "", openid, "");
                        }
                    } else {
                        // Any type other than "qq" or "wechat" sends no request from either
                        // branch.
                        if ("qq".equals(type)) {
                            mPresenter.boundPhone(etPhoneNumber.getText().toString(), inputCode.getText().toString(), "", openid);
                        } else if ("wechat".equals(type)) {
                            mPresenter.boundPhone(etPhoneNumber.getText().toString(), inputCode.getText().toString(), openid, "");
                        }
                    }
                }
            }
        });

        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkRegisterBtn();
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkRegisterBtn();
            }
        });
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        openid = getIntent().getStringExtra("openid");
        // This sets the initial button label and invite-field visibility from openid alone. A
        // later checkPhone reply can overwrite both.
        if (TextUtils.isEmpty(openid)) {
            clickRegister.setText("立即注册");
            etInviteCode.setVisibility(View.VISIBLE);
        } else {
            clickRegister.setText("账号绑定");
            etInviteCode.setVisibility(View.GONE);
        }
    }

    /**
     * The register button is enabled at full opacity when OomTextUtils.isEmpty returns true for
     * the phone and password fields, and dimmed to 0.5 otherwise. The text watchers on both fields
     * call it again after each edit.
     */
    private void checkRegisterBtn() {
        if (OomTextUtils.isEmpty(etPhoneNumber, etPassword)) {
            clickRegister.setEnabled(true);
            clickRegister.setAlpha(1.0f);
        } else {
            clickRegister.setEnabled(false);
            clickRegister.setAlpha(0.5f);
        }
    }

    /**
     * This follows the same enabled/alpha pattern, based on what OomTextUtils.isEmpty returns for
     * the code widget.
     */
    private void checkGetCodeBtn() {
        if (OomTextUtils.isEmpty(inputCode)) {
            clickGetCode.setEnabled(true);
            clickGetCode.setAlpha(1.0f);
        } else {
            clickGetCode.setEnabled(false);
            clickGetCode.setAlpha(0.5f);
        }
    }

    /**
     * The parameter shadows the type field, so this method changes only which layout is visible
     * and never the third-party mode. An unmatched key leaves all visibility unchanged.
     */
    private void switchLoginType(String type) {
        switch (type) {
            case "输入手机号":
                ivLoginLogo.setVisibility(View.VISIBLE);
                layoutInputPhone.setVisibility(View.VISIBLE);
                layoutCheckCode.setVisibility(View.GONE);
                layoutInputPassword.setVisibility(View.GONE);
                break;
            case "输入验证码":
                ivLoginLogo.setVisibility(View.GONE);
                // The tip is built from the phone field at the moment of switching. For example, a
                // field holding 123 gives "已发送到：+86 123".
                layoutInputCodeTip2.setText("已发送到：" + "+86 " + etPhoneNumber.getText().toString());
                layoutInputPhone.setVisibility(View.GONE);
                layoutCheckCode.setVisibility(View.VISIBLE);
                layoutInputPassword.setVisibility(View.GONE);
                break;
            case "输入密码":
                ivLoginLogo.setVisibility(View.VISIBLE);
                layoutInputPhone.setVisibility(View.GONE);
                layoutCheckCode.setVisibility(View.GONE);
                layoutInputPassword.setVisibility(View.VISIBLE);
                break;
        }

    }

    @OnClick({R.id.click_get_code, R.id.click_goto_login, R.id.tvPrivacy, R.id.tvService, R.id.click_register})
    public void onViewClicked(View view) {
        // The register and get-code buttons share this branch, so both only request a code.
        // Registration itself waits for the code to be completed. In third-party mode, checkPhone
        // and sendCode are sent one after the other, and the callbacks may come back in either
        // order.
        switch (view.getId()) {
            case R.id.click_register:
            case R.id.click_get_code:
                if (TextUtils.isEmpty(openid)) {
                    mPresenter.sendCode(etPhoneNumber.getText().toString());
                } else {
                    mPresenter.checkPhone(etPhoneNumber.getText().toString());
                    mPresenter.sendCode(etPhoneNumber.getText().toString());
                }
                break;
            case R.id.click_goto_login:
                // Finishing returns to whatever activity started this one, which the button id
                // suggests is the login screen.
                finish();
                break;
            case R.id.tvPrivacy:
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra(Constants.INTENT_WEB, Constants.AGREEMENT_PRIVACY));
                break;
            case R.id.tvService:
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra(Constants.INTENT_WEB, Constants.AGREEMENT_REGISTER));
                break;
        }
    }

    private boolean isRegister;

    @Override
    public void login(AccountInfo bean) {

    }

    @Override
    public void register(AccountInfo bean) {
        // The token is stored first, then the profile fields are cached under the SPUtils keys
        // "memberId", "name", "phone" and "inviteCode".
        DataManager.getInstance().saveSpToken(bean.getToken());
        toastInfo("注册成功");
        SPUtils.getInstance().put("memberId", bean.getMemberId());
        SPUtils.getInstance().put("name", bean.getMemberName());
        SPUtils.getInstance().put("phone", bean.getMemberPhone());
        SPUtils.getInstance().put("inviteCode", bean.getInvitationCode());
        // Finishing after starting ChooseTypeActivity takes this screen off the back stack, so
        // Back does not return to the signup form.
        startActivity(ChooseTypeActivity.class);
        finish();
    }

    @Override
    public void onGetCodeSuccess(int bean) {
        // The int result is not read; any success simply moves the screen to the code layout.
        switchLoginType("输入验证码");
    }

    @Override
    public void forgetPassword(String s) {

    }

    @Override
    public void loginThree(AccountInfo accountInfo) {

    }

    @Override
    public void checkPhone(CheckPhoneBean bean) {
        // Only an isHas of exactly "1" is taken as an existing account and leads to binding. Any
        // other value, including null, leads to registration with the invite field shown.
        if ("1".equals(bean.getIsHas())) {
            isRegister = false;
            clickRegister.setText("账号绑定");
            etInviteCode.setVisibility(View.GONE);
        } else {
            isRegister = true;
            clickRegister.setText("立即注册");
            etInviteCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void boundPhone(String s) {
        // The returned string is ignored, and the screen simply closes after a successful bind.
        finish();
    }

    @Override
    public void updateMemberPassword(String s) {

    }
}
