/*
 * Holds the bound account in cardId, bank and bankNumber, and showAccount is the one place that
 * sets them and switches the forms. The balance comes from the ledger fragments through
 * onWalletEvent. The minimum withdrawal comes from paltformRule, asked for in initData. bind()
 * sends the form with the current cardId, and its answer goes back through showAccount. withdraw()
 * checks the amount against the minimum and the known balance, then chooses the channel by the
 * bank name. After a successful withdrawal the ledgers are refreshed, which brings the new balance
 * back through the event.
 */
package com.quatafen.shoptask.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.BaseActivity;
import com.quatafen.shoptask.adapter.CommonViewPagerAdapter;
import com.quatafen.shoptask.bean.BankCardBean;
import com.quatafen.shoptask.bean.MineHomeEntity;
import com.quatafen.shoptask.bean.PaltformRuleBean;
import com.quatafen.shoptask.contract.WithdrawContract;
import com.quatafen.shoptask.event.WalletEvent;
import com.quatafen.shoptask.fragment.mine.WalletFragment;
import com.quatafen.shoptask.fragment.mine.WithdrawFragment;
import com.quatafen.shoptask.presenter.WithdrawPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 我的钱包: the balance, the income and expense ledgers (two WalletFragment tabs, whose first page
 * posts the balance as a WalletEvent), and withdrawal to the bound bank card or Alipay account.
 * With no account bound, WithdrawFragment shows so and a form binds one with an SMS code.
 * Started from MineFragment with the bound account as extra "bankBean" (null when none).
 */
@CreatePresenter(presenter = WithdrawPresenter.class)
public class WalletActivity extends BaseActivity<WithdrawPresenter> implements WithdrawContract.View {

    /** Bank name sent for an Alipay account, which tells the two kinds apart. */
    private static final String ALIPAY = "支付宝";

    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.ll_bind)
    LinearLayout llBind;
    @BindView(R.id.rg_way)
    RadioGroup rgWay;
    @BindView(R.id.et_bank)
    EditText etBank;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_bind_notes)
    TextView tvBindNotes;
    @BindView(R.id.ll_apply)
    LinearLayout llApply;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_withdraw_rule)
    TextView tvWithdrawRule;
    @BindView(R.id.show_tab_layout)
    TabLayout showTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Kept so a successful withdrawal can refresh the ledgers; the order matches the tab titles.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    /** The bound account; bankNumber is null while none is bound. */
    private String cardId;
    private String bank;
    /**
     * Never an empty string: showAccount turns empty into null, and null means unbound.
     */
    private String bankNumber;
    /**
     * Text from the last WalletEvent; null until the first one arrives.
     */
    private String balance;
    /**
     * Zero until paltformRule answers, so until then any positive amount passes the minimum check.
     */
    private float minimumWithdrawAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        // Registered before the ledgers load, so the balance of their first page is not missed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fragments.add(WalletFragment.newInstance("in_come"));
        fragments.add(WalletFragment.newInstance("expend"));
        // The titles are in the same order as the fragments: income, then expense.
        viewPager.setAdapter(new CommonViewPagerAdapter(getSupportFragmentManager(), fragments,
                new String[]{"收入", "支出"}));
        viewPager.setOffscreenPageLimit(2);
        showTabLayout.setupWithViewPager(viewPager);

        // A missing extra means no account is bound, so the binding form shows.
        MineHomeEntity.MemberBankCardDTO bankBean = getIntent().getParcelableExtra("bankBean");
        if (bankBean != null) {
            showAccount(bankBean.getId(), bankBean.getBank(), bankBean.getBankNumber());
        } else {
            showAccount(null, null, null);
        }
        // Prefilled from the stored phone; bind() sends whatever the field holds then.
        etPhone.setText(SPUtils.getInstance().getString("phone"));
    }

    @Override
    protected void initEvent() {
        rgWay.setOnCheckedChangeListener((group, checkedId) -> {
            // For Alipay the bank field hides, and bind() sends ALIPAY as the bank name instead.
            boolean alipay = checkedId == R.id.rb_alipay;
            etBank.setVisibility(alipay ? View.GONE : View.VISIBLE);
            etAccount.setHint(alipay ? "请输入支付宝账号" : "请输入银行卡号");
        });
    }

    @Override
    protected void initData() {
        mPresenter.paltformRule();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletEvent(WalletEvent event) {
        balance = event.getBalance();
        // A missing balance shows as 0.00.
        tvBalance.setText(TextUtils.isEmpty(balance) ? "0.00" : balance);
    }

    /**
     * Shows the bound account and the withdraw form, or, with no account number, the "not bound"
     * notice and the binding form.
     */
    private void showAccount(String id, String bankName, String number) {
        cardId = id;
        bank = bankName;
        bankNumber = TextUtils.isEmpty(number) ? null : number;
        boolean bound = bankNumber != null;
        // The notice fragment is found by container, so repeated calls add it at most once and
        // remove it only when it exists.
        Fragment notice = getSupportFragmentManager().findFragmentById(R.id.fl_withdraw_notice);
        if (!bound && notice == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_withdraw_notice, WithdrawFragment.newInstance(1)).commit();
        } else if (bound && notice != null) {
            getSupportFragmentManager().beginTransaction().remove(notice).commit();
        }
        tvAccount.setVisibility(bound ? View.VISIBLE : View.GONE);
        // Bank "B" and number "1234" show "提现到：B 1234（更换）"; with no bank name only the number
        // shows.
        tvAccount.setText(bound ? "提现到：" + (bank == null ? "" : bank + " ") + bankNumber + "（更换）" : null);
        llBind.setVisibility(bound ? View.GONE : View.VISIBLE);
        llApply.setVisibility(bound ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_account, R.id.tv_get_code, R.id.btn_bind, R.id.btn_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_account:
                // Binding again replaces the bound account (its id goes with the request).
                llBind.setVisibility(llBind.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_get_code:
                // The presenter gets the phone text and the code button itself.
                mPresenter.sendCode(etPhone.getText().toString().trim(), tvGetCode);
                break;
            case R.id.btn_bind:
                bind();
                break;
            case R.id.btn_withdraw:
                withdraw();
                break;
            default:
                break;
        }
    }

    private void bind() {
        boolean alipay = rgWay.getCheckedRadioButtonId() == R.id.rb_alipay;
        String bankName = alipay ? ALIPAY : etBank.getText().toString().trim();
        String realName = etRealName.getText().toString().trim();
        String number = etAccount.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // Checks run in order and only the first missing field is reported; the phone isn't
        // checked here.
        if (TextUtils.isEmpty(bankName)) {
            toastInfo("请输入开户银行");
        } else if (TextUtils.isEmpty(realName)) {
            toastInfo("请输入真实姓名");
        } else if (TextUtils.isEmpty(number)) {
            toastInfo(alipay ? "请输入支付宝账号" : "请输入银行卡号");
        } else if (TextUtils.isEmpty(code)) {
            toastInfo("请输入验证码");
        } else {
            // Stored before the answer, so the fallback in bindBankCard can show the name.
            bank = bankName;
            // An empty id is sent when nothing is bound yet.
            mPresenter.bindBankCard(cardId == null ? "" : cardId, SPUtils.getInstance().getString("memberId"),
                    bankName, realName, number, phone, SPUtils.getInstance().getString("role"), code);
        }
    }

    private void withdraw() {
        String money = etMoney.getText().toString().trim();
        double amount;
        try {
            // Anything that isn't a number, including an empty field, gets the "enter an amount"
            // notice.
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            toastInfo("请输入提现金额");
            return;
        }
        // With a minimum of 10, an amount of 5 is refused; with a minimum of 0, an amount of 0 is
        // still refused by the first test.
        if (amount <= 0 || amount < minimumWithdrawAmount) {
            toastInfo("最低提现金额为" + minimumWithdrawAmount + "元");
            return;
        }
        // Checked only once a balance is known; a balance of "20.00" and an amount of 25 gives
        // 余额不足.
        if (!TextUtils.isEmpty(balance)) {
            try {
                if (amount > Double.parseDouble(balance)) {
                    toastInfo("余额不足");
                    return;
                }
            } catch (NumberFormatException ignored) {
                // An unreadable balance is left for the server to check.
            }
        }
        // The trimmed text is sent as typed, not the parsed number. The channel is ALI_PAY only
        // when the bank name equals ALIPAY.
        mPresenter.withdraw(bankNumber, SPUtils.getInstance().getString("memberId"),
                SPUtils.getInstance().getString("role"), ALIPAY.equals(bank) ? "ALI_PAY" : "BANK_CARD", money);
    }

    @Override
    public void queryBankCard(BankCardBean bankCardBean) {
        // A null answer leaves the shown account as it was.
        if (bankCardBean != null) {
            showAccount(bankCardBean.getId(), bankCardBean.getBank(), bankCardBean.getBankNumber());
        }
    }

    @Override
    public void bindBankCard(BankCardBean bankCardBean) {
        toastInfo("绑定成功");
        etCode.setText(null);
        // The server's account is preferred when it carries a number.
        if (bankCardBean != null && !TextUtils.isEmpty(bankCardBean.getBankNumber())) {
            showAccount(bankCardBean.getId(), bankCardBean.getBank(), bankCardBean.getBankNumber());
        } else {
            // The answer may not echo the account: show what was bound.
            showAccount(cardId, bank, etAccount.getText().toString().trim());
        }
    }

    @Override
    public void paltformRule(PaltformRuleBean paltformRuleBean) {
        if (paltformRuleBean == null) {
            return;
        }
        // Used by withdraw() as the lower bound and shown as the rule text.
        minimumWithdrawAmount = paltformRuleBean.getMinimumWithdrawAmount();
        tvWithdrawRule.setText("最低提现金额" + minimumWithdrawAmount + "元");
        tvBindNotes.setText(paltformRuleBean.getAlipayBindingNotes());
    }

    @Override
    public void withdraw(String sign) {
        toastInfo("提现申请已提交");
        etMoney.setText(null);
        // The ledgers reload their first page, which also posts the new balance.
        for (Fragment fragment : fragments) {
            // Only attached fragments are refreshed; the cast holds because the list holds only
            // WalletFragment pages.
            if (fragment.isAdded()) {
                ((WalletFragment) fragment).onRefresh();
            }
        }
    }
}
