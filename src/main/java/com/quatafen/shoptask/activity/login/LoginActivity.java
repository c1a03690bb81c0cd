/*
 * Signs a user in by one of three routes. These are account and password, phone number plus a
 * verification code typed into a code box, or QQ/WeChat authorization through the UMeng share API.
 * Every route ends in a LoginPresenter callback, login or loginThree, that saves the token and
 * member details to preferences and calls checkRole. checkRole uses the member's identity,
 * merchant status and payment flag to open role choice, merchant verification or the main screen.
 * switchLoginType swaps three layouts on one screen, and text watchers keep the login and get-code
 * buttons enabled or dimmed as input changes.
 */
package com.quatafen.shoptask.activity.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.view.RxView;
import com.jkb.vcedittext.VerificationAction;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.ruffian.library.widget.RTextView;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.MvpApp;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.mvp.utils.RegularUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.activity.MainActivity;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.bean.AccountInfo;
import com.quatafen.shoptask.bean.CheckPhoneBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.contract.LoginContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.presenter.LoginPresenter;
import com.quatafen.shoptask.util.OomTextUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@CreatePresenter(presenter = {LoginPresenter.class})
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.iv_login_logo)
    ImageView ivLoginLogo;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_psw_discover)
    CheckBox cbPswDiscover;
    @BindView(R.id.btn_login)
    RTextView btnLogin;
    @BindView(R.id.wechatLoginIv)
    ImageView wechatLoginIv;
    @BindView(R.id.qqLoginIv)
    ImageView qqLoginIv;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.layout_account_login)
    ConstraintLayout layoutAccountLogin;
    @BindView(R.id.layout_phone_login)
    ConstraintLayout layoutPhoneLogin;
    @BindView(R.id.click_get_code)
    RTextView clickGetCode;
    @BindView(R.id.layout_check_code)
    ConstraintLayout layoutCheckCode;
    @BindView(R.id.phoneDeleteIv)
    ImageView phoneDeleteIv;
    @BindView(R.id.et_account_code)
    EditText etAccountCode;
    @BindView(R.id.input_code)
    VerificationCodeEditText inputCode;
    @BindView(R.id.layout_input_code_tip2)
    TextView layoutInputCodeTip2;
    @BindView(R.id.tv_register_now)
    TextView tvRegisterNow;

    private String shortcutName = "";
    private String shortcutPsd = "";
    private String accountName = "";
    private String accountPsd = "";
    // Set when authorization completes and read later by deleteOauth in loginThree, so it names
    // the platform the user actually authorized with.
    private SHARE_MEDIA mPlatform;
    private UMAuthListener umAuthListener;
    // openid and type are filled in by the authorization callback and forwarded as extras to
    // RegisterActivity when the third-party account is not yet bound.
    private String openid;
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initView() {
        DataManager.getInstance().saveSpCityJson("");
        // RxPermissions emits a single boolean that is true only when all three permissions are
        // granted. Refusing any one shows a toast and closes the login screen.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(aBoolean -> {
                    if (!aBoolean) {
                        toastInfo("请开放必要权限");
                        finish();
                    }
                });

        cbPswDiscover.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        // Starts on the account/password layout. The two check calls set both buttons' initial
        // state, because the watchers only fire on later edits.
        switchLoginType("账号登录界面");
        checkLoginBtn();
        checkGetCodeBtn();
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initEvent() {
        // Clearing the text fires the account watcher below, which hides this delete icon again.
        phoneDeleteIv.setOnClickListener(v -> etAccount.setText(""));
        // Each edit re-evaluates the login button and shows the delete icon only while the account
        // field has text.
        etAccount.addTextChangedListener(new SimpleTextWater() {
            @Override
            public void afterTextChanged(Editable s) {
                checkLoginBtn();
                if (TextUtils.isEmpty(s)) {
                    phoneDeleteIv.setVisibility(View.GONE);
                } else {
                    phoneDeleteIv.setVisibility(View.VISIBLE);
                }
            }
        });
        etPassword.addTextChangedListener(new SimpleTextWater() {
            @Override
            public void afterTextChanged(Editable s) {
                checkLoginBtn();
            }
        });
        // etAccountCode is the phone field of the code-login layout; each edit re-checks whether
        // the get-code button may be used.
        etAccountCode.addTextChangedListener(new SimpleTextWater() {
            @Override
            public void afterTextChanged(Editable s) {
                checkGetCodeBtn();
            }
        });
        inputCode.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
                LogUtils.e("onVerCodeChanged:" + s);
            }

            // Logs in as soon as the code box reports complete input, with no button press. The
            // phone goes first, the typed code third and the password stays empty.
            @Override
            public void onInputCompleted(CharSequence s) {
                mPresenter.login(etAccountCode.getText().toString(), "", s.toString(), "", "");

            }
        });


        // Same throttling and lifecycle binding as a normal click stream. The empty checks guard
        // the request: a missing account or password shows a toast and sends nothing.
        mPresenter.addRxSubscribe(RxView.clicks(btnLogin).throttleFirst(Constants.CLICK_DURATION, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindToLifecycle())
                .subscribe(unit -> {
                    if (TextUtils.isEmpty(etAccount.getText().toString())) {
                        ToastUtils.showShort("请输入用户账号");
                        return;
                    }
                    if (TextUtils.isEmpty(etPassword.getText().toString())) {
                        ToastUtils.showShort("请输入密码");
                        return;
                    }
                    mPresenter.login(etAccount.getText().toString(), etPassword.getText().toString(), "", "", "");
                }));


    }

    // Enables the login button at full opacity when OomTextUtils.isEmpty(etAccount, etPassword)
    // returns true, otherwise disables it at half alpha. It runs at startup and after every edit
    // of either field.
    private void checkLoginBtn() {
        if (OomTextUtils.isEmpty(etAccount, etPassword)) {
            btnLogin.setEnabled(true);
            btnLogin.setAlpha(1);
        } else {
            btnLogin.setEnabled(false);
            btnLogin.setAlpha((float) 0.5);
        }
    }

    // The get-code button is disabled and dimmed if OomTextUtils.isEmpty(etAccountCode) returns
    // false or the text fails RegularUtils' phone check. It is enabled only when neither holds.
    private void checkGetCodeBtn() {
        if (!OomTextUtils.isEmpty(etAccountCode) || RegularUtils.isNotPhone(etAccountCode.getText().toString())) {
            clickGetCode.setEnabled(false);
            clickGetCode.setAlpha((float) 0.5);
        } else {
            clickGetCode.setEnabled(true);
            clickGetCode.setAlpha(1);
        }
    }


    @Override
    protected void initData() {
        // One listener serves both the WeChat and QQ buttons. On success it keeps the openid and
        // platform, then calls loginThree with the openid in the first slot for WeChat and the
        // second for QQ. Any other platform triggers no request.
        umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                openid = data.get("openid");
                mPlatform = platform;
                Log.e("umAuthListener", "data: " + data.keySet());
                if (platform == SHARE_MEDIA.QQ) {
                    type = "qq";
                    mPresenter.loginThree("", openid);
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    type = "wechat";
                    mPresenter.loginThree(openid, "");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Errors and cancellations only show a long toast; neither calls the presenter, so
                // the user stays on the current layout.
                Toast.makeText(mContext, "授权失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toast.makeText(mContext, "授权取消", Toast.LENGTH_LONG).show();
            }
        };

    }

    // Shows exactly one of the three login layouts. The logo is hidden only on the code-entry
    // layout, which also prints the target phone with a +86 prefix. An unknown key leaves every
    // view as it was.
    private void switchLoginType(String type) {
        switch (type) {
            case "账号登录界面":
                ivLoginLogo.setVisibility(View.VISIBLE);
                layoutAccountLogin.setVisibility(View.VISIBLE);
                layoutPhoneLogin.setVisibility(View.GONE);
                layoutCheckCode.setVisibility(View.GONE);
                break;
            case "获取验证码界面":
                ivLoginLogo.setVisibility(View.VISIBLE);
                layoutAccountLogin.setVisibility(View.GONE);
                layoutPhoneLogin.setVisibility(View.VISIBLE);
                layoutCheckCode.setVisibility(View.GONE);
                break;
            case "输入验证码界面":
                ivLoginLogo.setVisibility(View.GONE);
                layoutInputCodeTip2.setText("已发送到：+86 " + etAccountCode.getText().toString());
                layoutAccountLogin.setVisibility(View.GONE);
                layoutPhoneLogin.setVisibility(View.GONE);
                layoutCheckCode.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tvPrivacy, R.id.tvService, R.id.wechatLoginIv, R.id.qqLoginIv,
            R.id.tv_forget_password, R.id.click_switch_phone_login, R.id.click_get_code,
            R.id.tv_register_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_password:
                startActivity(ForgetPsdActivity.class);
                break;
            case R.id.tv_register_now:
                startActivity(RegisterActivity.class);
                break;
            case R.id.tvPrivacy:
                // Both agreement links open WebViewActivity, passing a Constants value under the
                // INTENT_WEB key to pick the page.
                startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra(Constants.INTENT_WEB, Constants.AGREEMENT_PRIVACY));
                break;
            case R.id.tvService:
                startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra(Constants.INTENT_WEB, Constants.AGREEMENT_REGISTER));
                break;
            case R.id.wechatLoginIv:
                // Starts platform authorization, whose result reaches umAuthListener. This relies
                // on onActivityResult below forwarding the result to UMShareAPI.
                UMShareAPI.get(mContext).getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.qqLoginIv:
                UMShareAPI.get(mContext).getPlatformInfo(mContext, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.click_switch_phone_login:
                switchLoginType("获取验证码界面");
                break;
            case R.id.click_get_code:
                // The code-entry layout appears only when the presenter later calls
                // onGetCodeSuccess; a failed send keeps the phone layout.
                mPresenter.sendCode(etAccountCode.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI must receive the activity result of the authorization it launched, or
        // umAuthListener never gets its completion callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loginThree(AccountInfo accountInfo) {
        // The stored platform authorization is removed first, and all further work runs in
        // deleteOauth's onComplete. If deleteOauth errors or is cancelled, the user is neither
        // logged in nor sent to registration.
        UMShareAPI.get(this).deleteOauth(mContext, mPlatform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // isBound "1" stores the token and profile under the same keys as the password
                // login, then routes by role. Any other value opens RegisterActivity with the
                // platform type and openid.
                if ("1".equals(accountInfo.getIsBound())) {
                    DataManager.getInstance().saveSpToken(accountInfo.getToken());
                    SPUtils.getInstance().put("memberId", accountInfo.getMemberId());
                    SPUtils.getInstance().put("name", accountInfo.getMemberName());
                    SPUtils.getInstance().put("phone", accountInfo.getMemberPhone());
                    SPUtils.getInstance().put("inviteCode", accountInfo.getInvitationCode());
                    checkRole(accountInfo);
                } else {
                    Intent intent = new Intent(mContext, RegisterActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("openid", openid);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void login(AccountInfo accountInfo) {

        // Sets the member id as the JPush alias with sequence 0, then saves the session. The keys
        // written match the third-party path, so later screens read one set.
        JPushInterface.setAlias(MvpApp.getInstance(), 0, accountInfo.getMemberId());
        DataManager.getInstance().saveSpToken(accountInfo.getToken());
        SPUtils.getInstance().put("memberId", accountInfo.getMemberId());
        SPUtils.getInstance().put("name", accountInfo.getMemberName());
        SPUtils.getInstance().put("phone", accountInfo.getMemberPhone());
        SPUtils.getInstance().put("inviteCode", accountInfo.getInvitationCode());
        checkRole(accountInfo);

    }

    // Routes by role once the session is saved. For example, a "business" member with status PASS
    // and isPay Y reaches the main screen, while PASS with isPay N goes to merchant verification.
    private void checkRole(AccountInfo accountInfo) {
        // A member with no identity yet must choose one; this screen stays open behind role
        // choice.
        if (accountInfo.getMemberIdentity() == null)
            startActivity(ChooseTypeActivity.class);
        else {
            if (accountInfo.getMemberIdentity() == null) {
                startActivity(new Intent(LoginActivity.this, ChooseTypeActivity.class));
                finish();
            } else {
                // Keeps the role name and the whole AccountInfo as JSON in preferences for other
                // screens to read.
                SPUtils.getInstance().put("role", accountInfo.getMemberIdentity().getName());
                SPUtils.getInstance().put("accountInfo", new Gson().toJson(accountInfo));
                if ("business".equals(accountInfo.getMemberIdentity().getName())) {

                    /*
                     *  PASS; 通过
                     *  UNTREATED;未审核
                     *  Y 已经支付
                     * */
                    if (accountInfo.getStatus() != null && accountInfo.getIsPay() != null) {
                        // Merchants need non-null status and payment values. PASS with Y opens the
                        // main screen with isBusiness true. UNTREATED opens it with isBusiness
                        // false whatever the payment flag. Any other status, or a null value,
                        // opens merchant verification without finishing.
                        if ("PASS".equals(accountInfo.getStatus().getName()) && "Y".equals(accountInfo.getIsPay().getName())) {
                            ToastUtils.showShort("登录成功");
                            EventBus.getDefault().post(new LoginEvent());
                            SPUtils.getInstance().put("isBusiness", true);
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        } else if ("UNTREATED".equals(accountInfo.getStatus().getName())) {
                            ToastUtils.showShort("登录成功");
                            EventBus.getDefault().post(new LoginEvent());
                            SPUtils.getInstance().put("isBusiness", false);
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            JPushInterface.setAlias(MvpApp.getInstance(), 0, accountInfo.getMemberId());
                            finish();
                        } else {
                            startActivity(new Intent(LoginActivity.this, MerchantIdentificationActivity.class));
                        }
                    } else
                        startActivity(new Intent(LoginActivity.this, MerchantIdentificationActivity.class));
                } else {
                    // Every non-merchant role sets the alias, posts LoginEvent so listeners
                    // refresh, opens the main screen and finishes this one.
                    JPushInterface.setAlias(MvpApp.getInstance(), 0, accountInfo.getMemberId());
                    ToastUtils.showShort("登录成功");
                    EventBus.getDefault().post(new LoginEvent());
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                }
            }
        }
    }

    @Override
    public void onGetCodeSuccess(int status) {
        // The status value is ignored; any successful send moves to the code-entry layout.
        switchLoginType("输入验证码界面");
    }

    @Override
    public void forgetPassword(String message) {

    }

    @Override
    public void register(AccountInfo accountInfo) {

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

    // A TextWatcher whose three methods do nothing, so each watcher above overrides only
    // afterTextChanged.
    public class SimpleTextWater implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
