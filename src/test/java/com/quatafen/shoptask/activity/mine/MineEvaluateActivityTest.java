package com.quatafen.shoptask.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.dialog.CommonDialog;
import com.quatafen.shoptask.dialog.EvaluateSuccessDialog;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.quatafen.shoptask.activity.mine.AddressActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * F9: reviewing purchased goods: the goods to review and those reviewed (MineEvaluateActivity), and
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
        answers.put("/app/orderdetails/findByMemberId", "{\"list\":[{\"orderDetailsId\":\"6001\",\"goodsName\":\"赣南脐橙\","
                + "\"orderDetailsDTOS\":[{\"goodsId\":101,\"goodsName\":\"赣南脐橙\",\"refundStatus\":{\"desc\":\"已完成\"}},"
                + "{\"goodsId\":102,\"goodsName\":\"蓝莓\",\"refundStatus\":{\"desc\":\"已完成\"}}],"
                + "\"evaluateDTO\":{\"content\":\"很甜\",\"files\":\"\",\"createDate\":\"2026-12-10 19:32:08\"}}]}");
        answers.put("/web/evaluation/label", "{\"list\":[{\"labelName\":\"质量很好\"},{\"labelName\":\"物流很快\"},{\"labelName\":\"包装精美\"}]}");
        answers.put("/uploadGreen/uploadMedia", "\"/upload/evaluate/1.jpg\"");
        answers.put("/app/evaluate/addEvaluate", "\"评价成功\"");
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = answers.get(request.getRequestUrl().encodedPath());
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":" + (data == null ? 404 : 200) + ",\"msg\":\"x\",\"data\":" + data + "}");
            }
        });
    }

    /** The requests sent so far, leaving out the images Glide fetches. */
    private List<RecordedRequest> sent() throws InterruptedException {
        List<RecordedRequest> requests = new ArrayList<>();
        for (RecordedRequest r; (r = rule.server.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            if (!r.getPath().startsWith("/upload/")) {
                requests.add(r);
            }
        }
        return requests;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ServerRule.idle();
    }

    private EvaluateNowActivity review() throws InterruptedException {
        MineEvaluateActivity list = Robolectric.buildActivity(MineEvaluateActivity.class).setup().get();
        ServerRule.idle();
        List<String> states = new ArrayList<>();
        for (RecordedRequest request : sent()) {
            states.add(request.getRequestUrl().queryParameter("evaluationState"));
        }
        assertEquals("[TO_BE_EVALUATION, TO_EVALUATION]", states.toString());

        ViewPager pager = list.findViewById(R.id.vp_attention);
        row(((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerView), "赣南脐橙")
                .findViewById(R.id.evaluateTv).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(EvaluateNowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101,102", intent.getStringExtra("goodsId"));
        assertEquals("6001", intent.getStringExtra("orderDetailsId"));
        EvaluateNowActivity activity = Robolectric.buildActivity(EvaluateNowActivity.class, intent).setup().get();
        ServerRule.idle();
        return activity;
    }

    @Test
    public void reviewsWithStarsLabelsAndAPhotoThenTheListsReload() throws Exception {
        EvaluateNowActivity activity = review();
        assertEquals("/web/evaluation/label", sent().get(0).getPath());

        click(activity, R.id.show_upload_image_1);
        CommonDialog choose = (CommonDialog) activity.getSupportFragmentManager().findFragmentByTag("commonDialog");
        row(choose.getDialog().findViewById(R.id.recyclerView), "相册").performClick();
        ServerRule.idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        LocalMedia photo = new LocalMedia();
        photo.setPath(folder.newFile("photo.jpg").getPath());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(photo))));
        ServerRule.idle();
        RecordedRequest upload = sent().get(0);
        assertEquals("/uploadGreen/uploadMedia", upload.getPath());
        assertTrue(upload.getBody().readUtf8().contains("filename=\"photo.jpg\""));

        row(activity.findViewById(R.id.recyclerView), "质量很好").findViewById(R.id.nameTv).performClick();
        row(activity.findViewById(R.id.recyclerView), "包装精美").findViewById(R.id.nameTv).performClick();
        // stars go on from the first one only: the third alone stays off
        activity.findViewById(R.id.rank3).performClick();
        assertFalse(((CheckBox) activity.findViewById(R.id.rank3)).isChecked());
        for (int star : new int[]{R.id.rank1, R.id.rank2, R.id.rank3, R.id.rank4}) {
            activity.findViewById(star).performClick();
        }
        ((EditText) activity.findViewById(R.id.contentEt)).setText("橙子很甜");
        assertEquals("4", ((TextView) activity.findViewById(R.id.show_edit_num)).getText().toString());
        click(activity, R.id.commonButtonTv);

        RecordedRequest add = sent().get(0);
        String body = add.getBody().readUtf8();
        assertEquals("/app/evaluate/addEvaluate", add.getPath());
        assertTrue(body, body.contains("\"memberId\":\"1001\"") && body.contains("\"orderDetailsId\":\"6001\"")
                && body.contains("\"grade\":\"4\"") && body.contains("\"content\":\"橙子很甜\"")
                && body.contains("\"evaluationLabel\":\"质量很好；包装精美\"") && body.contains("\"files\":\"/upload/evaluate/1.jpg\"")
                && body.contains("\"goodsIdList\":[{\"goodsId\":\"101\"},{\"goodsId\":\"102\"}]"));

        ((EvaluateSuccessDialog) activity.getSupportFragmentManager().findFragmentByTag("evaluateSuccess"))
                .getDialog().findViewById(R.id.closeIv).performClick();
        ServerRule.idle();
        assertTrue(activity.isFinishing());
        List<String> reloaded = new ArrayList<>();
        for (RecordedRequest request : sent()) {
            reloaded.add(request.getRequestUrl().encodedPath());
        }
        assertTrue(reloaded.toString(), reloaded.contains("/app/orderdetails/findByMemberId"));
    }

    @Test
    public void aReviewNeedsItsText() throws Exception {
        EvaluateNowActivity activity = review();
        sent();
        click(activity, R.id.commonButtonTv);
        assertEquals("请输入评价内容", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.message)).getText().toString());
        assertTrue(sent().isEmpty());
    }
}
