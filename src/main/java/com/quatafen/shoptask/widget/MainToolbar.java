/*
 * Compound view that inflates its own layout into itself and reads the midTitle attribute once, at
 * construction. The back button's click walks the context chain to the hosting Activity rather
 * than casting, because a view's context can be a wrapper around the Activity, such as a
 * ContextThemeWrapper.
 */
package com.quatafen.shoptask.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatafen.shoptask.R;

/**
 * A screen's title bar: a back button that finishes the activity showing it, and a centred
 * title, set in XML with app:midTitle or from code with setMidTitle.
 */
public class MainToolbar extends FrameLayout {

    private final TextView mMidTitleTv;

    public MainToolbar(Context context) {
        this(context, null);
    }

    public MainToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_main_toolbar, this, true);
        mMidTitleTv = findViewById(R.id.toolbarTitleTv);
        // Attributes come from the XML set; built from code, with attrs null, the title stays
        // empty until setMidTitle is called.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MainToolbar);
        mMidTitleTv.setText(a.getString(R.styleable.MainToolbar_midTitle));
        // The TypedArray is recycled once its value has been read.
        a.recycle();
        findViewById(R.id.toolbarBackIv).setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
    }

    public void setMidTitle(String title) {
        mMidTitleTv.setText(title);
    }

    private static Activity findActivity(Context context) {
        // Unwraps one layer at a time; a chain with no Activity in it ends at a non-wrapper
        // context and gives null, so the click does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
