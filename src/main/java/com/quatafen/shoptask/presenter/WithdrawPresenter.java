/*
 * Supports the withdrawal screen: platform rules, submitting a withdrawal, reading and binding a
 * bank card, and sending a verification code. Each request builds a DataManager stream, binds it
 * to the view's lifecycle, applies the RxUtils scheduler and event transformers, and forwards
 * onNext to the view. sendCode validates the phone before any request and, on success, runs a
 * countdown on a TextView. Its TimerCountDown is the only field this class declares.
 */
package com.quatafen.shoptask.presenter;

import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.base.MvpApp;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.mvp.utils.RegularUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.base.BaseObserverNoLoading;
import com.quatafen.shoptask.bean.BankCardBean;
import com.quatafen.shoptask.bean.PaltformRuleBean;
import com.quatafen.shoptask.contract.WithdrawContract;
import com.quatafen.shoptask.http.DataManager;
import com.quatafen.shoptask.util.RxUtils;
import com.quatafen.shoptask.widget.TimerCountDown;

public class WithdrawPresenter extends BasePresenter<WithdrawContract.View> implements WithdrawContract.Presenter {

    @Override
    public void paltformRule() {
        // This call uses BaseObserverNoLoading, unlike every other call in this class, which each
        // pass true to BaseObserver.
        addRxSubscribe(DataManager.getInstance().paltformRule()
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserverNoLoading<PaltformRuleBean>(mView) {
                    @Override
                    public void onNext(PaltformRuleBean bean) {
                        super.onNext(bean);
                        mView.paltformRule(bean);
                    }
                }));

    }

    @Override
    public void withdraw(String applyNumber, String applyMemberId, String memberType, String withdrawWay, String applyMoney) {
        // applyMoney is passed through as a string with no parsing or range check here, and the
        // reply String goes to mView.withdraw.
        addRxSubscribe(DataManager.getInstance().withdraw(applyNumber, applyMemberId, memberType, withdrawWay, applyMoney)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView, true) {
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        mView.withdraw(data);
                    }
                }));

    }

    @Override
    public void queryBankCard(String id) {
        // id is forwarded unchanged, and the BankCardBean reply goes to mView.queryBankCard.
        addRxSubscribe(DataManager.getInstance().queryBankCard(id)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<BankCardBean>(mView, true) {
                    @Override
                    public void onNext(BankCardBean data) {
                        super.onNext(data);
                        mView.queryBankCard(data);
                    }
                }));
    }

    @Override
    public void bindBankCard(String id, String memberId, String bank, String realName, String bankNumber
            , String phone, String memberType, String validateCode) {
        // No code validation happens here. The eight strings, including validateCode, are
        // forwarded in declared order, and the bound card comes back as a BankCardBean.
        addRxSubscribe(DataManager.getInstance().bindBankCard(id, memberId, bank, realName, bankNumber
                , phone, memberType, validateCode)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<BankCardBean>(mView, true) {
                    @Override
                    public void onNext(BankCardBean data) {
                        super.onNext(data);
                        mView.bindBankCard(data);
                    }
                }));
    }

    /**
     * The timer is created lazily on the first successful sendCode and reused afterwards, so it
     * stays attached to the TextView from that first call.
     */
    private TimerCountDown timer;

    @Override
    public void sendCode(String phone, TextView textView) {
        // An empty or null phone shows a toast through ToastUtils directly rather than through the
        // view, and no request is made.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(MvpApp.getInstance().getString(R.string.hint_phone));
            return;
        }
        // A non-empty value that RegularUtils rejects is reported through mView.toastInfo instead;
        // both checks return before any request is built.
        if (RegularUtils.isNotPhone(phone)) {
            mView.toastInfo(MvpApp.getInstance().getString(R.string.login_account_error));
            return;
        }
        addRxSubscribe(DataManager.getInstance().sendCode(phone)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView, true) {
                    @Override
                    public void onNext(String data) {
                        // The countdown starts only after the server accepts the request, and
                        // before super.onNext. Later calls restart the existing timer and ignore
                        // their textView argument: a first call with view A followed by a call
                        // with view B restarts the countdown on A.
                        if (timer == null) {
                            timer = new TimerCountDown(MvpApp.getInstance(), textView);
                            timer.start();
                        } else {
                            timer.start();
                        }
                        super.onNext(data);
                        // A fixed message is sent to the view once the countdown has started.
                        mView.toastInfo("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001");
                    }
                }));
    }
}
