package com.quatafen.shoptask.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.SubmitOrderActivity;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.activity.common.PayOrderActivity;
import com.quatafen.shoptask.bean.AddOrderBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.dialog.ChoosePaymentChannelDialog;
import com.quatafen.shoptask.dialog.NormalDialog;
import com.quatafen.shoptask.testing.ServerRule;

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
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.quatafen.shoptask.activity.mine.AddressActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * F8: my orders, one tab a status, and what each order's status lets me do: pay
 * (PayOrderActivity), cancel, delete, confirm receipt, follow the parcel, buy again, see the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MineOrderActivityTest {

    private static final String[][] ORDERS = {
            {"DD1", "OBLIGATION", "待付款", "0"}, {"DD2", "DROP_SHIPPING", "待发货", "1"}, {"DD3", "SHIPPED", "已发货", "2"},
            {"DD4", "COMPLETE", "已完成", "3"}, {"DD5", "CLOSE", "已取消", "4"}};
    /** Each row's buttons, in this order. */
    private static final int[] ACTIONS = {R.id.cancelTv, R.id.payTv, R.id.logisticsTv, R.id.ensureReceiptTv,
            R.id.checkEvaluateTv, R.id.rebuyTv, R.id.deleteOrderTv, R.id.againTv};

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        StringBuilder list = new StringBuilder();
        for (String[] order : ORDERS) {
            list.append(list.length() == 0 ? "" : ",").append(String.format("{\"orderId\":\"%1$s0\",\"orderNo\":\"%1$s\","
                    + "\"orderStatus\":{\"name\":\"%2$s\",\"desc\":\"%3$s\",\"code\":%4$s},\"totalPrice\":\"79.80\","
                    + "\"consigneeName\":\"林小满\",\"province\":\"浙江省\",\"logisticsCommpanyName\":\"顺丰速运\","
                    + "\"orderDetailsDTOS\":[{\"goodsId\":101,\"goodsName\":\"赣南脐橙\",\"goodsNumber\":2,\"goodsPrice\":39.9,"
                    + "\"refundStatus\":{\"desc\":\"%3$s\"},\"trackingNumber\":\"SF%1$s\"}]}", (Object[]) order));
        }
        String orders = "{\"pageSize\":1,\"list\":[" + list + "]}";
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String data = path.equals("/app/order/selectAll") ? orders : path.equals("/app/pay/add") ? "\"alipay-order\"" : "\"成功\"";
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":200,\"msg\":\"成功\",\"data\":" + data + "}");
            }
        });
    }

    private MineOrderActivity open(int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        MineOrderActivity activity = Robolectric.buildActivity(MineOrderActivity.class, new Intent().putExtras(bundle)).setup().get();
        ServerRule.idle();
        return activity;
    }

    /** The row of the order with that number, on the tab shown. */
    private static View order(MineOrderActivity activity, String orderNo) {
        ViewPager pager = activity.findViewById(R.id.vp_order);
        Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return row(tab.getView().findViewById(R.id.recyclerView), "订单号：" + orderNo);
    }

    private List<RecordedRequest> sent() throws InterruptedException {
        List<RecordedRequest> requests = new ArrayList<>();
        for (RecordedRequest r; (r = rule.server.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            requests.add(r);
        }
        return requests;
    }

    private Intent tap(MineOrderActivity activity, String orderNo, int button) {
        order(activity, orderNo).findViewById(button).performClick();
        ServerRule.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private String confirmed(MineOrderActivity activity, String orderNo, int button) throws InterruptedException {
        sent();
        tap(activity, orderNo, button);
        if (button != R.id.ensureReceiptTv) {
            ((NormalDialog) activity.getSupportFragmentManager().findFragmentByTag("commonDialog"))
                    .getDialog().findViewById(R.id.tv_confirm).performClick();
            ServerRule.idle();
        }
        List<RecordedRequest> requests = sent();
        // the action, then the tab asks for its list again
        assertEquals("/app/order/selectAll", requests.get(requests.size() - 1).getRequestUrl().encodedPath());
        return requests.get(0).getPath() + " " + requests.get(0).getBody().readUtf8();
    }

    @Test
    public void opensOnTheTabAskedForAndEachTabAsksForItsStatus() throws Exception {
        ViewPager pager = open(3).findViewById(R.id.vp_order);
        assertEquals(3, pager.getCurrentItem());
        List<String> statuses = new ArrayList<>();
        for (RecordedRequest request : sent()) {
            assertEquals("1001", request.getRequestUrl().queryParameter("memberId"));
            statuses.add(request.getRequestUrl().queryParameter("orderStatus"));
        }
        statuses.sort(Comparator.nullsFirst(Comparator.naturalOrder()));
        assertEquals("[null, CLOSE, COMPLETE, DROP_SHIPPING, OBLIGATION, SHIPPED]", statuses.toString());
    }

    @Test
    public void anOrdersStatusDecidesItsButtons() {
        MineOrderActivity activity = open(0);
        String[] shown = {"11000000", "00000000", "00110000", "00001100", "00000011"};
        for (int i = 0; i < ORDERS.length; i++) {
            View row = order(activity, ORDERS[i][0]);
            StringBuilder visible = new StringBuilder();
            for (int action : ACTIONS) {
                visible.append(row.findViewById(action).getVisibility() == View.VISIBLE ? 1 : 0);
            }
            assertEquals(ORDERS[i][2], shown[i], visible.toString());
        }
    }

    @Test
    public void cancelsDeletesAndConfirmsReceipt() throws Exception {
        MineOrderActivity activity = open(0);
        String cancel = confirmed(activity, "DD1", R.id.cancelTv);
        assertTrue(cancel, cancel.startsWith("/app/order/updateOrder ") && cancel.contains("\"orderId\":\"DD10\"")
                && cancel.contains("\"orderNo\":\"DD1\"") && cancel.contains("\"orderStatus\":\"CLOSE\""));
        String delete = confirmed(activity, "DD5", R.id.deleteOrderTv);
        assertTrue(delete, delete.startsWith("/app/order/updateOrder ") && delete.contains("\"orderNo\":\"DD5\"")
                && delete.contains("\"delFlag\":\"Y\"") && !delete.contains("orderStatus"));
        String receipt = confirmed(activity, "DD3", R.id.ensureReceiptTv);
        assertTrue(receipt, receipt.startsWith("/app/order/receipt ") && receipt.contains("\"DD3\""));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void followsTheParcelBuysAgainAndOpensTheDetail() {
        MineOrderActivity activity = open(0);
        assertEquals(String.format(Constants.LOGISTICS, "顺丰速运", "SFDD3"),
                tap(activity, "DD3", R.id.logisticsTv).getStringExtra(Constants.INTENT_WEB));
        assertEquals(Constants.EVALUATE + "101", tap(activity, "DD4", R.id.checkEvaluateTv).getStringExtra(Constants.INTENT_WEB));

        Intent again = tap(activity, "DD4", R.id.rebuyTv);
        assertEquals(SubmitOrderActivity.class.getName(), again.getComponent().getClassName());
        assertFalse(again.getBooleanExtra("isShoppingCart", true));
        AddOrderBean bean = (AddOrderBean) again.getSerializableExtra("addOrderBean");
        assertEquals("林小满", bean.getConsigneeName());
        List<AddOrderBean.OrderDetailsFormListBean> goods = (List<AddOrderBean.OrderDetailsFormListBean>) again.getSerializableExtra("noShopingOrderList");
        assertEquals("赣南脐橙", goods.get(0).getGoodsName());
        assertEquals(2, goods.get(0).getGoodsNumber());

        order(activity, "DD2").performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Constants.CLIENT_ORDER_DETAIL + "DD2", detail.getStringExtra(Constants.INTENT_WEB));
    }

    @Test
    public void paysAnOrderWithAlipayAndTheListIsAskedAgain() throws Exception {
        MineOrderActivity orders = open(1);
        Intent pay = tap(orders, "DD1", R.id.payTv);
        assertEquals("79.80", pay.getStringExtra("money"));
        assertEquals("GOODS", pay.getStringExtra("type"));
        sent();

        PayOrderActivity activity = Robolectric.buildActivity(PayOrderActivity.class, pay).setup().get();
        activity.findViewById(R.id.tv_pay).performClick();
        ServerRule.idle();
        ChoosePaymentChannelDialog dialog = (ChoosePaymentChannelDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("ChoosePaymentChannelDialog");
        dialog.getDialog().findViewById(R.id.dialog_click_zhifu).performClick();
        PayTask.setNextResultForTest("9000");
        dialog.getDialog().findViewById(R.id.dialog_click_pay).performClick();
        ServerRule.idle();
        RecordedRequest add = rule.take();
        String body = add.getBody().readUtf8();
        assertTrue(body, add.getPath().equals("/app/pay/add") && body.contains("\"businessType\":\"GOODS\"")
                && body.contains("\"payChannel\":\"ALI_PAY\"") && body.contains("\"totalPrice\":\"79.80\"")
                && body.contains("\"orderNo\":\"DD1\"") && body.contains("\"memberId\":\"1001\""));

        // Alipay answers on a thread of its own
        for (long end = System.currentTimeMillis() + 5000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            ServerRule.idle();
        }
        assertTrue(activity.isFinishing());
        List<String> after = new ArrayList<>();
        for (RecordedRequest request : sent()) {
            after.add(request.getRequestUrl().encodedPath());
        }
        assertTrue(after.toString(), after.contains("/app/order/selectAll"));
    }
}
