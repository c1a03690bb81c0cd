/*
 * Shows a notice that reports onEvaluateSuccess to its listener and closes, either on a tap of the
 * close icon or when a delayed task posted on that icon fires. The same Runnable is removed on tap
 * and in onDestroyView, so it cannot run after a manual close or once the view is gone. The
 * listener comes from the host in onAttach.
 */
package com.quatafen.shoptask.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.quatafen.mvp.base.BaseDialogFragment;
import com.quatafen.shoptask.R;

public class EvaluateSuccessDialog extends BaseDialogFragment {
    @BindView(R.id.closeIv)
    ImageView closeIv;
    private EvaluateSuccessListener evaluateSuccessListener;
    private Runnable autoCloseRunnable;
    public static EvaluateSuccessDialog newInstance() {
        EvaluateSuccessDialog fragment = new EvaluateSuccessDialog();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_evaluate_success;
    }

    @Override
    protected void initView() {
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the pending task first stops a second onEvaluateSuccess call after a
                // manual close. Without a listener, neither the tap nor the task closes the
                // dialog.
                closeIv.removeCallbacks(autoCloseRunnable);
                if(evaluateSuccessListener!=null){
                    evaluateSuccessListener.onEvaluateSuccess();
                    dismiss();
                }
            }
        });
        //3秒后消失
        autoCloseRunnable = new Runnable() {
            @Override
            public void run() {
                if(evaluateSuccessListener!=null){
                    evaluateSuccessListener.onEvaluateSuccess();
                    dismiss();
                }
            }
        };
        // The task is posted on closeIv, and callbacks are removed through that same view, so both
        // must use it.
        closeIv.postDelayed(autoCloseRunnable,3*1000);
    }

    @Override
    public void onDestroyView() {
        if (closeIv != null) {
            closeIv.removeCallbacks(autoCloseRunnable);
        }
        super.onDestroyView();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onPause() {
        // Dismissing on pause closes the dialog without calling the listener.
        dismiss();
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment must implement EvaluateSuccessListener or attaching throws; without a
        // parent, the activity is used only if it implements it.
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            if (context instanceof EvaluateSuccessListener) {
                evaluateSuccessListener = (EvaluateSuccessListener) context;
            }
        } else {
            if (!(fragment instanceof EvaluateSuccessListener)) {
                throw new IllegalStateException("BatchPriceSettingDialog`s parent must implement EvaluateSuccessListener");
            } else {
                evaluateSuccessListener = (EvaluateSuccessListener) fragment;
            }
        }
    }

    public interface EvaluateSuccessListener {
        void onEvaluateSuccess();
    }

}
