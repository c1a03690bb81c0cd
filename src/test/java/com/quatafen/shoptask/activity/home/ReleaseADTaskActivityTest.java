/*
 * Drives ReleaseADTaskActivity from filling in the form to paying the order it returns. A
 * path-keyed dispatcher answers from a map that tests keep changing, for example with an upload's
 * file URL or the release answer. upload goes through the image picker with a real temporary file,
 * and release taps the button and parses the body of the request it sent. Paying happens on a
 * PayOrderActivity built from the intent the release starts. The test itself subscribes to
 * EventBus and records each PayEvent.
 */
package com.quatafen.shoptask.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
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
import com.quatafen.shoptask.testing.Screens;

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

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.quatafen.shoptask.testing.Screens.answering;
import static com.quatafen.shoptask.testing.Screens.last;
import static com.quatafen.shoptask.testing.Screens.tap;
import static com.quatafen.shoptask.testing.Screens.toast;
import static com.quatafen.shoptask.testing.Screens.row;
import static com.quatafen.shoptask.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Releasing an AD task: the form's checks and amounts, the fee rate shown, the images
 * uploaded, the goods of a goods AD, then paying the order.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseADTaskActivityTest {

    /**
     * Path of the release request; release() sets its answer just before tapping.
     */
    private static final String TASK = "/app/advertising/task";

    @Rule
    public ServerRule rule = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * answering is handed this same map, and upload and release put entries into it later. Answers
     * added after setUp are therefore the ones served when the requests arrive.
     */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Given to last together with the server on every lookup, so requests taken earlier can still
     * be found.
     */
    private final List<RecordedRequest> sent = new ArrayList<>();
    /**
     * Filled only while this test object is registered with EventBus.
     */
    private final List<PayEvent> paid = new ArrayList<>();
    /**
     * Set by open(). A second open() replaces it, as in the last test.
     */
    private ReleaseADTaskActivity activity;

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        // The business role keeps the AD type choice on the form. The last test switches to anchor
        // to hide it.
        SPUtils.getInstance().put("role", "business");
        // commissionRate 0.1 is shown as "10%" and sent as inviterBrokerage.
        // platformManagementFeeProportion 0.05 is sent as platformBrokerage.
        answers.put("/web/systemConfig/selectAllSystemConfig", "{\"commissionRate\":0.1,\"platformManagementFeeProportion\":0.05}");
        // Answers come from the dispatcher and the map, not from queued responses.
        rule.server.setDispatcher(answering(answers));
    }

    private void open() {
        activity = Robolectric.buildActivity(ReleaseADTaskActivity.class).setup().get();
        // Lets the answer to the system config request reach the form before the fee rate is read.
        ServerRule.idle();
    }

    private void type(int id, String text) {
        Screens.type(activity.findViewById(id), text);
    }

    /** Taps an image slot, picks the album in the bottom dialog, chooses a file; the server names it url. */
    private void upload(int slot, int albumRow, String url) throws Exception {
        // the picker ignores a tap within 800 ms (of the real clock) after the one before
        Field lastTap = DoubleUtils.class.getDeclaredField("lastClickTime");
        // The field is static, so it is set on a null target. Resetting it to 0 lets each upload's
        // tap pass the 800 ms guard.
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        tap(activity.findViewById(slot));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("commonDialog");
        // The album is row 2 in the cover slot's dialog and row 1 in the image slot's dialog, as
        // the callers pass.
        View album = row((RecyclerView) dialog.getDialog().findViewById(R.id.recyclerView), albumRow);
        assertEquals("相册", text(album, R.id.typeTv));
        tap(album);
        // The album tap starts the gallery for a result; its intent is needed to hand the choice
        // back.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        File picture = folder.newFile("picture" + slot + ".jpg");
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // Path and compress path name the same empty file, so whichever one the upload reads, the
        // file exists.
        media.setCompressPath(picture.getPath());
        // Set before the result is delivered, since the upload is sent once the chosen file comes
        // back.
        answers.put("/upload/image", "\"" + url + "\"");
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        ServerRule.idle();
        // The multipart body of the last upload must name the chosen file, which shows the upload
        // came from this slot.
        assertTrue(last(rule.server, sent, "/upload/image").getBody().readUtf8().contains("filename=\"" + picture.getName() + "\""));
    }

    private Map<?, ?> release(String answer) throws Exception {
        answers.put(TASK, answer);
        tap(activity.findViewById(R.id.tv_release_ad_task));
        // Gson parses into a map that keeps the body's field order, so toString in the first test
        // depends on the order the screen sends.
        return new Gson().fromJson(last(rule.server, sent, TASK).getBody().readUtf8(), Map.class);
    }

    /**
     * last throws an AssertionError when no request to the path was found, which here means no
     * release was sent.
     */
    private boolean released() throws Exception {
        try {
            last(rule.server, sent, TASK);
            return true;
        } catch (AssertionError nothing) {
            return false;
        }
    }

    /**
     * Receives events only after register in the first test, so only the payment there is counted.
     */
    @Subscribe
    public void onPaid(PayEvent event) {
        paid.add(event);
    }

    @Test
    public void releasesACommonAdAndGoesOnToPayIt() throws Exception {
        open();
        // The 0.1 commission rate from the config answer, shown as a percentage.
        assertEquals("10%", text(activity, R.id.inviterBrokerageTv));
        type(R.id.et_ad_title, "进店有礼");
        type(R.id.et_ad_money, "500");
        type(R.id.et_perCapitaMoney, "0.5");
        type(R.id.et_time, "15");
        type(R.id.et_ad_context, "扫码进店送水果");
        upload(R.id.iv_task_ad_cover, 2, "/upload/cover.jpg");
        upload(R.id.iv_task_ad_img1, 1, "/upload/a.jpg");

        // orderNo and totalPrice from this answer become the pay screen's extras.
        Map<?, ?> task = release("{\"orderNo\":\"GG1\",\"totalPrice\":\"500.00\"}");
        // Every amount arrives as a string, goodsId is empty for a common AD, and only the
        // non-cover image is in imageList.
        assertEquals("{advertisingTitle=进店有礼, advertisingType=COMMON, advertisingMoney=500, perCapitaMoney=0.5, inviterBrokerage=0.1, "
                + "platformBrokerage=0.05, lowestReadTime=15, advertisingCover=/upload/cover.jpg, advertisingContent=扫码进店送水果, goodsId=, "
                + "memberId=1001, imageList=[/upload/a.jpg]}", task.toString());
        // A successful release opens the pay screen with type ADVERT and finishes the form.
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("ADVERT", pay.getStringExtra("type"));
        assertTrue(activity.isFinishing());

        // paid with Alipay: the order is paid as an AD and the payment is told about
        PayOrderActivity order = Robolectric.buildActivity(PayOrderActivity.class, pay).setup().get();
        // The pay screen shows the totalPrice of the release answer.
        assertEquals("¥500.00", text(order, R.id.tv_money));
        tap(order.findViewById(R.id.tv_pay));
        DialogFragment channel = (DialogFragment) order.getSupportFragmentManager().findFragmentByTag("ChoosePaymentChannelDialog");
        tap(channel.getDialog().findViewById(R.id.dialog_click_zhifu));
        // Put in place before the pay tap, which sends the pay request.
        answers.put("/app/pay/add", "\"alipay-order\"");
        PayTask.setNextResultForTest("9000");
        // Registered before paying so the PayEvent posted on success reaches onPaid.
        EventBus.getDefault().register(this);
        tap(channel.getDialog().findViewById(R.id.dialog_click_pay));
        // The TreeMap sorts the keys, so this check does not depend on the order of the body's
        // fields.
        assertEquals("{businessType=ADVERT, memberId=1001, orderNo=GG1, payChannel=ALI_PAY, totalPrice=500.00}",
                new TreeMap<>(new Gson().fromJson(last(rule.server, sent, "/app/pay/add").getBody().readUtf8(), Map.class)).toString());
        // Up to 100 rounds of 20 ms, about two seconds, until the Alipay answer finishes the pay
        // screen.
        for (int i = 0; i < 100 && !order.isFinishing(); i++) {
            Thread.sleep(20);
            ServerRule.idle();
        }
        assertEquals("支付成功", toast());
        // Exactly one PayEvent is posted for one payment.
        assertEquals(1, paid.size());
        assertTrue(order.isFinishing());
    }

    @Test
    public void aGoodsAdCarriesTheChosenGoods() throws Exception {
        open();
        // Choosing the goods AD type hides the content field.
        tap(activity.findViewById(R.id.rb_right));
        assertFalse(activity.findViewById(R.id.et_ad_context).isShown());
        // the title and the cover are asked of every AD, so they stay on the form
        type(R.id.et_ad_title, "脐橙特惠");
        type(R.id.et_ad_money, "100");
        type(R.id.et_perCapitaMoney, "1");
        type(R.id.et_time, "10");
        upload(R.id.iv_task_ad_cover, 2, "/upload/cover.jpg");
        // Without a chosen goods the release stops at a toast and nothing is sent.
        tap(activity.findViewById(R.id.tv_release_ad_task));
        assertEquals("请选择商品", toast());
        assertFalse(released());

        tap(activity.findViewById(R.id.ll_goods_list));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectGoodsActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The goods picker's result comes back with code 10044 and the GoodsId extra.
        shadowOf(activity).receiveResult(picker.intent, 10044, new Intent().putExtra("GoodsId", "101"));
        assertEquals("已选择商品", text(activity, R.id.tv_select_goods));
        Map<?, ?> task = release("{\"orderNo\":\"GG2\",\"totalPrice\":\"100.00\"}");
        // A goods AD carries goodsId 101 and is sent with an empty imageList, since no image slot
        // was filled.
        assertEquals("COMMODITY 101 []", task.get("advertisingType") + " " + task.get("goodsId") + " " + task.get("imageList"));
    }

    @Test
    public void eachMissingFieldIsNamedInTurnAndNothingIsSent() throws Exception {
        open();
        // Each step pairs the toast expected with the text typed before tapping, which goes into
        // fields[i], the field the previous step complained about. Step 1 types "t" as the title
        // and then expects the fee prompt. fields[0] is never used because step 0 types nothing.
        String[][] steps = {{"请输入广告标题", null}, {"请输入广告费", "t"}, {"请输入人均费用", "1"}, {"请输入最低时间", "1"}, {"请添加广告封面", "10"}};
        int[] fields = {0, R.id.et_ad_title, R.id.et_ad_money, R.id.et_perCapitaMoney, R.id.et_time};
        for (int i = 0; i < steps.length; i++) {
            if (steps[i][1] != null) {
                type(fields[i], steps[i][1]);
            }
            tap(activity.findViewById(R.id.tv_release_ad_task));
            assertEquals(steps[i][0], toast());
        }
        // After the cover, the next missing item is the images, then the content.
        upload(R.id.iv_task_ad_cover, 2, "/upload/cover.jpg");
        tap(activity.findViewById(R.id.tv_release_ad_task));
        assertEquals("请添加广告图片", toast());
        upload(R.id.iv_task_ad_img1, 1, "/upload/a.jpg");
        tap(activity.findViewById(R.id.tv_release_ad_task));
        assertEquals("请输入广告内容", toast());
        // a removed cover is asked for again
        tap(activity.findViewById(R.id.delete1Iv));
        type(R.id.et_ad_context, "c");
        tap(activity.findViewById(R.id.tv_release_ad_task));
        assertEquals("请添加广告封面", toast());
        assertFalse(released());
    }

    @Test
    public void amountsKeepTwoDecimalsWithoutALeadingZeroAndAnchorsGetCommonAdsOnly() {
        open();
        // An extra decimal is dropped, not rounded: 12.345 becomes 12.34, not 12.35. A lone "."
        // gains a leading 0, and "05" keeps only the 0.
        String[][] typed = {{"12.345", "12.34"}, {".", "0."}, {"05", "0"}};
        for (String[] amount : typed) {
            type(R.id.et_ad_money, amount[0]);
            type(R.id.et_perCapitaMoney, amount[0]);
            assertEquals(amount[1], text(activity, R.id.et_ad_money));
            assertEquals(amount[1], text(activity, R.id.et_perCapitaMoney));
        }
        // The role is read when the form opens, so the screen is opened again after changing it.
        SPUtils.getInstance().put("role", "anchor");
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.adTypeLayout).getVisibility());
    }
}
