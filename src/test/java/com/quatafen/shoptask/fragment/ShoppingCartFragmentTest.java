package com.quatafen.shoptask.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.MainActivity;
import com.quatafen.shoptask.activity.SubmitOrderActivity;
import com.quatafen.shoptask.bean.ShopCarEntity;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * D1: the cart tab: select goods (on-sale ones only, for one merchant's checkout), totals,
 * quantity and specification (ModifyGoodsSpecificationDialog), delete, clear invalid goods.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartFragmentTest {

    /** Row 0 on sale, row 1 presale, row 2 on sale from another merchant; one invalid row. */
    private static final String CART = "{\"key\":["
            + row(11, "101", "赣南脐橙", "5kg", 2, "39.9", "SWEEP", "2001") + ","
            + row(12, "103", "大闸蟹礼盒", "礼盒装", 1, "288", "NOTICE", "2001") + ","
            + row(15, "105", "坚果", "500g", 1, "10", "SWEEP", "3001") + "],\"value\":["
            + row(13, "104", "车厘子", "JJ级", 1, "128", "SWEEP", "2001") + "]}";

    @Rule
    public ServerRule rule = new ServerRule();
    private MainActivity activity;

    private static String row(int cartId, String goodsId, String name, String spec, int number, String price, String type, String merchant) {
        return "{\"shoppingCartId\":" + cartId + ",\"goodsId\":\"" + goodsId + "\",\"goodsName\":\"" + name + "\",\"goosSpecification\":\""
                + spec + "\",\"goodsNumber\":" + number + ",\"price\":" + price + ",\"totalPrice\":\"" + price + "\",\"goodsType\":{\"name\":\""
                + type + "\"},\"openToBookingTime\":\"2099-01-01 00:00:00\",\"merchantsId\":\"" + merchant + "\",\"merchantsName\":\"店" + merchant + "\"}";
    }

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("agreedPrivacy", true);
        SPUtils.getInstance().put("memberId", "1001");
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String data = "\"删除成功\"";
                if (path.equals("/app/shoppingcart/findAll")) {
                    data = CART;
                } else if (path.equals("/app/specificationtwoprice/findSpecificationtwopriceApp")) {
                    data = "{\"right\":[{\"name\":\"重量\",\"list\":[{\"name\":\"2.5kg\"},{\"name\":\"5kg\"}]}]}";
                }
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":200,\"msg\":\"成功\",\"data\":" + data + "}");
            }
        });
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.rg_main)).getChildAt(2).performClick();
        ServerRule.idle();
    }

    private View cart() {
        return activity.getSupportFragmentManager().findFragmentByTag("tab2").requireView();
    }

    private String text(int id) {
        return ((TextView) cart().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        cart().findViewById(id).performClick();
        ServerRule.idle();
    }

    /** Taps a view of a row of the goods (or, with invalid, of the invalid goods). */
    private void tapRow(boolean invalid, int row, int id) {
        RecyclerView list = cart().findViewById(invalid ? R.id.rv_invalid_goods : R.id.rv_valid_goods);
        list.getChildAt(row).findViewById(id).performClick();
        ServerRule.idle();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The next request the cart sent to that path, skipping the others. */
    private RecordedRequest sent(String path) throws InterruptedException {
        RecordedRequest request;
        while ((request = rule.server.takeRequest(1, TimeUnit.SECONDS)) != null) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                return request;
            }
        }
        throw new AssertionError("nothing sent to " + path);
    }

    private static JSONArray list(RecordedRequest request) throws Exception {
        return new JSONObject(request.getBody().readUtf8()).getJSONArray("list");
    }

    private List<ShopCarEntity.KeyBean> checkedOut() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, next.getBooleanExtra("isShoppingCart", false));
        return (List<ShopCarEntity.KeyBean>) next.getSerializableExtra("orderList");
    }

    @Test
    public void selectsGoodsChangesTheQuantityAndChecksOut() throws Exception {
        assertEquals("1001", sent("/app/shoppingcart/findAll").getRequestUrl().queryParameter("memberId"));
        assertEquals("共3件宝贝", text(R.id.tv_valid_goods_num));
        assertEquals("失效宝贝  (1)", text(R.id.tv_invalid_goods_num));

        tapRow(false, 0, R.id.checkbox);
        assertEquals("¥79.8", text(R.id.tv_all_money));
        tapRow(false, 0, R.id.tv_shop_car_add);
        JSONObject changed = list(sent("/app/shoppingcart/updateShoppingCart")).getJSONObject(0);
        assertEquals(11, changed.getInt("shoppingCartId"));
        assertEquals(3, changed.getInt("goodsNumber"));
        assertEquals("5kg", changed.getString("goosSpecification"));
        assertEquals("¥119.7", text(R.id.tv_all_money));

        click(R.id.sumbitTv);
        List<ShopCarEntity.KeyBean> order = checkedOut();
        assertEquals(1, order.size());
        assertEquals(11, order.get(0).getShoppingCartId());
        assertEquals(3, order.get(0).getGoodsNumber());
    }

    @Test
    public void onlyOnSaleGoodsOfOneMerchantAreCheckedOut() {
        click(R.id.sumbitTv);
        assertEquals("请选择商品", toast());

        tapRow(false, 1, R.id.checkbox);
        assertEquals("还在预售中，请耐心等待", toast());
        assertEquals("¥0.0", text(R.id.tv_all_money));

        // select-all takes the goods on sale only
        click(R.id.allSelectSubmitCb);
        assertEquals("¥89.8", text(R.id.tv_all_money));
        click(R.id.sumbitTv);
        assertEquals("请选择同一家商品进行结算", toast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tapRow(false, 2, R.id.checkbox);
        assertEquals("¥79.8", text(R.id.tv_all_money));
        click(R.id.sumbitTv);
        assertEquals("101", checkedOut().get(0).getGoodsId());
    }

    @Test
    public void changesTheSpecificationThroughTheDialog() throws Exception {
        tapRow(false, 0, R.id.tv_goods_specification);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("modifyGoodsSpecification");
        View view = dialog.getDialog().getWindow().getDecorView();
        assertEquals("101", sent("/app/specificationtwoprice/findSpecificationtwopriceApp").getRequestUrl().queryParameter("goodsId"));
        assertEquals("2", ((TextView) view.findViewById(R.id.numberTv)).getText().toString());

        tap(view.findViewById(R.id.ensureTv));
        assertEquals("请选择重量", toast());
        RecyclerView options = (RecyclerView) ((ViewGroup) view.findViewById(R.id.specLayout)).getChildAt(1);
        tap(options.getChildAt(0));
        tap(view.findViewById(R.id.plusTv));
        tap(view.findViewById(R.id.ensureTv));

        JSONObject changed = list(sent("/app/shoppingcart/updateShoppingCart")).getJSONObject(0);
        assertEquals(11, changed.getInt("shoppingCartId"));
        assertEquals(3, changed.getInt("goodsNumber"));
        assertEquals("2.5kg", changed.getString("goosSpecification"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("modifyGoodsSpecification"));
        View row = ((RecyclerView) cart().findViewById(R.id.rv_valid_goods)).getChildAt(0);
        assertEquals("2.5kg", ((TextView) row.findViewById(R.id.tv_goods_specification)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_shop_car_no)).getText().toString());
    }

    @Test
    public void deletesGoodsAndClearsTheInvalidOnes() throws Exception {
        click(R.id.click_title_right);
        assertEquals(View.VISIBLE, cart().findViewById(R.id.deleteLayout).getVisibility());
        // in edit mode presale goods can be chosen too
        tapRow(false, 1, R.id.checkbox);
        click(R.id.deleteTv);
        confirm();
        JSONArray deleted = list(sent("/app/shoppingcart/deleteShoppingCart"));
        assertEquals(4, deleted.length());
        assertEquals("{\"shoppingCartId\":\"12\",\"isSelect\":\"Y\"}", deleted.getJSONObject(1).toString());
        assertEquals("N", deleted.getJSONObject(0).getString("isSelect"));
        assertEquals("N", deleted.getJSONObject(3).getString("isSelect"));
        sent("/app/shoppingcart/findAll");

        tapRow(false, 2, R.id.tv_delete_goods);
        confirm();
        assertEquals("{\"shoppingCartId\":\"15\",\"isSelect\":\"Y\"}", list(sent("/app/shoppingcart/deleteShoppingCart")).getJSONObject(0).toString());

        click(R.id.tv_invalid_goods_clear);
        JSONArray cleared = list(sent("/app/shoppingcart/deleteShoppingCart"));
        assertEquals(1, cleared.length());
        assertEquals("13", cleared.getJSONObject(0).getString("shoppingCartId"));
        sent("/app/shoppingcart/findAll");
    }

    private static void tap(View view) {
        view.performClick();
        ServerRule.idle();
    }

    private void confirm() {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("commonDialog");
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        ServerRule.idle();
    }
}
