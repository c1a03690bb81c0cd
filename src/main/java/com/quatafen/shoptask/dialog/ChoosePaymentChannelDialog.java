/*
 * Asks the user to choose between two payment options, shown as a pair of radio buttons. Tapping
 * either option row checks its radio button. The pay button reports 0 or 1, while the close button
 * and a dialog cancel report -1. Every path reports at most once and then dismisses.
 */
package com.quatafen.shoptask.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.quatafen.mvp.base.BaseDialog;
import com.quatafen.shoptask.R;

public class ChoosePaymentChannelDialog extends BaseDialog {
    @BindView(R.id.dialog_layout_title)
    TextView dialogLayoutTitle;
    @BindView(R.id.dialog_icon_wechat)
    ImageView dialogIconWechat;
    @BindView(R.id.dialog_click_wechat)
    ConstraintLayout dialogClickWechat;
    @BindView(R.id.dialog_icon_zhifu)
    ImageView dialogIconZhifu;
    @BindView(R.id.dialog_click_zhifu)
    ConstraintLayout dialogClickZhifu;
    @BindView(R.id.dialog_radio_button_1)
    RadioButton dialogRadioButton1;
    @BindView(R.id.dialog_radio_button_2)
    RadioButton dialogRadioButton2;
    @BindView(R.id.dialog_layout_radio_group)
    RadioGroup dialogLayoutRadioGroup;
    @BindView(R.id.dialog_click_pay)
    TextView dialogClickPay;
    @BindView(R.id.dialog_click_close)
    ImageView dialogClickClose;

    /**
     * Optional; with no listener set, every button just dismisses.
     */
    private OnChooseListener onChooseListener;

    public static ChoosePaymentChannelDialog newInstance() {
        ChoosePaymentChannelDialog dialog = new ChoosePaymentChannelDialog();
        Bundle bundle = getBaseBundle(1, true);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_payment_channel;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (onChooseListener != null) {
            // -1 marks a cancel with no option chosen.
            onChooseListener.onChosen(-1);
        }
        dismiss();
    }

    public ChoosePaymentChannelDialog setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
        return this;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        dialogClickPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChooseListener != null) {
                    // Reports 1 whenever the first button is not checked, including when neither
                    // button is checked.
                    if (dialogRadioButton1.isChecked()) {
                        onChooseListener.onChosen(0);
                    } else {
                        onChooseListener.onChosen(1);
                    }
                }
                dismiss();
            }
        });
        dialogClickWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking through the RadioGroup keeps the two options mutually exclusive.
                dialogLayoutRadioGroup.check(R.id.dialog_radio_button_1);
            }
        });

        dialogClickZhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLayoutRadioGroup.check(R.id.dialog_radio_button_2);
            }
        });
        dialogClickClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChooseListener != null) {
                    onChooseListener.onChosen(-1);
                }
                dismiss();
            }
        });
    }

    /**
     * Receives 0 or 1 for the option paid with, or -1 when the dialog closes without paying.
     */
    public interface OnChooseListener {

        void onChosen(int index);
    }
}
