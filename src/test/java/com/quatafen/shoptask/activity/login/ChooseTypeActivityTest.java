/*
 * Checks the role picker shown after registering: the test counts LoginEvents on EventBus and
 * stores member 1001. Tapping fan sends memberIdentity "fans" with the member id, stores the role,
 * posts one LoginEvent and goes to MainActivity; tapping merchant sends and stores "business" and
 * goes to MerchantIdentificationActivity instead.
 */
package com.quatafen.shoptask.activity.login;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.MainActivity;
import com.quatafen.shoptask.testing.ServerRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quatafen.shoptask.testing.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing anchor, fan or merchant after registering.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseTypeActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Raised by onLogin; JUnit makes a new instance per test, so it starts at 0 each time.
     */
    private int loginEvents;

    @Before
    public void setUp() throws Exception {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        // Registered for the test's length so onLogin counts events the screen posts; the default
        // bus is process-wide, hence the unregister in tearDown even when a test fails.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        loginEvents++;
    }

    private ChooseTypeActivity start() {
        return Robolectric.buildActivity(ChooseTypeActivity.class).setup().get();
    }

    @Test
    public void a6AFanGoesHomeAndAMerchantToIdentification() throws Exception {
        ChooseTypeActivity fan = start();
        // Queued before the tap, since the tap sends the identity at once.
        rule.ok("\"ok\"");
        tap(fan.findViewById(R.id.iv_fans));
        String body = rule.take().getBody().readUtf8();
        // The body is the failure message, so a mismatch shows what was sent.
        assertTrue(body, body.contains("\"memberIdentity\":\"fans\"") && body.contains("\"memberId\":\"1001\""));
        assertEquals("fans", SPUtils.getInstance().getString("role"));
        assertEquals(1, loginEvents);
        assertEquals(MainActivity.class.getName(), shadowOf(fan).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fan.isFinishing());

        ChooseTypeActivity merchant = start();
        rule.ok("\"ok\"");
        tap(merchant.findViewById(R.id.iv_merchant));
        assertTrue(rule.take().getBody().readUtf8().contains("\"memberIdentity\":\"business\""));
        assertEquals("business", SPUtils.getInstance().getString("role"));
        assertEquals(MerchantIdentificationActivity.class.getName(),
                shadowOf(merchant).getNextStartedActivity().getComponent().getClassName());
    }
}
