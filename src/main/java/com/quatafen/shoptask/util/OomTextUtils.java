/*
 * Checks that strings or text views hold text, and declares a one-method callback for input
 * completion.
 */
package com.quatafen.shoptask.util;

import android.text.TextUtils;
import android.widget.TextView;

public class OomTextUtils {
    /**
     * Returns true only when every argument is non-empty. It returns false at the first null or
     * empty one, and returns true when no arguments are passed.
     */
    public static boolean isEmpty(String... obj) {
        boolean result = true;
        for (String temp : obj) {
            if (TextUtils.isEmpty(temp)) {
                result = false;
                break;
            }
        }
        return result;
    }

    public static boolean isEmpty(TextView... textViews) {
        boolean result = true;
        for (TextView t : textViews) {
            if (TextUtils.isEmpty(t.getText().toString())) {
                result = false;
                break;
            }

        }
        return result;
    }

    public interface OnTextInputWatcher {
        void onInputDone();
    }
}
