/*
 * Tests HisHostPageActivity, another member's profile, opened for member 1002 with a role extra
 * while member 1001 is stored as the viewer. Replies come from the answers map through answer,
 * which lets JSON be written with single quotes. The sent list collects requests taken with last;
 * asked turns them into a path list and empties it. One test covers the profile and follow toggle,
 * one shows which tabs and task lists each role gets, and one toggles follows from rows of his
 * follows and fans lists.
 */
package com.quatafen.shoptask.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.fragment.mine.HisFansFragment;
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
import static com.quatafen.shoptask.testing.Screens.last;
import static com.quatafen.shoptask.testing.Screens.tap;
import static com.quatafen.shoptask.testing.Screens.toast;
import static com.quatafen.shoptask.testing.Screens.row;
import static com.quatafen.shoptask.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Another member's profile: his details, the tabs of his role, following and unfollowing him
 * and the members of his lists.
 */
@RunWith(RobolectricTestRunner.class)
public class HisHostPageActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Requests gathered by calls to last; only asked empties it, so it spans several calls within
     * a test.
     */
    private final List<RecordedRequest> sent = new ArrayList<>();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        // The dispatcher reads answers at request time, so the answer put right after, and those
        // put inside tests, still apply.
        rule.server.setDispatcher(answering(answers));
        answer("/app/member/userDetails", "{'memberId':1002,'memberName':'阿凯','age':'26','sex':{'name':'MALE'},"
                + "'fansNum':1280,'flowNum':35,'taskNum':12,'isAttention':{'name':'Y'},'list':[]}");
    }

    private void answer(String path, String data) {
        // Turns single quotes into double ones so JSON can sit inside Java strings, e.g. "'ok'"
        // becomes the JSON string "\"ok\"".
        answers.put(path, data.replace('\'', '"'));
    }

    /** Opened as the home rankings open it. */
    private HisHostPageActivity open(String role) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HisHostPageActivity.class)
                .putExtra("memberId", "1002").putExtra(Constants.CHARACTER_TYPE, role);
        HisHostPageActivity activity = Robolectric.buildActivity(HisHostPageActivity.class, intent).setup().get();
        ServerRule.idle();
        return activity;
    }

    /** What the screen asked for, without the queries. */
    private String asked() throws Exception {
        // Calls last for the userDetails request, which fills sent with the requests taken from
        // the server; every gathered path is then listed.
        last(rule.server, sent, "/app/member/userDetails");
        StringBuilder paths = new StringBuilder();
        for (RecordedRequest request : sent) {
            // The query is cut at '?' and each path gets a trailing space, so
            // contains("/task/finish ") matches both "/web/store/task/finish " and
            // "/app/advertising/task/finish ", but only whole path ends.
            paths.append(request.getPath().split("\\?")[0]).append(' ');
        }
        // Emptied so that the next open in the same test starts a fresh list.
        sent.clear();
        return paths.toString();
    }

    private static String header(HisHostPageActivity activity) {
        // Role label followed by each tab title, space-separated, e.g. "主播 资料 关注(35) 粉丝(1280)
        // 任务(12)".
        StringBuilder header = new StringBuilder(text(activity, R.id.tv_role));
        TabLayout tabs = activity.findViewById(R.id.show_tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            header.append(' ').append(tabs.getTabAt(i).getText());
        }
        return header.toString();
    }

    /** The follow button of the first row of his follows (type 0) or fans (type 1). */
    private static TextView followButton(HisHostPageActivity activity, int type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Two HisFansFragments can be present; their INTENT_KEY_INT argument tells them apart,
            // 0 for his follows and 1 for his fans.
            if (fragment instanceof HisFansFragment && fragment.getArguments().getInt(Constants.INTENT_KEY_INT) == type) {
                return row(fragment.getView().findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_his_attention);
            }
        }
        // Reached when the role gave no list of that type, e.g. no fans list for the "fans" role.
        throw new AssertionError("no list of type " + type);
    }

    @Test
    public void showsTheMemberAndFollowsAndUnfollowsHim() throws Exception {
        HisHostPageActivity activity = open("anchor");
        // Details are asked for by target id 1002 on behalf of the stored viewer 1001.
        assertTrue(last(rule.server, sent, "/app/member/userDetails").getPath().endsWith("?id=1002&memberId=1001"));
        assertEquals("阿凯", text(activity, R.id.tv_name));
        // Tab counts come from flowNum 35, fansNum 1280 and taskNum 12; the anchor role also has a
        // fans tab.
        assertEquals("主播 资料 关注(35) 粉丝(1280) 任务(12)", header(activity));

        TextView follow = activity.findViewById(R.id.tv_my_attention);
        // isAttention Y makes the button offer unfollowing.
        assertEquals("取消关注", follow.getText().toString());
        // One endpoint serves both follow and unfollow; its body always holds only attentorId, as
        // the next line checks.
        answer("/app/attention/insertAttention", "'已取消关注'");
        tap(follow);
        assertEquals("{\"attentorId\":\"1002\"}", last(rule.server, sent, "/app/attention/insertAttention").getBody().readUtf8());
        assertEquals("关注", follow.getText().toString());
        // The toast shows the server's reply text.
        assertEquals("已取消关注", toast());
        tap(follow);
        // A second tap with the same answer flips the label back.
        assertEquals("取消关注", follow.getText().toString());

        // a refused toggle keeps the state and shows the server's message
        answers.remove("/app/attention/insertAttention");
        // With the answer removed the request fails, so the label stays and the toast shows "x".
        tap(follow);
        assertEquals("取消关注", follow.getText().toString());
        assertEquals("x", toast());
    }

    @Test
    public void hisRoleDecidesTheTabsAndTheTaskLists() throws Exception {
        open("anchor");
        String anchor = asked();
        // An anchor's page loads his fans, his store tasks and his invite-activity tasks, but no
        // advertising tasks.
        assertTrue(anchor, anchor.contains("/app/attention/selectFansList/ ") && anchor.contains("/web/store/task/finish ")
                && anchor.contains("/app/activity/task/invite/selectActivityFinishList ") && !anchor.contains("/app/advertising/"));
        // The fans role has no fans tab and loads advertising and invite tasks.
        assertEquals("粉丝 资料 关注(35) 任务(12)", header(open("fans")));
        String fans = asked();
        assertTrue(fans, fans.contains("/app/advertising/task/finish ") && fans.contains("/app/activity/task/invite/selectActivityFinishList ")
                && !fans.contains("selectFansList") && !fans.contains("/web/store/"));
        assertEquals("商家 资料 关注(35) 任务(12)", header(open("business")));
        String business = asked();
        // The business role loads only the invite-activity tasks; neither kind of "/task/finish "
        // list is asked for.
        assertTrue(business, business.contains("/app/activity/task/invite/selectActivityFinishList ") && !business.contains("/task/finish "));
    }

    @Test
    public void followsAndUnfollowsTheMembersOfHisLists() throws Exception {
        answer("/app/attention/selectFansList/", "{'list':[{'memberId':'1005','memberName':'橙子','age':'22','sex':{'name':'FEMALE'},"
                + "'memberIdentity':{'name':'fans','desc':'粉丝'},'isAttention':{'name':'N'}}]}");
        answer("/app/attention/selectHisAttention/", "{'list':[{'attentorId':'1003','attentionName':'小鹿','attentionAge':'23',"
                + "'attentionSex':{'name':'FEMALE'},'attentionIdentity':{'name':'anchor','desc':'主播'},'isAttention':{'name':'Y'}}]}");
        answer("/app/attention/insertAttention", "'ok'");
        HisHostPageActivity activity = open("anchor");
        // Each entry: list type, label before the tap, member id sent, label after. The fans row
        // starts unfollowed (N) and the follows row starts followed (Y).
        String[][] lists = {{"1", "关注", "1005", "取消关注"}, {"0", "取消关注", "1003", "关注"}};
        for (String[] list : lists) {
            int type = Integer.parseInt(list[0]);
            assertEquals(list[1], followButton(activity, type).getText().toString());
            // The button is looked up afresh before and after the tap rather than held in a
            // variable.
            tap(followButton(activity, type));
            assertEquals("{\"attentorId\":\"" + list[2] + "\"}", last(rule.server, sent, "/app/attention/insertAttention").getBody().readUtf8());
            assertEquals(list[3], followButton(activity, type).getText().toString());
        }
    }
}
