/*
 * Drives TodayDynamicActivity with the ranking request answered by path from a mutable map, so the
 * answer is swapped before selecting the second tab. The first board has five members: the first
 * three fill the podium and the other two fill the list, numbered from No.4. The second board has
 * one member, checking that places it leaves empty drop the previous board's names and open
 * nothing. Every profile opened carries the member's id and the role of the board shown.
 */
package com.quatafen.shoptask.activity.home;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.mine.HisHostPageActivity;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static com.quatafen.shoptask.testing.Screens.answering;
import static com.quatafen.shoptask.testing.Screens.tap;
import static com.quatafen.shoptask.testing.Screens.opens;
import static com.quatafen.shoptask.testing.Screens.row;
import static com.quatafen.shoptask.testing.Screens.sent;
import static com.quatafen.shoptask.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Today's leaderboards: one board per role, the top three on the podium and the others in
 * the list, each opening the member's profile with the role of the board shown.
 */
@RunWith(RobolectricTestRunner.class)
public class TodayDynamicActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Builds a JSON array with one male member of age 20 per id, named "m" plus the id; a comma
     * goes in only once something follows the "[", so members(1, 2) gives two objects with one
     * comma between.
     */
    private static String members(int... ids) {
        StringBuilder json = new StringBuilder("[");
        for (int id : ids) {
            json.append(json.length() > 1 ? "," : "").append("{\"memberId\":").append(id)
                    .append(",\"memberName\":\"m").append(id).append("\",\"age\":20,\"sex\":{\"name\":\"MALE\"}}");
        }
        return json.append("]").toString();
    }

    @Test
    public void showsEachBoardAndOpensTheMembersProfile() throws Exception {
        SPUtils.getInstance().clear();
        // Copied into a HashMap because Map.of is immutable and the test replaces the answer
        // later.
        Map<String, String> answers = new HashMap<>(Map.of("/app/member/selectMemberRank", members(1, 2, 3, 4, 5)));
        rule.server.setDispatcher(answering(answers));
        TodayDynamicActivity activity = Robolectric.buildActivity(TodayDynamicActivity.class).setup().get();
        ServerRule.idle();
        RecordedRequest request = sent(rule, "/app/member/selectMemberRank");
        // The first tab asks for the anchor board in the request body.
        assertEquals("{\"userType\":\"anchor\"}", request.getBody().readUtf8());
        View screen = activity.getWindow().getDecorView();
        assertEquals("m1 m2 m3", text(screen, R.id.tv_head_name_1) + " " + text(screen, R.id.tv_head_name_2) + " " + text(screen, R.id.tv_head_name_3));
        RecyclerView list = activity.findViewById(R.id.rv_today_dynamic);
        // Five members minus three on the podium leave two list rows, the first being member 4
        // labelled No.4.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("No.4 m4", text(row(list, 0), R.id.tv_no) + " " + text(row(list, 0), R.id.tv_today_name));
        Intent profile = opens(row(list, 0));
        assertEquals(HisHostPageActivity.class.getName(), profile.getComponent().getClassName());
        // The member id reaches the profile as a string, though the JSON gave it as a number.
        assertEquals("4", profile.getStringExtra("memberId"));
        assertEquals("anchor", profile.getStringExtra(Constants.CHARACTER_TYPE));

        // Replaced before the tab is selected, since selecting it sends the request.
        answers.put("/app/member/selectMemberRank", members(7));
        ((TabLayout) activity.findViewById(R.id.show_tab_layout)).getTabAt(1).select();
        ServerRule.idle();
        // (the emptied podium's pictures are asked of the server too)
        assertEquals("{\"userType\":\"fans\"}", sent(rule, "/app/member/selectMemberRank").getBody().readUtf8());
        // The lone member of this board takes first place.
        assertEquals("m7", text(screen, R.id.tv_head_name_1));
        // the places this board leaves empty show nobody from the board before
        assertEquals("等待入席 等待入席", text(screen, R.id.tv_head_name_2) + " " + text(screen, R.id.tv_head_name_3));
        profile = opens(activity.findViewById(R.id.cl_rank_1));
        assertEquals("7", profile.getStringExtra("memberId"));
        assertEquals("fans", profile.getStringExtra(Constants.CHARACTER_TYPE));
        // an empty podium place opens nobody
        tap(activity.findViewById(R.id.cl_rank_2));
        // Read from the application's shadow, so a start from any context would show up here.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
