/*
 * Lets the user edit a text and returns it along with the caller's key. newInstance stores the key
 * and a CommonHintBean; initView uses the key to pick a length limit and the bean for the title,
 * starting text and button labels. On confirm the text and key go to the EditTextDialogListener
 * found in onAttach, so one host can tell apart several fields.
 */
package com.quatafen.shoptask.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.quatafen.mvp.base.BaseDialogFragment;
import com.quatafen.shoptask.R;
import com.quatafen.shoptask.bean.CommonHintBean;

public class EditTextDialog extends BaseDialogFragment {

    public static EditTextDialog newInstance(String key, CommonHintBean mCommonHintBean) {
        Bundle args = new Bundle();
        EditTextDialog fragment = new EditTextDialog();
        args.putSerializable("bean", mCommonHintBean);
        args.putString("key", key);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_context)
    EditText tvDialogContext;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private CommonHintBean mCommonHintBean;
    private String key;
    /**
     * Set only in onAttach; the class has no setter, so the host must implement the interface to
     * receive results.
     */
    private EditTextDialogListener EditTextDialogListener;

    public interface EditTextDialogListener {
        void ConfirmOrCancel(String key,String content);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            if (context instanceof EditTextDialogListener) {
                EditTextDialogListener = (EditTextDialogListener) context;
            }
        } else {
            // A parent fragment that does not implement EditTextDialogListener makes attaching
            // throw; a non-implementing activity just leaves the listener null.
            if (!(fragment instanceof EditTextDialogListener)) {
                throw new IllegalStateException("CommonDialog`s parent must implement SelectListener");
            } else {
                EditTextDialogListener = (EditTextDialogListener) fragment;
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_edittext;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            key = bundle.getString("key");
            // The "nickName" key caps input at 10 characters; every other key, null included, gets
            // 200. The filter is set before the starting text, so longer bean text is cut to the
            // limit.
            if("nickName".equals(key)){
                tvDialogContext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            }else{
                tvDialogContext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
            }
            // The bean must be present whenever arguments exist, as its getters are called
            // directly.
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
                // Cancel closes the dialog only when a listener is attached and never reports to
                // it.
                if (EditTextDialogListener != null) {
                    dismiss();
                }
                break;
            case R.id.tv_confirm:
                // A nickname needs 2 to 10 characters: "a" shows a toast and keeps the dialog
                // open, while "ab" is sent and closes it. Other keys accept any text, even empty.
                if("nickName".equals(key)){
                   if(tvDialogContext.getText().toString().length()>=2){
                       if (EditTextDialogListener != null) {
                           EditTextDialogListener.ConfirmOrCancel(key,tvDialogContext.getText().toString());
                           dismiss();
                       }
                   }else{
                       ToastUtils.showShort("请输入至少两位");
                   }
                }else{
                    if (EditTextDialogListener != null) {
                        EditTextDialogListener.ConfirmOrCancel(key,tvDialogContext.getText().toString());
                        dismiss();
                    }
                }
                break;
        }
    }
}
