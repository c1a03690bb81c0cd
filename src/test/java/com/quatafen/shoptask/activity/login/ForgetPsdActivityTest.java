/*
 * Checks ForgetPsdActivity's code request, its 60-second countdown and the reset request, and that
 * bad input sends nothing. fill always types code 1234 beside the phone and the two passwords. The
 * countdown is run out by idling the main looper for 60 seconds of fake time, after which the
 * button is enabled again with its label restored.
 */
package com.quatafen.shoptask.activity.login;

import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.quatafen.shoptask.testing.Screens.tap;
import static com.quatafen.shoptask.testing.Screens.toast;
import static com.quatafen.shoptask.testing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Resetting a forgotten password with an SMS code, and the checks before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPsdActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
    }

    private ForgetPsdActivity start() {
        return Robolectric.buildActivity(ForgetPsdActivity.class).setup().get();
    }

    private void fill(ForgetPsdActivity activity, String phone, String password, String again) {
        type(activity.findViewById(R.id.et_account), phone);
        // The same code each time, so the reset body can be checked for "1234".
        type(activity.findViewById(R.id.et_code), "1234");
        type(activity.findViewById(R.id.et_password), password);
        type(activity.findViewById(R.id.et_confirm_psd), again);
    }

    @Test
    public void a8SendsACodeThenResetsThePassword() throws Exception {
        ForgetPsdActivity activity = start();
        type(activity.findViewById(R.id.et_account), "13800000000");
        rule.ok("\"ok\"");
        TextView getCode = activity.findViewById(R.id.tv_get_code);
        tap(getCode);
        assertEquals("/app/member/sendPhoneValidateCode/13800000000", rule.take().getPath());
        assertEquals("验证码已发送", toast());
        assertFalse(getCode.isEnabled());
        // The button counts down from 60s while disabled; idling 60 seconds ends the countdown.
        assertEquals("60s", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        fill(activity, "13800000000", "new-1", "new-1");
        rule.ok("\"密码已重置\"");
        tap(activity.findViewById(R.id.btn_forget_psd));
        RecordedRequest request = rule.take();
        assertEquals("/app/member/forgetForm", request.getPath());
        String body = request.getBody().readUtf8();
        // All four fields must be in the body: phone, code and the new password given twice.
        assertTrue(body, body.contains("\"phone\":\"13800000000\"") && body.contains("\"verificationCode\":\"1234\"")
                && body.contains("\"newPassword\":\"new-1\"") && body.contains("\"againPassword\":\"new-1\""));
        assertEquals("密码已重置", toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyOrMalformedPhoneOrUnequalPasswordsSendNothing() {
        ForgetPsdActivity activity = start();
        tap(activity.findViewById(R.id.tv_get_code));
        assertEquals("请输入手机号", toast());
        // Ten digits starting with 2 pass the empty check but fail the format check, while
        // 13800000000 passes both.
        type(activity.findViewById(R.id.et_account), "2380000000");
        tap(activity.findViewById(R.id.tv_get_code));
        assertEquals("手机号格式不正确", toast());

        fill(activity, "2380000000", "new-1", "new-1");
        tap(activity.findViewById(R.id.btn_forget_psd));
        // The reset button checks the phone format too, before the passwords.
        assertEquals("手机号格式不正确", toast());

        ForgetPsdActivity unequal = start();
        fill(unequal, "13800000000", "new-1", "new-2");
        tap(unequal.findViewById(R.id.btn_forget_psd));
        assertEquals("两次密码输入不一致", toast());
        // Counted on the shared server, so neither activity may have sent anything in this test.
        assertEquals(0, rule.server.getRequestCount());
        assertFalse(unequal.isFinishing());
    }
}
