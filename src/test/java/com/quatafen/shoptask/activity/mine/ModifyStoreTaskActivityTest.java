package com.quatafen.shoptask.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.home.AnchorAllActivity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G3, modifying a store task: the task is loaded, its city picked again from the city list (the
 * picker opens on the task's district), and saved with the anchors it had.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyStoreTaskActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    private final Map<String, String> answers = new HashMap<>();
    private static final String SAVE = "/app/store/task/updateStoreTask";

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "2001");
        answers.put("/app/store/task/details", "{\"goodsId\":\"101\",\"goodsName\":\"赣南脐橙\",\"amapAreaName\":\"浙江省杭州市余杭区\","
                + "\"taskNumber\":\"20\",\"anchorBrokerage\":\"0.1\",\"platformBrokerage\":\"0.05\",\"anchorList\":["
                + "{\"memberId\":\"1002\",\"memberName\":\"阿凯\"},{\"memberId\":\"1003\",\"memberName\":\"小鹿\"}]}");
        answers.put("/app/v1/amapArea/findAll", "[" + province("浙江省", "杭州市", "3301", "西湖区", "余杭区")
                + "," + province("广东省", "深圳市", "4403", "南山区", "福田区") + "]");
        answers.put(SAVE, "\"修改成功\"");
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = answers.get(request.getRequestUrl().encodedPath());
                return new MockResponse().setResponseCode(data == null ? 404 : 200).setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":200,\"msg\":\"x\",\"data\":" + data + "}");
            }
        });
    }

    private static String province(String name, String city, String code, String district1, String district2) {
        return "{\"name\":\"" + name + "\",\"children\":[{\"name\":\"" + city + "\",\"children\":["
                + "{\"name\":\"" + district1 + "\",\"code\":\"" + code + "06\",\"pcode\":\"" + code + "00\",\"mergeName\":\"" + name + city + district1 + "\"},"
                + "{\"name\":\"" + district2 + "\",\"code\":\"" + code + "10\",\"pcode\":\"" + code + "00\",\"mergeName\":\"" + name + city + district2 + "\"}]}]}";
    }

    private RecordedRequest sent(String path) throws InterruptedException {
        RecordedRequest request = rule.take();
        return request.getRequestUrl().encodedPath().equals(path) ? request : sent(path);
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ServerRule.idle();
    }

    @Test
    public void aStoreTaskIsChangedAndSaved() throws Exception {
        ModifyStoreTaskActivity activity = Robolectric.buildActivity(ModifyStoreTaskActivity.class,
                new Intent().putExtra(Constants.INTENT_KEY_STR, "401")).setup().get();
        ServerRule.idle();
        assertEquals("401", sent("/app/store/task/details").getRequestUrl().queryParameter("storeTaskId"));
        assertEquals("赣南脐橙", text(activity, R.id.tv_goods_name));
        assertEquals("浙江省杭州市余杭区", text(activity, R.id.tv_city));
        assertEquals("阿凯,小鹿", text(activity, R.id.tv_select_anchor));
        assertEquals("0.1%", text(activity, R.id.anchorBrokerageTv));

        // the picker opens on the task's district; confirming it gives its codes
        click(activity, R.id.ll_location);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ServerRule.idle();
        ((EditText) activity.findViewById(R.id.et_task_num)).setText("30");
        click(activity, R.id.tv_submit_release);

        JSONObject body = new JSONObject(sent(SAVE).getBody().readUtf8());
        assertEquals("401", body.getString("storeTaskId"));
        assertEquals("101", body.getString("goodsId"));
        assertEquals("30", body.getString("taskNumber"));
        assertEquals("浙江省杭州市余杭区", body.getString("amapAreaName"));
        assertEquals("330110", body.getString("countyCode"));
        assertEquals("330100", body.getString("cityCode"));
        assertEquals("330000", body.getString("privinceCode"));
        assertEquals("[\"1002\",\"1003\"]", body.getJSONArray("list").toString());
        assertEquals("0.05", body.getString("platformBrokerage"));
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("修改成功", ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherAnchorsReplaceTheTasksAnchors() throws Exception {
        ModifyStoreTaskActivity activity = Robolectric.buildActivity(ModifyStoreTaskActivity.class,
                new Intent().putExtra(Constants.INTENT_KEY_STR, "401")).setup().get();
        ServerRule.idle();
        click(activity, R.id.ll_anchor);
        Intent anchors = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnchorAllActivity.class.getName(), anchors.getComponent().getClassName());
        shadowOf(activity).receiveResult(anchors, 10033, new Intent().putExtra("mAnchorList", "1004;1005"));
        assertEquals("已选择主播", text(activity, R.id.tv_select_anchor));

        click(activity, R.id.tv_submit_release);
        JSONObject body = new JSONObject(sent(SAVE).getBody().readUtf8());
        assertEquals("[\"1004\",\"1005\"]", body.getJSONArray("list").toString());
        assertEquals("浙江省杭州市余杭区", body.getString("amapAreaName"));
    }
}
