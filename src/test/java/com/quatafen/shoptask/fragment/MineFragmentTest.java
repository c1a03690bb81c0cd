package com.quatafen.shoptask.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.MainActivity;
import com.quatafen.shoptask.activity.login.LoginActivity;
import com.quatafen.shoptask.activity.mine.TaskActivity;
import com.quatafen.shoptask.activity.mine.TaskAnchorActivity;
import com.quatafen.shoptask.activity.mine.TaskFansActivity;
import com.quatafen.shoptask.activity.mine.WalletActivity;
import com.quatafen.shoptask.bean.MineHomeEntity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * F1: the Mine tab of MainActivity: the member's page and counts, the rows each role sees, and
 * where they lead (the tasks I joined, F13, by role; the wallet, F11). Also the helpers the Mine
 * area's tests share.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public ServerRule rule = new ServerRule();
    private final Map<String, String> answers = new HashMap<>();
    private MainActivity activity;

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("agreedPrivacy", true);
        serve(rule, answers);
    }

    /** Starts the app as the given role ("" for a guest) and opens the Mine tab. */
    private View mine(String role) {
        if (!role.isEmpty()) {
            SPUtils.getInstance().put("memberId", "1001");
            SPUtils.getInstance().put("role", role);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.rg_main)).getChildAt(4).performClick();
        ServerRule.idle();
        return activity.getSupportFragmentManager().findFragmentByTag("tab4").getView();
    }

    private Intent tap(View mine, int id) {
        mine.findViewById(id).performClick();
        ServerRule.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(View mine, int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMembersPageAndCounts() throws Exception {
        answers.put("/app/member/selectHomePage", "{memberName:'林小满',balanceMoney:'268.50',takePartTask:'3',obligationOrders:2,"
                + "waitForReceivingOrders:0,evaluatedOrders:1,memberBankCardDTO:{bank:'建设银行',bankNumber:'6217000010001234'}}");
        answers.put("/web/member/selectMemberDetailsApp", "{introduction:'爱逛爱分享'}");
        answers.put("/web/systemConfig/selectAllSystemConfig", "{phone:'400-800-1234'}");
        View mine = mine("fans");

        List<String> asked = new ArrayList<>();
        for (RecordedRequest request : sent(rule)) {
            asked.add(request.getPath());
        }
        assertEquals(true, asked.contains("/app/member/selectHomePage/?memberId=1001"));
        assertEquals("林小满", text(mine, R.id.tv_mine_name));
        assertEquals("爱逛爱分享", text(mine, R.id.tv_mine_name_tip));
        assertEquals("¥ 268.50", text(mine, R.id.tv_money));
        assertEquals("3", text(mine, R.id.tv_participation_task));
        assertEquals("2", text(mine, R.id.waitPayTv));
        assertEquals(View.GONE, mine.findViewById(R.id.waitReceiveTv).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.waitEvaluateTv).getVisibility());

        assertEquals("tel:400-800-1234", tap(mine, R.id.click_contact_us).getDataString());
        Intent wallet = tap(mine, R.id.ll_wallet);
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals("6217000010001234", ((MineHomeEntity.MemberBankCardDTO) wallet.getParcelableExtra("bankBean")).getBankNumber());
    }

    @Test
    public void aGuestSeesNoCountsAndIsSentToLogIn() throws Exception {
        View mine = mine("");
        assertEquals("登录/注册", text(mine, R.id.tv_mine_name));
        assertEquals("--", text(mine, R.id.tv_money));
        assertEquals(View.GONE, mine.findViewById(R.id.click_logout).getVisibility());
        for (int row : new int[]{R.id.ll_wallet, R.id.tv_look_order}) {
            assertEquals(LoginActivity.class.getName(), tap(mine, row).getComponent().getClassName());
        }
        for (RecordedRequest request : sent(rule)) {
            assertEquals(false, request.getPath().startsWith("/app/member/selectHomePage"));
        }
    }

    @Test
    public void theRoleDecidesTheRowsAndTheTasksScreen() {
        // role, then: own-page link, my-page icon, store entry, release-task row, the tasks screen
        Object[][] roles = {
                {"fans", View.GONE, View.VISIBLE, View.GONE, View.GONE, TaskFansActivity.class},
                {"anchor", View.GONE, View.VISIBLE, View.GONE, View.GONE, TaskAnchorActivity.class},
                {"business", View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, TaskActivity.class},
        };
        for (Object[] role : roles) {
            View mine = mine((String) role[0]);
            String at = (String) role[0];
            assertEquals(at, role[1], mine.findViewById(R.id.click_enter_own_page).getVisibility());
            assertEquals(at, role[2], mine.findViewById(R.id.click_my_page).getVisibility());
            assertEquals(at, role[3], mine.findViewById(R.id.click_my_store).getVisibility());
            assertEquals(at, role[4], mine.findViewById(R.id.releaseTaskLayout).getVisibility());
            assertEquals(at, View.VISIBLE, mine.findViewById(R.id.click_logout).getVisibility());
            assertEquals(at, ((Class<?>) role[5]).getName(), tap(mine, R.id.ll_participation_task).getComponent().getClassName());
        }
    }

    // ---- helpers the Mine area's tests share ----

    /** Answers each path with its data in answers (lenient JSON: ' for ", bare names), else with code 404. */
    public static void serve(ServerRule rule, Map<String, String> answers) {
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = answers.get(request.getRequestUrl().encodedPath().replaceAll("(.)/$", "$1"));
                return new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"code\":" + (data == null ? 404
                        : 200) + ",\"msg\":\"x\",\"data\":" + (data == null ? null : new JsonParser().parse(data)) + "}");
            }
        });
    }

    /** The requests sent since the last call, leaving out the images Glide fetches. */
    public static List<RecordedRequest> sent(ServerRule rule) throws InterruptedException {
        List<RecordedRequest> requests = new ArrayList<>();
        for (RecordedRequest r; (r = rule.server.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            if (!(r.getMethod().equals("GET") && r.getPath().startsWith("/upload/"))) {
                requests.add(r);
            }
        }
        return requests;
    }

    /** Asserts the request's path, and fields of its JSON body (given in lenient JSON; null: left out). */
    public static void assertSent(String path, String fields, RecordedRequest request) {
        assertEquals(path, request.getRequestUrl().encodedPath());
        JsonObject body = new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> field : new JsonParser().parse(fields).getAsJsonObject().entrySet()) {
            assertEquals(field.getKey(), field.getValue(), body.has(field.getKey()) ? body.get(field.getKey()) : JsonNull.INSTANCE);
        }
    }

    /** The latest toast's text (ToastUtils shows it in a view of its own). */
    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view, then lets the answers in (ButterKnife takes a second tap only after that). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ServerRule.idle();
    }

    /** The list of a page of a pager of fragments. */
    public static RecyclerView page(ViewPager pager, int index) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recyclerView);
    }

    /** The row of the list that shows the text. */
    public static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
