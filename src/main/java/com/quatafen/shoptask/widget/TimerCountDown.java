/*
 * Wraps Android's CountDownTimer with a fixed 60 s span and 1 s interval; the button's text is
 * captured once, at construction, and that captured text is what comes back on finish.
 */
package com.quatafen.shoptask.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The 60-second wait after an SMS code is sent: start() disables the TextView and shows the
 * seconds left ("59s"); at the end the TextView is enabled again with the text it had when this
 * timer was made. Calling start() again restarts the count.
 */
public class TimerCountDown extends CountDownTimer {

    private static final long TOTAL_MILLIS = 60 * 1000;
    private static final long INTERVAL_MILLIS = 1000;

    private final TextView mTextView;
    /**
     * Text the view had before the first tick, put back in onFinish.
     */
    private final CharSequence mText;

    public TimerCountDown(Context context, TextView textView) {
        super(TOTAL_MILLIS, INTERVAL_MILLIS);
        mTextView = textView;
        mText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabling on every tick, rather than once, keeps the button blocked through the whole
        // count.
        mTextView.setEnabled(false);
        // Rounded to the nearest second, so the first tick shows 60s rather than 59s.
        mTextView.setText((millisUntilFinished + 500) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setEnabled(true);
        mTextView.setText(mText);
    }
}
