package com.quatafen.shoptask.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.home.SelectGoodsActivity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G2, modifying an AD task: the task is loaded, changed (title, goods, a new cover through the
 * photo picker) and saved; a general AD still needs its text.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyADTaskActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Map<String, String> answers = new HashMap<>();
    private static final String SAVE = "/app/advertising/task/updateAdvertisingTask";

    private static String detail(String type, String content, String images) {
        return "{\"advertisingTaskId\":\"302\",\"advertisingTitle\":\"脐橙特惠\",\"advertisingCover\":\"/upload/goods/orange.jpg\","
                + "\"advertisingType\":{\"name\":\"" + type + "\",\"code\":2},\"advertisingContent\":\"" + content + "\","
                + "\"advertisingMoney\":\"500.00\",\"perCapitaMoney\":\"1.00\",\"inviterBrokerage\":\"0.1\",\"platformBrokerage\":\"0.05\","
                + "\"lowestReadTime\":\"15\",\"goodsId\":\"101\",\"imageList\":" + images + "}";
    }

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "2001");
        SPUtils.getInstance().put("role", "business");
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = answers.get(request.getRequestUrl().encodedPath());
                return new MockResponse().setResponseCode(data == null ? 404 : 200).setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":200,\"msg\":\"x\",\"data\":" + data + "}");
            }
        });
    }

    /** The next request sent to the path, skipping the others (the images the screen loads). */
    private RecordedRequest sent(String path) throws InterruptedException {
        RecordedRequest request = rule.take();
        return request.getRequestUrl().encodedPath().equals(path) ? request : sent(path);
    }

    /** Whether a request to the path was sent since the last look. */
    private boolean anySent(String path) throws InterruptedException {
        RecordedRequest request;
        while ((request = rule.server.takeRequest(0, TimeUnit.SECONDS)) != null) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                return true;
            }
        }
        return false;
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ServerRule.idle();
    }

    private ModifyADTaskActivity start(String detail) throws InterruptedException {
        answers.put("/app/advertising/task/h5/302", detail);
        ModifyADTaskActivity activity = Robolectric.buildActivity(ModifyADTaskActivity.class,
                new Intent().putExtra(Constants.INTENT_KEY_STR, "302")).setup().get();
        ServerRule.idle();
        sent("/app/advertising/task/h5/302");
        return activity;
    }

    /** Taps a photo slot, chooses the album in the dialog, and hands back the picked file. */
    private void pickPhoto(ModifyADTaskActivity activity, int slot) throws Exception {
        click(activity, slot);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("commonDialog")).getDialog();
        RecyclerView rows = dialog.findViewById(R.id.recyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 2000);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        ServerRule.idle();
        LocalMedia media = new LocalMedia();
        media.setPath(folder.newFile("cover.jpg").getAbsolutePath());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        ServerRule.idle();
    }

    @Test
    public void aGoodsAdIsChangedAndSaved() throws Exception {
        ModifyADTaskActivity activity = start(detail("COMMODITY", "产地直发", "[\"/upload/a1.jpg\",\"/upload/a2.jpg\"]"));
        EditText title = activity.findViewById(R.id.et_ad_title);
        assertEquals("脐橙特惠", title.getText().toString());
        assertEquals("商品广告", ((TextView) activity.findViewById(R.id.adTypeTv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_goods_task).getVisibility());

        title.setText("脐橙立减10元");
        click(activity, R.id.ll_goods_list);
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectGoodsActivity.class.getName(), goods.getComponent().getClassName());
        shadowOf(activity).receiveResult(goods, 10044, new Intent().putExtra("GoodsId", "102"));
        assertEquals("已选择商品", ((TextView) activity.findViewById(R.id.tv_select_goods)).getText().toString());

        answers.put("/upload/image", "\"/upload/ad/new.jpg\"");
        pickPhoto(activity, R.id.iv_task_ad_cover);
        RecordedRequest upload = sent("/upload/image");
        assertTrue(upload.getBody().readUtf8().contains("filename=\"cover.jpg\""));

        answers.put(SAVE, "\"修改成功\"");
        click(activity, R.id.tv_release_ad_task);
        RecordedRequest save = sent(SAVE);
        JSONObject body = new JSONObject(save.getBody().readUtf8());
        assertEquals("302", body.getString("advertisingTaskId"));
        assertEquals("脐橙立减10元", body.getString("advertisingTitle"));
        assertEquals("COMMODITY", body.getString("advertisingType"));
        assertEquals("102", body.getString("goodsId"));
        assertEquals("/upload/ad/new.jpg", body.getString("advertisingCover"));
        assertEquals("[\"\\/upload\\/a1.jpg\",\"\\/upload\\/a2.jpg\"]", body.getJSONArray("imageList").toString());
        assertEquals("500.00", body.getString("advertisingMoney"));
        assertEquals("0.1", body.getString("inviterBrokerage"));
        assertEquals("15", body.getString("lowestReadTime"));
        assertEquals("修改成功", toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGeneralAdNeedsItsTextAndGoesWithoutGoods() throws Exception {
        ModifyADTaskActivity activity = start(detail("COMMON", "", "[\"/upload/a1.jpg\"]"));
        assertEquals("通用广告", ((TextView) activity.findViewById(R.id.adTypeTv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_goods_task).getVisibility());

        click(activity, R.id.tv_release_ad_task);
        assertEquals("请输入广告内容", toast());
        assertFalse(anySent(SAVE));

        ((EditText) activity.findViewById(R.id.et_ad_context)).setText("冬季礼盒上新");
        answers.put(SAVE, "\"修改成功\"");
        click(activity, R.id.tv_release_ad_task);
        JSONObject body = new JSONObject(sent(SAVE).getBody().readUtf8());
        assertEquals("", body.getString("goodsId"));
        assertEquals("冬季礼盒上新", body.getString("advertisingContent"));
    }
}
