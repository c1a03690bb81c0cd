/*
 * Tests MineEvaluateActivity, the lists of goods to review and already reviewed, and
 * EvaluateNowActivity, the review it starts. review opens the list, checks both tab loads and taps
 * the first row's review button. It checks the goods and order ids passed on, then builds the
 * review screen from that intent. photo, shared with AfterSaleActivityTest, opens the album picker
 * through a chooser dialog and delivers the picked file as the picture selector's result. The
 * tests submit a full review and check that an empty one is refused.
 */
package com.quatafen.shoptask.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.dialog.CommonDialog;
import com.quatafen.shoptask.dialog.EvaluateSuccessDialog;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.quatafen.shoptask.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reviewing purchased goods: the goods to review and those reviewed (MineEvaluateActivity), and
 * the review itself with stars, labels and a photo (EvaluateNowActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class MineEvaluateActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        // One order detail, 6001, with goods 101 and 102.
        answers.put("/app/orderdetails/findByMemberId", "{list:[{orderDetailsId:'6001',goodsName:'赣南脐橙',orderDetailsDTOS:["
                + "{goodsId:101,goodsName:'赣南脐橙',refundStatus:{}},{goodsId:102,goodsName:'蓝莓',refundStatus:{}}],"
                + "evaluateDTO:{content:'很甜',files:'',createDate:'2026-12-10 19:32:08'}}]}");
        // Three labels; the test picks the first and third.
        answers.put("/web/evaluation/label", "{list:[{labelName:'质量很好'},{labelName:'物流很快'},{labelName:'包装精美'}]}");
        answers.put("/uploadGreen/uploadMedia", "'/upload/evaluate/1.jpg'");
        answers.put("/app/evaluate/addEvaluate", "'评价成功'");
        rule.server.setDispatcher(answering(answers));
    }

    /** Opens my reviews from its caller and the review of the first goods to review. */
    private EvaluateNowActivity review() throws InterruptedException {
        MineEvaluateActivity list = Robolectric.buildActivity(MineEvaluateActivity.class).setup().get();
        ServerRule.idle();
        List<String> states = new ArrayList<>();
        for (RecordedRequest request : sent(rule)) {
            states.add(request.getRequestUrl().queryParameter("evaluationState"));
        }
        // Creation loads both tabs, to-review first, with these evaluationState values.
        assertEquals("[TO_BE_EVALUATION, TO_EVALUATION]", states.toString());

        row(page((ViewPager) list.findViewById(R.id.vp_attention), 0), "赣南脐橙").findViewById(R.id.evaluateTv).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The order's goods ids are joined by a comma, "101,102".
        assertEquals("101,102", intent.getStringExtra("goodsId"));
        assertEquals("6001", intent.getStringExtra("orderDetailsId"));
        EvaluateNowActivity activity = Robolectric.buildActivity(EvaluateNowActivity.class, intent).setup().get();
        ServerRule.idle();
        // Labels are the first thing the review screen asks for.
        assertEquals("/web/evaluation/label", sent(rule).get(0).getPath());
        return activity;
    }

    /** Picks a photo from the album through the given chooser, as the picture selector answers. */
    static void photo(Activity activity, CommonDialog chooser, String file) throws Exception {
        // the picker ignores an opening within 800 ms (of the real clock) of the one before
        Field lastOpened = DoubleUtils.class.getDeclaredField("lastClickTime");
        // The field is static, so it is set with a null target; 0 makes the last opening look long
        // past.
        lastOpened.setAccessible(true);
        lastOpened.setLong(null, 0);
        // The album row starts the picker for a result, which is taken back right below.
        row(chooser.getDialog().findViewById(R.id.recyclerView), "相册").performClick();
        ServerRule.idle();
        // Builds the picker's answer: a list with one LocalMedia for the given path, wrapped by
        // PictureSelector.putIntentResult and delivered with RESULT_OK.
        LocalMedia media = new LocalMedia();
        media.setPath(file);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Lets the upload started by the result finish before the caller reads it.
        ServerRule.idle();
    }

    @Test
    public void reviewsWithStarsLabelsAndAPhotoThenTheListsReload() throws Exception {
        EvaluateNowActivity activity = review();
        tap(activity, R.id.show_upload_image_1);
        photo(activity, (CommonDialog) activity.getSupportFragmentManager().findFragmentByTag("commonDialog"),
                folder.newFile("photo.jpg").getPath());
        RecordedRequest upload = sent(rule).get(0);
        assertEquals("/uploadGreen/uploadMedia", upload.getPath());
        // The upload is multipart, so the body carries the local file name.
        assertTrue(upload.getBody().readUtf8().contains("filename=\"photo.jpg\""));

        RecyclerView labels = activity.findViewById(R.id.recyclerView);
        // The label is chosen by tapping its nameTv, not the row.
        row(labels, "质量很好").findViewById(R.id.nameTv).performClick();
        row(labels, "包装精美").findViewById(R.id.nameTv).performClick();
        // stars go on from the first one only: the third alone stays off
        activity.findViewById(R.id.rank3).performClick();
        assertFalse(((CheckBox) activity.findViewById(R.id.rank3)).isChecked());
        // Tapping stars 1 to 4 in order gives grade 4.
        for (int star : new int[]{R.id.rank1, R.id.rank2, R.id.rank3, R.id.rank4}) {
            activity.findViewById(star).performClick();
        }
        type(activity, R.id.contentEt, "橙子很甜");
        // The counter shows the text's length, 4 characters.
        assertEquals("4", text(activity, R.id.show_edit_num));
        tap(activity, R.id.commonButtonTv);

        // Labels are joined by a full-width semicolon in tap order, and every goods id goes in
        // goodsIdList.
        assertSent("/app/evaluate/addEvaluate", "{memberId:'1001',orderDetailsId:'6001',grade:'4',content:'橙子很甜',"
                + "evaluationLabel:'质量很好；包装精美',files:'/upload/evaluate/1.jpg',goodsIdList:[{goodsId:'101'},{goodsId:'102'}]}",
                sent(rule).get(0));
        ((EvaluateSuccessDialog) activity.getSupportFragmentManager().findFragmentByTag("evaluateSuccess"))
                .getDialog().findViewById(R.id.closeIv).performClick();
        ServerRule.idle();
        // Closing the success dialog ends the review screen.
        assertTrue(activity.isFinishing());
        // The first request after closing is a reload of the review list.
        assertEquals("/app/orderdetails/findByMemberId", sent(rule).get(0).getRequestUrl().encodedPath());
    }

    @Test
    public void aReviewNeedsItsText() throws Exception {
        tap(review(), R.id.commonButtonTv);
        // Without review text, submit shows this prompt and sends nothing.
        assertEquals("请输入评价内容", toast());
        assertTrue(sent(rule).isEmpty());
    }
}
