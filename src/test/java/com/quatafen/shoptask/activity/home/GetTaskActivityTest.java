package com.quatafen.shoptask.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The task halls (B5): the fan's AD and activity tasks, the anchor's store and activity tasks and
 * the merchant's activity tasks, each row opening the task's H5 page; each list pages on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class GetTaskActivityTest {

    private static final String AD = "{'totalPage':%d,'list':["
            + "{'advertisingTaskId':'301','advertisingTitle':'进店有礼','advertisingType':{'name':'COMMON','desc':'通用广告'},'readerBrokerage':'0.50'},"
            + "{'advertisingTaskId':'302','advertisingTitle':'脐橙特惠','advertisingType':{'name':'COMMODITY','desc':'商品广告'},'readerBrokerage':'1.00','goodsId':'101'}]}";
    private static final String ACTIVITY = "{'totalPage':%d,'list':[{'activityTaskId':'7','activityTitle':'邀请好友','requirePeople':'3','activityBrokerage':'5.00'}]}";
    private static final String STORE = "{'totalPage':1,'list':[{'storeTaskId':'401','goodsId':'101','name':'赣南脐橙','price':'39.90','brokerage':'3.99'}]}";

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        SPUtils.getInstance().put("inviteCode", "INV9");
    }

    private void ok(String json, int totalPage) {
        rule.ok(String.format(json, totalPage).replace('\'', '"'));
    }

    private static <T extends Activity> T open(Class<T> hall) {
        T activity = Robolectric.buildActivity(hall).setup().get();
        ServerRule.idle();
        return activity;
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /** The H5 address the row opens. */
    private static String opens(Activity activity, View row) {
        row.findViewById(R.id.rootLayout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(Constants.INTENT_WEB);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger pulling the shown refresh layout down (dy > 0) or up (dy < 0). */
    private static void pull(View layout, float dy) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);
        long t = SystemClock.uptimeMillis();
        float y = 900;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, y + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 500, y + dy, 0));
        ServerRule.idle();
    }

    @Test
    public void theFanSeesAdAndActivityTasksAndOpensThem() throws Exception {
        ok(ACTIVITY, 1);
        ok(AD, 1);
        GetTaskFansActivity hall = open(GetTaskFansActivity.class);
        assertTrue(rule.take().getPath().startsWith("/app/activity/task?"));
        RecordedRequest ads = rule.take();
        assertTrue(ads.getPath(), ads.getPath().startsWith("/app/advertising/task?") && ads.getPath().contains("pageNum=1"));

        View common = row(hall, R.id.rv_task_ad, 0);
        assertEquals("进店有礼", text(common, R.id.tv_goods_title));
        assertEquals("¥0.50", text(common, R.id.tv_brokerage));
        assertEquals("通用广告", text(common, R.id.tv_ad_type));
        assertEquals(String.format(Constants.COMMON_AD_TASK_DETAIL, "301", "1001"), opens(hall, common));
        assertEquals(String.format(Constants.GOODS_AD_TASK_DETAIL, "101", "1001", "302", "1", "1001", "302"),
                opens(hall, row(hall, R.id.rv_task_ad, 1)));

        ((TabLayout) hall.findViewById(R.id.show_tab_layout)).getTabAt(1).select();
        assertEquals(View.VISIBLE, hall.findViewById(R.id.refresh).getVisibility());
        assertEquals(View.GONE, hall.findViewById(R.id.refresh_ad).getVisibility());
        View invite = row(hall, R.id.rv_task_activity, 0);
        assertEquals("¥5.00", text(invite, R.id.tv_money));
        assertEquals(String.format(Constants.ACTIVITY_TASK_DETAIL, 7, "INV9", "1001"), opens(hall, invite));
    }

    @Test
    public void eachListPagesOnItsOwn() throws Exception {
        ok(ACTIVITY, 2);
        ok(AD, 2);
        GetTaskFansActivity hall = open(GetTaskFansActivity.class);
        rule.take();
        rule.take();

        ok(AD, 2);
        pull(hall.findViewById(R.id.refresh_ad), -400);
        assertTrue(rule.take().getPath().matches("/app/advertising/task\\?.*pageNum=2.*"));
        assertEquals(4, rows(hall, R.id.rv_task_ad));
        // the last page is reached: pulling up asks for nothing more
        pull(hall.findViewById(R.id.refresh_ad), -400);
        assertEquals(3, rule.server.getRequestCount());

        ok(AD, 2);
        pull(hall.findViewById(R.id.refresh_ad), 400);
        assertTrue(rule.take().getPath().matches("/app/advertising/task\\?.*pageNum=1.*"));
        assertEquals(2, rows(hall, R.id.rv_task_ad));

        ((TabLayout) hall.findViewById(R.id.show_tab_layout)).getTabAt(1).select();
        ok(ACTIVITY, 2);
        pull(hall.findViewById(R.id.refresh), -400);
        assertTrue(rule.take().getPath().matches("/app/activity/task\\?.*pageNum=2.*"));
        assertEquals(2, rows(hall, R.id.rv_task_activity));
        assertEquals(2, rows(hall, R.id.rv_task_ad));
    }

    @Test
    public void theAnchorSeesStoreTasksAndTheMerchantActivityTasks() throws Exception {
        ok(ACTIVITY, 1);
        rule.ok(STORE.replace('\'', '"'));
        GetTaskAnchorActivity anchor = open(GetTaskAnchorActivity.class);
        assertTrue(rule.take().getPath().startsWith("/app/activity/task?"));
        assertTrue(rule.take().getPath().startsWith("/app/store/task?"));
        View store = row(anchor, R.id.rv_task_store, 0);
        assertEquals("赣南脐橙", text(store, R.id.tv_goods_title));
        assertEquals("¥3.99", text(store, R.id.tv_brokerage));
        store.findViewById(R.id.rootLayout).performClick();
        Intent intent = shadowOf(anchor).getNextStartedActivity();
        assertEquals(String.format(Constants.STORE_TASK_DETAIL, 101, "1001", "401"), intent.getStringExtra(Constants.INTENT_WEB));
        assertTrue(intent.getBooleanExtra("hideTitle", false));
        ((TabLayout) anchor.findViewById(R.id.show_tab_layout)).getTabAt(1).select();
        assertEquals("邀请好友", text(row(anchor, R.id.rv_task_activity, 0), R.id.tv_goods_title));

        ok(ACTIVITY, 1);
        GetTaskActivity merchant = open(GetTaskActivity.class);
        assertTrue(rule.take().getPath().startsWith("/app/activity/task?"));
        assertEquals(String.format(Constants.ACTIVITY_TASK_DETAIL, 7, "INV9", "1001"), opens(merchant, row(merchant, R.id.rv_task_activity, 0)));
    }
}
