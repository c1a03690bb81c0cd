/*
 * Declares withdrawal: send a verification code, query and bind a bank card, fetch the withdrawal
 * notice and withdraw. The View has four callbacks and none of them is for sendCode, which
 * receives the TextView itself from the caller. Querying and binding both answer with a
 * BankCardBean.
 */
package com.quatafen.shoptask.contract;

import android.widget.TextView;

import com.quatafen.mvp.view.BaseView;
import com.quatafen.shoptask.bean.BankCardBean;
import com.quatafen.shoptask.bean.PaltformRuleBean;

public interface WithdrawContract {
    interface Presenter {
        //发送验证码
        void sendCode(String phone, TextView textView);
        //获取银行卡
        void queryBankCard(String memberId);
        //绑定银行卡
        void bindBankCard(String bankName, String cardNumber, String cardName, String accountId, String cardDate,String cardCode,String bankBranch,String bankProvince);
        //获取提现提醒
        void paltformRule();
        //提現
        void withdraw(String price,String cardNumber,String password,String accountId,String yzm);

    }

    interface View extends BaseView {

        void queryBankCard(BankCardBean bankCardBean);

        void bindBankCard(BankCardBean bankCardBean);

        void paltformRule(PaltformRuleBean paltformRuleBean);

        void withdraw(String sign);
    }
}
