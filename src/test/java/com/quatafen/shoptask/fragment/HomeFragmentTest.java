package com.quatafen.shoptask.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab as MainActivity shows it: banner, notice and the three member rankings, the notice
 * page, and the role rules of the task hall and the release button.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static final String RANK = "{'total':3,'totalPage':1,'list':["
            + "{'memberId':'1002','memberName':'阿凯','introduction':'美食','age':'26','sex':{'name':'MALE'}},"
            + "{'memberId':'1003','memberName':'小鹿','introduction':'测评','age':'23','sex':{'name':'FEMALE'}}]}";

    @Rule
    public ServerRule rule = new ServerRule();
    private final Map<String, String> answers = new HashMap<>();
    private final List<String> rankBodies = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("agreedPrivacy", true);
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().split("\\?")[0];
                if (path.equals("/web/member/selectPageMemberRank")) {
                    rankBodies.add(request.getBody().readUtf8());
                }
                String data = answers.get(path);
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":" + (data == null ? 404 : 200) + ",\"msg\":\"x\",\"data\":" + data + "}");
            }
        });
    }

    /** JSON written with single quotes. */
    private static String q(String json) {
        return json.replace('\'', '"');
    }

    private View start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerRule.idle();
        return activity.getSupportFragmentManager().findFragmentByTag("tab0").getView();
    }

    private Intent click(View view) {
        view.performClick();
        ServerRule.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The latest toast's text; ToastUtils shows it in its own view. */
    private static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        TextView message = view == null ? null : view.findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private void banner(String banners, int openNotice) {
        answers.put("/app/home/bannerAndNotice", q("{'isOpenBanner':1,'bannerModel':[" + banners + "],'isOpenNotice':"
                + openNotice + ",'noticeModel':{'title':'年终狂欢','content':'满99减20','noticeTime':'2026-12-10 09:00'}}"));
    }

    @Test
    public void showsTheBannerTheNoticeAndTheThreeMemberRankings() {
        SPUtils.getInstance().put("memberId", "1001");
        banner("{'bannerUrl':'/b1.jpg','isPuton':1,'jumpType':2,'jumpValue':'101'}", 1);
        answers.put("/web/member/selectPageMemberRank", q(RANK));
        View home = start();

        assertEquals(View.VISIBLE, home.findViewById(R.id.cardVIew).getVisibility());
        assertEquals("年终狂欢", ((TextView) home.findViewById(R.id.show_notice_text)).getText().toString());
        TabLayout tabs = home.findViewById(R.id.show_tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("商家排行", tabs.getTabAt(2).getText().toString());
        ((ViewPager) home.findViewById(R.id.vp_home)).setCurrentItem(2);
        ServerRule.idle();
        assertEquals(3, rankBodies.size());
        String[] types = {"anchor", "fans", "business"};
        for (int i = 0; i < 3; i++) {
            assertTrue(rankBodies.get(i), rankBodies.get(i).contains("\"userType\":\"" + types[i] + "\"")
                    && rankBodies.get(i).contains("\"pageSize\":\"15\""));
        }

        // the first member heads the page, the others fill the grid; a tap opens the profile
        Fragment anchors = activity.getSupportFragmentManager().findFragmentByTag("tab0").getChildFragmentManager().getFragments().get(0);
        RecyclerView list = anchors.getView().findViewById(R.id.recyclerView);
        laidOut(list);
        assertEquals("阿凯", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_anchor_name));
        assertEquals("小鹿", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_anchor_name));
        assertEquals(2, list.getAdapter().getItemCount() - 1);
        Intent profile = click(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(HisHostPageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1003", profile.getStringExtra("memberId"));
        assertEquals("anchor", profile.getStringExtra(Constants.CHARACTER_TYPE));
    }

    @Test
    public void theNoticeOpensWithItsTitleTimeAndText() {
        banner("", 1);
        Intent intent = click(start().findViewById(R.id.click_notice));
        assertEquals(NoticeActivity.class.getName(), intent.getComponent().getClassName());

        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        assertEquals("年终狂欢", ((TextView) notice.findViewById(R.id.toolbarTitleTv)).getText().toString());
        assertEquals("发布时间：2026-12-10 09:00", ((TextView) notice.findViewById(R.id.show_push_time)).getText().toString());
        assertEquals("满99减20", ((TextView) notice.findViewById(R.id.show_notice_content)).getText().toString());
    }

    @Test
    public void bannersOffTheShelfAreLeftOutAndEachOpensItsTarget() {
        banner("{'bannerUrl':'/off.jpg','isPuton':0,'jumpType':0,'jumpValue':'http://127.0.0.1/off'},"
                + "{'bannerUrl':'/b2.jpg','isPuton':1,'jumpType':2,'jumpValue':'103'},"
                + "{'bannerUrl':'/b3.jpg','isPuton':1,'jumpType':0,'jumpValue':'http://127.0.0.1/h5'}", 0);
        View home = start();
        assertEquals(View.GONE, home.findViewById(R.id.click_notice).getVisibility());
        ViewPager pages = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());

        Intent goods = click(pages.getChildAt(0));
        assertEquals(WebViewActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(String.format(Constants.GOODS_DETAIL, "103", "", ""), goods.getStringExtra(Constants.INTENT_WEB));
        assertEquals("http://127.0.0.1/h5", click(pages.getChildAt(1)).getStringExtra(Constants.INTENT_WEB));

        banner("{'bannerUrl':'/off.jpg','isPuton':0,'jumpType':0,'jumpValue':''}", 1);
        assertEquals(View.GONE, start().findViewById(R.id.cardVIew).getVisibility());
    }

    @Test
    public void theRoleDecidesWhichTaskHallOpens() {
        assertEquals(LoginActivity.class.getName(), click(start().findViewById(R.id.iv_home_get_task)).getComponent().getClassName());

        SPUtils.getInstance().put("memberId", "1001");
        String[][] halls = {{"business", GetTaskActivity.class.getName()}, {"anchor", GetTaskAnchorActivity.class.getName()},
                {"fans", GetTaskFansActivity.class.getName()}};
        for (String[] hall : halls) {
            SPUtils.getInstance().put("role", hall[0]);
            assertEquals(hall[0], hall[1], click(start().findViewById(R.id.iv_home_get_task)).getComponent().getClassName());
        }
    }

    @Test
    public void onlyAnchorsAndApprovedMerchantsMayRelease() {
        SPUtils.getInstance().put("memberId", "1001");
        SPUtils.getInstance().put("role", "fans");
        assertEquals(View.GONE, start().findViewById(R.id.ll_release).getVisibility());

        SPUtils.getInstance().put("role", "anchor");
        View release = start().findViewById(R.id.ll_release);
        assertEquals(View.VISIBLE, release.getVisibility());
        assertEquals(ReleaseADTaskActivity.class.getName(), click(release).getComponent().getClassName());

        SPUtils.getInstance().put("role", "business");
        release = start().findViewById(R.id.ll_release);
        click(release);
        assertEquals("你的商家身份还在审核中", toast());

        SPUtils.getInstance().put("isBusiness", true);
        click(release);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(ReleaseStoreTaskActivity.class.getName(), click(popup.getContentView().findViewById(R.id.storeTaskTv)).getComponent().getClassName());
        assertTrue(!popup.isShowing());
    }

    @Test
    public void anEmptyRankingShowsTheEmptyView() {
        answers.put("/web/member/selectPageMemberRank", q("{'total':0,'totalPage':0,'list':[]}"));
        start();
        Fragment anchors = activity.getSupportFragmentManager().findFragmentByTag("tab0").getChildFragmentManager().getFragments().get(0);
        RecyclerView list = anchors.getView().findViewById(R.id.recyclerView);
        laidOut(list);
        assertEquals(1, list.getChildCount());
        assertTrue(shows(list.getChildAt(0), "暂无数据"));
    }
}
