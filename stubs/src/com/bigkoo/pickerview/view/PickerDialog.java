package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Part of the stand-in for the Android-PickerView library (not served by any registry here):
 * what its two pickers share, a bottom dialog, a cancel/confirm bar and the wheels.
 */
final class PickerDialog {

    private PickerDialog() {
    }

    /** A dialog at the bottom of the screen, full width, showing root. */
    static Dialog create(Context context, View root) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /** A bar with a cancel button on the left and a confirm button on the right. */
    static View bar(Context context, View.OnClickListener onCancel, View.OnClickListener onConfirm) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(context, 12);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(onCancel);
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setOnClickListener(onConfirm);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    /** A wheel taking an equal share of its row; textSize in sp, 0 for the default. */
    static NumberPicker wheel(Context context, ViewGroup row, int textSize) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (textSize > 0 && Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    context.getResources().getDisplayMetrics()));
        }
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
