/*
 * Exercises the wallet screen against path-keyed mock answers. It covers the balance and the
 * income and expense ledgers on startup, the checks on a withdrawal amount, and binding an account
 * with an SMS code when none is passed in. open() hands the screen a bank card parsed from JSON as
 * the bankBean extra and throws away the startup requests, so each test's sent(rule) sees only
 * what its own taps caused. The stored role fans becomes memberType in the bind and withdraw
 * requests.
 */
package com.quatafen.shoptask.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.MineHomeEntity;
import com.quatafen.shoptask.testing.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.quatafen.shoptask.testing.Screens.*;
import static org.junit.Assert.*;

/**
 * The wallet's balance and ledgers, binding an account with an SMS code, and
 * withdrawing to it.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();
    private final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("memberId", "1001");
        SPUtils.getInstance().put("role", "fans");
        // Both ledger requests share this path and so get the same two rows. Each page is checked
        // on the row of its own kind.
        answers.put("/app/accountManage/selectMyWallet", "{balanceMoney:'268.50',myWalletList:{list:[{accountName:'店铺任务佣金',"
                + "accountType:{name:'in_come'},money:'3.99'},{accountName:'余额提现',accountType:{name:'expend'},money:'100.00'}]}}");
        // minimumWithdrawAmount 10.0 drives the rule text and the lower bound checked in the
        // withdraw test. The notes text shows in the bind form.
        answers.put("/web/systemConfig/selectAllSystemConfig", "{minimumWithdrawAmount:10.0,alipayBindingNotes:'请绑定本人支付宝'}");
        answers.put("/app/member/sendPhoneValidateCode/13800001001", "'成功'");
        answers.put("/app/memberBankCard/bindBankCard", "{id:'9',bank:'支付宝',bankNumber:'lxm@example.com'}");
        answers.put("/app/withdrawDeposit/insertWithdraw", "'成功'");
        rule.server.setDispatcher(answering(answers));
    }

    private WalletActivity open(String card) throws InterruptedException {
        MineHomeEntity.MemberBankCardDTO bank = new Gson().fromJson(card, MineHomeEntity.MemberBankCardDTO.class);
        // The bank card comes in through the bankBean extra. An empty card JSON gives the
        // no-account form.
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class, new Intent().putExtra("bankBean", bank)).setup().get();
        ServerRule.idle();
        sent(rule);
        return activity;
    }

    @Test
    public void showsTheBalanceAndBothLedgers() throws Exception {
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        ServerRule.idle();
        List<RecordedRequest> requests = sent(rule);
        // System config is asked for before the two ledgers, and income comes before expense.
        assertEquals("/web/systemConfig/selectAllSystemConfig", requests.get(0).getPath());
        assertSent("/app/accountManage/selectMyWallet", "{memberId:'1001',accountType:'in_come',pageNum:'1'}", requests.get(1));
        assertSent("/app/accountManage/selectMyWallet", "{memberId:'1001',accountType:'expend',pageNum:'1'}", requests.get(2));
        assertEquals("268.50", text(activity, R.id.tv_balance));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        View income = row(page(pager, 0), "店铺任务佣金");
        // Income shows as ¥ 3.99, while spending gets a leading minus, as - ¥ 100.00.
        assertEquals("¥ 3.99", ((TextView) income.findViewById(R.id.tv_original_money)).getText().toString());
        View spent = row(page(pager, 1), "余额提现");
        assertEquals("- ¥ 100.00", ((TextView) spent.findViewById(R.id.tv_original_money)).getText().toString());
    }

    @Test
    public void withdrawsFromTheMinimumUpToTheBalance() throws Exception {
        WalletActivity activity = open("{id:'1',bank:'建设银行',bankNumber:'6217000010001234'}");
        assertEquals("提现到：建设银行 6217000010001234（更换）", text(activity, R.id.tv_account));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bind).getVisibility());
        assertEquals("最低提现金额10.0元", text(activity, R.id.tv_withdraw_rule));
        // Empty input, 5 below the 10.0 minimum and 300 above the 268.50 balance are each refused
        // with a toast and send nothing.
        String[][] refused = {{"", "请输入提现金额"}, {"5", "最低提现金额为10.0元"}, {"300", "余额不足"}};
        for (String[] amount : refused) {
            type(activity, R.id.et_money, amount[0]);
            tap(activity, R.id.btn_withdraw);
            assertEquals(amount[1], toast());
        }
        assertTrue(sent(rule).isEmpty());

        type(activity, R.id.et_money, "100");
        tap(activity, R.id.btn_withdraw);
        List<RecordedRequest> requests = sent(rule);
        // For the card passed in, applyNumber is the card's number and withdrawWay is BANK_CARD.
        // applyMemberId comes from SPUtils.
        assertSent("/app/withdrawDeposit/insertWithdraw", "{applyNumber:'6217000010001234',applyMemberId:'1001',memberType:'fans',"
                + "withdrawWay:'BANK_CARD',applyMoney:'100'}", requests.get(0));
        assertEquals("提现申请已提交", toast());
        // both ledgers, and so the balance, are asked for again
        assertEquals(3, requests.size());
    }

    @Test
    public void withNoAccountOneIsBoundWithAnSmsCodeFirst() throws Exception {
        WalletActivity activity = open("{}");
        assertEquals("尚未绑定支付宝账号", text(activity, R.id.tv_withdraw_type));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_apply).getVisibility());
        assertEquals("请绑定本人支付宝", text(activity, R.id.tv_bind_notes));

        // A seven-digit phone fails the format check before any request is made.
        type(activity, R.id.et_phone, "1380000");
        tap(activity, R.id.tv_get_code);
        assertEquals("手机号格式不正确", toast());
        assertTrue(sent(rule).isEmpty());
        type(activity, R.id.et_phone, "13800001001");
        tap(activity, R.id.tv_get_code);
        // The phone goes into the path of the code request, not into a body.
        assertEquals("/app/member/sendPhoneValidateCode/13800001001", sent(rule).get(0).getPath());
        assertEquals("验证码已发送", toast());

        type(activity, R.id.et_real_name, "林小满");
        type(activity, R.id.et_account, "lxm@example.com");
        tap(activity, R.id.btn_bind);
        // Binding without a code is refused locally.
        assertEquals("请输入验证码", toast());
        type(activity, R.id.et_code, "123456");
        tap(activity, R.id.btn_bind);
        // bank is fixed to 支付宝, and memberType comes from the stored role.
        assertSent("/app/memberBankCard/bindBankCard", "{bank:'支付宝',realName:'林小满',bankNumber:'lxm@example.com',"
                + "phone:'13800001001',memberType:'fans',validateCode:'123456'}", sent(rule).get(0));
        assertEquals("绑定成功", toast());
        // After a successful bind, the withdraw form appears and the account line is filled from
        // the bind answer's bank and bankNumber.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_apply).getVisibility());
        assertEquals("提现到：支付宝 lxm@example.com（更换）", text(activity, R.id.tv_account));

        type(activity, R.id.et_money, "20");
        tap(activity, R.id.btn_withdraw);
        // 20 is above the minimum and below the balance. With the newly bound account, the way is
        // ALI_PAY and applyNumber is the bound account.
        assertSent("/app/withdrawDeposit/insertWithdraw", "{withdrawWay:'ALI_PAY',applyNumber:'lxm@example.com'}", sent(rule).get(0));
    }
}
