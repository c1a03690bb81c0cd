/*
 * Collects a name, phone, address and optional remark, then passes them, with the six refund
 * values given to newInstance, to an EnsureBackMoneyListener. newInstance stores those values as
 * string arguments; initView reads them once and the ensure button's handler carries them through
 * unchanged. The listener is taken only from the host in onAttach; there is no setter, so without
 * a host implementation the ensure button does nothing.
 */
package com.quatafen.shoptask.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.quatafen.mvp.base.BaseDialog;
import com.quatafen.shoptask.R;

public class EnsureBackMoneyDialog extends BaseDialog {
    @BindView(R.id.nameEt)
    TextView nameEt;
    @BindView(R.id.phoneEt)
    TextView phoneEt;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.remarkEt)
    EditText remarkEt;
    @BindView(R.id.ensureTv)
    TextView ensureTv;
    @BindView(R.id.closeIv)
    ImageView closeIv;
    private EnsureBackMoneyListener ensureBackMoneyListener;

    public static EnsureBackMoneyDialog newInstance(String refundApplicationRecordId,String memberId,String orderNo,String orderDetailId,String refundMoney,String refundNumber) {
        EnsureBackMoneyDialog fragment = new EnsureBackMoneyDialog();
        Bundle bundle = getBaseBundle(1, true);
        bundle.putString("refundApplicationRecordId",refundApplicationRecordId);
        bundle.putString("memberId",memberId);
        bundle.putString("orderNo",orderNo);
        bundle.putString("orderDetailId",orderDetailId);
        bundle.putString("refundMoney",refundMoney);
        bundle.putString("refundNumber",refundNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A parent fragment must implement EnsureBackMoneyListener or attaching throws
        // IllegalStateException; without a parent, the activity is used only if it implements it.
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            if (context instanceof EnsureBackMoneyListener) {
                ensureBackMoneyListener = (EnsureBackMoneyListener) context;
            }
        } else {
            if (!(fragment instanceof EnsureBackMoneyListener)) {
                throw new IllegalStateException("EnsureBackMoneyDialog`s parent must implement ensureBackMoneyListener");
            } else {
                ensureBackMoneyListener = (EnsureBackMoneyListener) fragment;
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_ennsure_backmoney;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // getArguments() is called without a null check, so the dialog must be built through
        // newInstance. Any key left out reads as null and is passed on as null.
        String refundApplicationRecordId = getArguments().getString("refundApplicationRecordId");
        String memberId = getArguments().getString("memberId");
        String orderNo = getArguments().getString("orderNo");
        String orderDetailId = getArguments().getString("orderDetailId");
        String refundMoney = getArguments().getString("refundMoney");
        String refundNumber = getArguments().getString("refundNumber");
        ensureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs only when a listener is set and stops at the first failure with
                // a toast: empty name, name under two characters, empty phone, then empty address.
                // For example "ab" passes both name checks, but a blank phone stops it there. The
                // remark is never checked and may be empty.
                if(ensureBackMoneyListener!=null){
                    if(TextUtils.isEmpty(nameEt.getText().toString())){
                        ToastUtils.showShort("请输入收货人");
                        return;
                    }
                    if(nameEt.getText().toString().length()<2){
                        ToastUtils.showShort("收货人请输入至少两位");
                        return;
                    }
                    if(TextUtils.isEmpty(phoneEt.getText().toString())){
                        ToastUtils.showShort("请输入联系电话");
                        return;
                    }
                    if(TextUtils.isEmpty(addressTv.getText().toString())){
                        ToastUtils.showShort("请输入收货地址");
                        return;
                    }
                    // The order matters: the four form values come first, then the six arguments
                    // in the same order newInstance takes them.
                    ensureBackMoneyListener.onEnsureBackMoney(nameEt.getText().toString(),phoneEt.getText().toString(),addressTv.getText().toString(),remarkEt.getText().toString()
                    ,refundApplicationRecordId,memberId,orderNo,orderDetailId,refundMoney,refundNumber);
                    dismiss();
                }
            }
        });
        // Closing through the icon reports nothing to the listener.
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface EnsureBackMoneyListener{
        void onEnsureBackMoney(String name, String phone, String address, String remark, String refundApplicationRecordId,
        String memberId, String orderNo, String orderDetailId, String refundMoney, String refundNumber);
    }
}
