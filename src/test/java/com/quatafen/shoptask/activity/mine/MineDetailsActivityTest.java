/*
 * Tests MineDetailsActivity, the profile editor, with the role read from SPUtils at creation
 * deciding which sections show. The server answers for the profile, the hobby list, the business
 * categories and the save. follow carries a pick through to the screen the profile started for a
 * result: it builds that screen from the recorded intent, taps rows and the done button, and hands
 * the result back. The tests then check the shown text and the saved request. The last test does
 * the same by hand for the supply address screen.
 */
package com.quatafen.shoptask.activity.mine;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.mine.business.MajorBusinessesActivity;
import com.quatafen.shoptask.testing.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import static com.quatafen.shoptask.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing my profile, with the hobbies (HobbyActivity) and main businesses
 * (MajorBusinessesActivity) it opens for a result.
 */
@RunWith(RobolectricTestRunner.class)
public class MineDetailsActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    private final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        // The profile starts with hobbies 1 and 2 and no main business.
        answers.put("/web/member/selectMemberDetailsApp", "{memberName:'林小满',memberPhone:'13800001001',sex:{name:'FEMALE'},"
                + "age:'24',introduction:'吃货一枚',hobbyId:'1,2',hobbyName:'唱歌,旅行',primaryServiceId:'',douyinNumber:'dy1001'}");
        answers.put("/web/hobby/selectAppHobbyList", "[{hobbyId:'1',hobbyName:'唱歌'},{hobbyId:'2',hobbyName:'旅行'},"
                + "{hobbyId:'3',hobbyName:'美食'}]");
        answers.put("/web/goodsclassificationtwo/findAllByGoodsClassificationOneId", "{list:[{goodsClassificationTwoId:'11',"
                + "name:'新鲜水果'},{goodsClassificationTwoId:'12',name:'海鲜水产'}]}");
        answers.put("/app/member/updateMemberBasicInformation", "'修改成功'");
        rule.server.setDispatcher(answering(answers));
    }

    private MineDetailsActivity open(String role) {
        // Must be stored before the activity is built, since the role set at creation decides
        // which sections are visible.
        SPUtils.getInstance().put("role", role);
        MineDetailsActivity activity = Robolectric.buildActivity(MineDetailsActivity.class).setup().get();
        ServerRule.idle();
        return activity;
    }

    /** Runs the screen the profile started for a result, through the tap, and hands its result back. */
    private static void follow(MineDetailsActivity details, Class<? extends Activity> screen, String tap, int done) {
        // Takes the intent the profile started for a result and checks it targets the expected
        // screen.
        ShadowActivity.IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, started.intent).setup().get();
        ServerRule.idle();
        // Tap names are split on commas, and each named row is tapped in the list that screen has.
        // Tapping a chosen hobby clears it, as removingEveryHobbyShowsNone shows.
        for (String text : tap.split(",")) {
            row(activity.findViewById(screen == HobbyActivity.class ? R.id.rv_all_hobby : R.id.rv_classify_major), text).performClick();
        }
        tap(activity, done);
        assertTrue(activity.isFinishing());
        // Hands the screen's result code and intent back to the profile, as the system would when
        // it finishes.
        shadowOf(details).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    }

    @Test
    public void showsTheProfileAndSavesIt() throws Exception {
        MineDetailsActivity activity = open("anchor");
        // An anchor sees the anchor account section and not the business one.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_anchor_account).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_business).getVisibility());
        assertEquals("13800001001", text(activity, R.id.tv_phone));
        // The sex name FEMALE is shown as "女".
        assertEquals("女", text(activity, R.id.tv_sex));
        assertEquals("唱歌,旅行", text(activity, R.id.tv_hobby));
        type(activity, R.id.et_age, "25");
        // Takes the requests sent so far and drops them, so get(0) after the save is the save
        // itself.
        sent(rule);

        tap(activity, R.id.tv_save);
        // The typed age 25 replaces the loaded 24, and hobbies go out as ids "1,2".
        assertSent("/app/member/updateMemberBasicInformation/", "{memberName:'林小满',sex:'FEMALE',age:'25',"
                + "introduction:'吃货一枚',hobby:'1,2',douyinNumber:'dy1001'}", sent(rule).get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hobbiesAndMainBusinessesArePickedOnTheirScreens() throws Exception {
        MineDetailsActivity details = open("business");
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_business).getVisibility());

        tap(details, R.id.ll_hobby);
        // The current hobby ids reach the hobby screen wrapped in commas, ",1,2,".
        assertEquals(",1,2,", shadowOf(details).peekNextStartedActivityForResult().intent.getStringExtra("hobbyId"));
        follow(details, HobbyActivity.class, "美食", R.id.iv_submit);
        assertEquals("唱歌,旅行,美食", text(details, R.id.tv_hobby));
        tap(details, R.id.ll_main_business);
        follow(details, MajorBusinessesActivity.class, "海鲜水产", R.id.tv_submit);
        assertEquals("海鲜水产", text(details, R.id.tv_main_business));
        sent(rule);

        tap(details, R.id.tv_save);
        // After the picks, hobbies go out as "1,2,3," and the main business as "12,", both with a
        // trailing comma; only these two fields are checked here.
        assertSent("/app/member/updateMemberBasicInformation/", "{hobby:'1,2,3,',primaryService:'12,'}", sent(rule).get(0));
    }

    @Test
    public void removingEveryHobbyShowsNone() {
        MineDetailsActivity details = open("anchor");
        tap(details, R.id.ll_hobby);
        // Both chosen hobbies are tapped, which clears them.
        follow(details, HobbyActivity.class, "唱歌,旅行", R.id.iv_submit);
        // With no hobby left, the field shows an empty string.
        assertEquals("", text(details, R.id.tv_hobby));
    }

    @Test
    public void theSavedSupplyAddressIsShown() {
        answers.put("/app/shoppingAddress/selectTakeDelivery", "{addressId:'7',fullAddress:'浙江省杭州市余杭区',detailAddress:'古墩路1888号'}");
        // updateDelivery answers with an empty object; the supply screen submits the loaded
        // address as it is.
        answers.put("/app/shoppingAddress/updateDelivery", "{}");
        MineDetailsActivity details = open("business");
        tap(details, R.id.ll_supply_address);
        ShadowActivity.IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
        Activity supply = Robolectric.buildActivity(SupplyAddressActivity.class, started.intent).setup().get();
        ServerRule.idle();
        tap(supply, R.id.tv_submit);
        shadowOf(details).receiveResult(started.intent, shadowOf(supply).getResultCode(), shadowOf(supply).getResultIntent());
        // Only fullAddress is shown, not detailAddress.
        assertEquals("浙江省杭州市余杭区", text(details, R.id.tv_address_et));
    }
}
