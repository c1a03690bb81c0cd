/*
 * Tests SubmitOrderActivity as the cart opens it. Server answers are queued in the order the
 * screen asks: the address list, the order, then the payment. Requests are taken back one by one
 * in that same order to inspect their JSON bodies. The test instance subscribes to the default
 * EventBus to count payment events and record refresh targets. WeChat's reply is rebuilt with the
 * opensdk's own message channel and delivered to the app's entry screen.
 */
package com.quatafen.shoptask.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.mine.AddressActivity;
import com.quatafen.shoptask.bean.AddressEntity;
import com.quatafen.shoptask.bean.ShopCarEntity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.event.PayEvent;
import com.quatafen.shoptask.event.RefreshEvent;
import com.quatafen.shoptask.fragment.ShoppingCartFragment;
import com.quatafen.shoptask.testing.ServerRule;
import com.quatafen.shoptask.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.quatafen.shoptask.testing.Screens.tap;
import static com.quatafen.shoptask.testing.Screens.text;
import static com.quatafen.shoptask.testing.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checking out the cart's goods: the receiver, the order, the payment channel
 * and its answer (unpaid here: no WeChat is installed, and Alipay's stand-in answers unpaid), and
 * WeChat's answer coming back through WXPayEntryActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {

    /**
     * Two lines from one merchant: 2 × 39.9 + 1 × 69 = 148.8 in all, 3 items. Only the first line
     * has a specification and a price id.
     */
    private static final String CART = "[{\"shoppingCartId\":11,\"goodsId\":\"101\",\"goosSpecification\":\"5kg\",\"goodsNumber\":2,"
            + "\"price\":39.9,\"specificationTwoPriceId\":\"1101\",\"merchantsId\":\"2001\"},"
            + "{\"shoppingCartId\":14,\"goodsId\":\"102\",\"goodsNumber\":1,\"price\":69,\"merchantsId\":\"2001\"}]";
    /**
     * Field names follow the address bean, including the "privince" key.
     */
    private static final String ADDRESS = "{\"memberName\":\"林小满\",\"memberPhone\":\"13800001001\",\"privince\":\"浙江省\","
            + "\"county\":\"西湖区\",\"countyCode\":\"330106\",\"fullAddress\":\"浙江省杭州市西湖区\",\"detailAddress\":\"文三路90号\"}";

    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Counts PayEvent posts, so a payment that did not happen can be asserted as 0.
     */
    private int payEvents;
    private final List<String> refreshed = new ArrayList<>();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        // Subscribes this instance to the default bus, so onPaid and onRefresh see events posted
        // by the screens.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onPaid(PayEvent event) {
        payEvents++;
    }

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        // Records which screen the refresh was aimed at, by class name.
        refreshed.add(event.getTargetClass());
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ServerRule.idle();
        return activity;
    }

    /** The screen as the cart opens it, with the member's addresses answered. */
    private SubmitOrderActivity fromCart(String addresses) {
        // The TypeToken keeps the element type, so the beans match the ones the cart would pass.
        List<ShopCarEntity.KeyBean> goods = new Gson().fromJson(CART, new TypeToken<List<ShopCarEntity.KeyBean>>() { }.getType());
        // Queued before start, because the screen asks for the member's addresses while it starts.
        rule.ok("{\"totalPage\":1,\"list\":[" + addresses + "]}");
        // The list is cast to Serializable to fit the extra, and isShoppingCart marks a cart
        // checkout.
        return start(SubmitOrderActivity.class, new Intent().putExtra("orderList", (Serializable) goods).putExtra("isShoppingCart", true));
    }

    private JSONObject body() throws Exception {
        // Takes the next recorded request. Each call moves one request further along the queue.
        return new JSONObject(rule.take().getBody().readUtf8());
    }

    /** Submits; the server answers the order and then, if given, the payment. Then picks a channel's row, or closes. */
    private void submitAndPay(Activity activity, int row, String payment) {
        // Both answers are queued before the tap, because the order and the payment requests are
        // sent during it.
        rule.ok("{\"orderNo\":\"DD1\",\"totalPrice\":\"148.80\"}");
        if (payment != null) {
            rule.ok(payment);
        }
        tap(activity.findViewById(R.id.tv_submit));
        DialogFragment dialog = (DialogFragment) ((SubmitOrderActivity) activity).getSupportFragmentManager().findFragmentByTag("ChoosePaymentChannelDialog");
        tap(dialog.getDialog().findViewById(row));
        // The close row ends the dialog by itself, so the pay button is pressed only for a real
        // channel.
        if (row != R.id.dialog_click_close) {
            tap(dialog.getDialog().findViewById(R.id.dialog_click_pay));
        }
    }

    @Test
    public void checksOutTheCartAndAlipayAnswersUnpaid() throws Exception {
        SubmitOrderActivity activity = fromCart(ADDRESS);
        // The first request is the address list, sent for member 1001.
        assertEquals("1001", body().getString("memberId"));
        assertEquals("林小满", text(activity, R.id.tv_address_name));
        assertEquals("浙江省杭州市西湖区\n文三路90号", text(activity, R.id.tv_address_detail));
        assertEquals("¥148.8", text(activity, R.id.show_total));

        submitAndPay(activity, R.id.dialog_click_zhifu, "\"alipay_sdk=1&order=DD1\"");
        JSONObject order = body();
        // 2 + 1 items across the two lines gives 3.
        assertEquals(3, order.getInt("goodsNumber"));
        assertEquals("林小满", order.getString("consigneeName"));
        assertEquals("浙江省杭州市西湖区文三路90号", order.getString("fullAddress"));
        assertEquals("330106", order.getString("expAreaCode"));
        // No invitation code was given, so the key is left out entirely rather than sent empty.
        assertFalse(order.has("invitationCode"));
        // Placing a cart order asks the cart fragment to reload.
        assertTrue(refreshed.contains(ShoppingCartFragment.class.getName()));
        // The first line's JSON in full: the line total 79.8 and the cart id 11 go out as strings,
        // and the specification is sent as orderSpecification.
        assertEquals("{\"goodsId\":\"101\",\"specificationTwoPriceId\":\"1101\",\"orderSpecification\":\"5kg\",\"goodsNumber\":2,"
                        + "\"goodsPrice\":39.9,\"allGoodsPrice\":\"79.8\",\"merchantsId\":\"2001\",\"shoppingCartId\":\"11\"}",
                order.getJSONArray("orderDetailsFormList").getJSONObject(0).toString());
        // The second body is the payment request. It uses the order number and total from the
        // order answer.
        JSONObject pay = body();
        assertEquals("GOODS ALI_PAY 1001 148.80 DD1", pay.getString("businessType") + " " + pay.getString("payChannel") + " "
                + pay.getString("memberId") + " " + pay.getString("totalPrice") + " " + pay.getString("orderNo"));
        // Alipay answers on a thread of its own
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            ServerRule.idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals("您取消了支付", toast());
        // An unpaid answer posts no PayEvent.
        assertEquals(0, payEvents);
    }

    @Test
    public void weChatPayWaitsForWeChatsAnswer() throws Exception {
        SubmitOrderActivity activity = fromCart(ADDRESS);
        submitAndPay(activity, R.id.dialog_click_wechat, "{\"partnerId\":\"1900000109\",\"prepayId\":\"wx1409\","
                + "\"packageValue\":\"Sign=WXPay\",\"nonceStr\":\"5K8\",\"timeStamp\":\"1765675815\",\"sign\":\"C380\"}");
        // These two takes skip the address and order requests, so the next body is the payment.
        rule.take();
        rule.take();
        assertEquals("WE_CHAT", body().getString("payChannel"));
        // no WeChat here: nothing is paid, and the order waits for an answer
        assertFalse(activity.isFinishing());

        // Error code 0 counts as paid: the entry screen closes, the order screen follows, and
        // exactly one PayEvent is posted.
        assertTrue(weChatAnswers(0).isFinishing());
        assertTrue(activity.isFinishing());
        assertEquals("支付成功", toast());
        assertEquals(1, payEvents);
    }

    /** WeChat answers a payment through the opensdk's channel, which opens the app's WXPayEntryActivity. */
    private WXPayEntryActivity weChatAnswers(int errCode) {
        // The reply is built as a PayResp and written into a Bundle, in the form the opensdk reads
        // back.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // WeChat marks its answers with the opensdk's token
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addressed to this app's own entry screen, as WeChat would address it.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send must report success. The intent it starts is then picked up from the application
        // and used to open the entry screen.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        return start(WXPayEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aCartOrderNeedsAReceiverAndTakesThePickedOne() throws Exception {
        // two addresses: none is taken until one is picked
        SubmitOrderActivity activity = fromCart(ADDRESS + "," + ADDRESS.replace("林小满", "周一"));
        // Drops the address-list request, leaving only what the submit tap sends.
        rule.take();
        tap(activity.findViewById(R.id.tv_submit));
        assertEquals("暂无收货地址", toast());
        // Still one request: a submit with no receiver sends nothing to the server.
        assertEquals(1, rule.server.getRequestCount());

        tap(activity.findViewById(R.id.cl_location));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), pick.getComponent().getClassName());
        // The SELECT_CITY extra, carrying its own name as the value, opens the address screen for
        // picking.
        assertEquals(Constants.SELECT_CITY, pick.getStringExtra(Constants.SELECT_CITY));
        AddressEntity.ListBean picked = new Gson().fromJson(ADDRESS.replace("林小满", "周一"), AddressEntity.ListBean.class);
        // Result code 10022 hands the picked address back, replacing the empty receiver.
        shadowOf(activity).receiveResult(pick, 10022, new Intent().putExtra(Constants.SELECT_CITY, picked));
        assertEquals("周一", text(activity, R.id.tv_address_name));

        // closing the payment dialog leaves the order unpaid
        submitAndPay(activity, R.id.dialog_click_close, null);
        // The order is still sent, to the picked receiver, even though the payment dialog is
        // closed.
        assertEquals("周一", body().getString("consigneeName"));
        assertTrue(activity.isFinishing());
        assertEquals("已取消支付", toast());
        // No payment request follows within 100 ms.
        assertNull(rule.server.takeRequest(100, TimeUnit.MILLISECONDS));
    }
}
