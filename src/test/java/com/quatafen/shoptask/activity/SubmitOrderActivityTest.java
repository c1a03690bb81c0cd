package com.quatafen.shoptask.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.mine.AddressActivity;
import com.quatafen.shoptask.bean.AddOrderBean;
import com.quatafen.shoptask.bean.AddressEntity;
import com.quatafen.shoptask.bean.ShopCarEntity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.dialog.ChoosePaymentChannelDialog;
import com.quatafen.shoptask.event.PayEvent;
import com.quatafen.shoptask.testing.ServerRule;
import com.quatafen.shoptask.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D2: checking out the cart's goods or a past order: the receiver, the order, the payment channel
 * and the payment's answer (here unpaid: no WeChat is installed, and Alipay's stand-in answers
 * unpaid), and WeChat's answer coming back through WXPayEntryActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {

    private static final String CART = "[{\"shoppingCartId\":11,\"goodsId\":\"101\",\"goodsName\":\"赣南脐橙\",\"goosSpecification\":\"5kg\","
            + "\"goodsNumber\":2,\"price\":39.9,\"specificationTwoPriceId\":\"1101\",\"merchantsId\":\"2001\",\"goodsType\":{\"name\":\"SWEEP\"}},"
            + "{\"shoppingCartId\":14,\"goodsId\":\"102\",\"goodsName\":\"蓝莓\",\"goosSpecification\":\"4盒\",\"goodsNumber\":1,\"price\":69,"
            + "\"specificationTwoPriceId\":\"1102\",\"merchantsId\":\"2001\",\"goodsType\":{\"name\":\"SWEEP\"}}]";
    private static final String ADDRESS = "{\"memberName\":\"林小满\",\"memberPhone\":\"13800001001\",\"privince\":\"浙江省\",\"privinceCode\":\"330000\","
            + "\"city\":\"杭州市\",\"cityCode\":\"330100\",\"county\":\"西湖区\",\"countyCode\":\"330106\",\"fullAddress\":\"浙江省杭州市西湖区\","
            + "\"detailAddress\":\"文三路90号\"}";
    private static final String ORDER = "{\"orderNo\":\"DD1\",\"totalPrice\":\"148.80\"}";

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() throws ReflectiveOperationException {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        // a bus of its own, as in a fresh start: screens of earlier tests are never destroyed
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The screen as the cart opens it, with the member's addresses answered. */
    private SubmitOrderActivity fromCart(String addresses) {
        List<ShopCarEntity.KeyBean> goods = new Gson().fromJson(CART, new TypeToken<List<ShopCarEntity.KeyBean>>() { }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("orderList", (Serializable) goods).putExtra("isShoppingCart", true);
        rule.ok("{\"totalPage\":1,\"list\":[" + addresses + "]}");
        SubmitOrderActivity activity = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
        ServerRule.idle();
        return activity;
    }

    private static String text(SubmitOrderActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static JSONObject body(RecordedRequest request) throws Exception {
        return new JSONObject(request.getBody().readUtf8());
    }

    /** Submits the order and picks a channel in the payment dialog (-1 closes it), whose order the server answers. */
    private void submitAndPay(SubmitOrderActivity activity, int channel, String payOrder) {
        rule.ok(ORDER);
        if (payOrder != null) {
            rule.ok(payOrder);
        }
        activity.findViewById(R.id.tv_submit).performClick();
        ServerRule.idle();
        ChoosePaymentChannelDialog dialog = (ChoosePaymentChannelDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("ChoosePaymentChannelDialog");
        if (channel < 0) {
            dialog.getDialog().findViewById(R.id.dialog_click_close).performClick();
        } else {
            dialog.getDialog().findViewById(channel == 0 ? R.id.dialog_click_wechat : R.id.dialog_click_zhifu).performClick();
            dialog.getDialog().findViewById(R.id.dialog_click_pay).performClick();
        }
        ServerRule.idle();
    }

    public static class PayEvents {
        int count;

        @Subscribe
        public void on(PayEvent event) {
            count++;
        }
    }

    @Test
    public void checksOutTheCartAndAlipayAnswersUnpaid() throws Exception {
        SubmitOrderActivity activity = fromCart(ADDRESS);
        JSONObject asked = body(rule.take());
        assertEquals("1001", asked.getString("memberId"));
        assertEquals("林小满", text(activity, R.id.tv_address_name));
        assertEquals("浙江省杭州市西湖区\n文三路90号", text(activity, R.id.tv_address_detail));
        assertEquals("¥148.8", text(activity, R.id.show_total));

        submitAndPay(activity, 1, "\"alipay_sdk=1&order=DD1\"");
        RecordedRequest add = rule.take();
        assertEquals("/app/order/addOrder", add.getPath());
        JSONObject order = body(add);
        assertEquals(3, order.getInt("goodsNumber"));
        assertEquals("1001", order.getString("memberId"));
        assertEquals("林小满", order.getString("consigneeName"));
        assertEquals("浙江省杭州市西湖区文三路90号", order.getString("fullAddress"));
        assertEquals("330106", order.getString("expAreaCode"));
        assertFalse(order.has("invitationCode"));
        JSONArray lines = order.getJSONArray("orderDetailsFormList");
        assertEquals(2, lines.length());
        assertEquals("1101", lines.getJSONObject(0).getString("specificationTwoPriceId"));
        assertEquals("11", lines.getJSONObject(0).getString("shoppingCartId"));
        assertEquals(2, lines.getJSONObject(0).getInt("goodsNumber"));

        JSONObject pay = body(rule.take());
        assertEquals("GOODS", pay.getString("businessType"));
        assertEquals("ALI_PAY", pay.getString("payChannel"));
        assertEquals("148.80", pay.getString("totalPrice"));
        assertEquals("DD1", pay.getString("orderNo"));
        // Alipay answers on a thread of its own
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            ServerRule.idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals("您取消了支付", toast());
    }

    @Test
    public void weChatPayWaitsForWeChatsAnswer() throws Exception {
        SubmitOrderActivity activity = fromCart(ADDRESS);
        rule.take();
        submitAndPay(activity, 0, "{\"partnerId\":\"1900000109\",\"prepayId\":\"wx1409\",\"packageValue\":\"Sign=WXPay\","
                + "\"nonceStr\":\"5K8\",\"timeStamp\":\"1765675815\",\"sign\":\"C380\"}");
        rule.take();
        assertEquals("WE_CHAT", body(rule.take()).getString("payChannel"));
        // no WeChat here: nothing is paid, and the order waits for an answer
        assertFalse(activity.isFinishing());

        PayEvents events = new PayEvents();
        EventBus.getDefault().register(events);
        try {
            WXPayEntryActivity answer = weChatAnswers(0);
            assertTrue(answer.isFinishing());
            assertTrue(activity.isFinishing());
            assertEquals("支付成功", toast());
            assertEquals(1, events.count);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** WeChat answers a payment through the opensdk's channel, which opens the app's WXPayEntryActivity. */
    private static WXPayEntryActivity weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx1409";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // WeChat marks its answers with the opensdk's token
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        ServerRule.idle();
        return activity;
    }

    @Test
    public void aCartOrderNeedsAReceiverAndTakesThePickedOne() throws Exception {
        // two addresses: none is taken until one is picked
        SubmitOrderActivity activity = fromCart(ADDRESS + "," + ADDRESS.replace("林小满", "周一"));
        rule.take();
        activity.findViewById(R.id.tv_submit).performClick();
        ServerRule.idle();
        assertEquals("暂无收货地址", toast());
        assertEquals(1, rule.server.getRequestCount());

        activity.findViewById(R.id.cl_location).performClick();
        ServerRule.idle();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(Constants.SELECT_CITY, pick.getStringExtra(Constants.SELECT_CITY));
        AddressEntity.ListBean picked = new Gson().fromJson(ADDRESS.replace("林小满", "周一"), AddressEntity.ListBean.class);
        shadowOf(activity).receiveResult(pick, 10022, new Intent().putExtra(Constants.SELECT_CITY, picked));
        assertEquals("周一", text(activity, R.id.tv_address_name));

        // closing the payment dialog leaves the order unpaid
        submitAndPay(activity, -1, null);
        assertEquals("周一", body(rule.take()).getString("consigneeName"));
        assertTrue(activity.isFinishing());
        assertEquals("已取消支付", toast());
        assertNull(rule.server.takeRequest(100, java.util.concurrent.TimeUnit.MILLISECONDS));
    }

    @Test
    public void aPastOrderIsOrderedAgainAsItWas() throws Exception {
        AddOrderBean.OrderDetailsFormListBean line = new AddOrderBean.OrderDetailsFormListBean();
        line.setGoodsId("101");
        line.setGoodsNumber(3);
        line.setGoodsPrice(0.1);
        AddOrderBean past = new AddOrderBean();
        past.setConsigneeName("林小满");
        past.setConsigneePhone("13800001001");
        past.setAddressName("浙江省杭州市西湖区");
        past.setExpArea("文三路90号");
        past.setOrderDetailsFormList(List.of(line));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("noShopingOrderList", (Serializable) List.of(line)).putExtra("addOrderBean", past)
                .putExtra("isShoppingCart", false);
        SubmitOrderActivity activity = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
        assertEquals("¥0.3", text(activity, R.id.show_total));
        assertEquals("浙江省杭州市西湖区\n文三路90号", text(activity, R.id.tv_address_detail));

        submitAndPay(activity, -1, null);
        JSONObject order = body(rule.take());
        assertEquals("林小满", order.getString("consigneeName"));
        assertEquals(3, order.getJSONArray("orderDetailsFormList").getJSONObject(0).getInt("goodsNumber"));
    }
}
