/*
 * Starts MainActivity under Robolectric and checks its home tab, the fragment tagged tab0, against
 * canned server answers held in a path-to-body map. Banner, notice and ranking answers are set
 * before start(), and start() builds a fresh activity each time. Preference changes such as
 * memberId, role or isBusiness made between calls therefore apply on the next start. The three
 * rankings are child fragments of tab0, and ranking() reaches them through the activity the last
 * start() created. Recorded requests are gathered into a list so their bodies can be inspected.
 */
package com.quatafen.shoptask.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.MainActivity;
import com.quatafen.shoptask.activity.WebViewActivity;
import com.quatafen.shoptask.activity.home.GetTaskActivity;
import com.quatafen.shoptask.activity.home.GetTaskAnchorActivity;
import com.quatafen.shoptask.activity.home.GetTaskFansActivity;
import com.quatafen.shoptask.activity.home.NoticeActivity;
import com.quatafen.shoptask.activity.home.ReleaseADTaskActivity;
import com.quatafen.shoptask.activity.home.ReleaseStoreTaskActivity;
import com.quatafen.shoptask.activity.login.LoginActivity;
import com.quatafen.shoptask.activity.mine.HisHostPageActivity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.quatafen.shoptask.testing.Screens.answering;
import static com.quatafen.shoptask.testing.Screens.laidOut;
import static com.quatafen.shoptask.testing.Screens.last;
import static com.quatafen.shoptask.testing.Screens.opens;
import static com.quatafen.shoptask.testing.Screens.row;
import static com.quatafen.shoptask.testing.Screens.shows;
import static com.quatafen.shoptask.testing.Screens.tap;
import static com.quatafen.shoptask.testing.Screens.text;
import static com.quatafen.shoptask.testing.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab as MainActivity shows it: banner, notice and the three member rankings, the
 * notice page; and the role rules of the task hall and of the release button.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Provides rule.server, the mock server that answers from the map below.
     */
    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Path to response body, filled per test before start().
     */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Requests gathered by last(), then read back by the ranking test.
     */
    private final List<RecordedRequest> sent = new ArrayList<>();
    /**
     * Set by start(). ranking() reads it, so ranking() is only valid after a start().
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // Clears earlier preferences, so each test begins logged out unless it stores a memberId.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("agreedPrivacy", true);
        rule.server.setDispatcher(answering(answers));
    }

    private View start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerRule.idle();
        // The home tab is looked up by its tag, tab0, and its root view is returned.
        return activity.getSupportFragmentManager().findFragmentByTag("tab0").getView();
    }

    /**
     * Class name of the screen that opens() reports for a tap on the view.
     */
    private static String screen(View view) {
        return opens(view).getComponent().getClassName();
    }

    /**
     * The page index is the position in tab0's child fragment list. Page 0 is the ranking whose
     * rows open profiles with the anchor type.
     */
    private RecyclerView ranking(int page) {
        return activity.getSupportFragmentManager().findFragmentByTag("tab0").getChildFragmentManager()
                .getFragments().get(page).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Single quotes are swapped for double quotes so the JSON can be written inline. An openNotice
     * of 1 shows the notice bar and 0 hides it, while the notice itself is always the same.
     */
    private void banner(String banners, int openNotice) {
        answers.put("/app/home/bannerAndNotice", ("{'isOpenBanner':1,'bannerModel':[" + banners + "],'isOpenNotice':" + openNotice
                + ",'noticeModel':{'title':'年终狂欢','content':'满99减20','noticeTime':'2026-12-10 09:00'}}").replace('\'', '"'));
    }

    @Test
    public void showsTheBannerTheNoticeAndTheThreeMemberRankings() throws Exception {
        SPUtils.getInstance().put("memberId", "1001");
        // One banner that is on the shelf, so the banner card must be visible.
        banner("{'bannerUrl':'/b1.jpg','isPuton':1,'jumpType':2,'jumpValue':'101'}", 1);
        answers.put("/web/member/selectPageMemberRank", ("{'total':2,'totalPage':1,'list':["
                + "{'memberId':'1002','memberName':'阿凯','age':'26','sex':{'name':'MALE'}},"
                + "{'memberId':'1003','memberName':'小鹿','age':'23','sex':{'name':'FEMALE'}}]}").replace('\'', '"'));
        View home = start();
        assertEquals(View.VISIBLE, home.findViewById(R.id.cardVIew).getVisibility());
        assertEquals("年终狂欢", text(home, R.id.show_notice_text));
        assertEquals("商家排行", ((TabLayout) home.findViewById(R.id.show_tab_layout)).getTabAt(2).getText().toString());
        ((ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(2);
        ServerRule.idle();
        last(rule.server, sent, "/web/member/selectPageMemberRank");
        List<String> types = new ArrayList<>();
        for (RecordedRequest request : sent) {
            if (request.getPath().equals("/web/member/selectPageMemberRank")) {
                String body = request.getBody().readUtf8();
                assertTrue(body, body.contains("\"pageNum\":\"1\"") && body.contains("\"pageSize\":\"15\""));
                // Every ranking asks for page 1 of 15 members, and the regex keeps just the
                // userType value. The order must follow the tab order: anchor, fans, business.
                types.add(body.replaceAll(".*\"userType\":\"(\\w+)\".*", "$1"));
            }
        }
        assertEquals("[anchor, fans, business]", types.toString());

        // the first member heads the page, the others fill the grid; a tap opens the profile
        RecyclerView anchors = ranking(0);
        assertEquals("阿凯", text(row(anchors, 0), R.id.tv_anchor_name));
        Intent profile = opens(row(anchors, 1));
        assertEquals(HisHostPageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1003", profile.getStringExtra("memberId"));
        assertEquals("anchor", profile.getStringExtra(Constants.CHARACTER_TYPE));
    }

    @Test
    public void theNoticeOpensWithItsTitleTimeAndText() {
        // No banners but the notice switched on. Tapping the notice must carry its title, time and
        // content to NoticeActivity.
        banner("", 1);
        Intent intent = opens(start().findViewById(R.id.click_notice));
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        View page = notice.getWindow().getDecorView();
        assertEquals("年终狂欢", text(page, R.id.toolbarTitleTv));
        // The time is shown after a fixed label.
        assertEquals("发布时间：2026-12-10 09:00", text(page, R.id.show_push_time));
        assertEquals("满99减20", text(page, R.id.show_notice_content));
    }

    @Test
    public void bannersOffTheShelfAreLeftOutAndEachOpensItsTarget() {
        banner("{'bannerUrl':'/off.jpg','isPuton':0,'jumpType':0,'jumpValue':'http://127.0.0.1/off'},"
                + "{'bannerUrl':'/b2.jpg','isPuton':1,'jumpType':2,'jumpValue':'103'},"
                + "{'bannerUrl':'/b3.jpg','isPuton':1,'jumpType':0,'jumpValue':'http://127.0.0.1/h5'}", 0);
        View home = start();
        assertEquals(View.GONE, home.findViewById(R.id.click_notice).getVisibility());
        // The banner's first child is the pager whose pages are the shown banners.
        ViewPager pages = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        // jumpType 2 turns the id 103 into the GOODS_DETAIL address, with both other slots empty.
        // jumpType 0 uses jumpValue as it is. Both open WebViewActivity.
        String[] targets = {String.format(Constants.GOODS_DETAIL, "103", "", ""), "http://127.0.0.1/h5"};
        for (int i = 0; i < 2; i++) {
            Intent page = opens(pages.getChildAt(i));
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(targets[i], page.getStringExtra(Constants.INTENT_WEB));
        }

        // Only an off-shelf banner, so the whole banner card is hidden while the notice stays on.
        banner("{'bannerUrl':'/off.jpg','isPuton':0,'jumpType':0,'jumpValue':''}", 1);
        View noBanner = start();
        assertEquals(View.GONE, noBanner.findViewById(R.id.cardVIew).getVisibility());
        // the notice shows all the same
        assertEquals(View.VISIBLE, noBanner.findViewById(R.id.click_notice).getVisibility());
        assertEquals("年终狂欢", text(noBanner, R.id.show_notice_text));
    }

    @Test
    public void theRoleDecidesWhichTaskHallOpens() {
        // Without a memberId, the task hall button leads to login.
        assertEquals(LoginActivity.class.getName(), screen(start().findViewById(R.id.iv_home_get_task)));
        SPUtils.getInstance().put("memberId", "1001");
        String[][] halls = {{"business", GetTaskActivity.class.getName()}, {"anchor", GetTaskAnchorActivity.class.getName()},
                {"fans", GetTaskFansActivity.class.getName()}};
        for (String[] hall : halls) {
            SPUtils.getInstance().put("role", hall[0]);
            // Each role opens its own hall, and the role is used as the failure message.
            assertEquals(hall[0], hall[1], screen(start().findViewById(R.id.iv_home_get_task)));
        }
    }

    @Test
    public void onlyAnchorsAndApprovedMerchantsMayRelease() {
        SPUtils.getInstance().put("memberId", "1001");
        SPUtils.getInstance().put("role", "fans");
        assertEquals(View.GONE, start().findViewById(R.id.ll_release).getVisibility());
        SPUtils.getInstance().put("role", "anchor");
        assertEquals(ReleaseADTaskActivity.class.getName(), screen(start().findViewById(R.id.ll_release)));

        SPUtils.getInstance().put("role", "business");
        View release = start().findViewById(R.id.ll_release);
        tap(release);
        assertEquals("你的商家身份还在审核中", toast());
        SPUtils.getInstance().put("isBusiness", true);
        tap(release);
        // Tapping the store task entry opens ReleaseStoreTaskActivity and must also dismiss the
        // popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(ReleaseStoreTaskActivity.class.getName(), screen(popup.getContentView().findViewById(R.id.storeTaskTv)));
        assertFalse(popup.isShowing());
    }

    @Test
    public void aFullRankingPageLoadsTheNextUnderTheOneHeader() {
        List<String> members = new ArrayList<>();
        // Exactly 15 members, the page size, with totalPage 2. The same answer also serves page 2.
        for (int i = 0; i < 15; i++) {
            members.add("{'memberId':'" + (2000 + i) + "','memberName':'m" + i + "','sex':{'name':'MALE'}}");
        }
        answers.put("/web/member/selectPageMemberRank", ("{'total':30,'totalPage':2,'list':[" + String.join(",", members) + "]}").replace('\'', '"'));
        start();
        // Laying out the list reaches its end and triggers the next page load. idle() lets that
        // load finish.
        laidOut(ranking(0));
        ServerRule.idle();
        assertEquals(1, ((ViewGroup) row(ranking(0), 0)).getChildCount());
        // The first member of page 1 moves into the header. That leaves 1 header + 14 + 15 rows +
        // 1 footer = 31, and row 0 holds just that one header child.
        assertEquals("header, 14 + 15 rows, footer", 31, ranking(0).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyRankingShowsTheEmptyView() {
        // total 0 and an empty list must show one row: the empty view.
        answers.put("/web/member/selectPageMemberRank", "{\"total\":0,\"totalPage\":0,\"list\":[]}");
        start();
        View only = row(ranking(0), 0);
        assertEquals(1, ranking(0).getChildCount());
        assertTrue(shows(only, "暂无数据"));
    }
}
