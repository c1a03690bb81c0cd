/*
 * Exercises the register screen in its plain, WeChat and QQ modes against a mock server. setUp
 * answers the code, register and bind paths from answers. It wraps that dispatcher so that a bind
 * without code 1234 gets an error envelope. The tests switch mode through the intent's type and
 * openid extras and through the isHas reply. fillIn does the steps all modes share, and the tests
 * read requests back with last.
 */
package com.quatafen.shoptask.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.testing.ServerRule;
import com.quatafen.shoptask.testing.Screens;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.quatafen.shoptask.testing.Screens.tap;
import static com.quatafen.shoptask.testing.Screens.toast;
import static com.quatafen.shoptask.testing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering and binding a WeChat or QQ openid to a phone, or registering with it.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Eleven digits; anEmptyOrMalformedPhoneSendsNoCode types one digit fewer to get the format
     * error.
     */
    private static final String PHONE = "13800000000";

    @Rule
    public ServerRule rule = new ServerRule();
    /** The server's data by path; a bind is refused unless it carries the code. */
    private final Map<String, String> answers = new HashMap<>();
    private final List<RecordedRequest> sent = new ArrayList<>();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        answers.put("/app/member/sendPhoneValidateCode/" + PHONE, "\"ok\"");
        // The tests expect this reply to leave token t-9 and member id 1001 in storage.
        answers.put("/app/member/userRegister", LoginActivityTest.account(null, null, null));
        answers.put("/app/member/boundPhone", "\"ok\"");
        Dispatcher server = Screens.answering(answers);
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // clone() reads a copy of the Okio buffer, so the body stays unread for the later
                // assertion through last.
                boolean refused = request.getPath().equals("/app/member/boundPhone")
                        && !request.getBody().clone().readUtf8().contains("\"verificationCode\":\"1234\"");
                // A refused bind still has HTTP status 200, with code 500 in the JSON envelope;
                // every other request falls through to the map-based dispatcher.
                return refused ? new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":500,\"msg\":\"验证码错误\",\"data\":null}") : server.dispatch(request);
            }
        });
    }

    private RecordedRequest last(String path) throws InterruptedException {
        return Screens.last(rule.server, sent, path);
    }

    private RegisterActivity start(Intent intent) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ServerRule.idle();
        return activity;
    }

    /** Phone and password, then the register button (which sends the code), then the code. */
    private void fillIn(RegisterActivity activity) {
        type(activity.findViewById(R.id.et_phone_number), PHONE);
        type(activity.findViewById(R.id.et_password), "secret");
        // The first tap sends the code and reveals input_code; the register or bind request
        // carries the code typed afterwards.
        tap(activity.findViewById(R.id.click_register));
        assertTrue(activity.findViewById(R.id.input_code).isShown());
        // The tip repeats the phone after the +86 prefix.
        assertEquals("已发送到：+86 " + PHONE, ((TextView) activity.findViewById(R.id.layout_input_code_tip2)).getText().toString());
        type(activity.findViewById(R.id.input_code), "1234");
    }

    @Test
    public void a4RegistersWithPhonePasswordInviteAndCode() throws Exception {
        RegisterActivity activity = start(new Intent());
        assertEquals("立即注册", ((TextView) activity.findViewById(R.id.click_register)).getText().toString());
        type(activity.findViewById(R.id.et_invite_code), "XM7");
        fillIn(activity);

        // Only checks that the code request was sent; its reply is not examined.
        last("/app/member/sendPhoneValidateCode/" + PHONE);
        String body = last("/app/member/userRegister").getBody().readUtf8();
        assertTrue(body, body.contains("\"memberPhone\":\"" + PHONE + "\"") && body.contains("\"password\":\"secret\"")
                && body.contains("\"inviterNumber\":\"XM7\"") && body.contains("\"verificationCode\":\"1234\""));
        assertEquals("注册成功", toast());
        // t-9 and 1001 come from the account reply set in setUp.
        assertEquals("t-9", DataManager.getInstance().getSpToken());
        assertEquals("1001", SPUtils.getInstance().getString("memberId"));
        assertEquals(ChooseTypeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void a5BindsAnOpenidToAKnownPhoneOrRegistersWithIt() throws Exception {
        // isHas 1 marks the phone as known, which takes the bind path instead of registering.
        answers.put("/app/member/isHas", "{\"isHas\":\"1\"}");
        RegisterActivity bind = start(new Intent().putExtra("type", "wechat").putExtra("openid", "wx-1"));
        assertEquals("账号绑定", ((TextView) bind.findViewById(R.id.click_register)).getText().toString());
        // In bind mode the invite field is hidden and the button reads differently.
        assertFalse(bind.findViewById(R.id.et_invite_code).isShown());
        fillIn(bind);

        // The existence check sends the phone as a query parameter.
        assertEquals("/app/member/isHas?memberPhone=" + PHONE, last("/app/member/isHas").getPath());
        String body = last("/app/member/boundPhone").getBody().readUtf8();
        assertTrue(body, body.contains("\"memberPhone\":\"" + PHONE + "\"") && body.contains("\"verificationCode\":\"1234\"")
                && body.contains("\"wechatOpenId\":\"wx-1\""));
        // Exactly one bind request is allowed. Because the dispatcher refuses any bind without the
        // code, an extra bind would show up in this count.
        assertEquals("one bind, when the code is in", 1, sent.stream().filter(r -> r.getPath().equals("/app/member/boundPhone")).count());
        assertTrue(bind.isFinishing());
        // Binding leaves no member id in storage, unlike registering.
        assertEquals("", SPUtils.getInstance().getString("memberId"));

        // With isHas 0 the same fillIn steps end in userRegister, with the openid sent as qqOpenId
        // because the type extra is qq.
        answers.put("/app/member/isHas", "{\"isHas\":\"0\"}");
        RegisterActivity register = start(new Intent().putExtra("type", "qq").putExtra("openid", "qq-1"));
        fillIn(register);
        body = last("/app/member/userRegister").getBody().readUtf8();
        assertTrue(body, body.contains("\"qqOpenId\":\"qq-1\"") && body.contains("\"verificationCode\":\"1234\""));
        assertEquals("1001", SPUtils.getInstance().getString("memberId"));
        assertEquals(ChooseTypeActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyOrMalformedPhoneSendsNoCode() {
        RegisterActivity activity = start(new Intent());
        View register = activity.findViewById(R.id.click_register);
        type(activity.findViewById(R.id.et_password), "secret");
        // With the phone empty the button stays disabled even though a password is typed.
        assertFalse(register.isEnabled());

        // Ten digits, one short of PHONE: the button enables, but the tap gives the format toast
        // and sends nothing.
        type(activity.findViewById(R.id.et_phone_number), "1380000000");
        tap(register);
        assertEquals("手机号格式不正确", toast());
        assertEquals(0, rule.server.getRequestCount());
        // The form is still shown, so the code step was never reached.
        assertTrue(activity.findViewById(R.id.et_password).isShown());
    }
}
