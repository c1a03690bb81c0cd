/*
 * A confirm tap first rejects empty trimmed text, then parses it as a BigDecimal and requires it
 * to be above zero, and only then hands it on and closes. Cancel only closes. onAttach picks up
 * the listener from the parent fragment or, when there is none, from the host activity, so the
 * dialog works from either host.
 */
package com.quatafen.shoptask.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatafen.mvp.base.BaseDialogFragment;
import com.quatafen.mvp.utils.CommonUtils;
import com.quatafen.shoptask.R;

import java.math.BigDecimal;

/**
 * Asks for one price to give every specification combination of a goods item; the price goes
 * back to the listener as typed.
 */
public class BatchPriceSettingDialog extends BaseDialogFragment {

    @BindView(R.id.et_price)
    EditText etPrice;

    /**
     * Set once in onAttach. It stays null when an activity host does not implement the interface,
     * and then confirm just closes.
     */
    private BatchPriceSettingListener batchPriceSettingListener;

    /**
     * Takes no arguments, so the listener comes only from the host.
     */
    public static BatchPriceSettingDialog newInstance() {
        return new BatchPriceSettingDialog();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A parent fragment must implement BatchPriceSettingListener or attach throws; an activity
        // host is optional.
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            if (context instanceof BatchPriceSettingListener) {
                batchPriceSettingListener = (BatchPriceSettingListener) context;
            }
        } else {
            if (!(fragment instanceof BatchPriceSettingListener)) {
                throw new IllegalStateException("BatchPriceSettingDialog`s parent must implement BatchPriceSettingListener");
            }
            batchPriceSettingListener = (BatchPriceSettingListener) fragment;
        }
    }

    @Override
    public void onStart() {
        setGravity(Gravity.CENTER);
        // Leaves 120 pixels of total side margin, like the other centred dialogs.
        setWidth(CommonUtils.getScreenWidth(mContext) - 120);
        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_batch_price_setting;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The text is trimmed, so surrounding spaces never count as input, and the
                // listener gets the trimmed text.
                String price = etPrice.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    toastInfo("请输入价格");
                    return;
                }
                // The field takes digits and one dot, so only "." or a zero price are refused here.
                if (!isPositive(price)) {
                    toastInfo("请输入正确的价格");
                    return;
                }
                // Confirm still dismisses when no listener was found, and the price then goes
                // nowhere.
                if (batchPriceSettingListener != null) {
                    batchPriceSettingListener.onPriceSetting(price);
                }
                dismiss();
                break;
        }
    }

    /**
     * Any text BigDecimal rejects, such as ".", counts as not positive. For example "0.00" has
     * signum 0 and is refused, while "12.5" has signum 1 and passes.
     */
    private static boolean isPositive(String price) {
        try {
            return new BigDecimal(price).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Receives the text as typed after trimming, so "12.50" arrives as "12.50" rather than as a
     * number.
     */
    public interface BatchPriceSettingListener {
        void onPriceSetting(String price);
    }
}
