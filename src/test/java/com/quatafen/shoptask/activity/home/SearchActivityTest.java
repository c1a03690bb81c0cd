/*
 * Drives SearchActivity through the keyboard's editor action rather than a click, checks the query
 * the goods search sends, and checks the search history kept in the "searchText" preferences
 * across activity instances. setUp clears both SPUtils and that preferences file so no search from
 * one test reaches the next. search types through an InputConnection and fires whichever action
 * the field declares, and history reads the rows shown. The second test runs 21 distinct searches,
 * a repeat and a blank one, then reopens the screen to check order, cap and repeats before
 * rerunning an entry and clearing the list.
 */
package com.quatafen.shoptask.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching goods by name, and the search history kept on the device (newest first, no
 * repeats, at most 20) and cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * One page holding a single goods item; tapping its row opens the detail page for goods 101.
     */
    private static final String ORANGE = "{\"totalPage\":1,\"list\":[{\"goodsId\":\"101\",\"name\":\"赣南脐橙\",\"price\":\"39.90\","
            + "\"marketPrice\":\"59.00\",\"inventory\":\"200\",\"goodsType\":{\"name\":\"SWEEP\"},\"openToBookingTime\":\"\"}]}";

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        // The history lives in its own preferences file, so clearing SPUtils alone would leave old
        // searches behind.
        RuntimeEnvironment.getApplication().getSharedPreferences("searchText", Context.MODE_PRIVATE).edit().clear().commit();
    }

    private static SearchActivity open() {
        // the keyboard's keys reach only a window that has the focus
        return Robolectric.buildActivity(SearchActivity.class).setup().windowFocusChanged(true).get();
    }

    /** Taps the field, types the text and presses the keyboard's action key, as a user does. */
    private static void search(SearchActivity activity, String text) {
        EditText field = activity.findViewById(R.id.et_search);
        field.requestFocus();
        // Cleared because search() runs many times on one activity; without it committed text
        // would append, turning k1 then k2 into "k1k2".
        field.setText("");
        EditorInfo info = new EditorInfo();
        // Building the connection fills info with the imeOptions the field advertises, which the
        // next lines read.
        InputConnection input = field.onCreateInputConnection(info);
        input.commitText(text, 1);
        // a keyboard whose enter key only starts a new line could never search
        assertEquals(0, info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        // Masking off the flags performs exactly the action the field declares, so the test holds
        // whichever action that is.
        input.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        ServerRule.idle();
    }

    /**
     * Counts only the row views the RecyclerView has laid out, so the size checks assume every
     * kept entry is laid out.
     */
    private static List<String> history(SearchActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_history);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void searchesGoodsByNameAndOpensOne() throws InterruptedException {
        SearchActivity activity = open();
        rule.ok(ORANGE);
        search(activity, "脐橙");

        HttpUrl url = rule.take().getRequestUrl();
        assertEquals("/app/goods/selectAllGoods", url.encodedPath());
        assertEquals("脐橙", url.queryParameter("name"));
        assertEquals("PUTAWAY", url.queryParameter("status"));
        assertEquals("PASS", url.queryParameter("auditStatus"));
        assertEquals("1", url.queryParameter("pageNum"));
        // This screen adds no goods type filter to the search.
        assertNull(url.queryParameter("goodsType"));

        // Results replace the history panel while a search is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.cl_history).getVisibility());
        RecyclerView goods = activity.findViewById(R.id.rv_goods);
        View row = goods.getChildAt(0);
        assertEquals("赣南脐橙", ((TextView) row.findViewById(R.id.tv_anchor_name)).getText().toString());
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The detail URL is Constants.GOODS_DETAIL filled with goods id 101, the stored member id
        // 1001 and an empty third argument.
        assertEquals(String.format(Constants.GOODS_DETAIL, "101", "1001", ""), next.getStringExtra(Constants.INTENT_WEB));

        // cancel goes back to the history, which now holds the search
        activity.findViewById(R.id.tv_cancel).performClick();
        ServerRule.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_history).getVisibility());
        assertEquals(List.of("脐橙"), history(activity));
    }

    @Test
    public void theHistoryIsKeptNewestFirstWithoutRepeatsAndCleared() throws InterruptedException {
        SearchActivity first = open();
        // 21 distinct searches, one more than the 20 kept, so k1 must be dropped.
        for (int i = 1; i <= 21; i++) {
            rule.ok(ORANGE);
            search(first, "k" + i);
        }
        rule.ok(ORANGE);
        // Repeating k5 must move it to the top instead of adding a second copy.
        search(first, "k5");
        // No answer is queued: a blank search must send nothing and leave the history alone.
        search(first, "   ");
        first.finish();

        // A new instance can only show what was written to the preferences.
        SearchActivity again = open();
        List<String> kept = history(again);
        // Trace: k1..k21 leaves k21 down to k2 (k1 dropped); k5 moves to the front, giving k5,
        // k21, …, k6, k4, k3, k2, still 20 long.
        assertEquals(20, kept.size());
        assertEquals("k5", kept.get(0));
        assertEquals("k21", kept.get(1));
        assertEquals("k2", kept.get(19));
        assertTrue(!kept.subList(1, 20).contains("k5"));

        // a tap on a kept search runs it again
        rule.ok(ORANGE);
        ((RecyclerView) again.findViewById(R.id.rv_history)).getChildAt(1).performClick();
        ServerRule.idle();
        RecordedRequest last = null;
        // 23 requests: 21 distinct searches, the repeated k5 and this rerun; the blank search sent
        // none, so the 23rd is the rerun of k21.
        for (int i = 0; i < 23; i++) {
            last = rule.take();
        }
        assertEquals("k21", last.getRequestUrl().queryParameter("name"));
        assertEquals("k21", ((EditText) again.findViewById(R.id.et_search)).getText().toString());

        again.findViewById(R.id.tv_cancel).performClick();
        ServerRule.idle();
        // The delete empties the shown list, and reopening proves the stored history was emptied
        // too.
        again.findViewById(R.id.iv_delete).performClick();
        ServerRule.idle();
        assertEquals(0, history(again).size());
        again.finish();
        assertEquals(0, history(open()).size());
    }
}
