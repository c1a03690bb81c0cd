/*
 * Tests the merchant order screen and its after-sale section against mock answers built from
 * STATUSES. Every order tab receives the same ten rows, one per status, and each after-sale tab
 * receives the same two refunds. tab() finds a list fragment by its INTENT_KEY_STR status in a
 * given fragment manager, and afterSale() looks for after-sale tabs inside the child manager of
 * OrderManagerAfterSaleFragment. Tests tap buttons in rows and dialogs, read the JSON bodies sent
 * to the examine, update and list paths, and compare the visible buttons for each status through
 * actions().
 */
package com.quatafen.shoptask.activity.mine.business;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.fragment.mine.OrderManageAfterSaleFragment;
import com.quatafen.shoptask.fragment.mine.OrderManagerAfterSaleFragment;
import com.quatafen.shoptask.fragment.mine.OrderManagerChildFragment;
import com.quatafen.shoptask.testing.ServerRule;
import com.quatafen.shoptask.testing.Screens;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static com.quatafen.shoptask.testing.Screens.answering;
import static com.quatafen.shoptask.testing.Screens.tap;
import static com.quatafen.shoptask.testing.Screens.sent;
import static com.quatafen.shoptask.testing.Screens.text;
import static com.quatafen.shoptask.testing.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The merchant's orders: each tab by status, closing an order, approving a refund with the
 * return address, refusing one with a reason, and which actions each status offers.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * These are the paths the tests read requests by. The order-list path answers every status tab
     * with the same rows.
     */
    private static final String ORDERS = "/app/order/selectAllToShang";
    private static final String AFTER_SALE = "/app/order/refundByMerchantsId";
    private static final String EXAMINE = "/app/refundapplicationrecord/examine";
    /** The statuses of the rows of the "all" tab, in order. */
    private static final String[] STATUSES = {"待付款", "待发货", "已发货", "已完成", "退款中", "退款失败", "退款成功", "已拒绝", "已取消", "订单关闭"};

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "2001");
        List<String> orders = new ArrayList<>();
        // Row i gets orderNo DDi, so its index in the all tab matches its position in STATUSES.
        for (int i = 0; i < STATUSES.length; i++) {
            orders.add(order("DD" + i, STATUSES[i]));
        }
        Map<String, String> answers = new HashMap<>();
        answers.put(ORDERS, "{\"totalPage\":1,\"list\":" + orders + "}");
        // Both refunds point at order DD4 and record 501 and differ only in status. The tabs show
        // them with different buttons.
        answers.put(AFTER_SALE, "{\"list\":[" + refund("IN_REFUND", "退款中") + "," + refund("SUCCESS_REFUND", "退款成功") + "]}");
        answers.put(EXAMINE, "\"审核成功\"");
        answers.put("/app/order/updateOrder", "\"订单已关闭\"");
        rule.server.setDispatcher(answering(answers));
    }

    private static String order(String no, String status) {
        // orderId and orderDetailsId prefix the number with 5 and 6, so DD3 gives 5DD3 and DD4
        // gives 6DD4. Every order has 3 goods at 39.9.
        return "{\"orderId\":\"5" + no + "\",\"orderNo\":\"" + no + "\",\"orderDetailsId\":\"6" + no + "\",\"memberId\":\"1001\","
                + "\"goodsName\":\"赣南脐橙\",\"goodsNumber\":3,\"goodsPrice\":39.9,\"refundStatus\":{\"desc\":\"" + status + "\"},"
                + "\"refundApplicationRecordId\":\"501\",\"refundNumber\":\"TK501\"}";
    }

    private static String refund(String status, String desc) {
        // orderDetailsId 6004 is a number here, unlike the string 6DD4 of the order rows, and
        // memberId sits only in orderDetailsDTOS.
        return "{\"orderNo\":\"DD4\",\"orderDetailsId\":6004,\"refundApplicationRecordId\":\"501\",\"refundNumber\":\"TK501\","
                + "\"refundMoney\":\"69.00\",\"refundStatus\":{\"name\":\"" + status + "\",\"desc\":\"" + desc + "\"},"
                + "\"orderDetailsDTOS\":[{\"orderDetailsId\":6004,\"memberId\":1001,\"goodsName\":\"高山蓝莓\"}]}";
    }

    /**
     * Idling after setup lets every tab's first list request be made and answered before the tests
     * look at rows.
     */
    private OrderManagerActivity start() {
        OrderManagerActivity activity = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        ServerRule.idle();
        return activity;
    }

    /** The tab whose status argument is the given one, among the fragments of the manager. */
    private static Fragment tab(FragmentManager manager, String status) {
        for (Fragment fragment : manager.getFragments()) {
            if ((fragment instanceof OrderManagerChildFragment || fragment instanceof OrderManageAfterSaleFragment)
                    && status.equals(fragment.getArguments().getString(Constants.INTENT_KEY_STR))) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + status);
    }

    private static Fragment afterSale(OrderManagerActivity activity, String status) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderManagerAfterSaleFragment) {
                // After-sale tabs live in that fragment's child manager, not in the activity's.
                return tab(fragment.getChildFragmentManager(), status);
            }
        }
        throw new AssertionError("no after-sale tab");
    }

    private static View row(Fragment tab, int position) {
        return Screens.row(tab.getView().findViewById(R.id.recyclerView), position);
    }

    /** The actions a row offers, by the ids of its visible buttons. */
    private static String actions(View row) {
        StringBuilder shown = new StringBuilder();
        int[] ids = {R.id.checkTv, R.id.logisticsTv, R.id.deliverTv, R.id.afterDetailTv, R.id.ensureBackMoneyTv, R.id.refuseBackMoneyTv, R.id.deleteTv};
        String[] names = {"detail", "logistics", "deliver", "refund detail", "approve", "refuse", "close"};
        for (int i = 0; i < ids.length; i++) {
            if (row.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
                // Names are joined with commas in the order of ids, so the expected strings follow
                // that order.
                shown.append(shown.length() == 0 ? "" : ", ").append(names[i]);
            }
        }
        return shown.toString();
    }

    @Test
    public void aFinishedOrderIsClosed() throws Exception {
        OrderManagerActivity activity = start();
        Fragment all = tab(activity.getSupportFragmentManager(), "");
        // Row 3 is the 已完成 order. Its close button asks for confirmation before anything is sent.
        tap(row(all, 3).findViewById(R.id.deleteTv));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        JSONObject body = new JSONObject(sent(rule, "/app/order/updateOrder").getBody().readUtf8());
        assertEquals("5DD3", body.getString("orderId"));
        assertEquals("DD3", body.getString("orderNo"));
        assertEquals("CLOSE", body.getString("orderStatus"));
        assertEquals("订单已关闭", toast());
        // The all tab reloads afterwards, asking with an empty refundStatus.
        assertEquals("", sent(rule, ORDERS).getRequestUrl().queryParameter("refundStatus"));
    }

    @Test
    public void aRefundIsApprovedWithTheReturnAddress() throws Exception {
        OrderManagerActivity activity = start();
        Fragment pending = afterSale(activity, "IN_REFUND");
        tap(row(pending, 0).findViewById(R.id.ensureBackMoneyTv));
        View form = ((DialogFragment) pending.getChildFragmentManager().findFragmentByTag("ensureBackmoney")).getDialog().getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.nameEt)).setText("张");
        ((EditText) form.findViewById(R.id.phoneEt)).setText("13900002001");
        ((EditText) form.findViewById(R.id.addressTv)).setText("浙江省杭州市西湖区文三路1号");
        // A one-character name is refused before anything is sent.
        tap(form.findViewById(R.id.ensureTv));
        assertEquals("收货人请输入至少两位", toast());

        ((EditText) form.findViewById(R.id.nameEt)).setText("张三");
        ((EditText) form.findViewById(R.id.remarkEt)).setText("请勿到付");
        tap(form.findViewById(R.id.ensureTv));
        // memberId 1001 comes from the refund's orderDetailsDTOS and merchantsid 2001 from
        // SPUtils. orderDetailsId 6004 reads as a string through getString.
        JSONObject body = new JSONObject(sent(rule, EXAMINE).getBody().readUtf8());
        assertEquals("SUCCESS_REFUND", body.getString("status"));
        assertEquals("501", body.getString("refundApplicationRecordId"));
        assertEquals("1001", body.getString("memberId"));
        assertEquals("2001", body.getString("merchantsid"));
        assertEquals("DD4", body.getString("orderNo"));
        assertEquals("6004", body.getString("orderDetailsId"));
        assertEquals("69.00", body.getString("refundMoney"));
        // The return address goes in a nested receivingDO, which also carries the refund number.
        JSONObject address = body.getJSONObject("receivingDO");
        assertEquals("张三", address.getString("name"));
        assertEquals("13900002001", address.getString("phone"));
        assertEquals("浙江省杭州市西湖区文三路1号", address.getString("address"));
        assertEquals("请勿到付", address.getString("remarks"));
        assertEquals("TK501", address.getString("refundNumber"));
        assertEquals("审核成功", toast());
        // The IN_REFUND tab reloads after the examination succeeds.
        assertEquals("IN_REFUND", sent(rule, AFTER_SALE).getRequestUrl().queryParameter("status"));
    }

    @Test
    public void anOrdersMoneyHasTwoDecimals() {
        // 3 × 39.9
        Fragment all = tab(start().getSupportFragmentManager(), "");
        // goodsNumber 3 times goodsPrice 39.9 is shown with two decimals as 119.70. The same text
        // is passed as the refund dialog's refundMoney argument.
        assertEquals("应付金额：¥119.70", text(row(all, 4), R.id.tv_all_money));
        // Row 4 is the 退款中 order, which offers approve.
        tap(row(all, 4).findViewById(R.id.ensureBackMoneyTv));
        assertEquals("119.70", all.getChildFragmentManager().findFragmentByTag("ensureBackmoney").getArguments().getString("refundMoney"));
    }

    @Test
    public void aRefundIsRefusedWithAReason() throws Exception {
        OrderManagerActivity activity = start();
        Fragment all = tab(activity.getSupportFragmentManager(), "");
        // Refusing from the all tab uses the order row, so orderDetailsId is 6DD4 rather than the
        // refund's 6004.
        tap(row(all, 4).findViewById(R.id.refuseBackMoneyTv));
        View form = ((DialogFragment) all.getChildFragmentManager().findFragmentByTag("refuseBackMoney")).getDialog().getWindow().getDecorView();
        tap(form.findViewById(R.id.ensureTv));
        // An empty reason is refused before anything is sent.
        assertEquals("请输入拒绝理由", toast());

        ((EditText) form.findViewById(R.id.reasonEt)).setText("商品已拆封");
        tap(form.findViewById(R.id.ensureTv));
        JSONObject body = new JSONObject(sent(rule, EXAMINE).getBody().readUtf8());
        assertEquals("FAILURE_REFUND", body.getString("status"));
        assertEquals("501", body.getString("refundApplicationRecordId"));
        assertEquals("商品已拆封", body.getString("reasonsForRefund"));
        assertEquals("6DD4", body.getString("orderDetailsId"));
        assertEquals("1001", body.getString("memberId"));
        assertEquals("审核成功", toast());
        // Expects the order list to be asked for again after the refusal.
        sent(rule, ORDERS);
    }

    @Test
    public void untickingOneOrderKeepsTheOthersForBatchShipping() throws Exception {
        OrderManagerActivity activity = start();
        Fragment shipping = tab(activity.getSupportFragmentManager(), "DROP_SHIPPING");
        // Select-all ticks every row of this tab, which holds the same ten orders; unticking row 0
        // then drops DD0.
        tap(shipping.getView().findViewById(R.id.allSelectCb));
        tap(row(shipping, 0).findViewById(R.id.cb_order_manage));
        tap(shipping.getView().findViewById(R.id.batchDeliverTv));
        // The batch page is H5_DELIVER followed by merchant id 2001 and the remaining order
        // numbers, each joined with &.
        assertEquals(Constants.H5_DELIVER + "2001&DD1&DD2&DD3&DD4&DD5&DD6&DD7&DD8&DD9",
                shadowOf(activity).getNextStartedActivity().getStringExtra(Constants.INTENT_WEB));
    }

    @Test
    public void eachTabAsksForItsOrdersAndEachStatusOffersItsActions() throws Exception {
        OrderManagerActivity activity = start();
        Set<String> asked = new HashSet<>();
        RecordedRequest request;
        // Every startup request is drained, and those on other paths are ignored.
        while ((request = rule.server.takeRequest(0, TimeUnit.SECONDS)) != null) {
            HttpUrl url = request.getRequestUrl();
            if (url.encodedPath().equals(ORDERS)) {
                assertEquals("2001", url.queryParameter("merchantsId"));
                asked.add("orders " + url.queryParameter("refundStatus"));
            } else if (url.encodedPath().equals(AFTER_SALE)) {
                // The after-sale path names the merchant parameter merchantsid in lower case,
                // unlike the order path.
                assertEquals("2001", url.queryParameter("merchantsid"));
                asked.add("refunds " + url.queryParameter("status"));
            }
        }
        // An empty refundStatus, as the all tab sends, shows as orders followed by a space.
        assertEquals(new HashSet<>(Arrays.asList("orders ", "orders OBLIGATION", "orders DROP_SHIPPING", "orders SHIPPED",
                "orders COMPLETE", "orders CLOSE", "refunds IN_REFUND", "refunds SUCCESS_REFUND", "refunds FAILURE_REFUND")), asked);

        // Aligned with STATUSES. For example, index 4, 退款中, offers approve and refuse, and the
        // last, 订单关闭, offers nothing.
        String[] offered = {"detail", "detail, deliver", "detail, logistics", "detail, close", "approve, refuse", "approve, refuse",
                "detail", "detail", "logistics, close", ""};
        Fragment all = tab(activity.getSupportFragmentManager(), "");
        for (int i = 0; i < STATUSES.length; i++) {
            // The status text is the assertion message, so a failure names the row's status.
            assertEquals(STATUSES[i], offered[i], actions(row(all, i)));
        }
        Fragment refunds = afterSale(activity, "IN_REFUND");
        // Refund row 0 is IN_REFUND, and row 1 is SUCCESS_REFUND, with only the refund detail
        // button.
        assertEquals("approve, refuse", actions(row(refunds, 0)));
        assertEquals("refund detail", actions(row(refunds, 1)));
    }
}
