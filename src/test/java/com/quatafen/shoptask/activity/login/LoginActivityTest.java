/*
 * Checks LoginActivity's three ways in and where each answer leads. setUp clears SPUtils, grants
 * the three permissions (the last test shows denying one closes the screen) and subscribes to
 * count LoginEvents; the WeChat and QQ taps take their openid from the umeng.openid system
 * properties, which tearDown clears so one test's login never reaches another. account builds the
 * login answer with optional fields, logInWithPassword fills and submits the password form, and
 * next reads the activity the login screen started. A successful login stores the token, member
 * id, role and phone, posts one LoginEvent and routes by identity, review status and payment.
 */
package com.quatafen.shoptask.activity.login;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.MainActivity;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.quatafen.shoptask.testing.Screens.tap;
import static com.quatafen.shoptask.testing.Screens.toast;
import static com.quatafen.shoptask.testing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in (phone and password, phone and SMS code, WeChat or QQ) and where the
 * answer leads: the role routing, the phone rules, the server's errors and the permissions.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    private int loginEvents;

    @Before
    public void setUp() throws Exception {
        SPUtils.getInstance().clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        System.clearProperty("umeng.openid.WEIXIN");
        System.clearProperty("umeng.openid.QQ");
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        loginEvents++;
    }

    /**
     * A null argument leaves its field out, so routing can be checked for a missing role, status
     * or payment; account("business", "PASS", "Y") adds all three.
     */
    static String account(String identity, String status, String isPay) {
        return "{\"memberId\":\"1001\",\"token\":\"t-9\",\"memberName\":\"林\",\"memberPhone\":\"13800000000\","
                + "\"invitationCode\":\"XM1\",\"isBound\":\"1\""
                + (identity == null ? "" : ",\"memberIdentity\":{\"name\":\"" + identity + "\"}")
                + (status == null ? "" : ",\"status\":{\"name\":\"" + status + "\"}")
                + (isPay == null ? "" : ",\"isPay\":{\"name\":\"" + isPay + "\"}") + "}";
    }

    private LoginActivity start() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ServerRule.idle();
        return activity;
    }

    /**
     * Typing both fields is what enables the login button, as theButtonsWaitForAWellFormedPhone
     * shows; the answer is queued before the tap that sends the request.
     */
    private LoginActivity logInWithPassword(String answer) {
        LoginActivity activity = start();
        type(activity.findViewById(R.id.et_account), "13800000000");
        type(activity.findViewById(R.id.et_password), "secret");
        rule.ok(answer);
        tap(activity.findViewById(R.id.btn_login));
        return activity;
    }

    private static Intent next(LoginActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void a1LogsInWithPhoneAndPassword() throws Exception {
        LoginActivity activity = logInWithPassword(account("fans", "PASS", "N"));

        RecordedRequest request = rule.take();
        assertEquals("/app/member/memberLogin", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"memberPhone\":\"13800000000\"") && body.contains("\"password\":\"secret\""));
        // The token is kept through DataManager, while member id, role and phone go to SPUtils.
        assertEquals("t-9", DataManager.getInstance().getSpToken());
        assertEquals("1001", SPUtils.getInstance().getString("memberId"));
        assertEquals("fans", SPUtils.getInstance().getString("role"));
        assertEquals("13800000000", SPUtils.getInstance().getString("phone"));
        // The push alias set on login is the member id.
        assertEquals("1001", LogoutTest.jpushAlias());
        assertEquals("登录成功", toast());
        assertEquals(1, loginEvents);
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void a2LogsInWithPhoneAndSmsCode() throws Exception {
        LoginActivity activity = start();
        // Switching to SMS login shows a separate phone field and the code panel.
        tap(activity.findViewById(R.id.click_switch_phone_login));
        type(activity.findViewById(R.id.et_account_code), "13900000000");
        rule.ok("\"ok\"");
        tap(activity.findViewById(R.id.click_get_code));
        assertEquals("/app/member/sendPhoneValidateCode/13900000000", rule.take().getPath());
        // The tip repeats the number with a +86 prefix.
        assertEquals("已发送到：+86 13900000000", ((TextView) activity.findViewById(R.id.layout_input_code_tip2)).getText().toString());

        rule.ok(account("anchor", null, null).replace("13800000000", "13900000000"));
        // Typing the four-digit code sends the login by itself; there is no button tap.
        type(activity.findViewById(R.id.input_code), "1234");

        String body = rule.take().getBody().readUtf8();
        assertTrue(body, body.contains("\"memberPhone\":\"13900000000\"") && body.contains("\"validateCode\":\"1234\""));
        // An SMS login carries the code and never a password.
        assertFalse(body, body.contains("password"));
        assertEquals("anchor", SPUtils.getInstance().getString("role"));
        assertEquals("13900000000", SPUtils.getInstance().getString("phone"));
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void a3LogsInWithWechatOrQqAndSendsANewOpenidToRegister() throws Exception {
        System.setProperty("umeng.openid.WEIXIN", "wx-1");
        LoginActivity activity = start();
        // An isBound of "0" means the openid is not yet linked, so the user goes to
        // RegisterActivity with the login type and openid as extras.
        rule.ok("{\"isBound\":\"0\"}");
        tap(activity.findViewById(R.id.wechatLoginIv));
        assertEquals("{\"wechatOpenId\":\"wx-1\"}", rule.take().getBody().readUtf8());
        Intent register = next(activity);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("wechat", register.getStringExtra("type"));
        assertEquals("wx-1", register.getStringExtra("openid"));

        System.setProperty("umeng.openid.QQ", "qq-1");
        // A full account answer (isBound "1") logs the QQ user straight in.
        rule.ok(account("fans", null, null));
        tap(activity.findViewById(R.id.qqLoginIv));
        assertEquals("{\"qqOpenId\":\"qq-1\"}", rule.take().getBody().readUtf8());
        assertEquals("t-9", DataManager.getInstance().getSpToken());
        assertEquals("1001", SPUtils.getInstance().getString("memberId"));
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());

        // no openid: the sign-in is cancelled and nothing is sent
        System.clearProperty("umeng.openid.QQ");
        // Counted before the tap so the assertion proves nothing was sent.
        int sent = rule.server.getRequestCount();
        tap(activity.findViewById(R.id.qqLoginIv));
        assertEquals("授权取消", toast());
        assertEquals(sent, rule.server.getRequestCount());
    }

    @Test
    public void routesByRoleAfterLogin() {
        // Routing traced: business, PASS, Y goes home with isBusiness true; UNTREATED, N goes home
        // too; PASS, N or no status goes to merchant identification; no role goes to
        // ChooseTypeActivity.
        LoginActivity passed = logInWithPassword(account("business", "PASS", "Y"));
        assertEquals(MainActivity.class.getName(), next(passed).getComponent().getClassName());
        assertTrue(passed.isFinishing());
        assertTrue(SPUtils.getInstance().getBoolean("isBusiness", false));

        LoginActivity underReview = logInWithPassword(account("business", "UNTREATED", "N"));
        assertEquals(MainActivity.class.getName(), next(underReview).getComponent().getClassName());
        // The default of true, with true stored by the previous login, means this login must write
        // false itself.
        assertFalse(SPUtils.getInstance().getBoolean("isBusiness", true));

        LoginActivity notPaid = logInWithPassword(account("business", "PASS", "N"));
        assertEquals(MerchantIdentificationActivity.class.getName(), next(notPaid).getComponent().getClassName());
        // The login screen stays open under the identification screen.
        assertFalse(notPaid.isFinishing());

        LoginActivity noStatus = logInWithPassword(account("business", null, null));
        assertEquals(MerchantIdentificationActivity.class.getName(), next(noStatus).getComponent().getClassName());

        LoginActivity noRole = logInWithPassword(account(null, null, null));
        assertEquals(ChooseTypeActivity.class.getName(), next(noRole).getComponent().getClassName());
    }

    @Test
    public void theButtonsWaitForAWellFormedPhone() {
        LoginActivity activity = start();
        View login = activity.findViewById(R.id.btn_login);
        // Disabled until both phone and password are filled.
        assertFalse(login.isEnabled());
        type(activity.findViewById(R.id.et_account), "13800000000");
        assertFalse(login.isEnabled());
        type(activity.findViewById(R.id.et_password), "secret");
        assertTrue(login.isEnabled());

        tap(activity.findViewById(R.id.click_switch_phone_login));
        View getCode = activity.findViewById(R.id.click_get_code);
        assertFalse(getCode.isEnabled());
        // Ten digits keep the code button disabled; the eleventh enables it.
        type(activity.findViewById(R.id.et_account_code), "1380000000");
        assertFalse(getCode.isEnabled());
        type(activity.findViewById(R.id.et_account_code), "13800000000");
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndKeepsTheUserOut() throws Exception {
        LoginActivity activity = start();
        tap(activity.findViewById(R.id.click_switch_phone_login));
        type(activity.findViewById(R.id.et_account_code), "13900000000");
        rule.ok("\"ok\"");
        tap(activity.findViewById(R.id.click_get_code));
        // Answers the login with code 500, the error message and null data; that message is what
        // the toast shows.
        rule.answer(500, "验证码错误", "null");
        type(activity.findViewById(R.id.input_code), "9999");

        // The first request taken is the code request, the second the login with the wrong code.
        rule.take();
        assertTrue(rule.take().getBody().readUtf8().contains("\"validateCode\":\"9999\""));
        assertEquals("验证码错误", toast());
        // Nothing is stored, nothing is started, and the code panel stays shown for another try.
        assertEquals("", SPUtils.getInstance().getString("memberId"));
        assertNull(next(activity));
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_check_code).getVisibility());
    }

    @Test
    public void aDeniedPermissionClosesTheScreen() {
        // Denying the camera alone is enough for the screen to toast and close.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        LoginActivity activity = start();
        assertEquals("请开放必要权限", toast());
        assertTrue(activity.isFinishing());
    }
}
