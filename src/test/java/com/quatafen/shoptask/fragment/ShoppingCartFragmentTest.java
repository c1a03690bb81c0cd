/*
 * Exercises the cart tab of MainActivity under Robolectric, with a mock server answering the cart
 * load, the specification list, the update and the delete. setUp logs in member 1001, builds the
 * activity and opens the third tab, so the cart has loaded before each test body runs; a test that
 * changes the answer for that first load calls setUp again. The helpers find views in the fragment
 * or in one row of its valid or invalid RecyclerView, read the "list" array of the latest request
 * sent to a path, and read the SubmitOrderActivity intent that checkout starts. The expected
 * totals are price times quantity summed over the selected rows.
 */
package com.quatafen.shoptask.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.MainActivity;
import com.quatafen.shoptask.activity.SubmitOrderActivity;
import com.quatafen.shoptask.bean.ShopCarEntity;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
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
import static com.quatafen.shoptask.testing.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart tab: select goods (on-sale ones only, for one merchant's checkout), totals,
 * quantity and specification (ModifyGoodsSpecificationDialog), delete, clear invalid goods.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartFragmentTest {

    /** Row 0 on sale, row 1 presale, row 2 on sale from another merchant; one invalid row. */
    private static final String CART = "{\"key\":[" + row(11, "101", "5kg", 2, "39.9", "SWEEP", "2001") + ","
            + row(12, "103", "礼盒装", 1, "288", "NOTICE", "2001") + "," + row(15, "105", "500g", 1, "10", "SWEEP", "3001")
            + "],\"value\":[" + row(13, "104", "JJ级", 1, "128", "SWEEP", "2001") + "]}";

    /**
     * Holds the mock web server that setUp gives the dispatcher and that last() reads requests
     * from.
     */
    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Passed to every last() call as the shared list of requests seen so far in this test.
     */
    private final List<RecordedRequest> sent = new ArrayList<>();
    /**
     * Copied into a HashMap because Map.of is immutable, and tests replace or remove the findAll
     * answer.
     */
    private final Map<String, String> answers = new HashMap<>(Map.of("/app/shoppingcart/findAll", CART,
            "/app/specificationtwoprice/findSpecificationtwopriceApp", "{\"right\":[{\"name\":\"重量\",\"list\":[{\"name\":\"2.5kg\"},{\"name\":\"5kg\"}]}]}",
            "/app/shoppingcart/updateShoppingCart", "\"成功\"", "/app/shoppingcart/deleteShoppingCart", "\"删除成功\""));
    private MainActivity main;

    /**
     * Builds one cart row. specificationTwoPriceId joins goodsId and spec: 101 and "5kg" give
     * "1015kg", which the spec test later reads as "1012.5kg". A goodsType of NOTICE marks a
     * presale row, and SWEEP an on-sale one.
     */
    private static String row(int cartId, String goodsId, String spec, int number, String price, String type, String merchant) {
        return "{\"shoppingCartId\":" + cartId + ",\"goodsId\":\"" + goodsId + "\",\"goodsName\":\"商品" + goodsId
                + "\",\"goosSpecification\":\"" + spec + "\",\"goodsNumber\":" + number + ",\"price\":" + price
                + ",\"specificationTwoPriceId\":\"" + goodsId + spec + "\",\"goodsType\":{\"name\":\"" + type + "\"},\"openToBookingTime\":\"2099-01-01 00:00:00\",\"merchantsId\":\"" + merchant + "\"}";
    }

    @Before
    public void setUp() {
        // Clearing first keeps preferences from an earlier test out of this one.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("agreedPrivacy", true);
        // The stored member id is what the findAll request carries as its memberId query
        // parameter.
        SPUtils.getInstance().put("memberId", "1001");
        rule.server.setDispatcher(answering(answers));
        // setUp() takes the activity through create, start, resume and visible, so the tab bar
        // exists before the click.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main)).getChildAt(2).performClick();
        // Lets the tab switch and the cart load finish, so every test body starts with rows on
        // screen.
        ServerRule.idle();
    }

    /**
     * Reads the fragment tagged "tab2"; requireView throws if that fragment has no view.
     */
    private View cart(int id) {
        return main.getSupportFragmentManager().findFragmentByTag("tab2").requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) cart(id)).getText().toString();
    }

    /** A view of a row of the goods (or, with invalid, of the invalid goods). */
    private View row(boolean invalid, int row, int id) {
        // getChildAt indexes the laid-out children, which match cart positions only while every
        // row is laid out and the list is not scrolled.
        return ((RecyclerView) cart(invalid ? R.id.rv_invalid_goods : R.id.rv_valid_goods)).getChildAt(row).findViewById(id);
    }

    private JSONArray list(String path) throws Exception {
        // Parses the body of the latest request to the path as a JSON object and returns its
        // "list" array; update and delete both send their rows this way.
        return new JSONObject(last(rule.server, sent, path).getBody().readUtf8()).getJSONArray("list");
    }

    private List<ShopCarEntity.KeyBean> checkedOut() {
        // Pops the next started intent; a checkout must target SubmitOrderActivity with
        // isShoppingCart true and carry the chosen rows as a Serializable "orderList".
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, next.getBooleanExtra("isShoppingCart", false));
        return (List<ShopCarEntity.KeyBean>) next.getSerializableExtra("orderList");
    }

    private void confirm() {
        // Presses confirm in the dialog fragment tagged "commonDialog"; if that fragment is not
        // showing, the lookup or getDialog() gives null and the call throws.
        tap(((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("commonDialog")).getDialog().findViewById(R.id.tv_confirm));
    }

    @Test
    public void selectsGoodsChangesTheQuantityAndChecksOut() throws Exception {
        // The cart load carries the stored member id as a query parameter.
        assertEquals("1001", last(rule.server, sent, "/app/shoppingcart/findAll").getRequestUrl().queryParameter("memberId"));
        // The count is of rows, not units: the three valid rows hold 2 + 1 + 1 = 4 units but show
        // 3.
        assertEquals("共3件宝贝", text(R.id.tv_valid_goods_num));
        // The expected text has two spaces before the bracketed count of invalid rows.
        assertEquals("失效宝贝  (1)", text(R.id.tv_invalid_goods_num));

        tap(row(false, 0, R.id.checkbox));
        // Only row 0 is selected: 2 × 39.9 = 79.8.
        assertEquals("¥79.8", text(R.id.tv_all_money));
        tap(row(false, 0, R.id.tv_shop_car_add));
        // The plus button sends one update whose list holds the row's cart id, the new count 3 and
        // the unchanged spec, in that key order.
        assertEquals("{\"shoppingCartId\":11,\"goodsNumber\":3,\"goosSpecification\":\"5kg\"}",
                list("/app/shoppingcart/updateShoppingCart").getJSONObject(0).toString());
        // The total uses the new count: 3 × 39.9 = 119.7.
        assertEquals("¥119.7", text(R.id.tv_all_money));

        tap(cart(R.id.sumbitTv));
        // The order holds only the selected row, with its raised quantity.
        List<ShopCarEntity.KeyBean> order = checkedOut();
        assertEquals(1, order.size());
        assertEquals(3, order.get(0).getGoodsNumber());
    }

    @Test
    public void aCartThatFailedToLoadChecksOutNothing() {
        // Without a findAll answer the cart never loads, so setUp is run again to build a second
        // activity under that condition.
        answers.remove("/app/shoppingcart/findAll");
        setUp();
        tap(cart(R.id.sumbitTv));
        // With no rows loaded, checkout is refused by toast and starts nothing.
        assertEquals("请选择商品", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void onlyOnSaleGoodsOfOneMerchantAreCheckedOut() {
        // Nothing is selected yet, so checkout is refused.
        tap(cart(R.id.sumbitTv));
        assertEquals("请选择商品", toast());
        // Ticking the presale row is refused with a toast, and the total stays 0.
        tap(row(false, 1, R.id.checkbox));
        assertEquals("还在预售中，请耐心等待", toast());
        assertEquals("¥0.0", text(R.id.tv_all_money));

        // select-all takes the goods on sale only
        tap(cart(R.id.allSelectSubmitCb));
        // Select-all takes rows 0 and 2 only: 79.8 + 10 = 89.8; the presale row's 288 is left out.
        assertEquals("¥89.8", text(R.id.tv_all_money));
        tap(cart(R.id.sumbitTv));
        // Rows 0 and 2 belong to merchants 2001 and 3001, so checkout is refused and no activity
        // starts.
        assertEquals("请选择同一家商品进行结算", toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Unticking row 2 leaves only row 0, at 79.8.
        tap(row(false, 2, R.id.checkbox));
        assertEquals("¥79.8", text(R.id.tv_all_money));
        tap(cart(R.id.sumbitTv));
        assertEquals("101", checkedOut().get(0).getGoodsId());

        // a reload (a pull, a delete, an order) brings the rows back unchosen
        tap(cart(R.id.allSelectSubmitCb));
        ((ShoppingCartFragment) main.getSupportFragmentManager().findFragmentByTag("tab2")).onRefresh();
        // Lets the reload's request finish before the total and the select-all box are read.
        ServerRule.idle();
        assertEquals("¥0.0", text(R.id.tv_all_money));
        assertEquals(false, ((CheckBox) cart(R.id.allSelectSubmitCb)).isChecked());
    }

    @Test
    public void changesTheSpecificationThroughTheDialog() throws Exception {
        // The row is selected first, so the total later reflects the changed row.
        tap(row(false, 0, R.id.checkbox));
        tap(row(false, 0, R.id.tv_goods_specification));
        // The dialog is found by its tag; its decor view holds every control the test presses.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("modifyGoodsSpecification");
        View view = dialog.getDialog().getWindow().getDecorView();
        // Opening the dialog asks for the specifications of the row's goodsId.
        assertEquals("101", last(rule.server, sent, "/app/specificationtwoprice/findSpecificationtwopriceApp").getRequestUrl().queryParameter("goodsId"));
        // The dialog starts from the row's current quantity, 2.
        assertEquals("2", ((TextView) view.findViewById(R.id.numberTv)).getText().toString());

        tap(view.findViewById(R.id.ensureTv));
        // Confirming before an option is chosen is refused with a toast.
        assertEquals("请选择重量", toast());
        // The second child of specLayout is taken as the option list of the only group; its first
        // item is "2.5kg", the first option in the answer.
        tap(((RecyclerView) ((ViewGroup) view.findViewById(R.id.specLayout)).getChildAt(1)).getChildAt(0));
        // Plus raises the dialog's quantity from 2 to 3.
        tap(view.findViewById(R.id.plusTv));
        // the server's cart holds the chosen spec at its price, which the row, the total and the order take
        answers.put("/app/shoppingcart/findAll", CART.replace(row(11, "101", "5kg", 2, "39.9", "SWEEP", "2001"),
                row(11, "101", "2.5kg", 3, "19.9", "SWEEP", "2001")));
        // Confirm sends the update; the cart then shows the replaced findAll answer.
        tap(view.findViewById(R.id.ensureTv));
        assertEquals("{\"shoppingCartId\":11,\"goodsNumber\":3,\"goosSpecification\":\"2.5kg\"}",
                list("/app/shoppingcart/updateShoppingCart").getJSONObject(0).toString());
        // After a confirmed update the dialog fragment is removed from the manager.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("modifyGoodsSpecification"));
        assertEquals("2.5kg", ((TextView) row(false, 0, R.id.tv_goods_specification)).getText().toString());
        assertEquals("3", ((TextView) row(false, 0, R.id.tv_shop_car_no)).getText().toString());
        assertEquals("¥19.9", ((TextView) row(false, 0, R.id.tv_money)).getText().toString());
        // The row still counts toward the total: 3 × 19.9 = 59.7.
        assertEquals("¥59.7", text(R.id.tv_all_money));
        tap(cart(R.id.sumbitTv));
        // The order takes specificationTwoPriceId from the reloaded row: "101" joined with
        // "2.5kg".
        assertEquals("1012.5kg", checkedOut().get(0).getSpecificationTwoPriceId());
    }

    @Test
    public void loggingInLoadsTheNewMembersCart() throws Exception {
        SPUtils.getInstance().put("memberId", "1005");
        answers.put("/app/shoppingcart/findAll", "{\"key\":[],\"value\":[]}");
        // A LoginEvent on the default EventBus makes the cart reload for whichever member id is
        // stored at that moment.
        EventBus.getDefault().post(new LoginEvent());
        ServerRule.idle();
        assertEquals("1005", last(rule.server, sent, "/app/shoppingcart/findAll").getRequestUrl().queryParameter("memberId"));
        // An empty "key" array gives a count of 0.
        assertEquals("共0件宝贝", text(R.id.tv_valid_goods_num));
    }

    @Test
    public void deletesGoodsAndClearsTheInvalidOnes() throws Exception {
        // The title's right button switches the cart into edit mode.
        tap(cart(R.id.click_title_right));
        // in edit mode presale goods can be chosen too
        tap(row(false, 1, R.id.checkbox));
        tap(cart(R.id.deleteTv));
        confirm();
        // Delete sends every row, valid rows first and then the invalid one, each with isSelect
        // "Y" or "N"; the ids are strings here though the cart JSON has them as numbers.
        assertEquals("[{\"shoppingCartId\":\"11\",\"isSelect\":\"N\"},{\"shoppingCartId\":\"12\",\"isSelect\":\"Y\"},"
                + "{\"shoppingCartId\":\"15\",\"isSelect\":\"N\"},{\"shoppingCartId\":\"13\",\"isSelect\":\"N\"}]",
                list("/app/shoppingcart/deleteShoppingCart").toString());

        // The row's own delete button, once confirmed, sends only that row, marked "Y".
        row(false, 2, R.id.tv_delete_goods).performClick();
        ServerRule.idle();
        confirm();
        assertEquals("[{\"shoppingCartId\":\"15\",\"isSelect\":\"Y\"}]", list("/app/shoppingcart/deleteShoppingCart").toString());

        tap(cart(R.id.tv_invalid_goods_clear));
        // Clearing invalid goods sends only the invalid row, and the test presses no confirm
        // dialog before checking it.
        assertEquals("[{\"shoppingCartId\":\"13\",\"isSelect\":\"Y\"}]", list("/app/shoppingcart/deleteShoppingCart").toString());
    }
}
