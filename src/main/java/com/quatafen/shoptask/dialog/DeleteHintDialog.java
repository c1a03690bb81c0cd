/*
 * Shows a message with cancel and confirm buttons, all three texts taken from a CommonHintBean
 * passed to newInstance. Only a confirm tap is reported, as ConfirmOrCancel(true), to a listener
 * found in onAttach or set through setConfirmOrCancelListener; cancel just closes. The dialog also
 * closes itself whenever it pauses.
 */
package com.quatafen.shoptask.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatafen.mvp.base.BaseDialogFragment;
import com.quatafen.mvp.utils.CommonUtils;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.CommonHintBean;

public class DeleteHintDialog extends BaseDialogFragment {
    private ConfirmOrCancelListener confirmOrCancelListener;

    public static DeleteHintDialog newInstance(CommonHintBean mCommonHintBean) {
        Bundle args = new Bundle();
        DeleteHintDialog fragment = new DeleteHintDialog();
        args.putSerializable("bean", mCommonHintBean);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tv_dialog_context)
    TextView tvDialogContext;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private CommonHintBean mCommonHintBean;

    public interface ConfirmOrCancelListener {
        void ConfirmOrCancel(Boolean confirm);
    }

    public  DeleteHintDialog  setConfirmOrCancelListener(ConfirmOrCancelListener confirmOrCancelListener) {
        this.confirmOrCancelListener = confirmOrCancelListener;
        return this;
    }


    @Override
    public void onStart() {
        setGravity(Gravity.CENTER);
        setStyleAnim(R.style.Bottom_Anim);
        // The width is the screen width less 120, so 1080 becomes 960. Gravity, animation style
        // and width are all set before the base onStart runs.
        setWidth(CommonUtils.getScreenWidth(mContext) - 120);
        super.onStart();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment must implement ConfirmOrCancelListener or attaching throws; without a
        // parent, the activity is used only if it implements it, otherwise any listener set
        // earlier is kept.
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            if (context instanceof ConfirmOrCancelListener) {
                confirmOrCancelListener = (ConfirmOrCancelListener) context;
            }
        } else {
            if (!(fragment instanceof ConfirmOrCancelListener)) {
                throw new IllegalStateException("CommonDialog`s parent must implement SelectListener");
            } else {
                confirmOrCancelListener = (ConfirmOrCancelListener) fragment;
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_hint;
    }

    @Override
    protected void initView() {
        // Texts are applied only when arguments exist, and then the bean under "bean" must be
        // present, since its getters are called without a null check.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCommonHintBean = (CommonHintBean) bundle.getSerializable("bean");
            tvDialogContext.setText(mCommonHintBean.getDialogContext());
            tvCancel.setText(mCommonHintBean.getTvdialogCancel());
            tvConfirm.setText(mCommonHintBean.getTvdialogConfirm());

        }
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
                // Confirm reports and closes only when a listener is set; with none, the tap has
                // no effect. The listener is never called with false.
                if (confirmOrCancelListener != null){
                    confirmOrCancelListener.ConfirmOrCancel(true);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing on pause means the dialog does not stay open after the host leaves the
        // foreground.
        dismiss();
    }

}
