package com.quatafen.shoptask.activity.mine;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.constant.Constants;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.quatafen.shoptask.activity.mine.AddressActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * F13: the tasks I took part in, on the screen of my role: a merchant's activity tasks
 * (TaskActivity), an anchor's store and activity tasks (TaskAnchorActivity), a fan's ad and
 * activity tasks (TaskFansActivity). A row opens the task's page.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    private static final String ACTIVITY = "/app/activity/task/invite/selectActivityFinishList";
    private static final String STORE = "/web/store/task/finish";
    private static final String AD = "/app/advertising/task/finish";

    @Rule
    public ServerRule rule = new ServerRule();
    private final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        SPUtils.getInstance().put("inviteCode", "XM1001");
        answers.put(ACTIVITY, "{\"totalPage\":1,\"list\":[{\"activityTaskId\":\"1\",\"activityTitle\":\"邀请好友领红包\","
                + "\"requirePeople\":\"3\",\"activityBrokerage\":\"5.00\"}]}");
        answers.put(STORE, "{\"list\":[{\"storeTaskId\":\"401\",\"goodsId\":\"101\",\"name\":\"赣南脐橙\",\"price\":\"39.90\"}]}");
        answers.put(AD, "{\"list\":[{\"advertisingTaskId\":\"301\",\"advertisingTitle\":\"进店有礼\","
                + "\"advertisingType\":{\"name\":\"COMMON\",\"desc\":\"通用广告\"}}]}");
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = answers.get(request.getRequestUrl().encodedPath());
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":" + (data == null ? 404 : 200) + ",\"msg\":\"x\",\"data\":" + data + "}");
            }
        });
    }

    /** Opens the screen and answers the paths of the lists it asked for, sorted. */
    private <T extends Activity> T open(Class<T> screen, List<String> asked) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen).setup().get();
        ServerRule.idle();
        for (RecordedRequest r; (r = rule.server.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            assertEquals("1", r.getRequestUrl().queryParameter("pageNum"));
            asked.add(r.getRequestUrl().encodedPath());
        }
        Collections.sort(asked);
        return activity;
    }

    /** Taps the row showing the text on a page of the screen's pager, and answers the page it opens. */
    private static String tap(FragmentActivity activity, int page, String text) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.recyclerView);
        return tap(activity, list, text);
    }

    private static String tap(Activity activity, RecyclerView list, String text) {
        row(list, text).findViewById(R.id.rootLayout).performClick();
        return shadowOf(activity).getNextStartedActivity().getStringExtra(Constants.INTENT_WEB);
    }

    @Test
    public void aMerchantSeesTheActivityTasksJoined() throws Exception {
        List<String> asked = new ArrayList<>();
        TaskActivity activity = open(TaskActivity.class, asked);
        assertEquals("[" + ACTIVITY + "]", asked.toString());
        assertEquals("活动任务", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
        assertEquals(String.format(Constants.ACTIVITY_TASK_DETAIL, 1, "XM1001", "1001"),
                tap(activity, (RecyclerView) activity.findViewById(R.id.recyclerView), "邀请好友领红包"));
    }

    @Test
    public void anAnchorSeesStoreAndActivityTasks() throws Exception {
        List<String> asked = new ArrayList<>();
        TaskAnchorActivity activity = open(TaskAnchorActivity.class, asked);
        assertEquals("[" + ACTIVITY + ", " + STORE + "]", asked.toString());
        assertEquals(String.format(Constants.STORE_TASK_DETAIL, 101, "1001", "401"), tap(activity, 0, "赣南脐橙"));
        activity.findViewById(R.id.rb_right).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(String.format(Constants.ACTIVITY_TASK_DETAIL, 1, "XM1001", "1001"), tap(activity, 1, "邀请好友领红包"));
    }

    @Test
    public void aFanSeesAdAndActivityTasks() throws Exception {
        List<String> asked = new ArrayList<>();
        TaskFansActivity activity = open(TaskFansActivity.class, asked);
        assertEquals("[" + ACTIVITY + ", " + AD + "]", asked.toString());
        assertEquals(String.format(Constants.COMMON_AD_TASK_DETAIL, "301", "1001"), tap(activity, 0, "进店有礼"));
        activity.findViewById(R.id.rb_right).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
