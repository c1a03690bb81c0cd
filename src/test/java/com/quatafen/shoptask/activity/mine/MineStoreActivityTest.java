package com.quatafen.shoptask.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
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

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * G4, the merchant's store: its figures, its goods on sale, and the goods of one category chosen
 * in GoodsClassifyActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MineStoreActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    private static final String GOODS = "/app/goods/selectAllGoods";
    private static final String SECOND = "/app/goodsclassificationtwo/selectByOneAndTwo";

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "2001");
        Map<String, String> answers = new HashMap<>();
        answers.put("/app/member/selectMemberApp", "{\"memberName\":\"鲜果时光\",\"primaryService\":\"新鲜水果\",\"turnover\":\"12860.00\",\"orderNum\":\"326\"}");
        answers.put(GOODS, "{\"list\":[{\"goodsId\":\"101\",\"name\":\"赣南脐橙\"},{\"goodsId\":\"102\",\"name\":\"高山蓝莓\"}]}");
        answers.put("/app/goodsclassificationone/selectAllToAppById", "[{\"goodsClassificationOneId\":1},{\"goodsClassificationOneId\":2}]");
        answers.put(SECOND, "[{\"goodsClassificationTwoId\":21,\"name\":\"坚果炒货\"}]");
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = answers.get(request.getRequestUrl().encodedPath());
                return new MockResponse().setResponseCode(data == null ? 404 : 200).setBody("{\"code\":200,\"msg\":\"x\",\"data\":" + data + "}");
            }
        });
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
        View header = store.getWindow().getDecorView();
        assertEquals("鲜果时光", text(header, R.id.tv_name));
        assertEquals("12860.00", text(header, R.id.tv_money));
        assertEquals("326", text(header, R.id.tv_order_num));
        assertEquals("主营类型：新鲜水果", text(header, R.id.tv_manage_title));
        assertEquals("高山蓝莓", text(row(store, R.id.recyclerView, 1), R.id.tv_anchor_name));

        click(store.findViewById(R.id.tv_goods_classify));
        Intent pick = shadowOf(store).getNextStartedActivityForResult().intent;
        assertEquals(Constants.CLASSIFY_STORE_GOODS, pick.getStringExtra(Constants.CLASSIFY));
        GoodsClassifyActivity classify = Robolectric.buildActivity(GoodsClassifyActivity.class, pick).setup().get();
        ServerRule.idle();
        assertEquals("1", sent(SECOND).queryParameter("goodsClassificationOneId"));
        click(row(classify, R.id.rv_classify_left, 1));
        assertEquals("2", sent(SECOND).queryParameter("goodsClassificationOneId"));
        assertEquals("坚果炒货", text(row(classify, R.id.rv_classify_right, 0), R.id.tv_right_title));
        click(row(classify, R.id.rv_classify_right, 0));
        assertEquals(1111, shadowOf(classify).getResultCode());
        Intent chosen = shadowOf(classify).getResultIntent();
        assertEquals("21", chosen.getStringExtra("goodsClassificationTwo"));

        shadowOf(store).receiveResult(pick, 1111, chosen);
        ServerRule.idle();
        assertEquals("21", sent(GOODS).queryParameter("goodsClassificationTwo"));
    }
}
