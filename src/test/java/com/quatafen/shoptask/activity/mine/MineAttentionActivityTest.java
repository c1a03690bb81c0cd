/*
 * Tests MineAttentionActivity: with member 1001 stored and every follow-list request answered by
 * one row, it checks that creation loads page 1 of each of the three tabs. It then checks that
 * tapping the row on the merchants tab opens that member's page with the member id and the tab's
 * role.
 */
package com.quatafen.shoptask.activity.mine;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.quatafen.shoptask.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The people I follow, on three tabs (anchors, merchants, fans); a row opens that member's page.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAttentionActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void eachTabListsItsKindAndARowOpensThatPage() throws Exception {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        // One answer serves every tab, since the tabs differ only by the memberIdentity query
        // value.
        rule.server.setDispatcher(answering(Collections.singletonMap("/app/attention/selectAttentionList", "{list:[{attentorId:'1002',memberName:'主播阿凯',sex:{name:'MALE'}}]}")));
        MineAttentionActivity activity = Robolectric.buildActivity(MineAttentionActivity.class).setup().get();
        ServerRule.idle();

        assertEquals("商家", ((TabLayout) activity.findViewById(R.id.show_tab_layout)).getTabAt(1).getText().toString());
        List<String> asked = new ArrayList<>();
        for (RecordedRequest request : sent(rule)) {
            // Identity and page number are joined, e.g. "anchor" + "1" gives "anchor1".
            asked.add(request.getRequestUrl().queryParameter("memberIdentity") + request.getRequestUrl().queryParameter("pageNum"));
        }
        // All three tabs load page 1 on creation, in tab order.
        assertEquals("[anchor1, business1, fans1]", asked.toString());

        // Tab 1 is the merchants tab; its row is the same member as on the other tabs.
        row(page((ViewPager) activity.findViewById(R.id.vp_attention), 1), "主播阿凯").performClick();
        Intent his = shadowOf(activity).getNextStartedActivity();
        assertEquals(HisHostPageActivity.class.getName(), his.getComponent().getClassName());
        assertEquals("1002", his.getStringExtra("memberId"));
        // The role passed on comes from the tab the row sits on, not from the row's data.
        assertEquals("business", his.getStringExtra(Constants.CHARACTER_TYPE));
    }
}
