/*
 * Checks the store tab of MainActivity: a host fragment with a presale page and an on-sale page,
 * each with category tabs built from the category list and one child page per tab. setUp's
 * dispatcher answers the category list and the goods list, choosing the presale item when
 * goodsType is NOTICE and the on-sale item otherwise; every other path gets null data inside a
 * code-200 envelope. openStore builds the activity and opens the second bottom tab, while page,
 * goodsShown and tabTexts read the child fragments and their views. Tapping a goods row opens
 * WebViewActivity for a member and LoginActivity for a guest.
 */
package com.quatafen.shoptask.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.MainActivity;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.activity.login.LoginActivity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.fragment.store.StoreChildFragment;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.HttpUrl;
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
import java.util.List;

import static com.quatafen.shoptask.testing.Screens.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store tab, its presale ("预告") and on-sale ("扫货") pages, one tab per category, and
 * a goods row opening the goods page (for a member).
 */
@RunWith(RobolectricTestRunner.class)
public class StoreFragmentTest {

    /**
     * Presale item: goodsType NOTICE with a booking time set, the kind of row expected to show its
     * booking layout.
     */
    private static final String PRESALE = "{\"goodsId\":\"103\",\"name\":\"大闸蟹礼盒\",\"price\":\"288.00\",\"marketPrice\":\"398.00\","
            + "\"inventory\":\"50\",\"goodsType\":{\"name\":\"NOTICE\"},\"openToBookingTime\":\"2099-06-18 20:00:00\"}";
    /**
     * On-sale item: goodsType SWEEP with an empty booking time.
     */
    private static final String ON_SALE = "{\"goodsId\":\"101\",\"name\":\"赣南脐橙\",\"price\":\"39.90\",\"marketPrice\":\"59.00\","
            + "\"inventory\":\"200\",\"goodsType\":{\"name\":\"SWEEP\"},\"openToBookingTime\":\"\"}";

    /**
     * Holds the mock web server that setUp gives the dispatcher below.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        // Clearing first keeps a member id from another test out of the guest test.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("agreedPrivacy", true);
        // The goods list answers by the goods type asked for: presale goods or goods on sale.
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                // Paths not matched below are answered with null as data.
                String data = "null";
                if (url.encodedPath().equals("/app/goodsclassificationone/selectAllToApp")) {
                    data = "[{\"goodsClassificationOneId\":1,\"name\":\"生鲜水产\"},{\"goodsClassificationOneId\":2,\"name\":\"休闲零食\"}]";
                } else if (url.encodedPath().equals("/app/goods/selectAllGoods")) {
                    // Only goodsType decides the item: any other type, or none, returns the
                    // on-sale goods, whatever category is asked for.
                    data = "{\"totalPage\":1,\"list\":[" + ("NOTICE".equals(url.queryParameter("goodsType")) ? PRESALE : ON_SALE) + "]}";
                }
                // Every answer carries code 200 inside the JSON envelope, and the HTTP status
                // stays at MockResponse's default of 200.
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":200,\"msg\":\"成功\",\"data\":" + data + "}");
            }
        });
    }

    private StoreFragment openStore() {
        // setup() takes the activity through create, start, resume and visible, so the tab bar
        // exists before the click.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.rg_main)).getChildAt(1).performClick();
        // Lets the tab switch and the first page's requests finish before the fragment is
        // returned.
        ServerRule.idle();
        // The store is the fragment tagged "tab1", reached through the second bottom tab.
        return (StoreFragment) activity.getSupportFragmentManager().findFragmentByTag("tab1");
    }

    /** The page of a category (0 is "全部") in the presale or on-sale host. */
    private static StoreChildFragment page(Fragment host, int category) {
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            // Matches on the int each child page stores under INTENT_KEY_INT; requireArguments
            // throws for a child that has no arguments.
            if (fragment.requireArguments().getInt(Constants.INTENT_KEY_INT) == category) {
                return (StoreChildFragment) fragment;
            }
        }
        throw new AssertionError("no page for category " + category);
    }

    private static List<String> goodsShown(Fragment page) {
        // Reads only the rows laid out in the RecyclerView, in display order.
        RecyclerView list = page.requireView().findViewById(R.id.rv_child);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_anchor_name)).getText().toString());
        }
        return names;
    }

    private static List<String> tabTexts(Fragment host) {
        TabLayout tabs = host.requireView().findViewById(R.id.show_tab_layout);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab with no text into "null", so such a tab still fails the
            // list comparison.
            texts.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return texts;
    }

    @Test
    public void browsesPresaleGoodsByCategoryAndOpensOne() throws InterruptedException {
        // A member id is stored so that the goods row opens the goods page instead of login.
        SPUtils.getInstance().put("memberId", "1001");
        StoreFragment store = openStore();
        // The presale host is child 0 of the store's fragment manager.
        Fragment presale = store.getChildFragmentManager().getFragments().get(0);
        assertTrue(presale instanceof NoticeStoreFragment);
        // The "全部" tab comes first, then the categories in response order.
        assertEquals(List.of("全部", "生鲜水产", "休闲零食"), tabTexts(presale));

        List<RecordedRequest> sent = new ArrayList<>();
        // Called here for its effect of filling sent with the recorded requests.
        last(rule.server, sent, "/app/goods/selectAllGoods");
        // Each lookahead requires one parameter anywhere in the query, in any order; "(&|$)" keeps
        // goodsClassificationOneId=1 from matching a longer id such as 10.
        assertTrue(sent.stream().anyMatch(request -> request.getPath().matches(".*selectAllGoods\\?(?=.*goodsClassificationOneId=1(&|$))"
                + "(?=.*goodsType=NOTICE)(?=.*status=PUTAWAY)(?=.*auditStatus=PASS)(?=.*pageNum=1).*")));

        StoreChildFragment all = page(presale, 0);
        assertEquals(List.of("大闸蟹礼盒"), goodsShown(all));
        RecyclerView list = all.requireView().findViewById(R.id.rv_child);
        // The presale row shows its booking layout.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.bookGoodsLayout).getVisibility());

        list.getChildAt(0).performClick();
        Intent next = shadowOf(store.requireActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The goods page URL is GOODS_DETAIL formatted with goods id 103, member 1001 and an empty
        // last argument.
        assertEquals(String.format(Constants.GOODS_DETAIL, "103", "1001", ""), next.getStringExtra(Constants.INTENT_WEB));
        assertTrue(next.getBooleanExtra("hideTitle", false));
    }

    @Test
    public void theOnSaleCategoryTabsListGoodsOnSale() {
        StoreFragment store = openStore();
        ((ViewPager) store.requireView().findViewById(R.id.viewPager)).setCurrentItem(1);
        ServerRule.idle();
        // The on-sale host is child 1, after the presale host.
        Fragment onSale = store.getChildFragmentManager().getFragments().get(1);
        assertTrue(onSale instanceof SweepStoreFragment);
        assertEquals(List.of("全部", "生鲜水产", "休闲零食"), tabTexts(onSale));

        // Each category page gets the same item because the dispatcher ignores the category
        // parameter.
        assertEquals(List.of("赣南脐橙"), goodsShown(page(onSale, 0)));
        assertEquals(List.of("赣南脐橙"), goodsShown(page(onSale, 1)));
        assertEquals(List.of("赣南脐橙"), goodsShown(page(onSale, 2)));

        // a guest is sent to log in first
        ((RecyclerView) page(onSale, 1).requireView().findViewById(R.id.rv_child)).getChildAt(0).performClick();
        // No member id is stored in this test, so the tap opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(store.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
