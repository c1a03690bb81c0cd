/*
 * Overrides only interception: it records where a gesture started and, once horizontal travel
 * passes the system touch slop and exceeds the vertical travel, stops intercepting for the rest of
 * that gesture. All other events go to SwipeRefreshLayout's own logic, which decides whether a
 * downward pull starts a refresh.
 */
package com.quatafen.shoptask.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The lists' pull-to-refresh layout. It leaves a mostly sideways drag to its children, so a
 * banner or pager inside it can be swiped without starting a refresh.
 */
public class CommonSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Set once a gesture is judged sideways and kept until the next ACTION_DOWN resets it.
     */
    private boolean mSideways;

    public CommonSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CommonSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSideways) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // With a slop of 16 px, a move of dx 20 and dy 8 is sideways; dx 20 and dy 25 is
                // not, and the superclass may still take it as a pull.
                if (dx > mTouchSlop && dx > dy) {
                    mSideways = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
