/*
 * Shows the withdraw screen with a type label whose text depends on an int status passed through
 * newInstance. Only status 1 changes the label, to a fixed message about an unbound payment
 * account. Any other value keeps the layout's own text, and the data and event hooks are empty.
 */
package com.quatafen.shoptask.fragment.mine;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.quatafen.mvp.base.BaseFragment;
import com.quatafen.mvp.event.LoginEvent;
import com.quatafen.mvp.event.LogoutEvent;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.constant.Constants;

public class WithdrawFragment extends BaseFragment {
    @BindView(R.id.tv_withdraw_type)
    TextView tvWithdrawType;

    private int status;

    public static WithdrawFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt(Constants.INTENT_KEY_INT, status);
        WithdrawFragment fragment = new WithdrawFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw;
    }

    @Override
    protected void initView() {
        // Defaults to 0 when no status was stored, which leaves the label as the layout defines
        // it.
        status = getArguments().getInt(Constants.INTENT_KEY_INT, 0);
        if (status == 1) {
            tvWithdrawType.setText("尚未绑定支付宝账号");
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loginIn(@NonNull LoginEvent loginEvent) {

    }

    @Override
    protected void loginOut(@NonNull LogoutEvent logoutEvent) {

    }
}
