package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the RWidgetHelper library's RImageView (not served by any registry here): a plain
 * ImageView usable from XML layouts; the app sets no shape or state styling through it.
 */
public class RImageView extends ImageView {

    /**
     * The library's own XML attributes, such as corners and borders, have no effect here, unlike
     * RWidgetHelper, which styles the view from them.
     */
    public RImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
