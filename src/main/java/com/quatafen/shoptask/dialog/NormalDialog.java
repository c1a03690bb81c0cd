/*
 * The hint bean travels in the arguments as a Serializable and is read back in initView to fill
 * the title, the body and both button labels. The listener is a plain field set through the
 * chained setter rather than taken from the host, so a dialog recreated by the system has none.
 * Only confirm ever calls it, and always with true.
 */
package com.quatafen.shoptask.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatafen.mvp.base.BaseDialogFragment;
import com.quatafen.mvp.utils.CommonUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.CommonHintBean;

/**
 * Centred confirmation whose texts come from a CommonHintBean (an empty title is hidden). Confirm
 * calls the listener given to setConfirmOrCancelListener with true and closes; cancel only
 * closes.
 */
public class NormalDialog extends BaseDialogFragment {

    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_context)
    TextView tvDialogContext;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Null unless setConfirmOrCancelListener was called, and confirm then only closes.
     */
    private ConfirmOrCancelListener confirmOrCancelListener;

    public static NormalDialog newInstance(CommonHintBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        NormalDialog fragment = new NormalDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this, so the call can be chained onto newInstance before the dialog is shown.
     */
    public NormalDialog setConfirmOrCancelListener(ConfirmOrCancelListener confirmOrCancelListener) {
        this.confirmOrCancelListener = confirmOrCancelListener;
        return this;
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
        return R.layout.dialog_normal;
    }

    @Override
    protected void initView() {
        // Without arguments or a bean, the layout's own texts stay as they are.
        CommonHintBean bean = getArguments() == null ? null : (CommonHintBean) getArguments().getSerializable("bean");
        if (bean == null) {
            return;
        }
        tvDialogTitle.setText(bean.getDialogTitle());
        // An empty or null title takes the view out with GONE, so the body moves up instead of
        // leaving a blank gap.
        tvDialogTitle.setVisibility(TextUtils.isEmpty(bean.getDialogTitle()) ? View.GONE : View.VISIBLE);
        tvDialogContext.setText(bean.getDialogContext());
        tvCancel.setText(bean.getTvdialogCancel());
        tvConfirm.setText(bean.getTvdialogConfirm());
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
                if (confirmOrCancelListener != null) {
                    // The value is always true here. Cancel dismisses without calling the
                    // listener, so false never arrives.
                    confirmOrCancelListener.ConfirmOrCancel(true);
                }
                dismiss();
                break;
        }
    }

    public interface ConfirmOrCancelListener {
        void ConfirmOrCancel(Boolean confirm);
    }
}
