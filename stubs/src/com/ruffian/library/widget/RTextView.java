package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the RWidgetHelper library's RTextView (not served by any registry here): a plain
 * TextView usable from XML layouts; the app sets no shape or state styling through it.
 */
public class RTextView extends TextView {

    /**
     * The library's own XML attributes, such as corners and borders, have no effect here, unlike
     * RWidgetHelper, which styles the view from them.
     */
    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
