package com.quatafen.shoptask.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.http.DataManager;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Releasing a store task (B8): the goods, the anchors picked on AnchorAllActivity, the region
 * picked in the address dialog, the fee rates shown, and the checks before sending.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseStoreTaskActivityTest {

    private static final String REGIONS = "[{'name':'浙江省','children':[{'name':'杭州市','children':["
            + "{'name':'西湖区','code':'330106','pcode':'330100','mergeName':'浙江省杭州市西湖区'}]}]},"
            + "{'name':'广东省','children':[{'name':'深圳市','children':["
            + "{'name':'南山区','code':'440305','pcode':'440300','mergeName':'广东省深圳市南山区'},"
            + "{'name':'福田区','code':'440304','pcode':'440300','mergeName':'广东省深圳市福田区'}]}]}]";
    private static final String ANCHORS = "{'totalPage':1,'list':[{'memberId':'1002','memberName':'阿凯','age':'26'},"
            + "{'memberId':'1003','memberName':'小鹿','age':'23'},{'memberId':'1004','memberName':'大圣','age':'31'}]}";

    @Rule
    public ServerRule rule = new ServerRule();
    private final Map<String, String> answers = new HashMap<>();
    /** The requests sent, leaving out images. */
    private final List<RecordedRequest> sent = new ArrayList<>();
    private ReleaseStoreTaskActivity activity;

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        SPUtils.getInstance().put("role", "business");
        // the regions are kept once loaded; each test starts without them
        DataManager.getInstance().saveSpCityJson("");
        answers.put("/web/systemConfig/selectAllSystemConfig", "{'commissionRate':0.29,'platformManagementFeeProportion':0.05}");
        answers.put("/app/v1/amapArea/findAll", REGIONS);
        answers.put("/web/member/selectMemberListWeb", ANCHORS);
        answers.put("/app/store/task", "'发布成功'");
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = answers.get(request.getPath().split("\\?")[0]);
                if (!request.getPath().endsWith(".jpg")) {
                    synchronized (sent) {
                        sent.add(request);
                    }
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(("{'code':"
                        + (data == null ? 404 : 200) + ",'msg':'x','data':" + data + "}").replace('\'', '"'));
            }
        });
    }

    private void open() {
        activity = Robolectric.buildActivity(ReleaseStoreTaskActivity.class).setup().get();
        ServerRule.idle();
    }

    private RecordedRequest last() {
        synchronized (sent) {
            return sent.get(sent.size() - 1);
        }
    }

    private static void click(View view) {
        view.performClick();
        ServerRule.idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        TextView message = view == null ? null : view.findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private void pickGoods(String goodsId) {
        click(activity.findViewById(R.id.ll_task_goods));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectGoodsActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker.intent, 10044, new Intent().putExtra("GoodsId", goodsId));
    }

    /** Opens the address dialog and taps a province, a city and a county, then closes it. */
    private void pickRegion(int... rows) {
        click(activity.findViewById(R.id.ll_location));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AddressDialog");
        RecyclerView list = dialog.getDialog().findViewById(R.id.recyclerView);
        for (int position : rows) {
            click(row(list, position).findViewById(R.id.item_dialog_show_address));
        }
        click(dialog.getDialog().findViewById(R.id.dialog_click_close));
    }

    @Test
    public void releasesAStoreTaskForTheChosenAnchorsInTheChosenRegion() throws Exception {
        open();
        assertEquals("29%", text(R.id.anchorBrokerageTv));
        assertEquals("5%", text(R.id.platformBrokerageTv));
        assertTrue(sent.stream().anyMatch(r -> r.getPath().startsWith("/app/v1/amapArea/findAll")));

        pickGoods("101");
        assertEquals("已选择商品", text(R.id.tv_goods_name));

        // the anchors: AnchorAllActivity, started as the release screen starts it
        click(activity.findViewById(R.id.ll_anchor));
        ShadowActivity.IntentForResult toAnchors = shadowOf(activity).getNextStartedActivityForResult();
        AnchorAllActivity anchors = Robolectric.buildActivity(AnchorAllActivity.class, toAnchors.intent).setup().get();
        ServerRule.idle();
        assertTrue(last().getPath(), last().getPath().startsWith("/web/member/selectMemberListWeb?") && last().getPath().contains("memberIdentity=anchor"));
        RecyclerView list = anchors.findViewById(R.id.rv_anchor);
        click(row(list, 0));
        click(row(list, 2));
        click(anchors.findViewById(R.id.tv_ensure));
        assertEquals(10033, shadowOf(anchors).getResultCode());
        Intent picked = shadowOf(anchors).getResultIntent();
        assertEquals("1002;1004", picked.getStringExtra("mAnchorList"));
        shadowOf(activity).receiveResult(toAnchors.intent, 10033, picked);
        assertEquals("已选择主播", text(R.id.tv_select_anchor));

        // the picker opens again with the picked ones ticked
        click(activity.findViewById(R.id.ll_anchor));
        AnchorAllActivity again = Robolectric.buildActivity(AnchorAllActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        ServerRule.idle();
        RecyclerView againList = again.findViewById(R.id.rv_anchor);
        assertTrue(((CheckBox) row(againList, 2).findViewById(R.id.cb_select)).isChecked());
        assertTrue(!((CheckBox) row(againList, 1).findViewById(R.id.cb_select)).isChecked());

        pickRegion(1, 0, 0);
        assertEquals("广东省深圳市南山区", text(R.id.tv_city));
        ((EditText) activity.findViewById(R.id.et_task_num)).setText("5");
        click(activity.findViewById(R.id.tv_submit_release));

        RecordedRequest request = last();
        assertEquals("POST /app/store/task", request.getMethod() + " " + request.getPath());
        Map<?, ?> task = new Gson().fromJson(request.getBody().readUtf8(), Map.class);
        assertEquals("1001", task.get("memberId"));
        assertEquals("101", task.get("goodsId"));
        assertEquals("440000", task.get("privinceCode"));
        assertEquals("440300", task.get("cityCode"));
        assertEquals("440305", task.get("countyCode"));
        assertEquals("南山区", task.get("amapAreaName"));
        assertEquals("5", task.get("taskNumber"));
        assertEquals("0.29", task.get("anchorBrokerage"));
        assertEquals("0.05", task.get("platformBrokerage"));
        assertEquals(Arrays.asList("1002", "1004"), task.get("list"));
        assertEquals("发布成功", toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goodsAndRegionAreAskedForBeforeSending() {
        answers.remove("/app/v1/amapArea/findAll");
        open();
        click(activity.findViewById(R.id.ll_location));
        assertEquals("位置信息获取中，请稍后", toast());
        click(activity.findViewById(R.id.tv_submit_release));
        assertEquals("请选择商品", toast());

        answers.put("/app/v1/amapArea/findAll", REGIONS);
        open();
        pickGoods("101");
        click(activity.findViewById(R.id.tv_submit_release));
        assertEquals("请选择城市", toast());
        // a region left half chosen is no region
        pickRegion(0, 0);
        assertEquals("", text(R.id.tv_city));
        click(activity.findViewById(R.id.tv_submit_release));
        assertEquals("请选择城市", toast());
        assertTrue(sent.stream().noneMatch(r -> r.getPath().equals("/app/store/task")));
    }
}
