/*
 * Drives WebViewActivity under Robolectric as its web pages would, and checks which screen each
 * bridge call starts and with what extras. A test opens the activity with a URL intent and calls
 * bridge methods through fromPage, which runs each call on a separate thread and then idles. It
 * then reads the started intent with next, and sometimes starts that screen too, to follow the
 * data further. ServerRule stands in for the server: replies are queued with ok before the request
 * they answer, and sent requests are read back with take. Each test starts with preferences
 * holding only memberId 1001; payEvents counts PayEvent posts while this instance is registered on
 * EventBus.
 */
package com.quatafen.shoptask.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.common.PayOrderActivity;
import com.quatafen.shoptask.activity.mine.AddressActivity;
import com.quatafen.shoptask.activity.mine.EvaluateNowActivity;
import com.quatafen.shoptask.bean.AddOrderBean;
import com.quatafen.shoptask.bean.AddressEntity;
import com.quatafen.shoptask.bean.ShopCarEntity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.dialog.ShareSixDialog;
import com.quatafen.shoptask.event.PayEvent;
import com.quatafen.shoptask.testing.ServerRule;

import com.google.gson.Gson;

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
import org.robolectric.shadows.ShadowLog;

import java.io.Serializable;
import java.util.List;

import static com.quatafen.shoptask.testing.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server's pages in WebViewActivity and their bridge: a goods page and its buy-now, the
 * order page's buy-again and address change, sharing, and each bridge method reaching its
 * screen. Robolectric's WebView loads no page, so the test calls the bridge as the page's
 * JavaScript does, on the WebView's own thread.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Share payload with title, content, link and image. shareGoods gets a copy whose link path is
     * swapped, so the copied link shows which call supplied it.
     */
    private static final String SHARE = "{\"title\":\"进店有礼\",\"content\":\"扫码领券\",\"link\":\"http://127.0.0.1/share/7\",\"image\":\"/upload/a.png\"}";

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * A new test instance is made for each test, so this starts at 0; only the refresh check
     * registers the instance, and it expects exactly one event.
     */
    private int payEvents;

    @Before
    public void setUp() {
        // Clearing first keeps values stored by an earlier test from leaking in; memberId 1001
        // matches the member id formatted into the goods and task URLs.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
    }

    @Subscribe
    public void onPaid(PayEvent event) {
        payEvents++;
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through creation to resume. The idle afterwards lets work
        // queued during start-up finish, such as a request answered from a reply queued in
        // advance.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ServerRule.idle();
        return activity;
    }

    private static WebViewActivity open(Intent intent) {
        return start(WebViewActivity.class, intent);
    }

    private static Intent page(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra(Constants.INTENT_WEB, url);
    }

    /** Runs a bridge method on a thread of its own, as the WebView does, then lets the screen answer. */
    private static void fromPage(Runnable call) throws InterruptedException {
        // Starting a real thread and joining it means the bridge method has posted all its work
        // before idle runs it, so the asserts see the finished result.
        Thread bridge = new Thread(call);
        bridge.start();
        bridge.join();
        ServerRule.idle();
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // Takes the next started intent off the queue, so a second call sees the following one. If
        // nothing was started it is null and the test fails here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The page as OrderAdapter opens it: an order's detail with its receiver and goods. */
    private static Intent orderPage() {
        // One line of 2 goods at 39.9 gives the expected total of 79.8. The province, city and
        // expArea extras are what the page is later sent, joined as one address.
        AddOrderBean.OrderDetailsFormListBean line = new AddOrderBean.OrderDetailsFormListBean();
        line.setGoodsNumber(2);
        line.setGoodsPrice(39.9);
        AddOrderBean order = new AddOrderBean();
        order.setConsigneeName("林小满");
        order.setConsigneePhone("13800001001");
        order.setOrderDetailsFormList(List.of(line));
        return page(Constants.CLIENT_ORDER_DETAIL + "DD7").putExtra("province", "浙江省").putExtra("city", "杭州市")
                .putExtra("expArea", "西湖区").putExtra("name", "林小满").putExtra("phone", "13800001001")
                .putExtra("addOrderBean", order).putExtra("noShopingOrderList", (Serializable) List.of(line));
    }

    @Test
    public void aGoodsPageBuysNowThroughTheBridge() throws Exception {
        // The format takes goods id 101, member 1001 and an empty third value.
        String url = String.format(Constants.GOODS_DETAIL, "101", "1001", "");
        WebViewActivity activity = open(page(url).putExtra("hideTitle", true));
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.titleLayout).getVisibility());

        // priceid, specificationsname and businessid land in specificationTwoPriceId,
        // goosSpecification and merchantsId, as the check below reads them back; price 39.9 and
        // count 2 carry to the order screen.
        fromPage(() -> activity.buyGoods("{\"goodsId\":\"101\",\"name\":\"赣南脐橙\",\"imagecover\":\"/o.jpg\",\"specificationsname\":\"5kg\","
                + "\"priceid\":\"1101\",\"price\":39.9,\"count\":2,\"businessid\":\"2001\"}"));
        Intent order = next(activity, SubmitOrderActivity.class);
        assertTrue(order.getBooleanExtra("isShoppingCart", false));
        assertFalse(order.getBooleanExtra("sharegoods", true));
        ShopCarEntity.KeyBean goods = ((List<ShopCarEntity.KeyBean>) order.getSerializableExtra("orderList")).get(0);
        assertEquals("101 1101 5kg 2001", goods.getGoodsId() + " " + goods.getSpecificationTwoPriceId() + " "
                + goods.getGoosSpecification() + " " + goods.getMerchantsId());

        // the order screen takes it from there
        rule.ok("{\"list\":[]}");
        // The reply is queued before the screen starts because it requests on start. Its total is
        // 39.9 × 2 = 79.8.
        assertEquals("¥79.8", ((TextView) start(SubmitOrderActivity.class, order).findViewById(R.id.show_total)).getText().toString());

        fromPage(activity::shoppingCart);
        next(activity, ShoppingCartActivity.class);
    }

    @Test
    public void anOrderPageBuysAgainWithTheAddressItWasGiven() throws Exception {
        WebViewActivity activity = open(orderPage());
        WebView web = activity.findViewById(R.id.webView);
        // the page, once loaded, is told the order's receiver
        shadowOf(web).getWebViewClient().onPageFinished(web, Constants.CLIENT_ORDER_DETAIL + "DD7");
        // The receiver is sent as name, then province + city + expArea run together with no
        // separator, then phone.
        assertEquals("javascript:h5_address(\"林小满\",\"浙江省杭州市西湖区\",\"13800001001\")", shadowOf(web).getLastEvaluatedJavascript());

        fromPage(() -> activity.changeAddress(""));
        Intent pick = next(activity, AddressActivity.class);
        AddressEntity.ListBean address = new Gson().fromJson("{\"memberName\":\"周一\",\"memberPhone\":\"13900000002\","
                + "\"privince\":\"江苏省\",\"city\":\"南京市\",\"fullAddress\":\"江苏省南京市鼓楼区\",\"detailAddress\":\"中山路1号\"}", AddressEntity.ListBean.class);
        // 10022 is the request code the activity used for the address pick. The new address is
        // fullAddress followed by detailAddress, with memberName and memberPhone as name and
        // phone.
        shadowOf(activity).receiveResult(pick, 10022, new Intent().putExtra(Constants.SELECT_CITY, address));
        assertEquals("javascript:h5_address(\"周一\",\"江苏省南京市鼓楼区中山路1号\",\"13900000002\")", shadowOf(web).getLastEvaluatedJavascript());

        // Buy-again sends isShoppingCart false, unlike buy-now from a goods page.
        fromPage(() -> activity.repeatBuy(""));
        Intent again = next(activity, SubmitOrderActivity.class);
        assertFalse(again.getBooleanExtra("isShoppingCart", true));
        // the order screen orders it again as it was, to the new receiver
        SubmitOrderActivity submit = start(SubmitOrderActivity.class, again);
        assertEquals("¥79.8", ((TextView) submit.findViewById(R.id.show_total)).getText().toString());
        // Queued before the click so the submit request gets an order reply.
        rule.ok("{\"orderNo\":\"DD8\",\"totalPrice\":\"79.80\"}");
        submit.findViewById(R.id.tv_submit).performClick();
        // take returns the recorded submit request. Its receiver is the picked address, while
        // goodsNumber 2 is kept from the original order line.
        JSONObject order = new JSONObject(rule.take().getBody().readUtf8());
        assertEquals("周一 13900000002 2", order.getString("consigneeName") + " " + order.getString("consigneePhone") + " "
                + order.getJSONArray("orderDetailsFormList").getJSONObject(0).getInt("goodsNumber"));
        fromPage(() -> activity.againBuy(""));
        next(activity, SubmitOrderActivity.class);
    }

    @Test
    public void buyingAgainWithoutTheOrderAnswersDataError() throws Exception {
        // This page has no order extras, so buy-again has nothing to reorder.
        WebViewActivity activity = open(page(Constants.CLIENT_ORDER_DETAIL + "DD7"));
        fromPage(() -> activity.repeatBuy(""));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("数据异常", toast());
    }

    @Test
    public void eachBridgeMethodReachesItsScreen() throws Exception {
        WebViewActivity activity = open(page(Constants.CLIENT_ORDER_DETAIL + "DD7"));
        // Single goods: goodsId and orderDetailsId pass through unchanged.
        fromPage(() -> activity.nowEvaluate("{\"goodsId\":\"101\",\"orderDetailsId\":\"3103\",\"goodsName\":\"赣南脐橙\",\"goodsCove\":\"/o.jpg\"}"));
        Intent evaluate = next(activity, EvaluateNowActivity.class);
        assertEquals("101", evaluate.getStringExtra("goodsId"));
        assertEquals("3103", evaluate.getStringExtra("orderDetailsId"));

        // Several goods: the goodsIds from orderDetailsDTOS are joined with commas into "101,102",
        // and the outer orderDetailsId is used.
        fromPage(() -> activity.evaluateNow("{\"orderDetailsId\":\"501\",\"goodsName\":\"赣南脐橙\",\"goodsCove\":\"/o.jpg\","
                + "\"orderDetailsDTOS\":[{\"goodsId\":\"101\"},{\"goodsId\":\"102\"}]}"));
        evaluate = next(activity, EvaluateNowActivity.class);
        assertEquals("101,102", evaluate.getStringExtra("goodsId"));
        assertEquals("501", evaluate.getStringExtra("orderDetailsId"));

        // The page's orderNO becomes the orderNo extra, the money string passes as given, and type
        // is GOODS.
        fromPage(() -> activity.paymentNow("{\"orderNO\":\"DD7\",\"money\":\"79.80\"}"));
        Intent pay = next(activity, PayOrderActivity.class);
        assertEquals("DD7 79.80 GOODS", pay.getStringExtra("orderNo") + " " + pay.getStringExtra("money") + " " + pay.getStringExtra("type"));

        fromPage(activity::closePage);
        assertTrue(activity.isFinishing());

        // refresh closes the page and tells the order lists to reload
        EventBus.getDefault().register(this);
        WebViewActivity paid = open(page(Constants.CLIENT_ORDER_DETAIL + "DD7"));
        fromPage(paid::refresh);
        // Unregistered before asserting so a failed assert doesn't leave this instance subscribed.
        EventBus.getDefault().unregister(this);
        assertTrue(paid.isFinishing());
        assertEquals(1, payEvents);
    }

    @Test
    public void aTaskPageIsSharedAndItsLinkCopied() throws Exception {
        // Task 7 for member 1001; showRight is what makes the share icon shown.
        String url = String.format(Constants.COMMON_AD_TASK_DETAIL, "7", "1001");
        WebViewActivity activity = open(page(url).putExtra("showRight", true));
        WebView web = activity.findViewById(R.id.webView);
        View share = activity.findViewById(R.id.rightIv);
        // before the page gives what to share, there is nothing to share
        share.performClick();
        // Clicking share before any payload has arrived gives the same error toast as a buy-again
        // with no order.
        assertEquals("数据异常", toast());

        fromPage(() -> activity.transmit(SHARE));
        // The payload arrives before the page finishes; the icon is checked only after
        // onPageFinished.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        ServerRule.idle();
        // Item 0 shares to the first platform; the logged share carries the payload's link and
        // title.
        chooseShare(activity, 0);
        assertTrue(lastShare().contains("WEIXIN"));
        assertTrue(lastShare().contains("url=http://127.0.0.1/share/7, title=进店有礼"));

        // shareGoods opens the share dialog itself, with no click on the icon.
        fromPage(() -> activity.shareGoods(SHARE.replace("/share/7", "/goods/101")));
        // Item 5 copies the link to the clipboard instead of sharing.
        chooseShare(activity, 5);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/goods/101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
    }

    private static void chooseShare(WebViewActivity activity, int item) {
        ShareSixDialog dialog = (ShareSixDialog) activity.getSupportFragmentManager().findFragmentByTag("sharegoods");
        RecyclerView items = dialog.getDialog().findViewById(R.id.shareRecyclerView);
        // getChildAt counts only laid-out rows, so the position must be on screen; the null check
        // below proves the choice dismissed the dialog.
        items.getChildAt(item).performClick();
        ServerRule.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("sharegoods"));
    }

    private static String lastShare() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareAction");
        // Reads the newest message under the ShareAction tag; if nothing was logged, the index is
        // -1 and this throws.
        return logs.get(logs.size() - 1).msg;
    }
}
