/*
 * Drives ReleaseStoreTaskActivity under Robolectric against a local server that answers each
 * request by its path from the answers map, so a test can drop or add a path before opening the
 * screen. setUp stores member 1001 and answers for the system config, the region tree, the member
 * list and the task submission; open builds the activity and waits for its startup requests.
 * pickGoods fakes the goods picker's result and pickRegion taps through the address dialog, while
 * the first test runs AnchorAllActivity for real and hands its result back. The submitted body is
 * parsed with Gson and compared as one map string.
 */
package com.quatafen.shoptask.activity.home;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.quatafen.shoptask.testing.Screens.answering;
import static com.quatafen.shoptask.testing.Screens.last;
import static com.quatafen.shoptask.testing.Screens.tap;
import static com.quatafen.shoptask.testing.Screens.toast;
import static com.quatafen.shoptask.testing.Screens.type;
import static com.quatafen.shoptask.testing.Screens.row;
import static com.quatafen.shoptask.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Releasing a store task: the goods, the anchors picked on AnchorAllActivity, the region
 * picked in the address dialog, the fee rates shown, and the checks before sending.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseStoreTaskActivityTest {

    /**
     * A tree of two provinces, each with one city and one county; pickRegion's row positions index
     * into it level by level, so (1, 0, 0) reaches the second province's only county. The
     * provinces carry no code, yet the submitted body expects one, so it is not copied from this
     * data.
     */
    private static final String REGIONS = "[{'name':'浙江省','children':[{'name':'杭州市','children':["
            + "{'name':'西湖区','code':'330106','pcode':'330100','mergeName':'浙江省杭州市西湖区'}]}]},"
            + "{'name':'广东省','children':[{'name':'深圳市','children':["
            + "{'name':'南山区','code':'440305','pcode':'440300','mergeName':'广东省深圳市南山区'}]}]}]";

    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Path-to-answer map handed to the dispatcher in setUp; the second test removes and re-adds
     * the regions path between two opens, which relies on the dispatcher reading this map at
     * request time.
     */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Given to last() together with the server, and scanned at the end of the second test to check
     * that no task submission is among the requests gathered there.
     */
    private final List<RecordedRequest> sent = new ArrayList<>();
    private ReleaseStoreTaskActivity activity;

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        // 0.29 and 0.05 become the "29% 5%" labels checked first and reappear unchanged as
        // anchorBrokerage and platformBrokerage in the submitted body.
        answer("/web/systemConfig/selectAllSystemConfig", "{'commissionRate':0.29,'platformManagementFeeProportion':0.05}");
        answer("/app/v1/amapArea/findAll", REGIONS);
        // Three anchors; the first test taps rows 0 and 2, so the submitted list must be [1002,
        // 1004] with 1003 left out.
        answer("/web/member/selectMemberListWeb", "{'totalPage':1,'list':[{'memberId':'1002','memberName':'阿凯'},"
                + "{'memberId':'1003','memberName':'小鹿'},{'memberId':'1004','memberName':'大圣'}]}");
        answer("/app/store/task", "'发布成功'");
        rule.server.setDispatcher(answering(answers));
    }

    private void answer(String path, String data) {
        // Single quotes are turned into double quotes so the JSON can be written without escapes;
        // an answer can therefore never hold a literal apostrophe.
        answers.put(path, data.replace('\'', '"'));
    }

    private void open() {
        // Idling after setup lets the config and region requests fired at startup be answered
        // before a test reads labels or opens the region dialog.
        activity = Robolectric.buildActivity(ReleaseStoreTaskActivity.class).setup().get();
        ServerRule.idle();
    }

    private void pickGoods() {
        tap(activity.findViewById(R.id.ll_task_goods));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectGoodsActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Stands in for SelectGoodsActivity with the same result code and GoodsId extra that
        // SelectGoodsActivityTest checks it returns, which is where goodsId=101 in the body comes
        // from.
        shadowOf(activity).receiveResult(picker.intent, 10044, new Intent().putExtra("GoodsId", "101"));
    }

    /** Opens the address dialog and taps a province, a city and a county, then closes it. */
    private void pickRegion(int... rows) {
        tap(activity.findViewById(R.id.ll_location));
        // The dialog is looked up by tag; each row tap moves it down one level, so rows takes one
        // position per level.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AddressDialog");
        for (int position : rows) {
            tap(row((RecyclerView) dialog.getDialog().findViewById(R.id.recyclerView), position).findViewById(R.id.item_dialog_show_address));
        }
        // Closing after fewer than three levels leaves no region chosen, as the second test shows
        // with the city label staying empty.
        tap(dialog.getDialog().findViewById(R.id.dialog_click_close));
    }

    @Test
    public void releasesAStoreTaskForTheChosenAnchorsInTheChosenRegion() throws Exception {
        open();
        assertEquals("29% 5%", text(activity, R.id.anchorBrokerageTv) + " " + text(activity, R.id.platformBrokerageTv));
        pickGoods();
        assertEquals("已选择商品", text(activity, R.id.tv_goods_name));

        tap(activity.findViewById(R.id.ll_anchor));
        ShadowActivity.IntentForResult toAnchors = shadowOf(activity).getNextStartedActivityForResult();
        // The anchor screen is built from the exact intent the release screen started, so whatever
        // extras it carries reach AnchorAllActivity, whose member request must ask for anchors
        // only.
        AnchorAllActivity anchors = Robolectric.buildActivity(AnchorAllActivity.class, toAnchors.intent).setup().get();
        ServerRule.idle();
        assertTrue(last(rule.server, sent, "/web/member/selectMemberListWeb").getPath().contains("memberIdentity=anchor"));
        RecyclerView list = anchors.findViewById(R.id.rv_anchor);
        tap(row(list, 0));
        tap(row(list, 2));
        tap(anchors.findViewById(R.id.tv_ensure));
        assertEquals(10033, shadowOf(anchors).getResultCode());
        shadowOf(activity).receiveResult(toAnchors.intent, 10033, shadowOf(anchors).getResultIntent());
        assertEquals("已选择主播", text(activity, R.id.tv_select_anchor));
        // Second province, its city, its county: the label shows the county's mergeName, and the
        // body later carries cityCode 440300 (the county's pcode) and countyCode 440305.
        pickRegion(1, 0, 0);
        assertEquals("广东省深圳市南山区", text(activity, R.id.tv_city));
        type(activity.findViewById(R.id.et_task_num), "5");
        tap(activity.findViewById(R.id.tv_submit_release));
        // Gson reads JSON numbers as doubles, so taskNumber=5 without ".0" shows the count went
        // out as a string, and the map keeps the body's key order, so a reordered or renamed field
        // fails this check.
        assertEquals("{memberId=1001, goodsId=101, privinceCode=440000, cityCode=440300, countyCode=440305, amapAreaName=南山区, "
                + "taskNumber=5, anchorBrokerage=0.29, platformBrokerage=0.05, list=[1002, 1004]}",
                new Gson().fromJson(last(rule.server, sent, "/app/store/task").getBody().readUtf8(), Map.class).toString());
        // The server's data string becomes the toast, and a successful release closes the screen.
        assertEquals("发布成功", toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goodsAndRegionAreAskedForBeforeSending() throws Exception {
        // Without an answer for the regions, tapping the location row must only ask the user to
        // wait instead of opening the dialog.
        answers.remove("/app/v1/amapArea/findAll");
        open();
        tap(activity.findViewById(R.id.ll_location));
        assertEquals("位置信息获取中，请稍后", toast());
        // With nothing chosen at all, the goods are reported first.
        tap(activity.findViewById(R.id.tv_submit_release));
        assertEquals("请选择商品", toast());

        answer("/app/v1/amapArea/findAll", REGIONS);
        // A fresh activity, now with regions answered; the goods are chosen so the next missing
        // item reported is the city.
        open();
        pickGoods();
        tap(activity.findViewById(R.id.tv_submit_release));
        assertEquals("请选择城市", toast());
        // a region left half chosen is no region
        pickRegion(0, 0);
        assertEquals("", text(activity, R.id.tv_city));
        tap(activity.findViewById(R.id.tv_submit_release));
        assertEquals("请选择城市", toast());
        last(rule.server, sent, "/app/v1/amapArea/findAll");
        // Every check above stops before sending, so no request to the task path may be recorded.
        assertTrue(sent.stream().noneMatch(request -> request.getPath().equals("/app/store/task")));
    }
}
