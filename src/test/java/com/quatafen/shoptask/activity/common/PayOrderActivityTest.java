/*
 * Drives PayOrderActivity through paying a merchant deposit, with ServerRule's mock server
 * answering the pay request and a stubbed PayTask giving the Alipay status. Each test builds the
 * screen from deposit extras and taps pay, a channel row and the dialog's pay button. It then
 * reads the request body the screen sent and polls until the Alipay answer has made the screen
 * finish. setUp stores memberId in SPUtils, which the body must carry. Every started controller is
 * kept so tearDown can destroy it.
 */
package com.quatafen.shoptask.activity.common;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.login.LoginActivity;
import com.quatafen.shoptask.testing.ServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.quatafen.shoptask.testing.Screens.tap;
import static com.quatafen.shoptask.testing.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying the merchant's deposit as MerchantIdentification hands it over: money,
 * type BOND and the order number.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrderActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    /** Destroyed after the test, so the screens leave EventBus. */
    private final List<ActivityController<PayOrderActivity>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // Cleared first so a value stored by another test cannot reach this screen or its request
        // body.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
    }

    @After
    public void tearDown() {
        // An @After method runs even when a test failed, so screens from a failed test are still
        // destroyed.
        for (ActivityController<PayOrderActivity> controller : started) {
            controller.destroy();
        }
    }

    private PayOrderActivity start() {
        // These are the extras the deposit screen receives: "1000.0" is shown as "¥1000.0" and
        // sent unchanged as totalPrice.
        Intent intent = new Intent().putExtra("money", "1000.0").putExtra("type", "BOND").putExtra("orderNo", "BZ1");
        // setup() takes the screen through create, start and resume, so its views are ready to
        // tap.
        started.add(Robolectric.buildActivity(PayOrderActivity.class, intent).setup());
        return started.get(started.size() - 1).get();
    }

    /** Taps pay, then the channel's row and the dialog's pay button. */
    private static void payWith(PayOrderActivity activity, int channel) {
        tap(activity.findViewById(R.id.tv_pay));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ChoosePaymentChannelDialog");
        tap(dialog.getDialog().findViewById(channel));
        // The channel row is tapped before the pay button, so the pay tap happens with that
        // channel chosen.
        tap(dialog.getDialog().findViewById(R.id.dialog_click_pay));
    }

    /** Alipay answers on its own thread; waits for the screen to take the answer. */
    private static void awaitAlipay(PayOrderActivity activity) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds. It stops early once the screen finishes,
        // since both outcomes tested here finish it. A timeout is not failed here, so the
        // assertions that follow catch it.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            ServerRule.idle();
        }
    }

    @Test
    public void aPaidDepositSendsTheMerchantToLogInAgain() throws Exception {
        PayOrderActivity activity = start();
        assertEquals("¥1000.0", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());
        // Set before the taps, because the Alipay call only follows the server's answer to the pay
        // request.
        PayTask.setNextResultForTest("9000");
        rule.ok("\"alipay-order\"");
        payWith(activity, R.id.dialog_click_zhifu);

        // The pay request is the first one recorded, because nothing is sent before pay is tapped.
        String body = rule.take().getBody().readUtf8();
        // The body itself is the failure message, so a mismatch shows what was sent.
        assertTrue(body, body.contains("\"businessType\":\"BOND\"") && body.contains("\"payChannel\":\"ALI_PAY\"")
                && body.contains("\"memberId\":\"1001\"") && body.contains("\"totalPrice\":\"1000.0\"")
                && body.contains("\"orderNo\":\"BZ1\""));
        awaitAlipay(activity);
        assertEquals("支付成功", toast());
        // On success the screen opens LoginActivity and finishes itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnpaidOrClosedPaymentLeavesTheDepositUnpaid() throws Exception {
        PayOrderActivity closed = start();
        tap(closed.findViewById(R.id.tv_pay));
        DialogFragment dialog = (DialogFragment) closed.getSupportFragmentManager().findFragmentByTag("ChoosePaymentChannelDialog");
        tap(dialog.getDialog().findViewById(R.id.dialog_click_close));
        assertEquals("已取消支付", toast());
        // Closing the channel dialog only shows the toast, and no request reaches the server.
        assertEquals(0, rule.server.getRequestCount());
        assertFalse(closed.isFinishing());

        // No PayTask result is set for this screen, and the answer it gets is taken as a cancel:
        // the screen finishes without opening login.
        PayOrderActivity unpaid = start();
        rule.ok("\"alipay-order\"");
        payWith(unpaid, R.id.dialog_click_zhifu);
        awaitAlipay(unpaid);
        assertEquals("您取消了支付", toast());
        assertNull(shadowOf(unpaid).getNextStartedActivity());
        assertTrue(unpaid.isFinishing());
    }
}
