package com.quatafen.shoptask.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.dialog.CommonDialog;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.quatafen.shoptask.activity.mine.AddressActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * F10: after-sale: the completed orders a return may be asked for, the requests made, and the
 * return application (ApplyReturnGoodsActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleActivityTest {

    private static final String GOODS = "\"orderDetailsDTOS\":[{\"orderDetailsId\":%s,\"goodsId\":101,\"goodsName\":\"赣南脐橙\","
            + "\"goodsNumber\":1,\"refundStatus\":{\"desc\":\"%s\"}}]";

    @Rule
    public ServerRule rule = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        answers.put("/app/order/findByMemberId", "{\"totalPage\":1,\"list\":["
                + "{\"orderNo\":\"DD1\",\"merchantsId\":\"2001\",\"totalPrice\":\"22.90\",\"orderTime\":\"2026-12-08 15:20:33\",\"timeFlag\":0,"
                + String.format(GOODS, 6001, "已完成") + "},"
                + "{\"orderNo\":\"DD5\",\"merchantsId\":\"2001\",\"totalPrice\":\"79.80\",\"orderTime\":\"2026-11-20 10:02:17\",\"timeFlag\":1,"
                + String.format(GOODS, 6005, "已完成") + "}]}");
        answers.put("/app/order/find", "{\"totalPage\":1,\"list\":[{\"orderNo\":\"DD4\",\"orderDetailsId\":\"6004\",\"refundMoney\":\"69.00\","
                + "\"applyTime\":\"2026-12-09 16:45:02\"," + String.format(GOODS, 6004, "退款中") + "}]}");
        answers.put("/app/returnreason/findAllToApp", "[{\"returnReason\":\"商品质量问题\",\"returnReasonId\":\"1\"},"
                + "{\"returnReason\":\"不想要了\",\"returnReasonId\":\"3\"}]");
        answers.put("/upload/image", "\"/upload/refund/1.jpg\"");
        answers.put("/app/refundapplicationrecord/add", "\"申请成功\"");
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data = answers.get(request.getRequestUrl().encodedPath());
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":" + (data == null ? 404 : 200) + ",\"msg\":\"x\",\"data\":" + data + "}");
            }
        });
    }

    private List<RecordedRequest> sent() throws InterruptedException {
        List<RecordedRequest> requests = new ArrayList<>();
        for (RecordedRequest r; (r = rule.server.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            if (!r.getPath().startsWith("/upload/refund")) {
                requests.add(r);
            }
        }
        return requests;
    }

    private static RecyclerView tab(AfterSaleActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.vp_attention);
        pager.setCurrentItem(position);
        ServerRule.idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.recyclerView);
    }

    private AfterSaleActivity open() throws InterruptedException {
        AfterSaleActivity activity = Robolectric.buildActivity(AfterSaleActivity.class).setup().get();
        ServerRule.idle();
        List<String> asked = new ArrayList<>();
        for (RecordedRequest request : sent()) {
            asked.add(request.getRequestUrl().encodedPath() + " " + request.getRequestUrl().queryParameter("memberId")
                    + " " + request.getRequestUrl().queryParameter("orderStatus") + " " + request.getRequestUrl().queryParameter("refundStatus"));
        }
        Collections.sort(asked);
        assertEquals("[/app/order/find 1001 null IN_REFUND, /app/order/findByMemberId 1001 COMPLETE null]", asked.toString());
        return activity;
    }

    private static void choose(Activity activity, String tag, String item) {
        CommonDialog dialog = (CommonDialog) ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        row(dialog.getDialog().findViewById(R.id.recyclerView), item).performClick();
        ServerRule.idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ServerRule.idle();
    }

    @Test
    public void listsWhatMayBeReturnedAndTheRequestsMade() throws Exception {
        AfterSaleActivity activity = open();
        View late = row(tab(activity, 0), "订单号：DD5");
        assertFalse(late.findViewById(R.id.applyReturnGoodsTv).isEnabled());
        assertEquals(View.VISIBLE, late.findViewById(R.id.hintReturnGoodsTv).getVisibility());
        View open = row(tab(activity, 0), "订单号：DD1");
        assertTrue(open.findViewById(R.id.applyReturnGoodsTv).isEnabled());
        open.findViewById(R.id.applyReturnGoodsTv).performClick();
        Intent apply = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyReturnGoodsActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(101, apply.getIntExtra("goodsId", 0));
        assertEquals("6001", apply.getStringExtra("orderDetailsId"));
        assertEquals("22.90", apply.getStringExtra("money"));

        View record = row(tab(activity, 1), "订单号：DD4");
        assertEquals("退款中", ((TextView) record.findViewById(R.id.refundstatusTv)).getText().toString());
        assertEquals("¥69.00", ((TextView) record.findViewById(R.id.tv_money)).getText().toString());
        record.findViewById(R.id.tohandlelayout).performClick();
        assertEquals(Constants.RETRUNGOODS_DETAIL + "6004",
                shadowOf(activity).getNextStartedActivity().getStringExtra(Constants.INTENT_WEB));
    }

    @Test
    public void appliesForAReturnWithAReasonAndAPhoto() throws Exception {
        AfterSaleActivity list = open();
        row(tab(list, 0), "订单号：DD1").findViewById(R.id.applyReturnGoodsTv).performClick();
        ApplyReturnGoodsActivity activity = Robolectric.buildActivity(ApplyReturnGoodsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ServerRule.idle();
        assertEquals("/app/returnreason/findAllToApp", sent().get(0).getPath());

        click(activity, R.id.tv_submit);
        assertEquals("请选择退货原因", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.message)).getText().toString());
        assertTrue(sent().isEmpty());

        click(activity, R.id.ll_reason);
        choose(activity, "reasonDialog", "不想要了");
        assertEquals("不想要了", ((TextView) activity.findViewById(R.id.tv_reason)).getText().toString());
        click(activity, R.id.iv_add_image);
        choose(activity, "commonDialog", "相册");
        LocalMedia photo = new LocalMedia();
        photo.setPath(folder.newFile("box.jpg").getPath());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(photo))));
        ServerRule.idle();
        assertEquals("/upload/image", sent().get(0).getPath());

        click(activity, R.id.tv_submit);
        List<RecordedRequest> requests = sent();
        String body = requests.get(0).getBody().readUtf8();
        assertEquals("/app/refundapplicationrecord/add", requests.get(0).getPath());
        assertTrue(body, body.contains("\"memberId\":\"1001\"") && body.contains("\"merchantsId\":\"2001\"")
                && body.contains("\"orderNo\":\"DD1\"") && body.contains("\"orderDetailsId\":\"6001\"")
                && body.contains("\"goodsId\":\"101\"") && body.contains("\"refundMoney\":\"22.90\"")
                && body.contains("\"returnReasonId\":\"3\"") && body.contains("\"returnReason\":\"不想要了\"")
                && body.contains("\"files\":\"/upload/refund/1.jpg\""));
        assertEquals(ReturnSuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // the records tab asks for its list again
        assertEquals("/app/order/find", requests.get(requests.size() - 1).getRequestUrl().encodedPath());
    }
}
