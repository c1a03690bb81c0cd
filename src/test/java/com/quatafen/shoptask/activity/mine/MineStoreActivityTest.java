package com.quatafen.shoptask.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.mine.business.GoodsManagerActivity;
import com.quatafen.shoptask.activity.mine.business.OrderManagerActivity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.HttpUrl;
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

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G4, the merchant's store: its figures, its goods on sale, and the goods of one category chosen
 * in GoodsClassifyActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MineStoreActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    private final Map<String, String> answers = new HashMap<>();
    private static final String GOODS = "/app/goods/selectAllGoods";
    private static final String SECOND = "/app/goodsclassificationtwo/selectByOneAndTwo";

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "2001");
        SPUtils.getInstance().put("isBusiness", true);
        answers.put("/app/member/selectMemberApp", "{\"memberName\":\"鲜果时光\",\"primaryService\":\"新鲜水果\",\"turnover\":\"12860.00\",\"orderNum\":\"326\"}");
        answers.put(GOODS, "{\"totalPage\":1,\"list\":[" + goods("101", "赣南脐橙") + "," + goods("102", "高山蓝莓") + "]}");
        answers.put("/app/goodsclassificationone/selectAllToAppById", "[{\"goodsClassificationOneId\":1,\"name\":\"生鲜水产\"},"
                + "{\"goodsClassificationOneId\":2,\"name\":\"休闲零食\"}]");
        answers.put(SECOND, "[{\"goodsClassificationOneId\":1,\"goodsClassificationTwoId\":11,\"name\":\"新鲜水果\"}]");
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String data = answers.get(path);
                if (path.equals(SECOND) && "2".equals(request.getRequestUrl().queryParameter("goodsClassificationOneId"))) {
                    data = "[{\"goodsClassificationOneId\":2,\"goodsClassificationTwoId\":21,\"name\":\"坚果炒货\"}]";
                }
                return new MockResponse().setResponseCode(data == null ? 404 : 200).setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":200,\"msg\":\"x\",\"data\":" + data + "}");
            }
        });
    }

    private static String goods(String id, String name) {
        return "{\"goodsId\":\"" + id + "\",\"name\":\"" + name + "\",\"price\":\"39.90\",\"marketPrice\":\"59.00\","
                + "\"inventory\":\"200\",\"goodsType\":{\"name\":\"SWEEP\"}}";
    }

    private HttpUrl sent(String path) throws InterruptedException {
        RecordedRequest request = rule.take();
        return request.getRequestUrl().encodedPath().equals(path) ? request.getRequestUrl() : sent(path);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View row(Activity activity, int list, int position) {
        RecyclerView rows = activity.findViewById(list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View view) {
        view.performClick();
        ServerRule.idle();
    }

    @Test
    public void theStoreShowsItsFiguresAndTheGoodsOfTheChosenCategory() throws Exception {
        MineStoreActivity store = Robolectric.buildActivity(MineStoreActivity.class).setup().get();
        ServerRule.idle();
        assertEquals("2001", sent("/app/member/selectMemberApp").queryParameter("memberId"));
        HttpUrl list = sent(GOODS);
        assertEquals("PUTAWAY", list.queryParameter("status"));
        assertEquals("PASS", list.queryParameter("auditStatus"));
        assertEquals("2001", list.queryParameter("merchantsId"));
        assertNull(list.queryParameter("goodsClassificationTwo"));
        assertEquals("鲜果时光", text(store.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("12860.00", text(store.getWindow().getDecorView(), R.id.tv_money));
        assertEquals("326", text(store.getWindow().getDecorView(), R.id.tv_order_num));
        assertEquals("主营类型：新鲜水果", text(store.getWindow().getDecorView(), R.id.tv_manage_title));
        assertEquals("高山蓝莓", text(row(store, R.id.recyclerView, 1), R.id.tv_anchor_name));

        click(store.findViewById(R.id.tv_goods_classify));
        ShadowActivity.IntentForResult pick = shadowOf(store).getNextStartedActivityForResult();
        assertEquals(GoodsClassifyActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(Constants.CLASSIFY_STORE_GOODS, pick.intent.getStringExtra(Constants.CLASSIFY));

        GoodsClassifyActivity classify = Robolectric.buildActivity(GoodsClassifyActivity.class, pick.intent).setup().get();
        ServerRule.idle();
        sent("/app/goodsclassificationone/selectAllToAppById");
        assertEquals("1", sent(SECOND).queryParameter("goodsClassificationOneId"));
        assertEquals("新鲜水果", text(row(classify, R.id.rv_classify_right, 0), R.id.tv_right_title));
        click(row(classify, R.id.rv_classify_left, 1));
        assertEquals("2", sent(SECOND).queryParameter("goodsClassificationOneId"));
        click(row(classify, R.id.rv_classify_right, 0));
        assertTrue(classify.isFinishing());
        assertEquals(1111, shadowOf(classify).getResultCode());
        Intent chosen = shadowOf(classify).getResultIntent();
        assertEquals("21", chosen.getStringExtra("goodsClassificationTwo"));
        assertEquals("坚果炒货", chosen.getStringExtra("nameClassify"));

        shadowOf(store).receiveResult(pick.intent, 1111, chosen);
        ServerRule.idle();
        assertEquals("21", sent(GOODS).queryParameter("goodsClassificationTwo"));
    }

    @Test
    public void theStoreLeadsToItsGoodsAndOrders() {
        MineStoreActivity store = Robolectric.buildActivity(MineStoreActivity.class).setup().get();
        ServerRule.idle();
        click(store.findViewById(R.id.tv_manager_goods));
        assertEquals(GoodsManagerActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        click(store.findViewById(R.id.tv_manager_order));
        assertEquals(OrderManagerActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
    }
}
