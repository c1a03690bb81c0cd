/*
 * Opens the fan, anchor and merchant task halls against a mock server and checks the requests they
 * send, the rows they show and the H5 address each row opens. Server answers are queued in the
 * order each hall sends its requests, and path() takes recorded requests in that same order. The
 * addresses are rebuilt from Constants formats, using the memberId and inviteCode that setUp
 * stores in SPUtils.
 */
package com.quatafen.shoptask.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.testing.ServerRule;
import com.quatafen.shoptask.testing.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quatafen.shoptask.testing.Screens.opens;
import static com.quatafen.shoptask.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The task halls: the fan's AD and activity tasks, the anchor's store and activity tasks and
 * the merchant's activity tasks, each row opening its task's H5 page.
 */
@RunWith(RobolectricTestRunner.class)
public class GetTaskActivityTest {

    /**
     * Holds two AD rows: a COMMON one without goodsId and a COMMODITY one with goodsId 101, which
     * uses a different detail format. The %d receives totalPage.
     */
    private static final String AD = "{'totalPage':%d,'list':["
            + "{'advertisingTaskId':'301','advertisingTitle':'进店有礼','advertisingType':{'name':'COMMON','desc':'通用广告'},'readerBrokerage':'0.50'},"
            + "{'advertisingTaskId':'302','advertisingTitle':'脐橙特惠','advertisingType':{'name':'COMMODITY','desc':'商品广告'},'readerBrokerage':'1.00','goodsId':'101'}]}";
    /**
     * The single activity task has id "7", which the detail address formats as the number 7.
     */
    private static final String ACTIVITY = "{'totalPage':%d,'list':[{'activityTaskId':'7','activityTitle':'邀请好友','requirePeople':'3','activityBrokerage':'5.00'}]}";

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        // The invite code goes into the activity task address, next to memberId.
        SPUtils.getInstance().put("inviteCode", "INV9");
    }

    /**
     * Fills totalPage first and then turns single quotes into double quotes. A template may
     * therefore contain no literal double quote and no % other than %d.
     */
    private void ok(String json, int totalPage) {
        rule.ok(String.format(json, totalPage).replace('\'', '"'));
    }

    private static <T extends Activity> T open(Class<T> hall) {
        T activity = Robolectric.buildActivity(hall).setup().get();
        // Run after setup so the answers to the requests made on opening reach the lists before
        // any row is read.
        ServerRule.idle();
        return activity;
    }

    private static View row(Activity activity, int listId, int position) {
        return Screens.row(activity.findViewById(listId), position);
    }

    /** The H5 address the row opens. */
    private static String page(View row) {
        // Taps the row's rootLayout and checks that the intent it starts targets WebViewActivity.
        // The address is returned from the INTENT_WEB extra.
        Intent intent = opens(row.findViewById(R.id.rootLayout));
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(Constants.INTENT_WEB);
    }

    private String path() throws Exception {
        // Each call takes the next recorded request, so calls must follow the order in which the
        // hall sent its requests.
        return rule.take().getPath();
    }

    @Test
    public void theFanSeesAdAndActivityTasksAndOpensThem() throws Exception {
        // Activity tasks are queued before AD tasks because the fan hall asks for them first, as
        // the two path checks show.
        ok(ACTIVITY, 1);
        ok(AD, 1);
        GetTaskFansActivity hall = open(GetTaskFansActivity.class);
        assertTrue(path().startsWith("/app/activity/task?"));
        // The first AD page is loaded as pageNum=1.
        assertTrue(path().matches("/app/advertising/task\\?.*pageNum=1.*"));

        View common = row(hall, R.id.rv_task_ad, 0);
        // Title, brokerage with a ¥ prefix, and the type's desc rather than its name.
        assertEquals("进店有礼 ¥0.50 通用广告", text(common, R.id.tv_goods_title) + " " + text(common, R.id.tv_brokerage)
                + " " + text(common, R.id.tv_ad_type));
        // The common format takes the task id and memberId. The goods format below takes goodsId,
        // memberId, the task id, "1", memberId and the task id again.
        assertEquals(String.format(Constants.COMMON_AD_TASK_DETAIL, "301", "1001"), page(common));
        assertEquals(String.format(Constants.GOODS_AD_TASK_DETAIL, "101", "1001", "302", "1", "1001", "302"),
                page(row(hall, R.id.rv_task_ad, 1)));

        ((TabLayout) hall.findViewById(R.id.show_tab_layout)).getTabAt(1).select();
        // Choosing the second tab hides the AD list's refresh layout.
        assertEquals(View.GONE, hall.findViewById(R.id.refresh_ad).getVisibility());
        View invite = row(hall, R.id.rv_task_activity, 0);
        assertEquals("¥5.00", text(invite, R.id.tv_money));
        assertEquals(String.format(Constants.ACTIVITY_TASK_DETAIL, 7, "INV9", "1001"), page(invite));
    }

    @Test
    public void theAnchorSeesStoreTasksAndTheMerchantActivityTasks() throws Exception {
        ok(ACTIVITY, 1);
        // The store task list is the anchor hall's second request, so it is queued after the
        // activity answer.
        rule.ok("{\"totalPage\":1,\"list\":[{\"storeTaskId\":\"401\",\"goodsId\":\"101\",\"name\":\"赣南脐橙\",\"price\":\"39.90\",\"brokerage\":\"3.99\"}]}");
        GetTaskAnchorActivity anchor = open(GetTaskAnchorActivity.class);
        assertTrue(path().startsWith("/app/activity/task?"));
        assertTrue(path().startsWith("/app/store/task?"));
        View store = row(anchor, R.id.rv_task_store, 0);
        assertEquals("赣南脐橙 ¥3.99", text(store, R.id.tv_goods_title) + " " + text(store, R.id.tv_brokerage));
        Intent intent = opens(store.findViewById(R.id.rootLayout));
        // The store address takes goodsId as the number 101, then memberId and the store task id.
        // The page is opened without its title bar.
        assertEquals(String.format(Constants.STORE_TASK_DETAIL, 101, "1001", "401"), intent.getStringExtra(Constants.INTENT_WEB));
        assertTrue(intent.getBooleanExtra("hideTitle", false));
        ((TabLayout) anchor.findViewById(R.id.show_tab_layout)).getTabAt(1).select();
        assertEquals("邀请好友", text(row(anchor, R.id.rv_task_activity, 0), R.id.tv_goods_title));

        // The merchant hall only asks for activity tasks, so one answer is enough.
        ok(ACTIVITY, 1);
        GetTaskActivity merchant = open(GetTaskActivity.class);
        assertTrue(path().startsWith("/app/activity/task?"));
        assertEquals(String.format(Constants.ACTIVITY_TASK_DETAIL, 7, "INV9", "1001"), page(row(merchant, R.id.rv_task_activity, 0)));
    }
}
