/*
 * Base class that sets focus and a transparent background in its constructor; the content view and
 * size are left to whoever builds one.
 */
package com.quatafen.shoptask.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

/**
 * A PopupWindow that takes focus and has a transparent background, so the back key closes it,
 * and so does a tap outside it once setOutsideTouchable(true) is set.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
        setFocusable(true);
        // Transparent, so the background adds no visible fill behind the content.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
