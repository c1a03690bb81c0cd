/*
 * Gives subclasses a title-less dialog built from a layout resource with ButterKnife bindings, and
 * runs initView, initEvent and initData once the view exists. Placement is held in three fields
 * that subclasses set through the protected setters, and onStart copies them into the window's
 * attributes after the dialog is shown. Gravity and animation are applied only when they have been
 * set; the width is always written and defaults to wrap content.
 */
package com.quatafen.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the dialogs that place themselves: a subclass sets gravity, window animation and width
 * before super.onStart() applies them.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Context mContext;
    private Unbinder mUnbinder;
    /**
     * A value of -1 keeps the window's own gravity, and 0 in mStyleAnim keeps its default
     * animation.
     */
    private int mGravity = -1;
    private int mStyleAnim;
    private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These run before onStart, so a setter called in any of them takes effect on the first
        // showing; a later call waits for the next start.
        initView();
        initEvent();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (mGravity != -1) {
            params.gravity = mGravity;
        }
        params.width = mWidth;
        if (mStyleAnim != 0) {
            params.windowAnimations = mStyleAnim;
        }
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }

    protected void setGravity(int gravity) {
        mGravity = gravity;
    }

    protected void setStyleAnim(int styleAnim) {
        mStyleAnim = styleAnim;
    }

    /**
     * Takes a width in pixels, or WindowManager.LayoutParams.MATCH_PARENT or WRAP_CONTENT.
     */
    protected void setWidth(int width) {
        mWidth = width;
    }

    public void toastInfo(String message) {
        ToastUtils.showShort(message);
    }
}
