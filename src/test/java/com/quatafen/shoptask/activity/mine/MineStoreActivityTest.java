/*
 * Tests the merchant's store screen together with GoodsClassifyActivity under Robolectric, with
 * answers fixed per path in setUp. The store first loads its figures and its on-sale goods,
 * filtered by status, audit state and merchant id but not yet by category. Tapping the classify
 * entry starts GoodsClassifyActivity for a result. That screen is built from the very intent the
 * store started and loads the second-level categories of the first-level one chosen. Its result
 * intent is handed back with receiveResult, after which the store asks for its goods again,
 * filtered by the category picked.
 */
package com.quatafen.shoptask.activity.mine;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.HttpUrl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static com.quatafen.shoptask.testing.Screens.answering;
import static com.quatafen.shoptask.testing.Screens.row;
import static com.quatafen.shoptask.testing.Screens.sent;
import static com.quatafen.shoptask.testing.Screens.tap;
import static com.quatafen.shoptask.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The merchant's store: its figures, its goods on sale, and the goods of one category chosen
 * in GoodsClassifyActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MineStoreActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * The goods list is requested twice, so its path is shared by the first and last checks.
     */
    private static final String GOODS = "/app/goods/selectAllGoods";
    /**
     * Second-level categories, asked for again whenever a first-level category is chosen.
     */
    private static final String SECOND = "/app/goodsclassificationtwo/selectByOneAndTwo";

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "2001");
        Map<String, String> answers = new HashMap<>();
        answers.put("/app/member/selectMemberApp", "{\"memberName\":\"鲜果时光\",\"primaryService\":\"新鲜水果\",\"turnover\":\"12860.00\",\"orderNum\":\"326\"}");
        answers.put(GOODS, "{\"list\":[{\"goodsId\":\"101\",\"name\":\"赣南脐橙\"},{\"goodsId\":\"102\",\"name\":\"高山蓝莓\"}]}");
        // Two first-level categories, ids 1 and 2; the classify screen opens on the first and is
        // then tapped to the second.
        answers.put("/app/goodsclassificationone/selectAllToAppById", "[{\"goodsClassificationOneId\":1},{\"goodsClassificationOneId\":2}]");
        // One second-level category, id 21, given back for whichever first-level id is asked.
        answers.put(SECOND, "[{\"goodsClassificationTwoId\":21,\"name\":\"坚果炒货\"}]");
        rule.server.setDispatcher(answering(answers));
    }

    @Test
    public void theStoreShowsItsFiguresAndTheGoodsOfTheChosenCategory() throws Exception {
        MineStoreActivity store = Robolectric.buildActivity(MineStoreActivity.class).setup().get();
        ServerRule.idle();
        assertEquals("2001", sent(rule, "/app/member/selectMemberApp").getRequestUrl().queryParameter("memberId"));
        HttpUrl list = sent(rule, GOODS).getRequestUrl();
        assertEquals("PUTAWAY", list.queryParameter("status"));
        assertEquals("PASS", list.queryParameter("auditStatus"));
        assertEquals("2001", list.queryParameter("merchantsId"));
        // Before a category is chosen the goods request carries no goodsClassificationTwo filter.
        assertNull(list.queryParameter("goodsClassificationTwo"));
        View header = store.getWindow().getDecorView();
        assertEquals("鲜果时光", text(header, R.id.tv_name));
        assertEquals("12860.00", text(header, R.id.tv_money));
        assertEquals("326", text(header, R.id.tv_order_num));
        // primaryService is shown behind a label prefix.
        assertEquals("主营类型：新鲜水果", text(header, R.id.tv_manage_title));
        // Row 1 is the second goods item, 高山蓝莓.
        assertEquals("高山蓝莓", text(row(header.findViewById(R.id.recyclerView), 1), R.id.tv_anchor_name));

        tap(store.findViewById(R.id.tv_goods_classify));
        // The intent is kept so the same object can build the classify screen and later be paired
        // with its result.
        Intent pick = shadowOf(store).getNextStartedActivityForResult().intent;
        assertEquals(Constants.CLASSIFY_STORE_GOODS, pick.getStringExtra(Constants.CLASSIFY));
        GoodsClassifyActivity classify = Robolectric.buildActivity(GoodsClassifyActivity.class, pick).setup().get();
        ServerRule.idle();
        assertEquals("1", sent(rule, SECOND).getRequestUrl().queryParameter("goodsClassificationOneId"));
        tap(row(classify.getWindow().getDecorView().findViewById(R.id.rv_classify_left), 1));
        // Tapping left row 1 asks for the second-level categories of id 2.
        assertEquals("2", sent(rule, SECOND).getRequestUrl().queryParameter("goodsClassificationOneId"));
        assertEquals("坚果炒货", text(row(classify.getWindow().getDecorView().findViewById(R.id.rv_classify_right), 0), R.id.tv_right_title));
        tap(row(classify.getWindow().getDecorView().findViewById(R.id.rv_classify_right), 0));
        // The tapped row returns code 1111 with its id 21 as a string extra.
        assertEquals(1111, shadowOf(classify).getResultCode());
        Intent chosen = shadowOf(classify).getResultIntent();
        assertEquals("21", chosen.getStringExtra("goodsClassificationTwo"));

        // Delivers the classify result to the store as an activity result with the same code and
        // intent.
        shadowOf(store).receiveResult(pick, 1111, chosen);
        ServerRule.idle();
        // The goods list is asked for again, now filtered by category 21.
        assertEquals("21", sent(rule, GOODS).getRequestUrl().queryParameter("goodsClassificationTwo"));
    }
}
