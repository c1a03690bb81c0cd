package com.quatafen.shoptask.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D1 on the cart screen that the store tab and the goods page open: choose goods, check out,
 * the cart reloading once the order is placed, clearing the invalid goods.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String data = "\"成功\"";
                if (path.equals("/app/shoppingcart/findAll")) {
                    data = "{\"key\":[{\"shoppingCartId\":11,\"goodsId\":\"101\",\"goodsName\":\"赣南脐橙\",\"goosSpecification\":\"5kg\","
                            + "\"goodsNumber\":2,\"price\":39.9,\"goodsType\":{\"name\":\"SWEEP\"},\"merchantsId\":\"2001\"}],"
                            + "\"value\":[{\"shoppingCartId\":13,\"goodsId\":\"104\",\"goodsName\":\"车厘子\",\"goodsNumber\":1,"
                            + "\"price\":128,\"totalPrice\":\"128.00\",\"goodsType\":{\"name\":\"SWEEP\"},\"merchantsId\":\"2001\"}]}";
                } else if (path.equals("/app/shoppingAddress/selectShoppingAddress")) {
                    data = "{\"list\":[{\"memberName\":\"林小满\",\"memberPhone\":\"13800001001\",\"fullAddress\":\"浙江省杭州市西湖区\",\"detailAddress\":\"文三路90号\"}]}";
                } else if (path.equals("/app/order/addOrder")) {
                    data = "{\"orderNo\":\"DD1\",\"totalPrice\":\"79.80\"}";
                }
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":200,\"msg\":\"成功\",\"data\":" + data + "}");
            }
        });
    }

    private RecordedRequest sent(String path) throws InterruptedException {
        RecordedRequest request;
        while ((request = rule.server.takeRequest(1, TimeUnit.SECONDS)) != null) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                return request;
            }
        }
        throw new AssertionError("nothing sent to " + path);
    }

    private static void tap(View view) {
        view.performClick();
        ServerRule.idle();
    }

    @Test
    public void checksOutReloadsOnceOrderedAndClearsInvalidGoods() throws Exception {
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        ServerRule.idle();
        sent("/app/shoppingcart/findAll");
        assertEquals("共1件宝贝", ((TextView) cart.findViewById(R.id.tv_valid_goods_num)).getText().toString());

        tap(((RecyclerView) cart.findViewById(R.id.rv_valid_goods)).getChildAt(0).findViewById(R.id.checkbox));
        assertEquals("¥79.8", ((TextView) cart.findViewById(R.id.tv_all_money)).getText().toString());
        tap(cart.findViewById(R.id.sumbitTv));
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), checkout.getComponent().getClassName());

        // the order placed from the cart's goods makes the cart load again
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, checkout).setup().get();
        ServerRule.idle();
        tap(submit.findViewById(R.id.tv_submit));
        JSONObject order = new JSONObject(sent("/app/order/addOrder").getBody().readUtf8());
        assertEquals("11", order.getJSONArray("orderDetailsFormList").getJSONObject(0).getString("shoppingCartId"));
        sent("/app/shoppingcart/findAll");

        tap(cart.findViewById(R.id.tv_invalid_goods_clear));
        JSONObject cleared = new JSONObject(sent("/app/shoppingcart/deleteShoppingCart").getBody().readUtf8());
        assertEquals("{\"shoppingCartId\":\"13\",\"isSelect\":\"Y\"}", cleared.getJSONArray("list").getJSONObject(0).toString());
        sent("/app/shoppingcart/findAll");

        tap(cart.findViewById(R.id.iv_back));
        assertTrue(cart.isFinishing());
    }
}
