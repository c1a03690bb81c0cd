/*
 * Builds its layout in code, a progress spinner beside one line of text, and keeps the text view
 * so the message can change while the dialog is shown.
 */
package com.quatafen.mvp.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal dialog with a spinner and a message, shown while work runs.
 */
public class LoadingDialog extends Dialog {

    private final TextView mHintText;

    private LoadingDialog(Context context, String message) {
        super(context);
        // Back presses and outside taps cannot close it; only dismiss does.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        // These padding values are raw pixels, not dp.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(24, 0, 0, 0);
        mHintText = text;
        layout.addView(text);
        setContentView(layout);
    }

    /** Changes the message, e.g. to show a download's progress. */
    public void setDialogHintText(String message) {
        mHintText.setText(message);
    }

    /**
     * Creates a new dialog on every call, so callers such as BaseActivity keep the one they built.
     */
    public static LoadingDialog getInstance(Context context, String message) {
        return new LoadingDialog(context, message);
    }
}
