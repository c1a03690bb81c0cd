/*
 * Drives the member's order list under Robolectric against a mock web server whose answers are
 * fixed per path in setUp. Every tab therefore receives all five orders, one per status, and each
 * row's buttons are checked against its status. Helpers find a row by its order-number text on the
 * shown tab, tap one of its buttons, and collect the started intent. For actions that post a
 * request, confirmed() drains earlier requests, accepts the confirmation dialog if one shows, and
 * expects the success toast and a list reload. The pay test carries the tapped order into
 * PayOrderActivity and pays through the Alipay PayTask.
 */
package com.quatafen.shoptask.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.SubmitOrderActivity;
import com.quatafen.shoptask.activity.common.PayOrderActivity;
import com.quatafen.shoptask.bean.AddOrderBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.dialog.ChoosePaymentChannelDialog;
import com.quatafen.shoptask.dialog.NormalDialog;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.quatafen.shoptask.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders, one tab a status, and what each order's status lets me do: pay
 * (PayOrderActivity), cancel, delete, confirm receipt, follow the parcel, buy again, see the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MineOrderActivityTest {

    /**
     * Each entry is orderNo, status name, status desc and status code; setUp builds orderId as
     * orderNo plus a trailing 0, so DD1 has orderId DD10.
     */
    private static final String[][] ORDERS = {{"DD1", "OBLIGATION", "待付款", "0"}, {"DD2", "DROP_SHIPPING", "待发货", "1"},
            {"DD3", "SHIPPED", "已发货", "2"}, {"DD4", "COMPLETE", "已完成", "3"}, {"DD5", "CLOSE", "已取消", "4"}};
    /** Each row's buttons, in this order. */
    private static final int[] ACTIONS = {R.id.cancelTv, R.id.payTv, R.id.logisticsTv, R.id.ensureReceiptTv,
            R.id.checkEvaluateTv, R.id.rebuyTv, R.id.deleteOrderTv, R.id.againTv};

    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Path-to-body map given to the dispatcher; one test run's answers never change after setUp.
     */
    private final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        StringBuilder list = new StringBuilder();
        for (String[] order : ORDERS) {
            // The %1$s to %4$s markers pick orderNo, status name, desc and code by position, so
            // one format serves all rows; e.g. DD3 gets trackingNumber SFDD3. The leading comma is
            // cut off when the list is wrapped.
            list.append(String.format(",{orderId:'%1$s0',orderNo:'%1$s',orderStatus:{name:'%2$s',desc:'%3$s',code:%4$s},"
                    + "totalPrice:'79.80',consigneeName:'林小满',logisticsCommpanyName:'顺丰速运',orderDetailsDTOS:[{goodsId:101,"
                    + "goodsName:'赣南脐橙',goodsNumber:2,goodsPrice:39.9,refundStatus:{desc:'%3$s'},trackingNumber:'SF%1$s'}]}", (Object[]) order));
        }
        // The answer is keyed by path alone, so whatever orderStatus a tab sends, it gets all five
        // orders.
        answers.put("/app/order/selectAll", "{pageSize:1,list:[" + list.substring(1) + "]}");
        // All three action endpoints answer with the same string, which confirmed() expects to see
        // as the toast.
        for (String path : new String[]{"/app/order/updateOrder", "/app/order/receipt", "/app/pay/add"}) {
            answers.put(path, "'成功'");
        }
        rule.server.setDispatcher(answering(answers));
    }

    private MineOrderActivity open(int flag) {
        Bundle bundle = new Bundle();
        // flag chooses the tab shown first; open(3) lands on pager index 3.
        bundle.putInt("flag", flag);
        MineOrderActivity activity = Robolectric.buildActivity(MineOrderActivity.class, new Intent().putExtras(bundle)).setup().get();
        ServerRule.idle();
        return activity;
    }

    /** The row of the order with that number, on the tab shown. */
    private static View order(MineOrderActivity activity, String orderNo) {
        ViewPager pager = activity.findViewById(R.id.vp_order);
        // Rows are matched by their visible order-number text, and only the current page is
        // searched, so an order shown on another tab is not found.
        return row(page(pager, pager.getCurrentItem()), "订单号：" + orderNo);
    }

    private static Intent tap(MineOrderActivity activity, String orderNo, int button) {
        order(activity, orderNo).findViewById(button).performClick();
        ServerRule.idle();
        // Returns the intent of the activity the tap started, or null when it started none, as for
        // cancel.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the button, confirms in the dialog if one asks, and answers the request it sent. */
    private RecordedRequest confirmed(MineOrderActivity activity, String orderNo, int button) throws InterruptedException {
        // Drains the requests sent so far, so index 0 of the next batch is the action's own
        // request.
        sent(rule);
        tap(activity, orderNo, button);
        NormalDialog dialog = (NormalDialog) activity.getSupportFragmentManager().findFragmentByTag("commonDialog");
        // Only actions that ask show this dialog; a dialog fragment that exists but is no longer
        // showing is skipped.
        if (dialog != null && dialog.getDialog().isShowing()) {
            dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
            ServerRule.idle();
        }
        List<RecordedRequest> requests = sent(rule);
        assertEquals("成功", toast());
        // then the tab asks for its list again
        assertEquals("/app/order/selectAll", requests.get(requests.size() - 1).getRequestUrl().encodedPath());
        // The first request after the drain is the action itself, returned for the caller's body
        // check.
        return requests.get(0);
    }

    @Test
    public void opensOnTheTabAskedForAndEachTabAsksForItsStatus() throws Exception {
        // Opening on tab 3 still makes every tab ask for its list, so all of them are checked
        // below.
        ViewPager pager = open(3).findViewById(R.id.vp_order);
        assertEquals(3, pager.getCurrentItem());
        List<String> statuses = new ArrayList<>();
        for (RecordedRequest request : sent(rule)) {
            assertEquals("1001", request.getRequestUrl().queryParameter("memberId"));
            statuses.add(String.valueOf(request.getRequestUrl().queryParameter("orderStatus")));
        }
        Collections.sort(statuses);
        // Sorting removes any dependence on request order; the null entry is the one tab that
        // sends no orderStatus, turned into text by String.valueOf.
        assertEquals("[CLOSE, COMPLETE, DROP_SHIPPING, OBLIGATION, SHIPPED, null]", statuses.toString());
    }

    @Test
    public void anOrdersStatusDecidesItsButtons() {
        MineOrderActivity activity = open(0);
        // One 8-digit string per order, each digit one ACTIONS entry in order; e.g. 11000000 means
        // OBLIGATION shows cancel and pay only, and 00000000 means DROP_SHIPPING shows none.
        String[] shown = {"11000000", "00000000", "00110000", "00001100", "00000011"};
        for (int i = 0; i < ORDERS.length; i++) {
            View row = order(activity, ORDERS[i][0]);
            StringBuilder visible = new StringBuilder();
            for (int action : ACTIONS) {
                visible.append(row.findViewById(action).getVisibility() == View.VISIBLE ? 1 : 0);
            }
            // The status desc is the assert message, so a failure names the status whose buttons
            // differ.
            assertEquals(ORDERS[i][2], shown[i], visible.toString());
        }
    }

    @Test
    public void cancelsDeletesAndConfirmsReceipt() throws Exception {
        MineOrderActivity activity = open(0);
        // Each call taps, confirms and checks one body; their order does not matter because the
        // list answer never changes between them.
        assertSent("/app/order/updateOrder", "{orderId:'DD10',orderNo:'DD1',orderStatus:'CLOSE'}", confirmed(activity, "DD1", R.id.cancelTv));
        assertSent("/app/order/updateOrder", "{orderNo:'DD5',delFlag:'Y',orderStatus:null}", confirmed(activity, "DD5", R.id.deleteOrderTv));
        assertSent("/app/order/receipt", "{orderId:'DD3'}", confirmed(activity, "DD3", R.id.ensureReceiptTv));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void followsTheParcelBuysAgainAndOpensTheDetail() {
        MineOrderActivity activity = open(0);
        // The logistics web address is Constants.LOGISTICS filled with the DD3 row's company name
        // and its tracking number SFDD3.
        assertEquals(String.format(Constants.LOGISTICS, "顺丰速运", "SFDD3"),
                tap(activity, "DD3", R.id.logisticsTv).getStringExtra(Constants.INTENT_WEB));

        Intent again = tap(activity, "DD4", R.id.rebuyTv);
        assertEquals(SubmitOrderActivity.class.getName(), again.getComponent().getClassName());
        // The default is true, so the check fails if the extra is missing as well as if it is
        // true.
        assertFalse(again.getBooleanExtra("isShoppingCart", true));
        assertEquals("林小满", ((AddOrderBean) again.getSerializableExtra("addOrderBean")).getConsigneeName());
        assertEquals(2, ((List<AddOrderBean.OrderDetailsFormListBean>) again.getSerializableExtra("noShopingOrderList"))
                .get(0).getGoodsNumber());

        // Tapping the row itself, not a button, opens the detail web page addressed by that
        // orderNo.
        order(activity, "DD2").performClick();
        assertEquals(Constants.CLIENT_ORDER_DETAIL + "DD2", shadowOf(activity).getNextStartedActivity().getStringExtra(Constants.INTENT_WEB));
    }

    @Test
    public void paysAnOrderWithAlipayAndTheListIsAskedAgain() throws Exception {
        // Tab 1 still lists DD1, since every tab receives every order; the pay intent is reused to
        // build PayOrderActivity.
        Intent pay = tap(open(1), "DD1", R.id.payTv);
        assertEquals("GOODS", pay.getStringExtra("type"));
        // Discards the list requests so the pay request is first in the next batch.
        sent(rule);

        PayOrderActivity activity = Robolectric.buildActivity(PayOrderActivity.class, pay).setup().get();
        activity.findViewById(R.id.tv_pay).performClick();
        ServerRule.idle();
        ChoosePaymentChannelDialog dialog = (ChoosePaymentChannelDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("ChoosePaymentChannelDialog");
        // Choosing this channel is what makes the pay request carry payChannel ALI_PAY.
        dialog.getDialog().findViewById(R.id.dialog_click_zhifu).performClick();
        // Queues the result the next PayTask will return; it must be set before the pay tap that
        // starts the payment.
        PayTask.setNextResultForTest("9000");
        dialog.getDialog().findViewById(R.id.dialog_click_pay).performClick();
        ServerRule.idle();
        List<RecordedRequest> requests = sent(rule);
        assertSent("/app/pay/add", "{businessType:'GOODS',payChannel:'ALI_PAY',memberId:'1001',totalPrice:'79.80',orderNo:'DD1'}",
                requests.get(0));

        // Alipay answers on a thread of its own
        for (long end = System.currentTimeMillis() + 5000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
            // Waits at most five seconds, idling between sleeps so the result posted back from the
            // payment thread runs; it stops as soon as the activity is finishing.
            Thread.sleep(10);
            ServerRule.idle();
        }
        assertEquals("支付成功", toast());
        assertTrue(activity.isFinishing());
        // Requests made after the payment are appended, so the last one checked is the order list
        // being asked again.
        requests.addAll(sent(rule));
        assertEquals("/app/order/selectAll", requests.get(requests.size() - 1).getRequestUrl().encodedPath());
    }
}
