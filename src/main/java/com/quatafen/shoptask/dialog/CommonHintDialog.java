/*
 * A centered confirm/cancel dialog whose title, body and button labels come from a CommonHintBean
 * passed in the arguments. Confirm calls the ConfirmOrCancelListener with true and dismisses.
 * Cancel dismisses without notifying anyone. The listener is resolved in onAttach, from the parent
 * fragment or else the host context.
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

public class CommonHintDialog extends BaseDialogFragment {

    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_context)
    TextView tvDialogContext;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private CommonHintBean mCommonHintBean;
    private ConfirmOrCancelListener confirmOrCancelListener;

    public static CommonHintDialog newInstance(CommonHintBean bean) {
        Bundle args = new Bundle();
        CommonHintDialog fragment = new CommonHintDialog();
        args.putSerializable("bean",bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        // Gravity, animation and width are set before super.onStart().
        setGravity(Gravity.CENTER);
        setStyleAnim(R.style.Bottom_Anim);

        // Width is the screen width minus 120; for example, 1080 gives 960.
        setWidth(CommonUtils.getScreenWidth(mContext)-120);

        super.onStart();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The same resolution rule as CommonDialog. A parent fragment must implement the listener
        // or attaching throws, and a context that does not implement it leaves the listener null.
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            if (context instanceof ConfirmOrCancelListener) {
                confirmOrCancelListener = (ConfirmOrCancelListener) context;
            }
        } else if (fragment instanceof ConfirmOrCancelListener) {
            confirmOrCancelListener = (ConfirmOrCancelListener) fragment;
        } else {
            throw new IllegalStateException("CommonDialog`s parent must implement SelectListener");
        }

    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_hint;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Assumes the bean is present whenever arguments exist; all four texts are read from
            // it.
            mCommonHintBean = (CommonHintBean) bundle.getSerializable("bean");
            tvDialogTitle.setText(mCommonHintBean.getDialogTitle());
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
                // Cancel closes without calling the listener.
                dismiss();
                break;
            case R.id.tv_confirm:
                // Without a listener, confirm neither reports nor dismisses.
                if (confirmOrCancelListener != null) {
                    confirmOrCancelListener.ConfirmOrCancel(true);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the dialog.
        dismiss();
    }

    /**
     * In this class it is only ever called with true.
     */
    public interface ConfirmOrCancelListener {
        void ConfirmOrCancel(Boolean isConfirm);
    }


}
