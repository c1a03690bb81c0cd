/*
 * Tests the merchant goods screen, whose five child tabs each fetch the same list path with their
 * own filters; because answers are per path, every tab holds the same two goods. tab() finds a tab
 * by its INTENT_KEY_INT argument and lays out its list so rows exist. click() taps a row button
 * and confirms the dialog that follows, and rows() reads the adapter's data to see local removals.
 * The modify test follows the started intent into ModifyGoodsActivity, edits and submits, then
 * counts the list reloads.
 */
package com.quatafen.shoptask.activity.mine.business;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.mine.ModifyGoodsActivity;
import com.quatafen.shoptask.bean.ShopGoodsEntity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.fragment.mine.GoodsManagerChildFragment;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static com.quatafen.shoptask.testing.Screens.answering;
import static com.quatafen.shoptask.testing.Screens.laidOut;
import static com.quatafen.shoptask.testing.Screens.sent;
import static com.quatafen.shoptask.testing.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The merchant's goods by status: each tab's filters and actions, taking goods off the
 * shelf, deleting them, and modifying them in ModifyGoodsActivity, after which the tabs reload.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsManagerActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Taking goods off the shelf and deleting them both go to DELETE. The body tells them apart:
     * status SOLDOUT versus delFlag Y.
     */
    private static final String LIST = "/app/goods/selectAllGoods";
    private static final String DELETE = "/app/goods/deleteGoods";
    private final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "2001");
        answers.put(LIST, "{\"list\":[{\"goodsId\":\"101\",\"name\":\"赣南脐橙\",\"goodsClassificationTwoName\":\"新鲜水果\"},"
                + "{\"goodsId\":\"102\",\"name\":\"高山蓝莓\"}]}");
        answers.put(DELETE, "\"ok\"");
        rule.server.setDispatcher(answering(answers));
    }

    private GoodsManagerActivity start() {
        GoodsManagerActivity activity = Robolectric.buildActivity(GoodsManagerActivity.class).setup().get();
        ServerRule.idle();
        return activity;
    }

    /** The list of the tab made with newInstance(type). */
    private static RecyclerView tab(GoodsManagerActivity activity, int type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The order of getFragments isn't relied on. A missing type fails the test with its
            // number.
            if (fragment instanceof GoodsManagerChildFragment && fragment.getArguments().getInt(Constants.INTENT_KEY_INT) == type) {
                // Rows are later looked up through view holders, which needs a laid-out list.
                return laidOut(fragment.getView().findViewById(R.id.recyclerView));
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static void click(RecyclerView list, int position, int button) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
        // The first idle lets the dialog appear before getLatestAlertDialog reads it. The second
        // lets the request it triggers be recorded.
        ServerRule.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.idle();
    }

    @SuppressWarnings("unchecked")
    private static List<ShopGoodsEntity.ListBean> rows(RecyclerView list) {
        // The cast reaches the adapter's data list, which shrinks when a row is removed after a
        // successful request.
        return ((BaseQuickAdapter<ShopGoodsEntity.ListBean, ?>) list.getAdapter()).getData();
    }

    @Test
    public void goodsOnSaleAreTakenOffTheShelfAndPendingOnesDeleted() throws Exception {
        GoodsManagerActivity activity = start();
        RecyclerView onSale = tab(activity, 3);
        // Row 0 of tab 3 is goods 101. Confirming sends SOLDOUT for it and the row leaves, so only
        // 102 remains.
        click(onSale, 0, R.id.tv_sold_out_goods);
        assertEquals("{\"goodsId\":\"101\",\"status\":\"SOLDOUT\"}", sent(rule, DELETE).getBody().readUtf8());
        assertEquals(1, rows(onSale).size());
        assertEquals("102", rows(onSale).get(0).getGoodsId());

        RecyclerView pending = tab(activity, 1);
        // Row 1 of tab 1 is goods 102, deleted with delFlag Y.
        click(pending, 1, R.id.tv_delete_goods);
        assertEquals("{\"goodsId\":\"102\",\"delFlag\":\"Y\"}", sent(rule, DELETE).getBody().readUtf8());
        assertEquals(1, rows(pending).size());
    }

    @Test
    public void eachTabAsksForItsGoodsAndOffersItsActions() throws Exception {
        GoodsManagerActivity activity = start();
        Set<String> asked = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            // Five list requests arrive, one per tab. The order they arrive in isn't relied on,
            // hence the set.
            HttpUrl url = sent(rule, LIST).getRequestUrl();
            assertEquals("2001", url.queryParameter("merchantsId"));
            // queryParameter returns null for an absent parameter, and concatenation turns it into
            // the text null. So null/SOLDOUT/null means only status was sent.
            asked.add(url.queryParameter("goodsType") + "/" + url.queryParameter("status") + "/" + url.queryParameter("auditStatus"));
        }
        assertEquals(new HashSet<>(Arrays.asList("null/null/UNTREATED", "NOTICE/PUTAWAY/PASS", "SWEEP/PUTAWAY/PASS",
                "null/SOLDOUT/null", "null/null/NOT_PASS")), asked);

        // Indexed by type - 1: tabs 2 and 3 offer only sold out, and the rest offer modify and
        // delete. Row 0 of each tab is checked.
        String[] offered = {"modify delete", "sold out", "sold out", "modify delete", "modify delete"};
        for (int type = 1; type <= 5; type++) {
            View row = tab(activity, type).findViewHolderForAdapterPosition(0).itemView;
            // Names are joined in button order and trimmed, so a row showing only the sold out
            // button gives exactly "sold out".
            String actions = ((row.findViewById(R.id.tv_modify_goods).getVisibility() == View.VISIBLE ? "modify " : "")
                    + (row.findViewById(R.id.tv_sold_out_goods).getVisibility() == View.VISIBLE ? "sold out " : "")
                    + (row.findViewById(R.id.tv_delete_goods).getVisibility() == View.VISIBLE ? "delete" : "")).trim();
            assertEquals("tab " + type, offered[type - 1], actions);
        }
    }

    @Test
    public void goodsAreModifiedWithTheSpecificationsTheyHadAndTheTabsReload() throws Exception {
        answers.put("/app/goods/selectByGoodsId", "{\"goodsId\":101,\"name\":\"赣南脐橙\",\"cover\":\"/upload/orange.jpg\",\"price\":39.9,"
                + "\"marketPrice\":59.0,\"inventory\":200,\"goodsClassificationOneId\":\"1\",\"goodsClassificationTwo\":11,\"goodsDetails\":\"现摘\","
                + "\"openToBookingTime\":\"2027-06-18 20:00\",\"imageDOList\":[{\"imageUrl\":\"/upload/o1.jpg\"},{\"imageUrl\":\"/upload/o2.jpg\"}],"
                + "\"left\":[{\"goodsId\":\"101\",\"specificationTwoId\":\"101\",\"specificationTwoPrice\":\"22.90\"},"
                + "{\"goodsId\":\"101\",\"specificationTwoId\":\"102\",\"specificationTwoPrice\":\"39.90\"}],\"specification\":[\"2.5kg\",\"5kg\"]}");
        answers.put("/app/goods/updateGoods", "\"修改成功\"");
        GoodsManagerActivity activity = start();
        // Row 0 of tab 1 is goods 101. Tapping modify only starts the form, so the intent is
        // captured here and used to build it.
        tab(activity, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_modify_goods).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyGoodsActivity.class.getName(), intent.getComponent().getClassName());

        ModifyGoodsActivity form = Robolectric.buildActivity(ModifyGoodsActivity.class, intent).setup().get();
        ServerRule.idle();
        assertEquals("101", sent(rule, "/app/goods/selectByGoodsId").getRequestUrl().queryParameter("goodsId"));
        // The detail answer carries only goodsClassificationTwo 11, so the title 新鲜水果 can only
        // come from the list row's goodsClassificationTwoName.
        assertEquals("新鲜水果", ((TextView) form.findViewById(R.id.tv_goods_classify_title)).getText().toString());
        assertEquals("39.9", ((TextView) form.findViewById(R.id.et_price)).getText().toString());
        // The two specification names are joined with semicolons.
        assertEquals("2.5kg;5kg", ((TextView) form.findViewById(R.id.tv_goods_spec)).getText().toString());
        ((EditText) form.findViewById(R.id.et_price)).setText("35.9");
        // the first extra photo is removed, so the second one takes the first place
        form.findViewById(R.id.delete1Iv).performClick();
        form.findViewById(R.id.tv_release_goods).performClick();
        ServerRule.idle();

        JSONObject body = new JSONObject(sent(rule, "/app/goods/updateGoods").getBody().readUtf8());
        assertEquals("101", body.getString("goodsId"));
        assertEquals("11", body.getString("goodsClassificationTwo"));
        assertEquals("35.9", body.getString("price"));
        assertEquals("2027-06-18 20:00", body.getString("openToBookingTime"));
        // Only o2 stays, renumbered with sortNumber 1. The expected text has its slashes escaped,
        // as this JSONArray writes them.
        assertEquals("[{\"imageUrl\":\"\\/upload\\/o2.jpg\",\"sortNumber\":1}]", body.getJSONArray("list").toString());
        JSONArray specifications = body.getJSONArray("list1");
        assertEquals(2, specifications.length());
        // Both specifications are sent back, and the second still carries 39.90 from the left
        // list.
        assertEquals("39.90", specifications.getJSONObject(1).getString("specificationTwoPrice"));
        assertEquals("修改成功", toast());
        assertTrue(form.isFinishing());

        int reloads = 0;
        RecordedRequest request;
        // takeRequest with a zero timeout returns null once no request is left, which ends the
        // loop. Only list paths are counted.
        while ((request = rule.server.takeRequest(0, TimeUnit.SECONDS)) != null) {
            reloads += request.getRequestUrl().encodedPath().equals(LIST) ? 1 : 0;
        }
        // Five reloads, one per tab, follow the form's submit.
        assertEquals(5, reloads);
    }
}
