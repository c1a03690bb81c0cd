package com.quatafen.shoptask.activity.home;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking one of my goods (B9): my goods on sale, searched by name, and the tapped one handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectGoodsActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    /** The goods searches sent. */
    private final List<HttpUrl> searches = new ArrayList<>();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = "null";
                if (request.getPath().startsWith("/app/goods/selectAllGoods")) {
                    searches.add(request.getRequestUrl());
                    String name = request.getRequestUrl().queryParameter("name");
                    data = "{'totalPage':1,'list':[{'goodsId':'101','name':'赣南脐橙','price':'39.90','marketPrice':'59.00','inventory':'200'}"
                            + (name == null ? ",{'goodsId':'102','name':'蓝莓','price':'69.00','marketPrice':'99.00','inventory':'150'}" : "") + "]}";
                }
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody(("{'code':200,'msg':'x','data':" + data + "}").replace('\'', '"'));
            }
        });
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void searchesMyGoodsOnSaleAndHandsBackTheTappedOne() {
        SelectGoodsActivity activity = Robolectric.buildActivity(SelectGoodsActivity.class).setup().get();
        ServerRule.idle();
        HttpUrl first = searches.get(0);
        assertEquals("1001", first.queryParameter("merchantsId"));
        assertEquals("PUTAWAY", first.queryParameter("status"));
        assertEquals("PASS", first.queryParameter("auditStatus"));
        assertEquals("1", first.queryParameter("pageNum"));
        assertNull(first.queryParameter("name"));
        RecyclerView list = activity.findViewById(R.id.rv_select_goods);
        assertEquals(2, list.getAdapter().getItemCount());
        View orange = row(list, 0);
        assertEquals("赣南脐橙", text(orange, R.id.tv_goods_title));
        assertEquals("¥39.90", text(orange, R.id.tv_goods_money));
        assertEquals("¥59.00", text(orange, R.id.tv_original_money));
        assertEquals("库存 200", text(orange, R.id.tv_inventory));

        EditText search = activity.findViewById(R.id.et_search);
        search.setText("橙");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServerRule.idle();
        HttpUrl byName = searches.get(searches.size() - 1);
        assertEquals("橙", byName.queryParameter("name"));
        assertEquals("1", byName.queryParameter("pageNum"));
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, 0).performClick();
        assertEquals(10044, shadowOf(activity).getResultCode());
        assertEquals("101", shadowOf(activity).getResultIntent().getStringExtra("GoodsId"));
        assertTrue(activity.isFinishing());
    }
}
