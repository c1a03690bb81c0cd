package com.quatafen.shoptask.activity.mine;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.fragment.mine.HisFansFragment;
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

/**
 * Another member's profile (B4): his details, tabs by his role, following and unfollowing him
 * and the members in his lists.
 */
@RunWith(RobolectricTestRunner.class)
public class HisHostPageActivityTest {

    private static final String DETAILS = "{'memberId':1002,'memberName':'阿凯','age':'26','sex':{'name':'MALE'},"
            + "'fansNum':1280,'flowNum':35,'taskNum':12,'isAttention':{'name':'Y'},'list':[]}";

    @Rule
    public ServerRule rule = new ServerRule();
    /** path → the whole answer; a path not here answers 404. */
    private final Map<String, String> answers = new HashMap<>();
    private final List<RecordedRequest> sent = new ArrayList<>();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().split("\\?")[0];
                synchronized (sent) {
                    sent.add(request);
                }
                String body = answers.get(path);
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody(body != null ? body : "{\"code\":404,\"msg\":\"x\",\"data\":null}");
            }
        });
        ok("/app/member/userDetails", DETAILS);
    }

    private void ok(String path, String data) {
        answer(path, 200, "成功", data);
    }

    private void answer(String path, int code, String msg, String data) {
        answers.put(path, ("{'code':" + code + ",'msg':'" + msg + "','data':" + data + "}").replace('\'', '"'));
    }

    private HisHostPageActivity open(String role) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HisHostPageActivity.class)
                .putExtra("memberId", "1002").putExtra(Constants.CHARACTER_TYPE, role);
        HisHostPageActivity activity = Robolectric.buildActivity(HisHostPageActivity.class, intent).setup().get();
        ServerRule.idle();
        return activity;
    }

    private List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (RecordedRequest request : sent) {
            paths.add(request.getPath());
        }
        return paths;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        ServerRule.idle();
    }

    private static List<String> tabs(HisHostPageActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.show_tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        return titles;
    }

    /** The laid-out list of the HisFansFragment of the given type. */
    private static RecyclerView list(HisHostPageActivity activity, int type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HisFansFragment && fragment.getArguments().getInt(Constants.INTENT_KEY_INT) == type) {
                RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list;
            }
        }
        throw new AssertionError("no list of type " + type);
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

    private static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        TextView message = view == null ? null : view.findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsTheMemberAndFollowsAndUnfollowsHim() {
        HisHostPageActivity activity = open("anchor");
        assertTrue(paths().toString(), paths().contains("/app/member/userDetails?id=1002&memberId=1001"));
        assertEquals("阿凯", text(activity.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("主播", text(activity.getWindow().getDecorView(), R.id.tv_role));
        assertEquals("[资料, 关注(35), 粉丝(1280), 任务(12)]", tabs(activity).toString());

        TextView follow = activity.findViewById(R.id.tv_my_attention);
        assertEquals("取消关注", follow.getText().toString());
        ok("/app/attention/insertAttention", "'取消成功'");
        click(follow);
        RecordedRequest toggle = sent.get(sent.size() - 1);
        assertEquals("/app/attention/insertAttention", toggle.getPath());
        assertEquals("{\"attentorId\":\"1002\"}", toggle.getBody().readUtf8());
        assertEquals("关注", follow.getText().toString());
        assertEquals("取消成功", toast());
        click(follow);
        assertEquals("取消关注", follow.getText().toString());

        // a refused toggle keeps the state and says why
        answer("/app/attention/insertAttention", 500, "操作失败", "null");
        click(follow);
        assertEquals("取消关注", follow.getText().toString());
        assertEquals("操作失败", toast());
    }

    @Test
    public void hisRoleDecidesTheTabsAndTheTaskLists() {
        HisHostPageActivity anchor = open("anchor");
        assertTrue(paths().stream().anyMatch(p -> p.startsWith("/app/attention/selectFansList/") && p.contains("memberId=1002")));
        assertTrue(paths().stream().anyMatch(p -> p.startsWith("/web/store/task/finish")));
        assertTrue(paths().stream().noneMatch(p -> p.startsWith("/app/advertising/task/finish")));

        sent.clear();
        HisHostPageActivity fans = open("fans");
        assertEquals("粉丝", text(fans.getWindow().getDecorView(), R.id.tv_role));
        assertEquals("[资料, 关注(35), 任务(12)]", tabs(fans).toString());
        assertTrue(paths().stream().anyMatch(p -> p.startsWith("/app/advertising/task/finish")));
        assertTrue(paths().stream().anyMatch(p -> p.startsWith("/app/activity/task/invite/selectActivityFinishList")));
        assertTrue(paths().stream().noneMatch(p -> p.startsWith("/app/attention/selectFansList/")));

        sent.clear();
        HisHostPageActivity business = open("business");
        assertEquals("商家", text(business.getWindow().getDecorView(), R.id.tv_role));
        assertEquals("[资料, 关注(35), 任务(12)]", tabs(business).toString());
        assertTrue(paths().stream().anyMatch(p -> p.startsWith("/app/activity/task/invite/selectActivityFinishList")));
        assertTrue(paths().stream().noneMatch(p -> p.contains("/task/finish")));
    }

    @Test
    public void followsAndUnfollowsTheMembersOfHisLists() {
        ok("/app/attention/selectFansList/", "{'list':[{'memberId':'1005','memberName':'橙子','age':'22','sex':{'name':'FEMALE'},"
                + "'memberIdentity':{'name':'fans','desc':'粉丝'},'isAttention':{'name':'N'}}]}");
        ok("/app/attention/selectHisAttention/", "{'list':[{'attentorId':'1003','attentionName':'小鹿','attentionAge':'23',"
                + "'attentionSex':{'name':'FEMALE'},'attentionIdentity':{'name':'anchor','desc':'主播'},'isAttention':{'name':'Y'}}]}");
        ok("/app/attention/insertAttention", "'关注成功'");
        HisHostPageActivity activity = open("anchor");

        TextView fan = list(activity, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_his_attention);
        assertEquals("关注", fan.getText().toString());
        click(fan);
        assertEquals("{\"attentorId\":\"1005\"}", sent.get(sent.size() - 1).getBody().readUtf8());
        assertEquals("取消关注", ((TextView) list(activity, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_his_attention)).getText().toString());

        TextView followed = list(activity, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_his_attention);
        assertEquals("取消关注", followed.getText().toString());
        click(followed);
        assertEquals("{\"attentorId\":\"1003\"}", sent.get(sent.size() - 1).getBody().readUtf8());
        assertEquals("关注", ((TextView) list(activity, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_his_attention)).getText().toString());
    }

    @Test
    public void anEmptyListShowsTheEmptyView() {
        ok("/app/attention/selectHisAttention/", "{'list':[]}");
        RecyclerView list = list(open("fans"), 0);
        assertEquals(1, list.getChildCount());
        assertTrue(shows(list.getChildAt(0), "暂无数据"));
    }
}
