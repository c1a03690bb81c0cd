/*
 * Checks which finished-task lists each role's screen fetches and which web page a tapped row
 * opens. open() builds a screen, waits for its startup requests, checks that each asks for page 1,
 * and returns their paths sorted, so the order in which tabs load doesn't matter. tap() clicks a
 * row's root layout and reads the web address from the next started intent. On paged screens the
 * second tab is reached through rb_right.
 */
package com.quatafen.shoptask.activity.mine;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.quatafen.shoptask.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tasks I took part in, on the screen of my role: a merchant's activity tasks
 * (TaskActivity), an anchor's store and activity tasks (TaskAnchorActivity), a fan's ad and
 * activity tasks (TaskFansActivity). A row opens the task's page.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    /**
     * Paths of the three list requests. Answers are keyed by them, and tests compare sorted lists
     * of them.
     */
    private static final String ACTIVITY = "/app/activity/task/invite/selectActivityFinishList";
    private static final String STORE = "/web/store/task/finish";
    private static final String AD = "/app/advertising/task/finish";
    /**
     * Built from activityTaskId 1 of the activity answer, the stored inviteCode and the stored
     * memberId, so changing any of them means changing this too.
     */
    private static final String ACTIVITY_PAGE = String.format(Constants.ACTIVITY_TASK_DETAIL, 1, "XM1001", "1001");

    @Rule
    public ServerRule rule = new ServerRule();
    private final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        SPUtils.getInstance().put("inviteCode", "XM1001");
        answers.put(ACTIVITY, "{totalPage:1,list:[{activityTaskId:'1',activityTitle:'邀请好友领红包'}]}");
        answers.put(STORE, "{list:[{storeTaskId:'401',goodsId:'101',name:'赣南脐橙'}]}");
        answers.put(AD, "{list:[{advertisingTaskId:'301',advertisingTitle:'进店有礼',advertisingType:{name:'COMMON'}}]}");
        rule.server.setDispatcher(answering(answers));
    }

    /** Opens the screen; gives the lists it asked for, sorted. */
    private <T extends Activity> T open(Class<T> screen, List<String> asked) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen).setup().get();
        ServerRule.idle();
        for (RecordedRequest request : sent(rule)) {
            // Every list is fetched from page 1 at startup.
            assertEquals("1", request.getRequestUrl().queryParameter("pageNum"));
            asked.add(request.getRequestUrl().encodedPath());
        }
        // Sorting gives a fixed order: /app/activity/... sorts before /app/advertising/... and
        // /web/store/..., so the expected strings list ACTIVITY first.
        Collections.sort(asked);
        return activity;
    }

    /** Taps the row showing the text; gives the page it opens. */
    private static String tap(Activity activity, RecyclerView list, String text) {
        row(list, text).findViewById(R.id.rootLayout).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap reads the page of its
        // own click.
        return shadowOf(activity).getNextStartedActivity().getStringExtra(Constants.INTENT_WEB);
    }

    @Test
    public void aMerchantSeesTheActivityTasksJoined() throws Exception {
        List<String> asked = new ArrayList<>();
        TaskActivity activity = open(TaskActivity.class, asked);
        assertEquals("[" + ACTIVITY + "]", asked.toString());
        assertEquals("活动任务", text(activity, R.id.titleTv));
        assertEquals(ACTIVITY_PAGE, tap(activity, activity.findViewById(R.id.recyclerView), "邀请好友领红包"));
    }

    @Test
    public void anAnchorSeesStoreAndActivityTasks() throws Exception {
        List<String> asked = new ArrayList<>();
        TaskAnchorActivity activity = open(TaskAnchorActivity.class, asked);
        assertEquals("[" + ACTIVITY + ", " + STORE + "]", asked.toString());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // goodsId 101, memberId 1001 and storeTaskId 401 fill the store page. 101 is passed as a
        // number while the ids are strings.
        assertEquals(String.format(Constants.STORE_TASK_DETAIL, 101, "1001", "401"), tap(activity, page(pager, 0), "赣南脐橙"));
        activity.findViewById(R.id.rb_right).performClick();
        // rb_right moves the pager to its second page, where the activity tasks are.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(ACTIVITY_PAGE, tap(activity, page(pager, 1), "邀请好友领红包"));
    }

    @Test
    public void aFanSeesAdAndActivityTasks() throws Exception {
        List<String> asked = new ArrayList<>();
        TaskFansActivity activity = open(TaskFansActivity.class, asked);
        assertEquals("[" + ACTIVITY + ", " + AD + "]", asked.toString());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // advertisingTaskId 301 and memberId 1001 fill the page; the ad's type name in the answer
        // is COMMON.
        assertEquals(String.format(Constants.COMMON_AD_TASK_DETAIL, "301", "1001"), tap(activity, page(pager, 0), "进店有礼"));
        activity.findViewById(R.id.rb_right).performClick();
        assertEquals(ACTIVITY_PAGE, tap(activity, page(pager, 1), "邀请好友领红包"));
    }
}
