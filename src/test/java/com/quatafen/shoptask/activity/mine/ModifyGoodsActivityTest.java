package com.quatafen.shoptask.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.mine.business.GoodsManagerActivity;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * G7, modifying goods: the goods are loaded into the form, changed and saved with the
 * specifications they had, and the goods lists reload.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyGoodsActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    private static final String LIST = "/app/goods/selectAllGoods";
    private static final String SAVE = "/app/goods/updateGoods";

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "2001");
        Map<String, String> answers = new HashMap<>();
        answers.put(LIST, "{\"totalPage\":1,\"list\":[]}");
        answers.put("/app/goods/selectByGoodsId", "{\"goodsId\":101,\"name\":\"赣南脐橙\",\"cover\":\"/upload/goods/orange.jpg\","
                + "\"price\":39.9,\"marketPrice\":59.0,\"inventory\":200,\"goodsClassificationOneId\":\"1\",\"goodsClassificationTwo\":11,"
                + "\"goodsDetails\":\"现摘现发\",\"openToBookingTime\":\"2027-06-18 20:00\",\"imageDOList\":["
                + "{\"imageUrl\":\"/upload/goods/orange_1.jpg\",\"sortNumber\":1},{\"imageUrl\":\"/upload/goods/orange_2.jpg\",\"sortNumber\":2}],"
                + "\"left\":[{\"goodsId\":\"101\",\"specificationTwoId\":\"101\",\"specificationTwoPrice\":\"22.90\"},"
                + "{\"goodsId\":\"101\",\"specificationTwoId\":\"102\",\"specificationTwoPrice\":\"39.90\"}],\"specification\":[\"2.5kg\",\"5kg\"]}");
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

    private RecordedRequest sent(String path) throws InterruptedException {
        RecordedRequest request = rule.take();
        return request.getRequestUrl().encodedPath().equals(path) ? request : sent(path);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void goodsAreLoadedChangedAndSavedAndTheListsReload() throws Exception {
        Robolectric.buildActivity(GoodsManagerActivity.class).setup();
        ServerRule.idle();
        ModifyGoodsActivity form = Robolectric.buildActivity(ModifyGoodsActivity.class, new Intent()
                .putExtra("goodsId", "101").putExtra("goodsClassificationTwoName", "新鲜水果")).setup().get();
        ServerRule.idle();
        assertEquals("101", sent("/app/goods/selectByGoodsId").getRequestUrl().queryParameter("goodsId"));
        assertEquals("新鲜水果", text(form, R.id.tv_goods_classify_title));
        assertEquals("赣南脐橙", text(form, R.id.et_goods_name));
        assertEquals("39.9", text(form, R.id.et_price));
        assertEquals("59.0", text(form, R.id.et_market_price));
        assertEquals("200", text(form, R.id.et_inventory));
        assertEquals("2027-06-18 20:00", text(form, R.id.tv_time));
        assertEquals("2.5kg;5kg", text(form, R.id.tv_goods_spec));

        ((EditText) form.findViewById(R.id.et_price)).setText("35.9");
        // the first extra photo is removed; the second moves up to the first place
        form.findViewById(R.id.delete1Iv).performClick();
        form.findViewById(R.id.tv_release_goods).performClick();
        ServerRule.idle();

        JSONObject body = new JSONObject(sent(SAVE).getBody().readUtf8());
        assertEquals("101", body.getString("goodsId"));
        assertEquals("1", body.getString("goodsClassificationOneId"));
        assertEquals("11", body.getString("goodsClassificationTwo"));
        assertEquals("35.9", body.getString("price"));
        assertEquals("/upload/goods/orange.jpg", body.getString("cover"));
        JSONArray photos = body.getJSONArray("list");
        assertEquals(1, photos.length());
        assertEquals("/upload/goods/orange_2.jpg", photos.getJSONObject(0).getString("imageUrl"));
        assertEquals(1, photos.getJSONObject(0).getInt("sortNumber"));
        JSONArray specifications = body.getJSONArray("list1");
        assertEquals(2, specifications.length());
        assertEquals("102", specifications.getJSONObject(1).getString("specificationTwoId"));
        assertEquals("39.90", specifications.getJSONObject(1).getString("specificationTwoPrice"));
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("修改成功", ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        assertTrue(form.isFinishing());

        // each of the five goods tabs asks for its list again
        int reloads = 0;
        RecordedRequest request;
        while ((request = rule.server.takeRequest(0, TimeUnit.SECONDS)) != null) {
            reloads += request.getRequestUrl().encodedPath().equals(LIST) ? 1 : 0;
        }
        assertEquals(5, reloads);
    }
}
