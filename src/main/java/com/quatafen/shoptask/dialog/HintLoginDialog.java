/*
 * Offers a choice to go to login: ensure opens LoginActivity and closes the dialog, and cancel
 * only closes it.
 */
package com.quatafen.shoptask.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.quatafen.mvp.base.BaseDialog;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.activity.login.LoginActivity;

public class HintLoginDialog extends BaseDialog {
    @BindView(R.id.ensureTv)
    TextView ensureTv;
    @BindView(R.id.cancelTv)
    TextView cancleTv;

    public static HintLoginDialog newInstance() {
        Bundle bundle = getBaseBundle(2, true);
        HintLoginDialog fragment = new HintLoginDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_hint_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ensureTv.setOnClickListener(v -> {
            // The activity is started from the host activity before the dialog is dismissed.
            startActivity(new Intent(getActivity(), LoginActivity.class));
            dismiss();
        });
        cancleTv.setOnClickListener(v -> {
            dismiss();
        });
    }
}
