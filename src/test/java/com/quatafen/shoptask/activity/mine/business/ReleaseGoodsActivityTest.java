package com.quatafen.shoptask.activity.mine.business;

import android.app.Activity;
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
import com.quatafen.shoptask.activity.mine.GoodsClassifyActivity;
import com.quatafen.shoptask.bean.SpecificationItemBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G6, publishing goods: the category, the specifications with their prices, the sale time and a
 * photo are chosen on their screens and the goods are sent; the form stops at the first missing
 * field.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseGoodsActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private static final String ADD = "/app/goods/addGoods";

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "2001");
        Map<String, String> answers = new HashMap<>();
        answers.put("/web/systemConfig/selectAllSystemConfig", "{\"releaseNotes\":\"禁止发布违禁商品\"}");
        answers.put("/app/goodsclassificationone/selectAllToApp", "[{\"goodsClassificationOneId\":1,\"name\":\"生鲜水产\"}]");
        answers.put("/app/goodsclassificationtwo/selectAllToApp", "[{\"goodsClassificationOneId\":1,\"goodsClassificationTwoId\":11,\"name\":\"新鲜水果\"}]");
        answers.put("/app/specificationone/findByGoodsclassificationtwo", "[{\"name\":\"重量\",\"listSpecificationTwo\":["
                + "{\"name\":\"2.5kg\",\"specificationTwoId\":\"101\"},{\"name\":\"5kg\",\"specificationTwoId\":\"102\"}]}]");
        answers.put("/upload/image", "\"/upload/goods/new.jpg\"");
        answers.put(ADD, "\"发布成功\"");
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = answers.get(request.getRequestUrl().encodedPath());
                return new MockResponse().setResponseCode(data == null ? 404 : 200).setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":200,\"msg\":\"x\",\"data\":" + data + "}");
            }
        });
    }

    private RecordedRequest sent(String path) throws InterruptedException {
        RecordedRequest request = rule.take();
        return request.getRequestUrl().encodedPath().equals(path) ? request : sent(path);
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        ServerRule.idle();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the screen the form started for a result and hands its result back to the form. */
    private static <T extends Activity> T open(Activity form, Class<T> screen) {
        Intent intent = shadowOf(form).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        ServerRule.idle();
        return opened;
    }

    private static void handBack(Activity form, Activity screen) {
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ServerRule.idle();
    }

    private static void chooseTime(ReleaseGoodsActivity form) {
        click(form.findViewById(R.id.ll_time));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
    }

    private ReleaseGoodsActivity start() {
        ReleaseGoodsActivity form = Robolectric.buildActivity(ReleaseGoodsActivity.class).setup().get();
        ServerRule.idle();
        return form;
    }

    @Test
    public void goodsArePublishedWithTheirCategorySpecificationsTimeAndPhoto() throws Exception {
        ReleaseGoodsActivity form = start();
        sent("/web/systemConfig/selectAllSystemConfig");
        assertEquals(View.VISIBLE, form.findViewById(R.id.rightIv).getVisibility());
        click(form.findViewById(R.id.rightIv));
        ReleaseDescriptionActivity notes = Robolectric.buildActivity(ReleaseDescriptionActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        assertEquals("禁止发布违禁商品", text(notes, R.id.valueTv));

        click(form.findViewById(R.id.ll_goods_classify));
        GoodsClassifyActivity classify = open(form, GoodsClassifyActivity.class);
        assertEquals("1", sent("/app/goodsclassificationtwo/selectAllToApp").getRequestUrl().queryParameter("goodsClassificationOneId"));
        click(row(classify.findViewById(R.id.rv_classify_right), 0));
        handBack(form, classify);
        assertEquals("新鲜水果", text(form, R.id.tv_goods_classify_title));

        click(form.findViewById(R.id.ll_goods_spec));
        GoodsSpecificationActivity specification = open(form, GoodsSpecificationActivity.class);
        assertEquals("11", sent("/app/specificationone/findByGoodsclassificationtwo").getRequestUrl().queryParameter("goodsClassificationTwoId"));
        View weight = row(specification.findViewById(R.id.recyclerView), 0);
        click(row(weight.findViewById(R.id.recyclerView), 1));
        ((EditText) row(specification.findViewById(R.id.specRecyclerView), 0).findViewById(R.id.et_price)).setText("39.9");
        click(specification.findViewById(R.id.enSureTv));
        handBack(form, specification);
        assertEquals("5kg", text(form, R.id.tv_goods_spec));

        type(form, R.id.et_goods_name, "赣南脐橙");
        type(form, R.id.et_market_price, "59");
        type(form, R.id.et_price, "39.9");
        type(form, R.id.et_inventory, "200");
        type(form, R.id.et_GOODS_DETAIL, "现摘现发");
        chooseTime(form);
        String time = text(form, R.id.tv_time);
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        click(form.findViewById(R.id.coverIv));
        DialogFragment source = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("commonDialog");
        click(row(source.getDialog().findViewById(R.id.recyclerView), 2));
        LocalMedia photo = new LocalMedia();
        photo.setPath(folder.newFile("orange.jpg").getAbsolutePath());
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(photo))));
        ServerRule.idle();
        assertTrue(sent("/upload/image").getBody().readUtf8().contains("filename=\"orange.jpg\""));

        click(form.findViewById(R.id.tv_release_goods));
        JSONObject body = new JSONObject(sent(ADD).getBody().readUtf8());
        assertEquals("1", body.getString("goodsClassificationOneId"));
        assertEquals("11", body.getString("goodsClassificationTwo"));
        assertEquals("赣南脐橙", body.getString("name"));
        assertEquals("59", body.getString("marketPrice"));
        assertEquals("39.9", body.getString("price"));
        assertEquals("200", body.getString("inventory"));
        assertEquals(time, body.getString("openToBookingTime"));
        assertEquals("/upload/goods/new.jpg", body.getString("cover"));
        assertEquals("现摘现发", body.getString("goodsDetails"));
        assertEquals(0, body.getJSONArray("list").length());
        JSONArray specifications = body.getJSONArray("list1");
        assertEquals(1, specifications.length());
        assertEquals("102", specifications.getJSONObject(0).getString("specificationTwoId"));
        assertEquals("39.9", specifications.getJSONObject(0).getString("specificationTwoPrice"));
        assertEquals("发布成功", toast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void theFormStopsAtTheFirstMissingFieldAndSendsNothing() throws Exception {
        ReleaseGoodsActivity form = start();
        click(form.findViewById(R.id.tv_release_goods));
        assertEquals("请选择商品分类", toast());

        click(form.findViewById(R.id.ll_goods_classify));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 1111, new Intent()
                .putExtra("goodsClassificationOneId", "1").putExtra("goodsClassificationTwo", "11").putExtra("nameClassify", "新鲜水果"));
        type(form, R.id.et_goods_name, "赣南脐橙");
        type(form, R.id.et_market_price, "59");
        click(form.findViewById(R.id.tv_release_goods));
        assertEquals("请填写商品售价", toast());

        // prices keep two decimals and no leading zero
        type(form, R.id.et_price, "05");
        assertEquals("0", text(form, R.id.et_price));
        type(form, R.id.et_price, "39.999");
        assertEquals("39.99", text(form, R.id.et_price));
        type(form, R.id.et_inventory, "200");
        chooseTime(form);
        click(form.findViewById(R.id.tv_release_goods));
        assertEquals("请选择商品规格", toast());

        click(form.findViewById(R.id.ll_goods_spec));
        SpecificationItemBean item = new SpecificationItemBean();
        item.setSpecificationTwoId("102");
        item.setSpecificationTwoPrice("39.9");
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Constants.GOODS_SPECFICATION, new Intent()
                .putExtra("specfication", "5kg").putExtra("specficationList", new ArrayList<>(Collections.singletonList(item))));
        click(form.findViewById(R.id.tv_release_goods));
        assertEquals("商品封面没有上传图片", toast());

        RecordedRequest request;
        while ((request = rule.server.takeRequest(0, TimeUnit.SECONDS)) != null) {
            assertTrue(request.getPath(), !request.getPath().startsWith(ADD));
        }
    }
}
