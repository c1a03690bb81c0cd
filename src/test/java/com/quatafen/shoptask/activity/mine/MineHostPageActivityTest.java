package com.quatafen.shoptask.activity.mine;

import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;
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

import static org.junit.Assert.assertEquals;

/**
 * F7: my own home page, whose tabs follow my role.
 */
@RunWith(RobolectricTestRunner.class)
public class MineHostPageActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                boolean page = request.getPath().startsWith("/app/member/userDetails");
                return new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"code\":" + (page ? 200 : 404)
                        + ",\"msg\":\"x\",\"data\":{\"memberName\":\"林小满\",\"age\":\"24\",\"sex\":{\"name\":\"FEMALE\"},"
                        + "\"fansNum\":1280,\"taskNum\":12}}");
            }
        });
    }

    private List<String> tabs(String role) {
        SPUtils.getInstance().put("role", role);
        MineHostPageActivity activity = Robolectric.buildActivity(MineHostPageActivity.class).setup().get();
        ServerRule.idle();
        assertEquals("林小满", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("24", ((TextView) activity.findViewById(R.id.tv_age)).getText().toString());
        List<String> titles = new ArrayList<>();
        titles.add(((TextView) activity.findViewById(R.id.tv_role)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.show_tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        return titles;
    }

    @Test
    public void showsMyPageWithTheTabsOfMyRole() throws Exception {
        assertEquals("[主播, 个人信息, 我的粉丝(1280), 我的任务(12)]", tabs("anchor").toString());
        RecordedRequest member = rule.take();
        assertEquals("/app/member/findByMemberId/?memberId=1001", member.getPath());
        RecordedRequest page = rule.take();
        assertEquals("/app/member/userDetails", page.getRequestUrl().encodedPath());
        assertEquals("1001", page.getRequestUrl().queryParameter("id"));

        assertEquals("[粉丝, 个人信息, 我的任务(12)]", tabs("fans").toString());
        assertEquals("[商家, 个人信息, 我的任务(12)]", tabs("business").toString());
    }
}
