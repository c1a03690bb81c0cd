/*
 * Gives subclasses a title-less dialog built from a layout resource with ButterKnife bindings,
 * then places and sizes its window from the arguments every time it starts. getBaseBundle writes
 * the two keys that onViewCreated and onStart read back, and a dialog without arguments is
 * cancelable and sits at the bottom. Subclasses supply the layout and fill it in initData, then
 * initView.
 */
package com.quatafen.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's dialogs. The arguments from getBaseBundle place the dialog at the bottom of
 * the screen, full width (1), or in the centre (2), and say whether it may be cancelled.
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * These keys are shared by getBaseBundle and the readers below, so changing one breaks every
     * dialog built with the other.
     */
    private static final String KEY_GRAVITY = "base_gravity";
    private static final String KEY_CANCELABLE = "base_cancelable";

    protected Context mContext;
    private Unbinder mUnbinder;

    protected abstract int getLayoutRes();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * The result is meant for setArguments. Any gravity other than 1 centres the dialog:
     * getBaseBundle(2, false) and getBaseBundle(0, false) both give a centred, wrap-content dialog
     * that ignores back presses and outside taps.
     */
    public static Bundle getBaseBundle(int gravity, boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_GRAVITY, gravity);
        bundle.putBoolean(KEY_CANCELABLE, cancelable);
        return bundle;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title is turned off here because it must happen before DialogFragment sets the
        // returned view as the dialog's content.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(getLayoutRes(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        setCancelable(args == null || args.getBoolean(KEY_CANCELABLE, true));
        // The data first: AddressDialog builds its list in initView from what initData read.
        initData();
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        Bundle args = getArguments();
        // This runs after super.onStart has shown the dialog, so the placement is applied again on
        // every start. A missing key reads as 1, which is the full-width bottom placement.
        boolean bottom = args == null || args.getInt(KEY_GRAVITY, 1) == 1;
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = bottom ? Gravity.BOTTOM : Gravity.CENTER;
        params.width = bottom ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        // Releases the view bindings before the view goes; the binder is null if onCreateView
        // never ran.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }
}
