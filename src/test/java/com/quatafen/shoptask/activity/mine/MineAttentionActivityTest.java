package com.quatafen.shoptask.activity.mine;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.testing.ServerRule;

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

import static com.quatafen.shoptask.activity.mine.AddressActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * F6: the people I follow, on three tabs (anchors, merchants, fans).
 */
@RunWith(RobolectricTestRunner.class)
public class MineAttentionActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"code\":200,\"msg\":\"成功\","
                        + "\"data\":{\"list\":[{\"attentorId\":\"1002\",\"memberName\":\"主播阿凯\",\"sex\":{\"name\":\"MALE\"}}]}}");
            }
        });
    }

    @Test
    public void eachTabListsItsKindAndARowOpensThatPage() throws Exception {
        MineAttentionActivity activity = Robolectric.buildActivity(MineAttentionActivity.class).setup().get();
        ServerRule.idle();

        TabLayout tabs = activity.findViewById(R.id.show_tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("商家", tabs.getTabAt(1).getText().toString());
        List<String> asked = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            RecordedRequest request = rule.take();
            assertEquals("/app/attention/selectAttentionList/", request.getRequestUrl().encodedPath());
            assertEquals("1", request.getRequestUrl().queryParameter("pageNum"));
            asked.add(request.getRequestUrl().queryParameter("memberIdentity"));
        }
        assertEquals("[anchor, business, fans]", asked.toString());

        ViewPager pager = activity.findViewById(R.id.vp_attention);
        pager.setCurrentItem(1);
        ServerRule.idle();
        Fragment business = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        row(business.getView().findViewById(R.id.recyclerView), "主播阿凯").performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(HisHostPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1002", page.getStringExtra("memberId"));
        assertEquals("business", page.getStringExtra(Constants.CHARACTER_TYPE));
    }
}
