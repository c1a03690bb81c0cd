/*
 * Tests ShoppingCartActivity against map-based server answers. It opens the screen, ticks a row,
 * checks the computed total and follows the checkout intent into a real SubmitOrderActivity. The
 * second test changes a row's specification through its dialog, then reloads the cart with a new
 * server answer so the new price flows into the order. Recorded requests are drained into a shared
 * list by last, so the newest one can be inspected afterwards.
 */
package com.quatafen.shoptask.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.ShopCarEntity;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.quatafen.shoptask.testing.Screens.answering;
import static com.quatafen.shoptask.testing.Screens.last;
import static com.quatafen.shoptask.testing.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart on the screen that the store tab and the goods page open: choose goods, check out,
 * the cart loading again once the order is placed, and a changed specification's price.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Filled by last as it drains the server, so its final entry is the newest request seen so
     * far.
     */
    private final List<RecordedRequest> sent = new ArrayList<>();

    /**
     * A null intent starts the screen the way a plain launch does. The idle lets the first cart
     * load finish.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ServerRule.idle();
        return activity;
    }

    @Test
    public void checksOutAndLoadsAgainOnceOrdered() throws Exception {
        // Cleared first, so only the memberId saved next shapes this run.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        // An immutable map is enough here because these answers never change during the test. The
        // cart holds one row of 2 × 39.9.
        rule.server.setDispatcher(answering(Map.of("/app/shoppingcart/findAll", "{\"key\":[{\"shoppingCartId\":11,\"goodsId\":\"101\","
                + "\"goodsNumber\":2,\"price\":39.9,\"goodsType\":{\"name\":\"SWEEP\"},\"merchantsId\":\"2001\"}],\"value\":[]}",
                "/app/shoppingAddress/selectShoppingAddress", "{\"list\":[{\"memberName\":\"林小满\",\"fullAddress\":\"浙江省杭州市\"}]}",
                "/app/order/addOrder", "{\"orderNo\":\"DD1\",\"totalPrice\":\"79.80\"}")));
        ShoppingCartActivity cart = start(ShoppingCartActivity.class, null);
        last(rule.server, sent, "/app/shoppingcart/findAll");
        // Ticking the only row selects 2 × 39.9, so the total reads ¥79.8.
        tap(((RecyclerView) cart.findViewById(R.id.rv_valid_goods)).getChildAt(0).findViewById(R.id.checkbox));
        assertEquals("¥79.8", ((TextView) cart.findViewById(R.id.tv_all_money)).getText().toString());
        tap(cart.findViewById(R.id.sumbitTv));
        // Checkout goes to SubmitOrderActivity. Its intent is reused below to start that screen
        // for real.
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), checkout.getComponent().getClassName());

        // the order placed from the cart's goods makes the cart load again
        tap(start(SubmitOrderActivity.class, checkout).findViewById(R.id.tv_submit));
        // The cart row id 11 is sent as a string in the first order line.
        assertEquals("11", new JSONObject(last(rule.server, sent, "/app/order/addOrder").getBody().readUtf8())
                .getJSONArray("orderDetailsFormList").getJSONObject(0).getString("shoppingCartId"));
        // The query string is split off, because only the path tells that the cart was fetched
        // again.
        assertEquals("/app/shoppingcart/findAll", sent.get(sent.size() - 1).getPath().split("\\?")[0]);
        ServerRule.idle();
        // After the reload nothing is ticked, so the total falls back to ¥0.0.
        assertEquals("¥0.0", ((TextView) cart.findViewById(R.id.tv_all_money)).getText().toString());

        tap(cart.findViewById(R.id.iv_back));
        assertTrue(cart.isFinishing());
    }

    @Test
    public void aChangedSpecificationIsOrderedAtItsPrice() throws Exception {
        SPUtils.getInstance().put("memberId", "1001");
        // Kept as a string so the later answer can be built from it by plain text replacement.
        String row = "{\"shoppingCartId\":11,\"goodsId\":\"101\",\"goosSpecification\":\"5kg\",\"goodsNumber\":1,\"price\":39.9,"
                + "\"specificationTwoPriceId\":\"p5\",\"goodsType\":{\"name\":\"SWEEP\"},\"merchantsId\":\"2001\"}";
        // A HashMap copy, because the findAll answer is swapped mid-test and Map.of is immutable.
        Map<String, String> answers = new HashMap<>(Map.of("/app/shoppingcart/findAll", "{\"key\":[" + row + "],\"value\":[]}",
                "/app/specificationtwoprice/findSpecificationtwopriceApp", "{\"right\":[{\"name\":\"重量\",\"list\":[{\"name\":\"2.5kg\"}]}]}",
                "/app/shoppingcart/updateShoppingCart", "\"成功\""));
        rule.server.setDispatcher(answering(answers));
        ShoppingCartActivity cart = start(ShoppingCartActivity.class, null);
        RecyclerView rows = cart.findViewById(R.id.rv_valid_goods);
        tap(rows.getChildAt(0).findViewById(R.id.checkbox));
        // Tapping the specification text opens the dialog tagged "modifyGoodsSpecification".
        tap(rows.getChildAt(0).findViewById(R.id.tv_goods_specification));
        View dialog = ((DialogFragment) cart.getSupportFragmentManager().findFragmentByTag("modifyGoodsSpecification")).getDialog().getWindow().getDecorView();
        // The second child of specLayout is the options list. Its first row is the single option
        // answered above.
        tap(((RecyclerView) ((ViewGroup) dialog.findViewById(R.id.specLayout)).getChildAt(1)).getChildAt(0));
        // Swapped before confirming, so the reload that follows the update sees the new
        // specification, price and price id.
        answers.put("/app/shoppingcart/findAll", "{\"key\":[" + row.replace("5kg", "2.5kg").replace("39.9", "19.9").replace("p5", "p2.5") + "],\"value\":[]}");
        tap(dialog.findViewById(R.id.ensureTv));

        // One item at 19.9, so the row price and the total now agree at ¥19.9.
        assertEquals("¥19.9", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
        assertEquals("¥19.9", ((TextView) cart.findViewById(R.id.tv_all_money)).getText().toString());
        tap(cart.findViewById(R.id.sumbitTv));
        // The order list passed to checkout carries the new price id, so the changed specification
        // is what gets ordered.
        List<ShopCarEntity.KeyBean> order = (List<ShopCarEntity.KeyBean>) shadowOf(cart).getNextStartedActivity().getSerializableExtra("orderList");
        assertEquals("p2.5", order.get(0).getSpecificationTwoPriceId());
    }
}
