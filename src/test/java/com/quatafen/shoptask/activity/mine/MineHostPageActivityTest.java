/*
 * Checks, under Robolectric against a mock web server, that the member's own page shows name and
 * age from the user-details answer and builds its tabs from the role stored in SPUtils. The open
 * helper stores a role, builds the activity, waits on ServerRule.idle(), and returns the role
 * label followed by every tab title, so one list comparison covers both. The test stores memberId
 * before the first open, because the page's requests carry it, then reopens the page with three
 * roles against the same answer.
 */
package com.quatafen.shoptask.activity.mine;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;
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

/**
 * My own home page, whose tabs follow my role.
 */
@RunWith(RobolectricTestRunner.class)
public class MineHostPageActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /** The role shown, then the tabs' titles. */
    private List<String> open(String role) {
        // The role is stored before the activity is built, since the tabs are read from it during
        // setup.
        SPUtils.getInstance().put("role", role);
        MineHostPageActivity activity = Robolectric.buildActivity(MineHostPageActivity.class).setup().get();
        ServerRule.idle();
        assertEquals("林小满", text(activity, R.id.tv_name));
        assertEquals("24", text(activity, R.id.tv_age));
        // An ArrayList copy is needed because singletonList is immutable and the tab titles are
        // appended after it.
        List<String> titles = new ArrayList<>(Collections.singletonList(text(activity, R.id.tv_role)));
        TabLayout tabs = activity.findViewById(R.id.show_tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        return titles;
    }

    @Test
    public void showsMyPageWithTheTabsOfMyRole() throws Exception {
        // Clearing stored values first keeps a role or memberId left by another test from leaking
        // into this one.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        rule.server.setDispatcher(answering(Collections.singletonMap("/app/member/userDetails",
                "{memberName:'林小满',age:'24',sex:{name:'FEMALE'},fansNum:1280,taskNum:12}")));
        // fansNum 1280 and taskNum 12 from the answer appear inside the tab titles; only the
        // anchor role gets a fans tab here.
        assertEquals("[主播, 个人信息, 我的粉丝(1280), 我的任务(12)]", open("anchor").toString());
        // Requests are taken after the first open only, so index 0 and 1 belong to the anchor
        // page.
        List<RecordedRequest> requests = sent(rule);
        assertEquals("/app/member/findByMemberId/?memberId=1001", requests.get(0).getPath());
        assertEquals("1001", requests.get(1).getRequestUrl().queryParameter("id"));

        // Later opens get the same canned answer; the fans and business roles keep the info and
        // task tabs but drop the fans tab.
        assertEquals("[粉丝, 个人信息, 我的任务(12)]", open("fans").toString());
        assertEquals("[商家, 个人信息, 我的任务(12)]", open("business").toString());
    }
}
