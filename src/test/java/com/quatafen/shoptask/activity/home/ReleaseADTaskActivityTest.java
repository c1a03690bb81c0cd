package com.quatafen.shoptask.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.common.PayOrderActivity;
import com.quatafen.shoptask.event.PayEvent;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Releasing an AD task (B7): the form's checks, its amounts, the fee rate shown, the images
 * uploaded, the goods of a goods AD, then paying the order.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseADTaskActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ReleaseADTaskActivity activity;
    private final ArrayList<PayEvent> paid = new ArrayList<>();
    /** path → data of the answer; images and other paths answer 404. */
    private final Map<String, String> answers = new HashMap<>();
    /** The requests sent, leaving out the images the screen shows. */
    private final List<RecordedRequest> sent = new ArrayList<>();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        SPUtils.getInstance().put("role", "business");
        answers.put("/web/systemConfig/selectAllSystemConfig", "{\"commissionRate\":0.1,\"platformManagementFeeProportion\":0.05}");
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = answers.get(request.getPath());
                if (!request.getPath().endsWith(".jpg")) {
                    synchronized (sent) {
                        sent.add(request);
                    }
                }
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":" + (data == null ? 404 : 200) + ",\"msg\":\"x\",\"data\":" + data + "}");
            }
        });
    }

    private void open() {
        activity = Robolectric.buildActivity(ReleaseADTaskActivity.class).setup().get();
        ServerRule.idle();
        assertEquals("/web/systemConfig/selectAllSystemConfig", last().getPath());
    }

    private RecordedRequest last() {
        synchronized (sent) {
            return sent.get(sent.size() - 1);
        }
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String field(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        ServerRule.idle();
    }

    /** Taps an image slot, picks the album (row of the bottom dialog), chooses a file; the server answers url. */
    private void upload(int slot, int albumRow, String url) throws Exception {
        // the picker ignores a tap within 800 ms (of the real clock) after the one before
        Field lastTap = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        click(activity.findViewById(slot));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("commonDialog");
        RecyclerView rows = dialog.getDialog().findViewById(R.id.recyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals("相册", ((TextView) rows.findViewHolderForAdapterPosition(albumRow).itemView.findViewById(R.id.typeTv)).getText().toString());
        click(rows.findViewHolderForAdapterPosition(albumRow).itemView);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        File picture = folder.newFile("picture" + slot + ".jpg");
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setCompressPath(picture.getPath());
        answers.put("/upload/image", "\"" + url + "\"");
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        ServerRule.idle();
        RecordedRequest request = last();
        assertEquals("/upload/image", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("filename=\"" + picture.getName() + "\""));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> release(String answer) throws Exception {
        answers.put("/app/advertising/task", answer);
        click(activity.findViewById(R.id.tv_release_ad_task));
        RecordedRequest request = last();
        assertEquals("POST /app/advertising/task", request.getMethod() + " " + request.getPath());
        return new Gson().fromJson(request.getBody().readUtf8(), Map.class);
    }

    private static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        TextView message = view == null ? null : view.findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    @Subscribe
    public void onPaid(PayEvent event) {
        paid.add(event);
    }

    @Test
    public void releasesACommonAdAndGoesOnToPayIt() throws Exception {
        open();
        assertEquals("10%", field(R.id.inviterBrokerageTv));
        type(R.id.et_ad_title, "进店有礼");
        type(R.id.et_ad_money, "500");
        type(R.id.et_perCapitaMoney, "0.5");
        type(R.id.et_time, "15");
        type(R.id.et_ad_context, "扫码进店送水果");
        upload(R.id.iv_task_ad_cover, 2, "/upload/cover.jpg");
        upload(R.id.iv_task_ad_img1, 1, "/upload/a.jpg");

        Map<String, Object> task = release("{\"orderNo\":\"GG1\",\"totalPrice\":\"500.00\"}");
        assertEquals("进店有礼", task.get("advertisingTitle"));
        assertEquals("COMMON", task.get("advertisingType"));
        assertEquals("", task.get("goodsId"));
        assertEquals("1001", task.get("memberId"));
        assertEquals("500", task.get("advertisingMoney"));
        assertEquals("0.5", task.get("perCapitaMoney"));
        assertEquals("15", task.get("lowestReadTime"));
        assertEquals("0.1", task.get("inviterBrokerage"));
        assertEquals("0.05", task.get("platformBrokerage"));
        assertEquals("/upload/cover.jpg", task.get("advertisingCover"));
        assertEquals("扫码进店送水果", task.get("advertisingContent"));
        assertEquals(Collections.singletonList("/upload/a.jpg"), task.get("imageList"));

        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("ADVERT", pay.getStringExtra("type"));
        assertTrue(activity.isFinishing());

        // paying with Alipay
        PayOrderActivity order = Robolectric.buildActivity(PayOrderActivity.class, pay).setup().get();
        assertEquals("¥500.00", ((TextView) order.findViewById(R.id.tv_money)).getText().toString());
        click(order.findViewById(R.id.tv_pay));
        DialogFragment channel = (DialogFragment) order.getSupportFragmentManager().findFragmentByTag("ChoosePaymentChannelDialog");
        click(channel.getDialog().findViewById(R.id.dialog_click_zhifu));
        answers.put("/app/pay/add", "\"alipay-order-string\"");
        PayTask.setNextResultForTest("9000");
        EventBus.getDefault().register(this);
        try {
            click(channel.getDialog().findViewById(R.id.dialog_click_pay));
            Map<?, ?> body = new Gson().fromJson(last().getBody().readUtf8(), Map.class);
            assertEquals("ADVERT", body.get("businessType"));
            assertEquals("ALI_PAY", body.get("payChannel"));
            assertEquals("GG1", body.get("orderNo"));
            assertEquals("500.00", body.get("totalPrice"));
            for (int i = 0; i < 100 && !order.isFinishing(); i++) {
                Thread.sleep(20);
                ServerRule.idle();
            }
            assertEquals("支付成功", toast());
            assertEquals(1, paid.size());
            assertTrue(order.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aGoodsAdCarriesTheChosenGoods() throws Exception {
        open();
        click(activity.findViewById(R.id.rb_right));
        // the title and the cover are asked of every AD, so they stay on the form
        assertTrue(activity.findViewById(R.id.et_ad_title).isShown());
        assertTrue(activity.findViewById(R.id.iv_task_ad_cover).isShown());
        assertTrue(!activity.findViewById(R.id.et_ad_context).isShown());
        type(R.id.et_ad_title, "脐橙特惠");
        type(R.id.et_ad_money, "100");
        type(R.id.et_perCapitaMoney, "1");
        type(R.id.et_time, "10");
        upload(R.id.iv_task_ad_cover, 2, "/upload/cover.jpg");
        click(activity.findViewById(R.id.tv_release_ad_task));
        assertEquals("请选择商品", toast());
        assertEquals(2, sent.size());

        click(activity.findViewById(R.id.ll_goods_list));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectGoodsActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker.intent, 10044, new Intent().putExtra("GoodsId", "101"));
        assertEquals("已选择商品", field(R.id.tv_select_goods));
        Map<String, Object> task = release("{\"orderNo\":\"GG2\",\"totalPrice\":\"100.00\"}");
        assertEquals("COMMODITY", task.get("advertisingType"));
        assertEquals("101", task.get("goodsId"));
        assertEquals(Collections.emptyList(), task.get("imageList"));
    }

    @Test
    public void eachMissingFieldIsNamedInTurnAndNothingIsSent() throws Exception {
        open();
        String[][] steps = {{"请输入广告标题", null}, {"请输入广告费", "t"}, {"请输入人均费用", "1"}, {"请输入最低时间", "1"},
                {"请添加广告封面", "10"}};
        int[] fields = {0, R.id.et_ad_title, R.id.et_ad_money, R.id.et_perCapitaMoney, R.id.et_time};
        for (int i = 0; i < steps.length; i++) {
            if (steps[i][1] != null) {
                type(fields[i], steps[i][1]);
            }
            click(activity.findViewById(R.id.tv_release_ad_task));
            assertEquals(steps[i][0], toast());
        }
        upload(R.id.iv_task_ad_cover, 2, "/upload/cover.jpg");
        click(activity.findViewById(R.id.tv_release_ad_task));
        assertEquals("请添加广告图片", toast());
        upload(R.id.iv_task_ad_img1, 1, "/upload/a.jpg");
        click(activity.findViewById(R.id.tv_release_ad_task));
        assertEquals("请输入广告内容", toast());
        // a removed cover is asked for again
        click(activity.findViewById(R.id.delete1Iv));
        type(R.id.et_ad_context, "c");
        click(activity.findViewById(R.id.tv_release_ad_task));
        assertEquals("请添加广告封面", toast());
        assertEquals(3, sent.size());
    }

    @Test
    public void amountsKeepTwoDecimalsWithoutALeadingZeroAndAnchorsGetCommonAdsOnly() throws Exception {
        open();
        type(R.id.et_ad_money, "12.345");
        assertEquals("12.34", field(R.id.et_ad_money));
        type(R.id.et_perCapitaMoney, ".");
        assertEquals("0.", field(R.id.et_perCapitaMoney));
        type(R.id.et_perCapitaMoney, "05");
        assertEquals("0", field(R.id.et_perCapitaMoney));

        SPUtils.getInstance().put("role", "anchor");
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.adTypeLayout).getVisibility());
    }
}
