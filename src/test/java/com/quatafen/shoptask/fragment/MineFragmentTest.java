/*
 * Drives MainActivity's fifth bottom tab under Robolectric against a mock server and checks what
 * the Mine page shows and which screen each tap starts. Each test first fills the answers map,
 * which the dispatcher serves by request path. mine() then writes a member id and role to SPUtils,
 * or nothing for a guest, builds the activity, clicks the tab and lets pending work run before
 * returning the fragment's view. tap() clicks a view and pops the next started Intent from
 * Robolectric's shadow, so each call consumes at most one started activity.
 */
package com.quatafen.shoptask.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.MainActivity;
import com.quatafen.shoptask.activity.login.LoginActivity;
import com.quatafen.shoptask.activity.mine.TaskActivity;
import com.quatafen.shoptask.activity.mine.TaskAnchorActivity;
import com.quatafen.shoptask.activity.mine.TaskFansActivity;
import com.quatafen.shoptask.activity.mine.WalletActivity;
import com.quatafen.shoptask.bean.MineHomeEntity;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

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
import static com.quatafen.shoptask.testing.Screens.sent;
import static com.quatafen.shoptask.testing.Screens.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab of MainActivity: the member's page and counts, the rows each role sees, and
 * where they lead (the tasks I joined, by role; the wallet).
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Holds the mock web server; setUp gives it the dispatcher, and sent() reads the requests it
     * recorded.
     */
    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Maps a request path to the data the dispatcher returns for it; tests must fill it before
     * mine() because the page sends its requests as it opens.
     */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Assigned only by mine(); tap() reads started activities from this activity's shadow, so tap
     * works only after mine().
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // Clearing first keeps a member id or role written by an earlier test from making a guest
        // test look logged in.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("agreedPrivacy", true);
        // Every request the page sends is answered through answering over the answers map.
        rule.server.setDispatcher(answering(answers));
    }

    /** Starts the app as the given role ("" for a guest) and opens the Mine tab. */
    private View mine(String role) {
        // An empty role writes neither key, so the page sees no member id and shows the guest
        // state; any other role logs in as member 1001.
        if (!role.isEmpty()) {
            SPUtils.getInstance().put("memberId", "1001");
            SPUtils.getInstance().put("role", role);
        }
        // setup() takes the activity through create, start, resume and visible, so the tab bar
        // exists before the click.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.rg_main)).getChildAt(4).performClick();
        // Lets the click's fragment transaction and the page's requests finish before any view is
        // read.
        ServerRule.idle();
        // Callers look up every checked view under this root view.
        return activity.getSupportFragmentManager().findFragmentByTag("tab4").getView();
    }

    private Intent tap(View mine, int id) {
        mine.findViewById(id).performClick();
        ServerRule.idle();
        // getNextStartedActivity returns null when the click started nothing, so a caller's
        // getComponent() would then throw.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheMembersPageAndCounts() throws Exception {
        // Waiting-to-receive is 0 and evaluated is 1, so the assertions below check that a zero
        // count hides its badge while a non-zero count shows.
        answers.put("/app/member/selectHomePage", "{memberName:'林小满',balanceMoney:'268.50',takePartTask:'3',obligationOrders:2,"
                + "waitForReceivingOrders:0,evaluatedOrders:1,memberBankCardDTO:{bank:'建设银行',bankNumber:'6217000010001234'}}");
        // The introduction and the contact phone come from two other endpoints, so the page
        // combines three responses.
        answers.put("/web/member/selectMemberDetailsApp", "{introduction:'爱逛爱分享'}");
        answers.put("/web/systemConfig/selectAllSystemConfig", "{phone:'400-800-1234'}");
        View mine = mine("fans");

        // Gathers the paths of every recorded request, so the order in which the page sent them
        // does not matter.
        List<String> asked = new ArrayList<>();
        for (RecordedRequest request : sent(rule)) {
            asked.add(request.getPath());
        }
        // The expected path keeps the slash before the query and carries the stored member id, so
        // it checks how the request URL is built.
        assertEquals(true, asked.contains("/app/member/selectHomePage/?memberId=1001"));
        assertEquals("林小满", text(mine, R.id.tv_mine_name));
        assertEquals("爱逛爱分享", text(mine, R.id.tv_mine_name_tip));
        // The balance string is shown unchanged behind a yen sign and a space: 268.50 becomes "¥
        // 268.50".
        assertEquals("¥ 268.50", text(mine, R.id.tv_money));
        assertEquals("3", text(mine, R.id.tv_participation_task));
        assertEquals("2", text(mine, R.id.waitPayTv));
        assertEquals(View.GONE, mine.findViewById(R.id.waitReceiveTv).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.waitEvaluateTv).getVisibility());

        // The contact row starts an intent whose data is the system config phone with a tel:
        // prefix.
        assertEquals("tel:400-800-1234", tap(mine, R.id.click_contact_us).getDataString());
        Intent wallet = tap(mine, R.id.ll_wallet);
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
        // The card from the home response reaches WalletActivity as a Parcelable extra under
        // "bankBean".
        assertEquals("6217000010001234", ((MineHomeEntity.MemberBankCardDTO) wallet.getParcelableExtra("bankBean")).getBankNumber());
    }

    @Test
    public void aGuestSeesNoCountsAndIsSentToLogIn() throws Exception {
        // No answers are set, so nothing on the guest page can depend on a response.
        View mine = mine("");
        assertEquals("登录/注册", text(mine, R.id.tv_mine_name));
        assertEquals("--", text(mine, R.id.tv_money));
        assertEquals(View.GONE, mine.findViewById(R.id.click_logout).getVisibility());
        // Both the wallet row and the orders link send a guest to LoginActivity instead of their
        // own screens.
        for (int row : new int[]{R.id.ll_wallet, R.id.tv_look_order}) {
            assertEquals(LoginActivity.class.getName(), tap(mine, row).getComponent().getClassName());
        }
        // The check runs over every recorded request, so any call to the home page path by a guest
        // fails the test.
        for (RecordedRequest request : sent(rule)) {
            assertEquals(false, request.getPath().startsWith("/app/member/selectHomePage"));
        }
    }

    @Test
    public void theRoleDecidesTheRowsAndTheTasksScreen() {
        // role, then: own-page link, my-page icon, store entry, release-task row, the tasks screen
        Object[][] roles = {
                {"fans", View.GONE, View.VISIBLE, View.GONE, View.GONE, TaskFansActivity.class},
                {"anchor", View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, TaskAnchorActivity.class},
                {"business", View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, TaskActivity.class},
        };
        // Each row of the table builds a fresh activity after mine() overwrites the stored role.
        for (Object[] role : roles) {
            View mine = mine((String) role[0]);
            // The role name is passed as the assertion message, so a failure names the role it
            // happened for.
            String at = (String) role[0];
            assertEquals(at, role[1], mine.findViewById(R.id.click_enter_own_page).getVisibility());
            assertEquals(at, role[2], mine.findViewById(R.id.click_my_page).getVisibility());
            assertEquals(at, role[3], mine.findViewById(R.id.click_my_store).getVisibility());
            assertEquals(at, role[4], mine.findViewById(R.id.releaseTaskLayout).getVisibility());
            // Every logged-in role shows logout, while the guest test expects it hidden.
            assertEquals(at, View.VISIBLE, mine.findViewById(R.id.click_logout).getVisibility());
            assertEquals(at, ((Class<?>) role[5]).getName(), tap(mine, R.id.ll_participation_task).getComponent().getClassName());
        }
    }
}
