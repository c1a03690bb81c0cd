package com.quatafen.shoptask.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.MineHomeEntity;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.quatafen.shoptask.activity.mine.AddressActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * F11 and F12: the wallet's balance and ledgers, binding an account with an SMS code, and
 * withdrawing to it.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        SPUtils.getInstance().put("role", "fans");
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String data = "\"成功\"";
                if (path.equals("/app/accountManage/selectMyWallet")) {
                    boolean income = request.getBody().clone().readUtf8().contains("in_come");
                    data = "{\"balanceMoney\":\"268.50\",\"myWalletList\":{\"list\":[{\"accountName\":\"" + (income ? "店铺任务佣金" : "余额提现")
                            + "\",\"accountType\":{\"name\":\"" + (income ? "in_come" : "expend") + "\"},\"money\":\"3.99\"}]}}";
                } else if (path.equals("/web/systemConfig/selectAllSystemConfig")) {
                    data = "{\"minimumWithdrawAmount\":10.0,\"alipayBindingNotes\":\"请绑定本人支付宝\"}";
                } else if (path.equals("/app/memberBankCard/bindBankCard")) {
                    data = "{\"id\":\"9\",\"bank\":\"支付宝\",\"bankNumber\":\"lxm@example.com\"}";
                }
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":200,\"msg\":\"成功\",\"data\":" + data + "}");
            }
        });
    }

    private WalletActivity open(MineHomeEntity.MemberBankCardDTO card) {
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class, new Intent().putExtra("bankBean", card)).setup().get();
        ServerRule.idle();
        return activity;
    }

    private List<RecordedRequest> sent() throws InterruptedException {
        List<RecordedRequest> requests = new ArrayList<>();
        for (RecordedRequest r; (r = rule.server.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            requests.add(r);
        }
        return requests;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ServerRule.idle();
    }

    private static MineHomeEntity.MemberBankCardDTO card() {
        return new Gson().fromJson("{\"id\":\"1\",\"bank\":\"中国建设银行\",\"bankNumber\":\"6217000010001234\"}",
                MineHomeEntity.MemberBankCardDTO.class);
    }

    @Test
    public void showsTheBalanceAndBothLedgers() throws Exception {
        WalletActivity activity = open(card());
        List<String> types = new ArrayList<>();
        for (RecordedRequest request : sent()) {
            String body = request.getBody().readUtf8();
            if (request.getPath().equals("/app/accountManage/selectMyWallet")) {
                assertTrue(body, body.contains("\"memberId\":\"1001\"") && body.contains("\"pageNum\":\"1\""));
                types.add(body.contains("in_come") ? "in_come" : "expend");
            }
        }
        assertEquals("[in_come, expend]", types.toString());
        assertEquals("268.50", text(activity, R.id.tv_balance));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        View income = row(((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerView), "店铺任务佣金");
        assertEquals("¥ 3.99", ((TextView) income.findViewById(R.id.tv_original_money)).getText().toString());
        View spent = row(((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recyclerView), "余额提现");
        assertEquals("- ¥ 3.99", ((TextView) spent.findViewById(R.id.tv_original_money)).getText().toString());
    }

    @Test
    public void withdrawsFromTheMinimumUpToTheBalance() throws Exception {
        WalletActivity activity = open(card());
        assertEquals("提现到：中国建设银行 6217000010001234（更换）", text(activity, R.id.tv_account));
        assertEquals("最低提现金额10.0元", text(activity, R.id.tv_withdraw_rule));
        sent();
        EditText money = activity.findViewById(R.id.et_money);
        String[][] refused = {{"", "请输入提现金额"}, {"5", "最低提现金额为10.0元"}, {"300", "余额不足"}};
        for (String[] amount : refused) {
            money.setText(amount[0]);
            click(activity, R.id.btn_withdraw);
            assertEquals(amount[1], toast());
        }
        assertTrue(sent().isEmpty());

        money.setText("100");
        click(activity, R.id.btn_withdraw);
        List<RecordedRequest> requests = sent();
        String body = requests.get(0).getBody().readUtf8();
        assertEquals("/app/withdrawDeposit/insertWithdraw", requests.get(0).getPath());
        assertTrue(body, body.contains("\"applyNumber\":\"6217000010001234\"") && body.contains("\"applyMemberId\":\"1001\"")
                && body.contains("\"memberType\":\"fans\"") && body.contains("\"withdrawWay\":\"BANK_CARD\"")
                && body.contains("\"applyMoney\":\"100\""));
        assertEquals("提现申请已提交", toast());
        // both ledgers, and so the balance, are asked for again
        assertEquals(3, requests.size());
    }

    @Test
    public void withNoAccountOneIsBoundWithAnSmsCodeFirst() throws Exception {
        WalletActivity activity = open(null);
        assertEquals("尚未绑定支付宝账号", text(activity, R.id.tv_withdraw_type));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bind).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_apply).getVisibility());
        assertEquals("请绑定本人支付宝", text(activity, R.id.tv_bind_notes));
        sent();

        ((EditText) activity.findViewById(R.id.et_phone)).setText("1380000");
        click(activity, R.id.tv_get_code);
        assertEquals("手机号格式不正确", toast());
        assertTrue(sent().isEmpty());
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800001001");
        click(activity, R.id.tv_get_code);
        assertEquals("/app/member/sendPhoneValidateCode/13800001001", sent().get(0).getPath());
        assertEquals("验证码已发送", toast());

        ((EditText) activity.findViewById(R.id.et_real_name)).setText("林小满");
        ((EditText) activity.findViewById(R.id.et_account)).setText("lxm@example.com");
        click(activity, R.id.btn_bind);
        assertEquals("请输入验证码", toast());
        ((EditText) activity.findViewById(R.id.et_code)).setText("123456");
        click(activity, R.id.btn_bind);
        RecordedRequest bind = sent().get(0);
        String body = bind.getBody().readUtf8();
        assertEquals("/app/memberBankCard/bindBankCard", bind.getPath());
        assertTrue(body, body.contains("\"bank\":\"支付宝\"") && body.contains("\"realName\":\"林小满\"")
                && body.contains("\"bankNumber\":\"lxm@example.com\"") && body.contains("\"phone\":\"13800001001\"")
                && body.contains("\"memberType\":\"fans\"") && body.contains("\"validateCode\":\"123456\""));
        assertEquals("绑定成功", toast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_apply).getVisibility());
        assertEquals("提现到：支付宝 lxm@example.com（更换）", text(activity, R.id.tv_account));

        ((EditText) activity.findViewById(R.id.et_money)).setText("20");
        click(activity, R.id.btn_withdraw);
        String withdraw = sent().get(0).getBody().readUtf8();
        assertTrue(withdraw, withdraw.contains("\"withdrawWay\":\"ALI_PAY\"") && withdraw.contains("\"applyNumber\":\"lxm@example.com\""));
    }
}
