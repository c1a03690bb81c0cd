/*
 * Drives ReleaseGoodsActivity and GoodsSpecificationActivity under Robolectric against a mock
 * server whose answers come from a path-to-body map. Each child screen is started from the intent
 * the form recorded with startActivityForResult. The child's own finish() result is then fed back
 * to the form with receiveResult. ServerRule.idle() follows each step so that network callbacks
 * have landed before anything is asserted. open() must come before handBack(), because open only
 * peeks at the pending intent while handBack removes it. The tests read the requests the server
 * recorded to check what the form sent.
 */
package com.quatafen.shoptask.activity.mine.business;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.mine.GoodsClassifyActivity;
import com.quatafen.shoptask.bean.SpecificationItemBean;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.quatafen.shoptask.testing.Screens.answering;
import static com.quatafen.shoptask.testing.Screens.laidOut;
import static com.quatafen.shoptask.testing.Screens.row;
import static com.quatafen.shoptask.testing.Screens.sent;
import static com.quatafen.shoptask.testing.Screens.tap;
import static com.quatafen.shoptask.testing.Screens.text;
import static com.quatafen.shoptask.testing.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing goods: the category, the specifications with their prices, the sale time and a
 * photo are chosen on their screens and the goods are sent; the form's checks; the table of
 * specification values and its prices in GoodsSpecificationActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseGoodsActivityTest {

    /**
     * Supplies rule.server, the mock web server whose dispatcher and recorded requests the tests
     * use.
     */
    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Gives the photo-picking step a real file on disk, so the upload can carry its file name.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The publish path: it is answered in setUp and looked for among the recorded requests by both
     * form tests.
     */
    private static final String ADD = "/app/goods/addGoods";
    /**
     * One specification with two values, ids 101 and 102. Value index 0 is "2.5kg" and index 1 is
     * "5kg", so choose(screen, 0, 1) picks id 102.
     */
    private static final String WEIGHT = "{\"name\":\"重量\",\"listSpecificationTwo\":["
            + "{\"name\":\"2.5kg\",\"specificationTwoId\":\"101\"},{\"name\":\"5kg\",\"specificationTwoId\":\"102\"}]}";
    /**
     * Path to response body. specifications() overwrites an entry after setUp and expects the new
     * body to be served, so this map is what the dispatcher consults per request.
     */
    private final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUp() {
        // Wipes stored preferences so nothing from an earlier test carries over, then stores
        // member 2001 for the form's requests.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "2001");
        // The system config text is what ReleaseDescriptionActivity shows when the form's right
        // icon is tapped.
        answers.put("/web/systemConfig/selectAllSystemConfig", "{\"releaseNotes\":\"禁止发布违禁商品\"}");
        // Category one id 1 and category two id 11 are the values later expected as
        // goodsClassificationOneId "1" and goodsClassificationTwo "11" in the publish body.
        answers.put("/app/goodsclassificationone/selectAllToApp", "[{\"goodsClassificationOneId\":1}]");
        answers.put("/app/goodsclassificationtwo/selectAllToApp", "[{\"goodsClassificationTwoId\":11,\"name\":\"新鲜水果\"}]");
        answers.put("/app/specificationone/findByGoodsclassificationtwo", "[" + WEIGHT + "]");
        // The upload answer is a JSON string, and it later appears unchanged as the body's cover
        // field.
        answers.put("/upload/image", "\"/upload/new.jpg\"");
        // The publish answer's text is the toast the first test expects.
        answers.put(ADD, "\"发布成功\"");
        rule.server.setDispatcher(answering(answers));
    }

    /**
     * Sets the text directly on the EditText found under the given root, with no key events.
     */
    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Starts the screen the form asked a result of; finish() hands the result back. */
    private static <T extends Activity> T open(Activity form, Class<T> screen) {
        // Peeks rather than takes the pending result request, so handBack can still consume it;
        // the class check fails fast if the form launched a different screen.
        Intent intent = shadowOf(form).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The form's own intent is passed in, so extras such as the category id reach the child
        // screen as they would on a device.
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        ServerRule.idle();
        return opened;
    }

    /**
     * Removes the pending request intent and delivers the child's result code and result intent to
     * the form. It is only meaningful after the child has set its result and finished.
     */
    private static void handBack(Activity form, Activity screen) {
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ServerRule.idle();
    }

    /** Taps a value of a specification. */
    private static void choose(Activity screen, int specification, int value) {
        // The outer list holds one row per specification, and each row has its own inner list of
        // values. The first index picks the specification row and the second picks a value inside
        // it.
        tap(row(row(screen.getWindow().getDecorView().findViewById(R.id.recyclerView), specification).findViewById(R.id.recyclerView), value));
    }

    /** The specification table, as "value=price" rows. */
    private static List<String> table(Activity screen) {
        // Children exist only after a layout pass, and rows without a valueTv are skipped. Each
        // kept row becomes text such as "“5kg”+“简装”=29.9", with an empty price when none is typed.
        RecyclerView rows = laidOut(screen.findViewById(R.id.specRecyclerView));
        List<String> table = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView value = rows.getChildAt(i).findViewById(R.id.valueTv);
            if (value != null) {
                table.add(value.getText() + "=" + ((TextView) rows.getChildAt(i).findViewById(R.id.et_price)).getText());
            }
        }
        return table;
    }

    /**
     * Replaces the specification answer before the screen starts, and passes category 11 as the
     * form would.
     */
    private GoodsSpecificationActivity specifications(String answer) {
        answers.put("/app/specificationone/findByGoodsclassificationtwo", answer);
        GoodsSpecificationActivity screen = Robolectric.buildActivity(GoodsSpecificationActivity.class,
                new Intent().putExtra("goodsClassificationTwo", "11")).setup().get();
        ServerRule.idle();
        return screen;
    }

    @Test
    public void goodsArePublishedWithTheirCategorySpecificationsTimeAndPhoto() throws Exception {
        // Walks the whole happy path in form order: notes, category, specification, text fields,
        // time, cover photo, then publish.
        ReleaseGoodsActivity form = Robolectric.buildActivity(ReleaseGoodsActivity.class).setup().get();
        ServerRule.idle();
        // The notes screen is opened with a plain startActivity, so it is read with
        // getNextStartedActivity rather than the for-result variant.
        tap(form.findViewById(R.id.rightIv));
        ReleaseDescriptionActivity notes = Robolectric.buildActivity(ReleaseDescriptionActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        assertEquals("禁止发布违禁商品", text(notes, R.id.valueTv));

        tap(form.findViewById(R.id.ll_goods_classify));
        GoodsClassifyActivity classify = open(form, GoodsClassifyActivity.class);
        // Row 0 of the right-hand list is the single category two, id 11, from the setUp answer.
        tap(row(classify.getWindow().getDecorView().findViewById(R.id.rv_classify_right), 0));
        handBack(form, classify);
        assertEquals("新鲜水果", text(form, R.id.tv_goods_classify_title));

        tap(form.findViewById(R.id.ll_goods_spec));
        GoodsSpecificationActivity specification = open(form, GoodsSpecificationActivity.class);
        // The specification request must carry the category id the classify screen returned.
        assertEquals("11", sent(rule, "/app/specificationone/findByGoodsclassificationtwo").getRequestUrl().queryParameter("goodsClassificationTwoId"));
        choose(specification, 0, 1);
        // Row 0 of the specification table is the only combination, "5kg", so its price becomes
        // the specificationTwoPrice sent later.
        type(row(specification.getWindow().getDecorView().findViewById(R.id.specRecyclerView), 0), R.id.et_price, "39.9");
        tap(specification.findViewById(R.id.enSureTv));
        handBack(form, specification);
        assertEquals("5kg", text(form, R.id.tv_goods_spec));

        View fields = form.getWindow().getDecorView();
        type(fields, R.id.et_goods_name, "赣南脐橙");
        type(fields, R.id.et_market_price, "59");
        type(fields, R.id.et_price, "39.9");
        type(fields, R.id.et_inventory, "200");
        type(fields, R.id.et_GOODS_DETAIL, "现摘现发");
        tap(form.findViewById(R.id.ll_time));
        // Accepts the picker's preset value. The form must then show it as yyyy-MM-dd HH:mm, and
        // the same string is expected as openToBookingTime.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        String time = text(form, R.id.tv_time);
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // the cover: the album is chosen in the dialog, and the picked file is uploaded
        tap(form.findViewById(R.id.coverIv));
        // The cover choices appear in a DialogFragment tagged commonDialog, and row 2 is the album
        // choice.
        View choices = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("commonDialog")).getDialog().getWindow().getDecorView();
        tap(row(choices.findViewById(R.id.recyclerView), 2));
        LocalMedia photo = new LocalMedia();
        photo.setPath(folder.newFile("orange.jpg").getAbsolutePath());
        // Hands the form a picker result holding the temporary file, which leads it to upload that
        // file.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(photo))));
        ServerRule.idle();
        // The multipart upload body must name the picked file.
        assertTrue(sent(rule, "/upload/image").getBody().readUtf8().contains("filename=\"orange.jpg\""));

        // Publishing only succeeds once every earlier step has filled its part of the form.
        tap(form.findViewById(R.id.tv_release_goods));
        JSONObject body = new JSONObject(sent(rule, ADD).getBody().readUtf8());
        assertEquals("1", body.getString("goodsClassificationOneId"));
        assertEquals("11", body.getString("goodsClassificationTwo"));
        assertEquals("赣南脐橙", body.getString("name"));
        assertEquals("39.9", body.getString("price"));
        assertEquals(time, body.getString("openToBookingTime"));
        assertEquals("/upload/new.jpg", body.getString("cover"));
        // list1 holds one entry per table row: id 102 ("5kg") with the price typed on the
        // specification screen.
        assertEquals("[{\"specificationTwoId\":\"102\",\"specificationTwoPrice\":\"39.9\"}]", body.getJSONArray("list1").toString());
        assertEquals("发布成功", toast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void theFormStopsAtTheFirstMissingFieldAndSendsNothing() throws Exception {
        ReleaseGoodsActivity form = Robolectric.buildActivity(ReleaseGoodsActivity.class).setup().get();
        View fields = form.getWindow().getDecorView();
        tap(form.findViewById(R.id.tv_release_goods));
        assertEquals("请选择商品分类", toast());

        tap(form.findViewById(R.id.ll_goods_classify));
        // Feeds the form a category result directly, with result code 1111 and the extras the form
        // reads, without opening the classify screen.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 1111,
                new Intent().putExtra("goodsClassificationTwo", "11").putExtra("nameClassify", "新鲜水果"));
        type(fields, R.id.et_goods_name, "赣南脐橙");
        type(fields, R.id.et_market_price, "59");
        // The name and market price are filled but the sale price is not, so the price check is
        // the one that stops the form.
        tap(form.findViewById(R.id.tv_release_goods));
        assertEquals("请填写商品售价", toast());

        type(fields, R.id.et_price, "39.9");
        type(fields, R.id.et_inventory, "200");
        tap(form.findViewById(R.id.ll_time));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        // The price, inventory and time are now present, so the missing specification is reported
        // next.
        tap(form.findViewById(R.id.tv_release_goods));
        assertEquals("请选择商品规格", toast());

        tap(form.findViewById(R.id.ll_goods_spec));
        // An empty specification list with a display text is enough to get past the specification
        // check, leaving the cover as the next gap.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Constants.GOODS_SPECFICATION,
                new Intent().putExtra("specfication", "5kg").putExtra("specficationList", new ArrayList<SpecificationItemBean>()));
        tap(form.findViewById(R.id.tv_release_goods));
        assertEquals("商品封面没有上传图片", toast());

        RecordedRequest request;
        // A zero timeout drains only requests already recorded, such as the config load, and none
        // may be a publish.
        while ((request = rule.server.takeRequest(0, TimeUnit.SECONDS)) != null) {
            assertFalse(request.getPath(), request.getPath().startsWith(ADD));
        }
    }

    @Test
    public void theTableCombinesTheChosenValuesAndEveryRowNeedsAPrice() throws Exception {
        // Two specifications: the weight with ids 101 and 102, and a packaging specification with
        // ids 201 and 202.
        GoodsSpecificationActivity screen = specifications("[" + WEIGHT + ",{\"name\":\"包装\",\"listSpecificationTwo\":["
                + "{\"name\":\"礼盒装\",\"specificationTwoId\":\"201\"},{\"name\":\"简装\",\"specificationTwoId\":\"202\"}]}]");
        tap(screen.findViewById(R.id.batchSettingTv));
        // Batch pricing is refused while no value is chosen anywhere.
        assertEquals("请至少给出一种规格", toast());
        choose(screen, 0, 0);
        // a specification with no value chosen leaves the table empty
        assertEquals("[]", table(screen).toString());
        // After these taps, both values of both specifications are chosen. The rows appear in
        // first-specification order: 2×2 = 4 rows, first value varying slowest.
        choose(screen, 1, 0);
        choose(screen, 0, 1);
        choose(screen, 1, 1);
        assertEquals("[“2.5kg”+“礼盒装”=, “2.5kg”+“简装”=, “5kg”+“礼盒装”=, “5kg”+“简装”=]", table(screen).toString());
        // Tapping a chosen value again deselects it, so only the second packaging value remains:
        // 2×1 = 2 rows.
        choose(screen, 1, 0);
        assertEquals("[“2.5kg”+“简装”=, “5kg”+“简装”=]", table(screen).toString());

        // Only the first of the two rows gets a price, so confirming must be refused and the
        // screen must stay open.
        type(row(screen.getWindow().getDecorView().findViewById(R.id.specRecyclerView), 0), R.id.et_price, "22.9");
        tap(screen.findViewById(R.id.enSureTv));
        assertEquals("请补全价格", toast());
        assertFalse(screen.isFinishing());

        tap(screen.findViewById(R.id.batchSettingTv));
        // The batch dialog is a DialogFragment tagged batchPriceSetting, and its one price is
        // written into every row.
        View batch = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("batchPriceSetting")).getDialog().getWindow().getDecorView();
        type(batch, R.id.et_price, "29.9");
        tap(batch.findViewById(R.id.tv_confirm));
        assertEquals("[“2.5kg”+“简装”=29.9, “5kg”+“简装”=29.9]", table(screen).toString());
        tap(screen.findViewById(R.id.enSureTv));
        // The result code is the value the form expects for a specification result.
        assertEquals(Constants.GOODS_SPECFICATION, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The display text joins the rows' labels with ";".
        assertEquals("“2.5kg”+“简装”;“5kg”+“简装”", result.getStringExtra("specfication"));
        List<SpecificationItemBean> chosen = (List<SpecificationItemBean>) result.getSerializableExtra("specficationList");
        // Each item joins its chosen ids with ";" in specification order: row 0 is 2.5kg (101)
        // with the second packaging value (202).
        assertEquals("101;202", chosen.get(0).getSpecificationTwoId());
        assertEquals("102;202", chosen.get(1).getSpecificationTwoId());
        assertEquals("29.9", chosen.get(1).getSpecificationTwoPrice());
    }
}
