/*
 * Drives a merchant's released-task screens under Robolectric against a mock web server answering
 * per path. setUp stores the member id and business role and gives the store and AD list endpoints
 * four tasks each, one per status, in a fixed order that the row indexes below rely on. The all()
 * helper finds the page fragment of a class and returns its status-less tab, whose rows are tapped
 * to take a task offline, delete it, or open the modify screens. Two further tests fill
 * ModifyADTaskActivity and ModifyStoreTaskActivity from their detail answers, change a field, and
 * check the saved body, the toast and that the form finishes.
 */
package com.quatafen.shoptask.activity.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.fragment.mine.task.AdTaskFragment;
import com.quatafen.shoptask.fragment.mine.task.StoreTaskFragment;
import com.quatafen.shoptask.testing.ServerRule;
import com.quatafen.shoptask.testing.Screens;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static com.quatafen.shoptask.testing.Screens.answering;
import static com.quatafen.shoptask.testing.Screens.row;
import static com.quatafen.shoptask.testing.Screens.tap;
import static com.quatafen.shoptask.testing.Screens.text;
import static com.quatafen.shoptask.testing.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tasks a merchant released: the store and AD tabs by status, taking a task offline,
 * deleting it, the actions each status offers, and modifying an AD task and a store task.
 */
@RunWith(RobolectricTestRunner.class)
public class MineReleaseTaskActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Tests add their own endpoints to this map before starting an activity; the dispatcher set in
     * setUp reads it.
     */
    private final Map<String, String> answers = new HashMap<>();

    /**
     * Store task JSON with one status used for both name and desc.
     */
    private static String task(String id, String status) {
        return "{\"storeTaskId\":\"" + id + "\",\"name\":\"脐橙\",\"taskStatus\":{\"name\":\"" + status + "\",\"desc\":\"" + status + "\"}}";
    }

    /**
     * AD task JSON; every AD task here has type COMMON, and only its status varies.
     */
    private static String ad(String id, String status) {
        return "{\"advertisingTaskId\":\"" + id + "\",\"advertisingType\":{\"name\":\"COMMON\",\"code\":1},\"status\":{\"name\":\"" + status + "\"}}";
    }

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "2001");
        SPUtils.getInstance().put("role", "business");
        // Order 401, 403, 402, 400 makes store rows 0 to 3 RELEASE_SUCCESS, UNTREATED,
        // RELEASE_FAILED and CLOTH.
        answers.put("/app/store/task/byMemberId", "{\"totalPage\":1,\"list\":[" + task("401", "RELEASE_SUCCESS") + ","
                + task("403", "UNTREATED") + "," + task("402", "RELEASE_FAILED") + "," + task("400", "CLOTH") + "]}");
        // AD rows 0 to 3 are 303 UNTREATED, 302 PASS, 300 NOT_PASS and 299 CLOTH.
        answers.put("/app/advertising/task/byMemberId", "{\"totalPage\":1,\"list\":[" + ad("303", "UNTREATED") + ","
                + ad("302", "PASS") + "," + ad("300", "NOT_PASS") + "," + ad("299", "CLOTH") + "]}");
        rule.server.setDispatcher(answering(answers));
    }

    /**
     * Shortcut for the shared helper that looks up a request sent to that path.
     */
    private RecordedRequest sent(String path) throws InterruptedException {
        return Screens.sent(rule, path);
    }

    /** The "all" list of the store or AD page. */
    private static View all(MineReleaseTaskActivity activity, Class<? extends Fragment> page) {
        // Searches attached fragments for the page class, then that page's child tabs.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                for (Fragment tab : fragment.getChildFragmentManager().getFragments()) {
                    // The tab chosen is the one whose INTENT_KEY_STR argument equals the empty
                    // string; the other tabs carry a status name.
                    if ("".equals(tab.getArguments().getString(Constants.INTENT_KEY_STR))) {
                        return tab.getView();
                    }
                }
            }
        }
        // Reached when no page of that class is attached or none of its tabs matches.
        throw new AssertionError("no list");
    }

    /** Which of modify, offline and delete a row offers. */
    private static String actions(View row) {
        // E.g. "md" means modify and delete show while offline is hidden; an empty result means
        // none shows.
        return (row.findViewById(R.id.modifyTv).getVisibility() == View.VISIBLE ? "m" : "")
                + (row.findViewById(R.id.offlineTv).getVisibility() == View.VISIBLE ? "o" : "")
                + (row.findViewById(R.id.deleteTv).getVisibility() == View.VISIBLE ? "d" : "");
    }

    private MineReleaseTaskActivity start() {
        MineReleaseTaskActivity activity = Robolectric.buildActivity(MineReleaseTaskActivity.class).setup().get();
        ServerRule.idle();
        return activity;
    }

    @Test
    public void tasksAreTakenOfflineDeletedOrOpenedForModification() throws Exception {
        // The off endpoint answers "ok" yet the toast expected later is 下架成功, while the delete
        // toast repeats its answer text.
        answers.put("/app/store/task/off", "\"ok\"");
        answers.put("/app/store/advertising/deleteStoreTask", "\"删除成功\"");
        MineReleaseTaskActivity activity = start();
        View store = all(activity, StoreTaskFragment.class);
        // Store row 0 is 401, RELEASE_SUCCESS, the status that offers offline.
        tap(row(store.findViewById(R.id.recyclerView), 0).findViewById(R.id.offlineTv));
        // The request is sent only after the confirmation's positive button.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("{\"storeTaskId\":\"401\"}", sent("/app/store/task/off").getBody().readUtf8());
        assertEquals("下架成功", toast());
        // The store list is asked for again with the member id after going offline.
        assertEquals("2001", sent("/app/store/task/byMemberId").getRequestUrl().queryParameter("memberId"));

        View ads = all(activity, AdTaskFragment.class);
        // AD row 2 is 300, NOT_PASS; the AD delete goes to the store advertising endpoint with
        // advertisingTaskId in the body.
        tap(row(ads.findViewById(R.id.recyclerView), 2).findViewById(R.id.deleteTv));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("{\"advertisingTaskId\":\"300\"}", sent("/app/store/advertising/deleteStoreTask").getBody().readUtf8());
        assertEquals("删除成功", toast());

        // AD row 0 is 303, UNTREATED, and store row 1 is 403; each opens its own modify screen
        // with the task id as INTENT_KEY_STR.
        tap(row(ads.findViewById(R.id.recyclerView), 0).findViewById(R.id.modifyTv));
        Intent modify = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyADTaskActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals("303", modify.getStringExtra(Constants.INTENT_KEY_STR));
        tap(row(store.findViewById(R.id.recyclerView), 1).findViewById(R.id.modifyTv));
        modify = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyStoreTaskActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals("403", modify.getStringExtra(Constants.INTENT_KEY_STR));
    }

    @Test
    public void eachTabAsksForItsStatusAndEachStatusOffersItsActions() throws Exception {
        MineReleaseTaskActivity activity = start();
        Set<String> asked = new HashSet<>();
        RecordedRequest request;
        // takeRequest with a zero timeout returns null once the queue is empty, so the loop
        // gathers every request the tabs sent.
        while ((request = rule.server.takeRequest(0, TimeUnit.SECONDS)) != null) {
            // Index 2 of the split path is store or advertising; e.g. /app/store/task/byMemberId
            // with taskStatus UNTREATED becomes "store UNTREATED".
            asked.add(request.getRequestUrl().encodedPath().split("/")[2] + " " + request.getRequestUrl().queryParameter("taskStatus"));
        }
        for (String status : new String[]{"", "UNTREATED", "RELEASE_SUCCESS", "RELEASE_FAILED"}) {
            assertTrue(asked.contains("store " + status) && asked.contains("advertising " + status));
        }

        View store = all(activity, StoreTaskFragment.class);
        // Per row: RELEASE_SUCCESS offers offline, UNTREATED and RELEASE_FAILED offer modify and
        // delete, CLOTH only delete.
        String[] offered = {"o", "md", "md", "d"};
        for (int i = 0; i < offered.length; i++) {
            assertEquals(offered[i], actions(row(store.findViewById(R.id.recyclerView), i)));
        }
        View ads = all(activity, AdTaskFragment.class);
        // Per row: UNTREATED modify and delete, PASS offline, NOT_PASS modify and delete, CLOTH
        // nothing.
        offered = new String[]{"md", "o", "md", ""};
        for (int i = 0; i < offered.length; i++) {
            assertEquals(offered[i], actions(row(ads.findViewById(R.id.recyclerView), i)));
        }
    }

    @Test
    public void anAnchorSeesOnlyAdTasks() throws Exception {
        // Overrides the business role stored in setUp.
        SPUtils.getInstance().put("role", "anchor");
        Robolectric.buildActivity(AnchorMineReleaseTaskActivity.class).setup();
        ServerRule.idle();
        // Four requests, one per status tab, all for AD tasks, so no store list is asked for.
        assertEquals(4, rule.server.getRequestCount());
        for (int i = 0; i < 4; i++) {
            assertEquals("/app/advertising/task/byMemberId", rule.take().getRequestUrl().encodedPath());
        }
    }

    @Test
    public void anAdTaskIsChangedAndSaved() throws Exception {
        // The id is part of the detail path; type COMMODITY is shown as 商品广告.
        answers.put("/app/advertising/task/h5/302", "{\"advertisingTitle\":\"脐橙特惠\",\"advertisingCover\":\"/upload/ad.jpg\","
                + "\"advertisingType\":{\"name\":\"COMMODITY\"},\"advertisingMoney\":\"500.00\",\"perCapitaMoney\":\"1.00\","
                + "\"lowestReadTime\":\"15\",\"goodsId\":\"101\",\"imageList\":[\"/upload/a1.jpg\"]}");
        // The uploaded file's answer path becomes the new cover in the saved body.
        answers.put("/upload/image", "\"/upload/new.jpg\"");
        answers.put("/app/advertising/task/updateAdvertisingTask", "\"修改成功\"");
        ModifyADTaskActivity form = Robolectric.buildActivity(ModifyADTaskActivity.class,
                new Intent().putExtra(Constants.INTENT_KEY_STR, "302")).setup().get();
        ServerRule.idle();
        sent("/app/advertising/task/h5/302");
        assertEquals("脐橙特惠", text(form, R.id.et_ad_title));
        assertEquals("商品广告", text(form, R.id.adTypeTv));
        ((EditText) form.findViewById(R.id.et_ad_title)).setText("脐橙立减10元");

        // a new cover: the album is chosen in the dialog, and the picked file is uploaded
        tap(form.findViewById(R.id.iv_task_ad_cover));
        // The choices are read from the dialog fragment's own window, since its views are not in
        // the activity's hierarchy.
        View choices = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("commonDialog")).getDialog().getWindow().getDecorView();
        tap(row(choices.findViewById(R.id.recyclerView), 1));
        LocalMedia photo = new LocalMedia();
        photo.setPath(folder.newFile("cover.jpg").getAbsolutePath());
        // Answers the picker with RESULT_OK and one file made in the temporary folder; the form
        // then uploads it.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(photo))));
        ServerRule.idle();
        // The multipart body names the file, so cover.jpg proves the picked file is the one
        // uploaded.
        assertTrue(sent("/upload/image").getBody().readUtf8().contains("filename=\"cover.jpg\""));

        tap(form.findViewById(R.id.tv_release_ad_task));
        JSONObject body = new JSONObject(sent("/app/advertising/task/updateAdvertisingTask").getBody().readUtf8());
        assertEquals("302", body.getString("advertisingTaskId"));
        assertEquals("脐橙立减10元", body.getString("advertisingTitle"));
        assertEquals("101", body.getString("goodsId"));
        // The cover comes from the upload answer; imageList, goodsId and money keep the values
        // loaded from the detail answer.
        assertEquals("/upload/new.jpg", body.getString("advertisingCover"));
        assertEquals("/upload/a1.jpg", body.getJSONArray("imageList").getString(0));
        assertEquals("500.00", body.getString("advertisingMoney"));
        assertEquals("修改成功", toast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aStoreTaskIsChangedAndSavedInTheDistrictPickedAgain() throws Exception {
        // Two anchors: their names fill the anchor field joined by a comma, and their ids go out
        // in the saved list.
        answers.put("/app/store/task/details", "{\"goodsId\":\"101\",\"goodsName\":\"赣南脐橙\",\"amapAreaName\":\"浙江省杭州市余杭区\","
                + "\"taskNumber\":\"20\",\"anchorBrokerage\":\"0.1\",\"anchorList\":[{\"memberId\":\"1002\",\"memberName\":\"阿凯\"},"
                + "{\"memberId\":\"1003\",\"memberName\":\"小鹿\"}]}");
        // Area tree of province, city and districts; 余杭区 carries code 330110 and the task's
        // amapAreaName.
        answers.put("/app/v1/amapArea/findAll", "[{\"name\":\"浙江省\",\"children\":[{\"name\":\"杭州市\",\"children\":["
                + "{\"name\":\"西湖区\",\"code\":\"330106\",\"pcode\":\"330100\",\"mergeName\":\"浙江省杭州市西湖区\"},"
                + "{\"name\":\"余杭区\",\"code\":\"330110\",\"pcode\":\"330100\",\"mergeName\":\"浙江省杭州市余杭区\"}]}]}]");
        answers.put("/app/store/task/updateStoreTask", "\"修改成功\"");
        ModifyStoreTaskActivity form = Robolectric.buildActivity(ModifyStoreTaskActivity.class,
                new Intent().putExtra(Constants.INTENT_KEY_STR, "401")).setup().get();
        ServerRule.idle();
        // The INTENT_KEY_STR extra becomes the storeTaskId query of the details request.
        assertEquals("401", sent("/app/store/task/details").getRequestUrl().queryParameter("storeTaskId"));
        assertEquals("赣南脐橙", text(form, R.id.tv_goods_name));
        assertEquals("阿凯,小鹿", text(form, R.id.tv_select_anchor));
        // anchorBrokerage 0.1 is shown with a percent sign added.
        assertEquals("0.1%", text(form, R.id.anchorBrokerageTv));

        // the picker opens on the task's district; confirming it gives the district's codes
        tap(form.findViewById(R.id.ll_location));
        // The picker is reached by child position under the dialog's content frame, so these
        // indexes depend on its layout.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        tap(((ViewGroup) picker.getChildAt(0)).getChildAt(2)); // 确定, at the right of its top bar
        ((EditText) form.findViewById(R.id.et_task_num)).setText("30");
        tap(form.findViewById(R.id.tv_submit_release));

        JSONObject body = new JSONObject(sent("/app/store/task/updateStoreTask").getBody().readUtf8());
        assertEquals("401", body.getString("storeTaskId"));
        assertEquals("101", body.getString("goodsId"));
        // The edited 30 replaces the loaded 20, while the untouched fields keep their loaded
        // values.
        assertEquals("30", body.getString("taskNumber"));
        assertEquals("浙江省杭州市余杭区", body.getString("amapAreaName"));
        // Confirming without moving keeps 余杭区, so countyCode is its 330110 from the area tree.
        assertEquals("330110", body.getString("countyCode"));
        assertEquals("330000", body.getString("privinceCode"));
        // Anchor ids from the details answer, in their order, sent as strings.
        assertEquals("[\"1002\",\"1003\"]", body.getJSONArray("list").toString());
        assertEquals("修改成功", toast());
        assertTrue(form.isFinishing());
    }
}
