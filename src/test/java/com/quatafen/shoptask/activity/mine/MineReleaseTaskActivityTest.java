package com.quatafen.shoptask.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.fragment.mine.task.AdTaskChildFragment;
import com.quatafen.shoptask.fragment.mine.task.AdTaskFragment;
import com.quatafen.shoptask.fragment.mine.task.StoreTaskChildFragment;
import com.quatafen.shoptask.fragment.mine.task.StoreTaskFragment;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G1, the tasks a merchant released: the store and AD tabs by status, taking a task offline,
 * deleting it, opening it for modification, and which of these each status offers.
 */
@RunWith(RobolectricTestRunner.class)
public class MineReleaseTaskActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    private final Map<String, String> answers = new HashMap<>();

    private static final String STORE_TASKS = "{\"totalPage\":1,\"list\":["
            + task("401", "RELEASE_SUCCESS", "发布成功") + "," + task("403", "UNTREATED", "待审核") + ","
            + task("402", "RELEASE_FAILED", "发布失败") + "," + task("400", "CLOTH", "已下架") + "]}";
    private static final String AD_TASKS = "{\"totalPage\":1,\"list\":["
            + ad("303", "UNTREATED") + "," + ad("302", "PASS") + "," + ad("300", "NOT_PASS") + "," + ad("299", "CLOTH") + "]}";

    private static String task(String id, String status, String desc) {
        return "{\"storeTaskId\":\"" + id + "\",\"goodsId\":\"101\",\"name\":\"脐橙" + id + "\",\"price\":\"39.90\","
                + "\"brokerage\":\"3.99\",\"taskStatus\":{\"name\":\"" + status + "\",\"desc\":\"" + desc + "\"}}";
    }

    private static String ad(String id, String status) {
        return "{\"advertisingTaskId\":\"" + id + "\",\"advertisingTitle\":\"广告" + id + "\",\"readerBrokerage\":\"0.50\","
                + "\"advertisingType\":{\"name\":\"COMMON\",\"code\":1},\"status\":{\"name\":\"" + status + "\",\"desc\":\"" + status + "\"}}";
    }

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "2001");
        answers.put("/app/store/task/byMemberId", STORE_TASKS);
        answers.put("/app/advertising/task/byMemberId", AD_TASKS);
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = answers.getOrDefault(request.getRequestUrl().encodedPath(), "\"操作成功\"");
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":200,\"msg\":\"操作成功\",\"data\":" + data + "}");
            }
        });
    }

    /** The next request sent to the path, skipping the others. */
    private RecordedRequest sent(String path) throws InterruptedException {
        while (true) {
            RecordedRequest request = rule.take();
            if (request.getRequestUrl().encodedPath().equals(path)) {
                return request;
            }
        }
    }

    /** The tab of the pager fragment (or activity) whose status argument is the given one. */
    private static Fragment tab(Fragment parent, String status) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (status.equals(fragment.getArguments().getString(Constants.INTENT_KEY_STR))) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + status);
    }

    private static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static View row(Fragment tab, int position) {
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Which of modify, offline and delete the row shows, as "m", "o", "d" letters. */
    private static String actions(View row) {
        return (row.findViewById(R.id.modifyTv).getVisibility() == View.VISIBLE ? "m" : "")
                + (row.findViewById(R.id.offlineTv).getVisibility() == View.VISIBLE ? "o" : "")
                + (row.findViewById(R.id.deleteTv).getVisibility() == View.VISIBLE ? "d" : "");
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.idle();
    }

    /** The text of the latest toast (ToastUtils shows it in its own view). */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((android.widget.TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private MineReleaseTaskActivity start() {
        MineReleaseTaskActivity activity = Robolectric.buildActivity(MineReleaseTaskActivity.class).setup().get();
        ServerRule.idle();
        return activity;
    }

    @Test
    public void aPublishedStoreTaskIsTakenOffline() throws Exception {
        MineReleaseTaskActivity activity = start();
        RecordedRequest list = sent("/app/store/task/byMemberId");
        assertEquals("2001", list.getRequestUrl().queryParameter("memberId"));
        assertEquals("1", list.getRequestUrl().queryParameter("pageNum"));

        Fragment all = tab(page(activity, StoreTaskFragment.class), "");
        View published = row(all, 0);
        assertEquals("发布成功", ((android.widget.TextView) published.findViewById(R.id.statusTv)).getText().toString());
        published.findViewById(R.id.offlineTv).performClick();
        confirm();

        RecordedRequest offline = sent("/app/store/task/off");
        assertEquals("POST", offline.getMethod());
        assertTrue(offline.getBody().readUtf8().contains("\"storeTaskId\":\"401\""));
        assertEquals("下架成功", toast());
        // the list is asked again
        sent("/app/store/task/byMemberId");
    }

    @Test
    public void eachTabAsksForItsStatusAndEachStatusOffersItsActions() throws Exception {
        MineReleaseTaskActivity activity = start();
        StoreTaskFragment store = page(activity, StoreTaskFragment.class);
        AdTaskFragment ads = page(activity, AdTaskFragment.class);
        Map<String, Integer> asked = new HashMap<>();
        for (int i = rule.server.getRequestCount(); i > 0; i--) {
            RecordedRequest request = rule.take();
            asked.merge(request.getRequestUrl().encodedPath() + "?" + request.getRequestUrl().queryParameter("taskStatus"), 1, Integer::sum);
        }
        for (String status : new String[]{"", "UNTREATED", "RELEASE_SUCCESS", "RELEASE_FAILED"}) {
            assertEquals(status, Integer.valueOf(1), asked.get("/app/store/task/byMemberId?" + status));
            assertEquals(status, Integer.valueOf(1), asked.get("/app/advertising/task/byMemberId?" + status));
        }

        Fragment allStore = tab(store, "");
        assertEquals("o", actions(row(allStore, 0)));
        assertEquals("md", actions(row(allStore, 1)));
        assertEquals("md", actions(row(allStore, 2)));
        assertEquals("d", actions(row(allStore, 3)));

        Fragment allAds = tab(ads, "");
        assertEquals("md", actions(row(allAds, 0)));
        assertEquals("o", actions(row(allAds, 1)));
        assertEquals("md", actions(row(allAds, 2)));
        assertEquals("", actions(row(allAds, 3)));
    }

    @Test
    public void anAdTaskIsDeletedOrOpenedForModification() throws Exception {
        MineReleaseTaskActivity activity = start();
        Fragment allAds = tab(page(activity, AdTaskFragment.class), "");
        assertTrue(allAds instanceof AdTaskChildFragment);

        row(allAds, 2).findViewById(R.id.deleteTv).performClick();
        confirm();
        RecordedRequest delete = sent("/app/store/advertising/deleteStoreTask");
        assertTrue(delete.getBody().readUtf8().contains("\"advertisingTaskId\":\"300\""));
        assertEquals("操作成功", toast());

        row(allAds, 0).findViewById(R.id.modifyTv).performClick();
        Intent modify = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyADTaskActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals("303", modify.getStringExtra(Constants.INTENT_KEY_STR));

        Fragment allStore = tab(page(activity, StoreTaskFragment.class), "");
        assertTrue(allStore instanceof StoreTaskChildFragment);
        row(allStore, 1).findViewById(R.id.modifyTv).performClick();
        modify = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyStoreTaskActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals("403", modify.getStringExtra(Constants.INTENT_KEY_STR));
    }

    @Test
    public void anAnchorSeesOnlyAdTasks() throws Exception {
        SPUtils.getInstance().put("role", "anchor");
        Robolectric.buildActivity(AnchorMineReleaseTaskActivity.class).setup();
        ServerRule.idle();
        int count = rule.server.getRequestCount();
        assertEquals(4, count);
        for (int i = 0; i < count; i++) {
            assertEquals("/app/advertising/task/byMemberId", rule.take().getRequestUrl().encodedPath());
        }
    }
}
