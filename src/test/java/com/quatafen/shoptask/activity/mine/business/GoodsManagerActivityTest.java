package com.quatafen.shoptask.activity.mine.business;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.mine.ModifyGoodsActivity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.fragment.mine.GoodsManagerChildFragment;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * G5, the merchant's goods by status: each tab's filters, the actions each tab offers, taking
 * goods off the shelf, deleting them, and opening them for modification.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsManagerActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    private static final String LIST = "/app/goods/selectAllGoods";
    private static final String DELETE = "/app/goods/deleteGoods";

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "2001");
        Map<String, String> answers = new HashMap<>();
        answers.put(LIST, "{\"totalPage\":1,\"list\":[" + goods("101", "赣南脐橙") + "," + goods("102", "高山蓝莓") + "]}");
        answers.put(DELETE, "\"操作成功\"");
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = answers.get(request.getRequestUrl().encodedPath());
                return new MockResponse().setResponseCode(data == null ? 404 : 200).setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":200,\"msg\":\"x\",\"data\":" + data + "}");
            }
        });
    }

    private static String goods(String id, String name) {
        return "{\"goodsId\":\"" + id + "\",\"name\":\"" + name + "\",\"price\":\"39.90\",\"goodsClassificationTwoName\":\"新鲜水果\"}";
    }

    private RecordedRequest sent(String path) throws InterruptedException {
        RecordedRequest request = rule.take();
        return request.getRequestUrl().encodedPath().equals(path) ? request : sent(path);
    }

    private GoodsManagerActivity start() {
        GoodsManagerActivity activity = Robolectric.buildActivity(GoodsManagerActivity.class).setup().get();
        ServerRule.idle();
        return activity;
    }

    /** The tab made with newInstance(type). */
    private static Fragment tab(GoodsManagerActivity activity, int type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GoodsManagerChildFragment && fragment.getArguments().getInt(Constants.INTENT_KEY_INT) == type) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static RecyclerView list(Fragment tab) {
        RecyclerView rows = tab.getView().findViewById(R.id.recyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    private static View button(Fragment tab, int position, int id) {
        return list(tab).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.idle();
    }

    @Test
    public void goodsOnSaleAreTakenOffTheShelf() throws Exception {
        GoodsManagerActivity activity = start();
        Fragment onSale = tab(activity, 3);
        button(onSale, 0, R.id.tv_sold_out_goods).performClick();
        ServerRule.idle();
        confirm();

        JSONObject body = new JSONObject(sent(DELETE).getBody().readUtf8());
        assertEquals("101", body.getString("goodsId"));
        assertEquals("SOLDOUT", body.getString("status"));
        assertFalse(body.has("delFlag"));
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list(onSale).getAdapter()).getData().size());
        assertEquals("高山蓝莓", ((android.widget.TextView) list(onSale).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_goods_title)).getText().toString());
    }

    @Test
    public void pendingGoodsAreDeletedOrOpenedForModification() throws Exception {
        GoodsManagerActivity activity = start();
        Fragment pending = tab(activity, 1);
        button(pending, 1, R.id.tv_delete_goods).performClick();
        ServerRule.idle();
        confirm();
        JSONObject body = new JSONObject(sent(DELETE).getBody().readUtf8());
        assertEquals("102", body.getString("goodsId"));
        assertEquals("Y", body.getString("delFlag"));
        assertFalse(body.has("status"));
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list(pending).getAdapter()).getData().size());

        button(pending, 0, R.id.tv_modify_goods).performClick();
        ServerRule.idle();
        Intent modify = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyGoodsActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals("101", modify.getStringExtra("goodsId"));
        assertEquals("新鲜水果", modify.getStringExtra("goodsClassificationTwoName"));

        activity.findViewById(R.id.click_title_right).performClick();
        ServerRule.idle();
        assertEquals(ReleaseGoodsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachTabAsksForItsGoodsAndOffersItsActions() throws Exception {
        GoodsManagerActivity activity = start();
        Map<String, Integer> asked = new HashMap<>();
        for (int i = 0; i < 5; i++) {
            HttpUrl url = sent(LIST).getRequestUrl();
            assertEquals("2001", url.queryParameter("merchantsId"));
            asked.merge(url.queryParameter("goodsType") + "/" + url.queryParameter("status") + "/" + url.queryParameter("auditStatus"), 1, Integer::sum);
        }
        for (String filters : new String[]{"null/null/UNTREATED", "NOTICE/PUTAWAY/PASS", "SWEEP/PUTAWAY/PASS", "null/SOLDOUT/null", "null/null/NOT_PASS"}) {
            assertEquals(filters, Integer.valueOf(1), asked.get(filters));
        }

        String[] offered = {"modify delete", "sold out", "sold out", "modify delete", "modify delete"};
        for (int type = 1; type <= 5; type++) {
            Fragment tab = tab(activity, type);
            String actions = ((button(tab, 0, R.id.tv_modify_goods).getVisibility() == View.VISIBLE ? "modify " : "")
                    + (button(tab, 0, R.id.tv_sold_out_goods).getVisibility() == View.VISIBLE ? "sold out " : "")
                    + (button(tab, 0, R.id.tv_delete_goods).getVisibility() == View.VISIBLE ? "delete" : "")).trim();
            assertEquals("tab " + type, offered[type - 1], actions);
        }
    }
}
