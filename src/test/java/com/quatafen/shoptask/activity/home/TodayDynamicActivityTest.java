package com.quatafen.shoptask.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.quatafen.shoptask.R;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Today's leaderboards (B3): one ranking per role, the top three on the podium, the others in the
 * list below, and each opening the member's profile with the role of the shown board.
 */
@RunWith(RobolectricTestRunner.class)
public class TodayDynamicActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
    }

    private static String members(int... ids) {
        StringBuilder json = new StringBuilder("[");
        for (int id : ids) {
            json.append(json.length() > 1 ? "," : "").append("{\"memberId\":").append(id)
                    .append(",\"memberName\":\"m").append(id).append("\",\"age\":20,\"sex\":{\"name\":\"MALE\"}}");
        }
        return json.append("]").toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Intent click(TodayDynamicActivity activity, View view) {
        view.performClick();
        ServerRule.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsEachBoardAndOpensTheMembersProfile() throws Exception {
        rule.ok(members(1, 2, 3, 4, 5));
        TodayDynamicActivity activity = Robolectric.buildActivity(TodayDynamicActivity.class).setup().get();
        ServerRule.idle();
        RecordedRequest request = rule.take();
        assertEquals("/app/member/selectMemberRank", request.getPath());
        assertEquals("{\"userType\":\"anchor\"}", request.getBody().readUtf8());

        assertEquals("m1", text(activity.getWindow().getDecorView(), R.id.tv_head_name_1));
        assertEquals("m2", text(activity.getWindow().getDecorView(), R.id.tv_head_name_2));
        assertEquals("m3", text(activity.getWindow().getDecorView(), R.id.tv_head_name_3));
        RecyclerView list = activity.findViewById(R.id.rv_today_dynamic);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("No.4", text(row, R.id.tv_no));
        assertEquals("m4", text(row, R.id.tv_today_name));
        Intent profile = click(activity, row);
        assertEquals(HisHostPageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("4", profile.getStringExtra("memberId"));
        assertEquals("anchor", profile.getStringExtra(Constants.CHARACTER_TYPE));

        rule.ok(members(7));
        ((TabLayout) activity.findViewById(R.id.show_tab_layout)).getTabAt(1).select();
        ServerRule.idle();
        assertEquals("{\"userType\":\"fans\"}", rule.take().getBody().readUtf8());
        assertEquals("m7", text(activity.getWindow().getDecorView(), R.id.tv_head_name_1));
        profile = click(activity, activity.findViewById(R.id.cl_rank_1));
        assertEquals("7", profile.getStringExtra("memberId"));
        assertEquals("fans", profile.getStringExtra(Constants.CHARACTER_TYPE));
        // an empty podium place opens nobody
        assertNull(click(activity, activity.findViewById(R.id.cl_rank_2)));
    }
}
