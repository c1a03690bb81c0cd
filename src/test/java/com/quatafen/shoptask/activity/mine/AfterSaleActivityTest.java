/*
 * Tests AfterSaleActivity and the return application it starts, against a MockWebServer fed from
 * the answers map. setUp stores member 1001 and answers for both tab lists, the return reasons,
 * the image upload and the submit. open builds the activity, checks that both tab lists were
 * requested on creation, switches the pager and returns that tab's list. The return test then
 * builds ApplyReturnGoodsActivity from the intent the list started. It walks through the refused
 * empty submit, the reason dialog and the photo upload, and ends with the submitted request.
 */
package com.quatafen.shoptask.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.constant.Constants;
import com.quatafen.shoptask.dialog.CommonDialog;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.quatafen.shoptask.activity.mine.MineEvaluateActivityTest.photo;
import static com.quatafen.shoptask.testing.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * After-sale: the completed orders a return may be asked for, the requests made, and the
 * return application (ApplyReturnGoodsActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleActivityTest {

    /**
     * Goods list of one order; String.format fills the first %s with the orderDetailsId and the
     * second with the refund status text, so (6001, "已完成") gives detail 6001 with that status.
     */
    private static final String GOODS = "orderDetailsDTOS:[{orderDetailsId:%s,goodsId:101,goodsName:'赣南脐橙',refundStatus:{desc:'%s'}}]";

    @Rule
    public ServerRule rule = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        // Two completed orders: DD1 carries merchant 2001 and timeFlag 0, DD5 carries timeFlag 1
        // and no merchant. The first test shows DD5's return button disabled with a hint, and the
        // second applies for DD1.
        answers.put("/app/order/findByMemberId", "{totalPage:1,list:[{orderNo:'DD1',merchantsId:'2001',totalPrice:'22.90',"
                + "orderTime:'2026-12-08',timeFlag:0," + String.format(GOODS, 6001, "已完成") + "},{orderNo:'DD5',"
                + "totalPrice:'79.80',orderTime:'2026-11-20',timeFlag:1," + String.format(GOODS, 6005, "已完成") + "}]}");
        // One request already made, for detail 6004, still in refund, which fills the records tab.
        answers.put("/app/order/find", "{list:[{orderNo:'DD4',orderDetailsId:'6004',refundMoney:'69.00',applyTime:'2026-12-09',"
                + String.format(GOODS, 6004, "退款中") + "}]}");
        answers.put("/app/returnreason/findAllToApp", "[{returnReason:'商品质量问题',returnReasonId:'1'},{returnReason:'不想要了',"
                + "returnReasonId:'3'}]");
        // The upload answers with the stored image path, which the submit later sends as files.
        answers.put("/upload/image", "'/upload/refund/1.jpg'");
        answers.put("/app/refundapplicationrecord/add", "'申请成功'");
        rule.server.setDispatcher(answering(answers));
    }

    /** Opens after-sale, and the list of one of its tabs. */
    private RecyclerView open(int tab) throws InterruptedException {
        AfterSaleActivity activity = Robolectric.buildActivity(AfterSaleActivity.class).setup().get();
        ServerRule.idle();
        // Each request becomes its path plus four query values, with "null" where a parameter is
        // absent.
        List<String> asked = new ArrayList<>();
        for (RecordedRequest request : sent(rule)) {
            asked.add(request.getRequestUrl().encodedPath() + " " + request.getRequestUrl().queryParameter("orderStatus")
                    + " " + request.getRequestUrl().queryParameter("refundStatus") + " " + request.getRequestUrl().queryParameter("memberId")
                    + " " + request.getRequestUrl().queryParameter("refundStatusSS"));
        }
        // Sorting removes any dependence on which tab's request reached the server first.
        Collections.sort(asked);
        // Completed orders are asked for by orderStatus, and records by two refund states; both
        // load on creation, before any tab is chosen.
        assertEquals("[/app/order/find null IN_REFUND 1001 FAILURE_REFUND, /app/order/findByMemberId COMPLETE null 1001 null]", asked.toString());
        ViewPager pager = activity.findViewById(R.id.vp_attention);
        pager.setCurrentItem(tab);
        return page(pager, tab);
    }

    @Test
    public void listsWhatMayBeReturnedAndTheRequestsMade() throws Exception {
        // Each call to open builds a new activity, so both list requests are sent and checked
        // again before this tab is read.
        View late = row(open(0), "订单号：DD5");
        assertFalse(late.findViewById(R.id.applyReturnGoodsTv).isEnabled());
        assertEquals(View.VISIBLE, late.findViewById(R.id.hintReturnGoodsTv).getVisibility());

        View record = row(open(1), "订单号：DD4");
        assertEquals("退款中", ((TextView) record.findViewById(R.id.refundstatusTv)).getText().toString());
        assertEquals("¥69.00", ((TextView) record.findViewById(R.id.tv_money)).getText().toString());
        record.findViewById(R.id.tohandlelayout).performClick();
        // The detail page link is the RETRUNGOODS_DETAIL constant followed by the record's
        // orderDetailsId, here 6004.
        assertEquals(Constants.RETRUNGOODS_DETAIL + "6004",
                shadowOf((AfterSaleActivity) record.getContext()).getNextStartedActivity().getStringExtra(Constants.INTENT_WEB));
    }

    @Test
    public void appliesForAReturnWithAReasonAndAPhoto() throws Exception {
        View order = row(open(0), "订单号：DD1");
        assertTrue(order.findViewById(R.id.applyReturnGoodsTv).isEnabled());
        order.findViewById(R.id.applyReturnGoodsTv).performClick();
        Intent intent = shadowOf((AfterSaleActivity) order.getContext()).getNextStartedActivity();
        // goodsId 101 from the order's goods arrives as an int extra.
        assertEquals(101, intent.getIntExtra("goodsId", 0));
        ApplyReturnGoodsActivity activity = Robolectric.buildActivity(ApplyReturnGoodsActivity.class, intent).setup().get();
        ServerRule.idle();
        // The application screen loads the return reasons as soon as it opens.
        assertEquals("/app/returnreason/findAllToApp", sent(rule).get(0).getPath());
        assertEquals("订单号：DD1", text(activity, R.id.tv_order_no));

        tap(activity, R.id.tv_submit);
        // With no reason picked, submit shows this prompt and sends no request.
        assertEquals("请选择退货原因", toast());
        assertTrue(sent(rule).isEmpty());

        tap(activity, R.id.ll_reason);
        // The reasons dialog is found by its fragment tag, then its list row is tapped.
        CommonDialog reasons = (CommonDialog) activity.getSupportFragmentManager().findFragmentByTag("reasonDialog");
        // The second reason, id 3, becomes the returnReasonId of the submit.
        row(reasons.getDialog().findViewById(R.id.recyclerView), "不想要了").performClick();
        ServerRule.idle();
        assertEquals("不想要了", text(activity, R.id.tv_reason));
        tap(activity, R.id.iv_add_image);
        // Uses the picker helper from MineEvaluateActivityTest; the photo is uploaded as soon as
        // it is picked, before any submit.
        photo(activity, (CommonDialog) activity.getSupportFragmentManager().findFragmentByTag("commonDialog"),
                folder.newFile("box.jpg").getPath());
        assertEquals("/upload/image", sent(rule).get(0).getPath());

        tap(activity, R.id.tv_submit);
        List<RecordedRequest> requests = sent(rule);
        // refundMoney is the order's totalPrice 22.90, and merchantsId 2001 comes from the order,
        // not from the goods.
        assertSent("/app/refundapplicationrecord/add", "{memberId:'1001',merchantsId:'2001',orderNo:'DD1',orderDetailsId:'6001',"
                + "goodsId:'101',refundMoney:'22.90',returnReasonId:'3',returnReason:'不想要了',files:'/upload/refund/1.jpg'}", requests.get(0));
        // A successful submit opens the success screen and closes the application.
        assertEquals(ReturnSuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // the records tab asks for its list again
        assertEquals("/app/order/find", requests.get(requests.size() - 1).getRequestUrl().encodedPath());
    }
}
