/*
 * Checks SelectGoodsActivity, which opens with two goods requests, filters by the stored merchant
 * id, searches by name and returns the tapped goods. Two identical answers are queued before
 * building the activity; the first request is inspected and the second only drained so the search
 * request is the next one taken. The tapped row finishes the screen with result code 10044 and a
 * GoodsId extra, the pair ReleaseStoreTaskActivityTest feeds back.
 */
package com.quatafen.shoptask.activity.home;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.HttpUrl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.quatafen.shoptask.testing.Screens.tap;
import static com.quatafen.shoptask.testing.Screens.row;
import static com.quatafen.shoptask.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking one of my goods: my goods on sale, searched by name, and the tapped one handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectGoodsActivityTest {

    private static final String ORANGE = "{'goodsId':'101','name':'赣南脐橙','price':'39.90','marketPrice':'59.00','inventory':'200'}";

    @Rule
    public ServerRule rule = new ServerRule();

    private void answer(String goods) {
        // Wraps the goods in a one-page list and turns single quotes into double quotes.
        rule.ok(("{'totalPage':1,'list':[" + goods + "]}").replace('\'', '"'));
    }

    @Test
    public void searchesMyGoodsOnSaleAndHandsBackTheTappedOne() throws Exception {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        String two = ORANGE + ",{'goodsId':'102','name':'蓝莓','price':'69.00','marketPrice':'99.00','inventory':'150'}";
        // Opening sends two requests, so two answers are queued; with one, the second request
        // would find nothing waiting.
        answer(two);
        answer(two);
        SelectGoodsActivity activity = Robolectric.buildActivity(SelectGoodsActivity.class).setup().get();
        ServerRule.idle();
        HttpUrl mine = rule.take().getRequestUrl();
        // Joined into one string so a failure shows all five values at once: path, merchant id
        // 1001, status, audit status and page 1.
        assertEquals("/app/goods/selectAllGoods 1001 PUTAWAY PASS 1", mine.encodedPath() + " " + mine.queryParameter("merchantsId")
                + " " + mine.queryParameter("status") + " " + mine.queryParameter("auditStatus") + " " + mine.queryParameter("pageNum"));
        assertNull(mine.queryParameter("name"));
        // Drains the second startup request so the next take() returns the search.
        rule.take();
        RecyclerView list = activity.findViewById(R.id.rv_select_goods);
        assertEquals(2, list.getAdapter().getItemCount());
        View orange = row(list, 0);
        // A row shows the title, the price and market price each prefixed with ¥, and the stock
        // with its label.
        assertEquals("赣南脐橙 ¥39.90 ¥59.00 库存 200", text(orange, R.id.tv_goods_title) + " " + text(orange, R.id.tv_goods_money)
                + " " + text(orange, R.id.tv_original_money) + " " + text(orange, R.id.tv_inventory));

        answer(ORANGE);
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("橙");
        // Fires the search action directly on the field, without a keyboard.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServerRule.idle();
        HttpUrl byName = rule.take().getRequestUrl();
        // A new search starts again at page 1, and the list shrinks to the single answer, so
        // results replace the earlier ones.
        assertEquals("橙 1", byName.queryParameter("name") + " " + byName.queryParameter("pageNum"));
        assertEquals(1, list.getAdapter().getItemCount());

        tap(row(list, 0));
        assertEquals(10044, shadowOf(activity).getResultCode());
        assertEquals("101", shadowOf(activity).getResultIntent().getStringExtra("GoodsId"));
        assertTrue(activity.isFinishing());
    }
}
