/*
 * newInstance puts three refund identifiers into the arguments. initView reads them once and
 * captures them in the confirm handler, so they reach the listener exactly as given. A parent
 * fragment must implement the listener, while an activity host only may. An empty trimmed reason
 * stops confirm with a prompt and keeps the dialog open.
 */
package com.quatafen.shoptask.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.quatafen.mvp.base.BaseDialog;
import com.quatafen.shoptask.R;

/**
 * A merchant's refusal of a refund: asks for the reason and passes it back with the refund
 * identifiers from the arguments, untouched.
 */
public class RefuseBackMoneyDialog extends BaseDialog {
    @BindView(R.id.reasonEt)
    EditText reasonEt;
    @BindView(R.id.ensureTv)
    TextView ensureTv;
    @BindView(R.id.closeIv)
    ImageView closeIv;
    /**
     * Stays null for an activity host that does not implement the listener, and confirm then
     * closes without reporting anything.
     */
    private RefuseReasonListener refuseReasonListener;

    public static RefuseBackMoneyDialog newInstance(String refundApplicationRecordId, String orderDetailId, String memberId) {
        RefuseBackMoneyDialog fragment = new RefuseBackMoneyDialog();
        // Built on the base class's bundle, so its settings travel with the identifiers.
        Bundle bundle = getBaseBundle(1, true);
        bundle.putString("refundApplicationRecordId", refundApplicationRecordId);
        bundle.putString("orderDetailId", orderDetailId);
        bundle.putString("memberId", memberId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A parent fragment must implement RefuseReasonListener or attach throws; an activity
        // host is optional.
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            if (context instanceof RefuseReasonListener) {
                refuseReasonListener = (RefuseReasonListener) context;
            }
        } else {
            if (!(fragment instanceof RefuseReasonListener)) {
                throw new IllegalStateException("RefuseBackMoneyDialog`s parent must implement RefuseReasonListener");
            }
            refuseReasonListener = (RefuseReasonListener) fragment;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_refuse_backmoney;
    }

    @Override
    protected void initView() {
        // Only newInstance supplies arguments. Without them these calls throw
        // NullPointerException.
        String refundApplicationRecordId = getArguments().getString("refundApplicationRecordId");
        String orderDetailId = getArguments().getString("orderDetailId");
        String memberId = getArguments().getString("memberId");
        ensureTv.setOnClickListener(v -> {
            // The reason is trimmed, so text of only spaces counts as empty, and the listener gets
            // it without outer spaces.
            String reason = reasonEt.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                ToastUtils.showShort("请输入拒绝理由");
                return;
            }
            if (refuseReasonListener != null) {
                refuseReasonListener.onRefuseReason(reason, refundApplicationRecordId, orderDetailId, memberId);
            }
            dismiss();
        });
        // The close icon throws away the typed reason without calling the listener.
        closeIv.setOnClickListener(v -> dismiss());
    }

    @Override
    protected void initData() {

    }

    public interface RefuseReasonListener {
        /**
         * The reason comes first, followed by the three identifiers in the order newInstance took
         * them.
         */
        void onRefuseReason(String reason, String refundApplicationRecordId, String orderDetailId, String memberId);
    }
}
