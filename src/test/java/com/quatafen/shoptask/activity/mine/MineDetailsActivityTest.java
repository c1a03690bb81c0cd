package com.quatafen.shoptask.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.mine.business.MajorBusinessesActivity;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.quatafen.shoptask.activity.mine.AddressActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * F2: editing my profile, with the hobbies (HobbyActivity) and main businesses
 * (MajorBusinessesActivity) it opens for a result.
 */
@RunWith(RobolectricTestRunner.class)
public class MineDetailsActivityTest {

    private static final String DETAILS = "{\"memberName\":\"林小满\",\"memberPhone\":\"13800001001\",\"sex\":{\"name\":\"FEMALE\"},"
            + "\"age\":\"24\",\"introduction\":\"吃货一枚\",\"hobbyId\":\"1,2\",\"hobbyName\":\"唱歌,旅行\",\"primaryServiceId\":\"\","
            + "\"primaryService\":\"\",\"douyinNumber\":\"dy1001\"}";

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
    }

    private MineDetailsActivity open(String role) throws InterruptedException {
        SPUtils.getInstance().put("role", role);
        rule.ok(DETAILS);
        MineDetailsActivity activity = Robolectric.buildActivity(MineDetailsActivity.class).setup().get();
        ServerRule.idle();
        assertEquals("/web/member/selectMemberDetailsApp", rule.take().getPath());
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ServerRule.idle();
    }

    private String save(MineDetailsActivity activity) throws InterruptedException {
        rule.ok("\"修改成功\"");
        click(activity, R.id.tv_save);
        RecordedRequest request = rule.take();
        assertEquals("/app/member/updateMemberBasicInformation/", request.getPath());
        return request.getBody().readUtf8();
    }

    /** Runs the screen that the profile started for a result, and hands its result back. */
    private <T extends Activity> T follow(MineDetailsActivity details, Class<T> screen, String path, String answer)
            throws InterruptedException {
        ShadowActivity.IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        rule.ok(answer);
        T activity = Robolectric.buildActivity(screen, started.intent).setup().get();
        ServerRule.idle();
        assertEquals(path, rule.take().getPath());
        return activity;
    }

    private static void back(MineDetailsActivity details, Activity from) {
        ShadowActivity shadow = shadowOf(from);
        assertTrue(from.isFinishing());
        shadowOf(details).receiveResult(new Intent(details, from.getClass()), shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void showsTheProfileAndSavesIt() throws Exception {
        MineDetailsActivity activity = open("anchor");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_anchor_account).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_business).getVisibility());
        assertEquals("13800001001", text(activity, R.id.tv_phone));
        assertEquals("女", text(activity, R.id.tv_sex));
        assertEquals("唱歌,旅行", text(activity, R.id.tv_hobby));
        ((EditText) activity.findViewById(R.id.et_age)).setText("25");

        String body = save(activity);
        assertTrue(body, body.contains("\"memberName\":\"林小满\"") && body.contains("\"sex\":\"FEMALE\"")
                && body.contains("\"age\":\"25\"") && body.contains("\"introduction\":\"吃货一枚\"")
                && body.contains("\"hobby\":\"1,2\"") && body.contains("\"douyinNumber\":\"dy1001\""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hobbiesAndMainBusinessesArePickedOnTheirScreens() throws Exception {
        MineDetailsActivity details = open("business");
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_business).getVisibility());

        click(details, R.id.ll_hobby);
        HobbyActivity hobby = follow(details, HobbyActivity.class, "/web/hobby/selectAppHobbyList",
                "[{\"hobbyId\":\"1\",\"hobbyName\":\"唱歌\"},{\"hobbyId\":\"2\",\"hobbyName\":\"旅行\"},{\"hobbyId\":\"3\",\"hobbyName\":\"美食\"}]");
        assertEquals(",1,2,", hobby.getIntent().getStringExtra("hobbyId"));
        row(hobby.findViewById(R.id.rv_all_hobby), "美食").performClick();
        assertEquals("已选择标签3", text(hobby, R.id.tv_label));
        click(hobby, R.id.iv_submit);
        back(details, hobby);
        assertEquals("唱歌,旅行,美食", text(details, R.id.tv_hobby));

        click(details, R.id.ll_main_business);
        MajorBusinessesActivity major = follow(details, MajorBusinessesActivity.class,
                "/web/goodsclassificationtwo/findAllByGoodsClassificationOneId",
                "{\"list\":[{\"goodsClassificationTwoId\":\"11\",\"name\":\"新鲜水果\"},{\"goodsClassificationTwoId\":\"12\",\"name\":\"海鲜水产\"}]}");
        row(major.findViewById(R.id.rv_classify_major), "海鲜水产").performClick();
        click(major, R.id.tv_submit);
        back(details, major);
        assertEquals("海鲜水产", text(details, R.id.tv_main_business));

        String body = save(details);
        assertTrue(body, body.contains("\"hobby\":\"1,2,3,\"") && body.contains("\"primaryService\":\"12,\""));
    }
}
