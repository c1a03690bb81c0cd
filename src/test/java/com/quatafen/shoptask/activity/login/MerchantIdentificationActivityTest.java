/*
 * Walks the merchant identification screen end to end against a mock server whose replies are kept
 * by path in answers. setUp seeds the member id and answers the deposit config, the register form
 * and the deposit order. pick fills each photo slot by tapping through the chooser dialog and then
 * feeding onActivityResult a picker result, after which the screen uploads the file. The test
 * reads requests back through last, with the shared list sent. It checks the upload, the form
 * fields, the order and the intent handed to PayOrderActivity.
 */
package com.quatafen.shoptask.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.common.PayOrderActivity;
import com.quatafen.shoptask.testing.ServerRule;
import com.quatafen.shoptask.testing.Screens;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.quatafen.shoptask.testing.Screens.tap;
import static com.quatafen.shoptask.testing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A merchant's identification: the deposit shown, an ID photo picked and uploaded, the form
 * sent, and the deposit order handed to the pay screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantIdentificationActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * pick adds an /upload/image reply for each photo, so every upload is answered with its own
     * photo's path, which the form check later expects.
     */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Kept for the whole test and handed to Screens.last on every lookup.
     */
    private final List<RecordedRequest> sent = new ArrayList<>();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        // The deposit comes back as 1000.0. The same text is expected in the heading (¥ 1000.0),
        // in the order's topUpAmount and in the pay intent's money extra.
        answers.put("/web/systemConfig/selectAllSystemConfig", "{\"businessDeposit\":1000.0}");
        answers.put("/app/merchantRegister/merchantRegister/", "\"ok\"");
        answers.put("/app/merchantReviewOrder/insertMerchantReviewOrder", "{\"orderId\":\"BZ1\"}");
        // the previews' image loads get a 404 too
        rule.server.setDispatcher(Screens.answering(answers));
    }

    private RecordedRequest last(String path) throws InterruptedException {
        return Screens.last(rule.server, sent, path);
    }

    /**
     * Taps the photo's area and the gallery, then hands the screen the picker's result (name.jpg)
     * as PictureSelector would under its request code 188. (The picker itself ignores launches
     * less than 800 ms apart, by the wall clock.)
     */
    private void pick(MerchantIdentificationActivity activity, int area, String name) throws Exception {
        // The area is one of the four photo layouts; tapping it shows the commonDialog chooser.
        tap(activity.findViewById(area));
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("commonDialog");
        RecyclerView items = chooser.getDialog().findViewById(R.id.recyclerView);
        // Row 1 is the gallery choice; after the first pick the test checks that a picker activity
        // was started.
        tap(items.findViewHolderForAdapterPosition(1).itemView);
        File photo = folder.newFile(name + ".jpg");
        // Three bytes make the file non-empty. Its content is never inspected, only the filename
        // in the multipart body.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        // Path and compress path differ, so the upload shows which one the screen sends. The
        // filename front.jpg in the body means it uses the compressed file.
        media.setPath("/elsewhere/original.jpg");
        media.setCompressPath(photo.getPath());
        // Must be put before onActivityResult, because the upload starts from the result and its
        // reply becomes the slot's stored path.
        answers.put("/upload/image", "\"/upload/u/" + name + ".jpg\"");
        activity.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Lets the upload finish before the next pick or the submit.
        ServerRule.idle();
    }

    @Test
    public void a7UploadsTheIdSendsTheFormAndPaysTheDeposit() throws Exception {
        MerchantIdentificationActivity activity = Robolectric.buildActivity(MerchantIdentificationActivity.class).setup().get();
        ServerRule.idle();
        // The configured deposit shows as ¥ followed by the double's text, 1000.0.
        assertEquals("¥ 1000.0", ((TextView) activity.findViewById(R.id.ensureMoneyTv)).getText().toString());

        // the four photos, each from the gallery into its own slot
        pick(activity, R.id.layout_identification_front_id_card, "front");
        // Checked only after the first pick; the later picks go through the same steps.
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture.lib."));
        String upload = last("/upload/image").getBody().readUtf8();
        // The multipart part named file carries the temporary file's name, front.jpg.
        assertTrue(upload, upload.contains("name=\"file\"; filename=\"front.jpg\""));
        pick(activity, R.id.layout_identification_reverse_id_card, "reverse");
        pick(activity, R.id.layout_identification_card_person, "person");
        pick(activity, R.id.layout_identification_business_card, "licence");

        type(activity.findViewById(R.id.et_name), "林小满");
        type(activity.findViewById(R.id.et_id_card), "110101199001011234");
        tap(activity.findViewById(R.id.tv_submit));

        // Each photo field holds the path returned by its upload; for example, fullFacePhoto is
        // /upload/u/front.jpg from the first pick.
        String form = last("/app/merchantRegister/merchantRegister/").getBody().readUtf8();
        assertTrue(form, form.contains("\"merchantName\":\"林小满\"") && form.contains("\"merchantIdNumber\":\"110101199001011234\"")
                && form.contains("\"fullFacePhoto\":\"/upload/u/front.jpg\"") && form.contains("\"rearView\":\"/upload/u/reverse.jpg\"")
                && form.contains("\"inHandPhoto\":\"/upload/u/person.jpg\"") && form.contains("\"businessLicense\":\"/upload/u/licence.jpg\""));
        // After the form, the deposit order is requested with the member id from SPUtils and the
        // deposit sent as a string.
        String order = last("/app/merchantReviewOrder/insertMerchantReviewOrder").getBody().readUtf8();
        assertTrue(order, order.contains("\"memberId\":\"1001\"") && order.contains("\"topUpAmount\":\"1000.0\""));
        // The returned orderId BZ1 becomes orderNo, type BOND marks the payment, and the screen
        // then finishes.
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1000.0", pay.getStringExtra("money"));
        assertEquals("BOND", pay.getStringExtra("type"));
        assertEquals("BZ1", pay.getStringExtra("orderNo"));
        assertTrue(activity.isFinishing());
    }
}
