package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the RWidgetHelper library's REditText (not served by any registry here): a plain
 * EditText usable from XML layouts; the app sets no shape or state styling through it.
 */
public class REditText extends EditText {

    /**
     * The library's own XML attributes, such as corners and borders, have no effect here, unlike
     * RWidgetHelper, which styles the view from them.
     */
    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
