/*
 * Slides by scrolling its own content: scrollX 0 is closed and scrollX equal to the menu width is
 * open, with the menu buttons laid out beyond the right edge so scrolling brings them into view.
 * The row exposes package-private moves (dragTo, open, close) and hit tests (isOpen, isOnMenu);
 * the nested listener reads touches on the RecyclerView, finds the row under the finger and calls
 * them, remembering which row it last opened. Animated moves run on an OverScroller stepped in
 * computeScroll.
 */
package com.quatafen.shoptask.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that slides left to reveal its menu. The first child is the row's content and fills
 * the width; the other children are the menu buttons, laid out in a row to the right of it (GONE
 * buttons take no room). The gestures come from an {@link OnSwipeItemTouchListener} added to the
 * RecyclerView; a row scrolled back into view starts closed.
 */
public class SwipeItemLayout extends ViewGroup {

    private static final int SETTLE_DURATION = 250;

    private final OverScroller mScroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View main = getChildAt(0);
            // The content is forced to exactly the row's width minus horizontal padding, clamped
            // at 0, so it alone fills the visible area.
            int mainWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
            main.measure(MeasureSpec.makeMeasureSpec(mainWidth, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), main.getLayoutParams().height));
            height = main.getMeasuredHeight();
            for (int i = 1; i < getChildCount(); i++) {
                View menu = getChildAt(i);
                if (menu.getVisibility() == GONE) {
                    continue;
                }
                // A button's width comes from its own layout params with no limit from the row,
                // and its height is exactly the content's, so every button matches the row's
                // height.
                menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, menu.getLayoutParams().width),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        // Only the content decides the row's height; the menu never makes the row taller.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        int top = getPaddingTop();
        View main = getChildAt(0);
        int left = getPaddingLeft();
        main.layout(left, top, left + main.getMeasuredWidth(), top + main.getMeasuredHeight());
        // The menu starts at the row's full width, past any right padding, so at scrollX 0 it lies
        // wholly off-screen; with width 1080 and two 200 px buttons they sit at 1080 and 1280.
        left = getWidth();
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            menu.layout(left, top, left + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
            left += menu.getMeasuredWidth();
        }
        // A menu button hidden since the last layout must not leave the row open past its menu.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    /** The width of the visible menu buttons: how far the row slides when open. */
    int getMenuWidth() {
        // Uses measured widths, so the result is 0 until the buttons have been measured.
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() != GONE) {
                width += menu.getMeasuredWidth();
            }
        }
        return width;
    }

    boolean isOpen() {
        return getScrollX() > 0;
    }

    /** Moves the row to an offset from closed (0) to open (the menu width), without animation. */
    void dragTo(int offset) {
        // Stops a running settle first, or computeScroll would keep pulling the row away from the
        // finger.
        mScroller.forceFinished(true);
        // Clamped to the range 0 to menu width: with a 400 px menu, 450 becomes 400 and -30
        // becomes 0, so the row never slides right or past its menu.
        scrollTo(Math.max(0, Math.min(offset, getMenuWidth())), 0);
    }

    void open() {
        settleTo(getMenuWidth());
    }

    void close() {
        settleTo(0);
    }

    private void settleTo(int offset) {
        mScroller.forceFinished(true);
        // Starts from wherever the row is now, so closing a row dragged 150 px open animates only
        // those 150 px.
        mScroller.startScroll(getScrollX(), 0, offset - getScrollX(), 0, SETTLE_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's current x and asks for another frame until the
        // scroller reports it has finished.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    /** Whether a point given in screen coordinates falls on the revealed menu. */
    boolean isOnMenu(float rawX, float rawY) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // The menu area is the strip from the row's right edge back by scrollX, so a closed row
        // has none; a row at screen x 0 with width 1080 and scrollX 400 covers x 680 up to, not
        // including, 1080.
        return rawY >= location[1] && rawY < location[1] + getHeight()
                && rawX >= location[0] + getWidth() - getScrollX() && rawX < location[0] + getWidth();
    }

    @Override
    protected void onDetachedFromWindow() {
        mScroller.forceFinished(true);
        // The animation is stopped before the reset so the scroller cannot move the row again once
        // it is closed.
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    /**
     * Drives the SwipeItemLayout rows of a RecyclerView: a sideways drag on a row slides it, and
     * on release it opens if it was pulled past half its menu (or flung left) and closes
     * otherwise. One row is open at a time; while a row is open, a touch anywhere but on its menu
     * only closes it.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int mTouchSlop;
        private final int mMinFlingVelocity;
        /**
         * Row this listener last opened, cleared when it closes it; a row can close itself on
         * detach while still held here, hence the isOpen checks.
         */
        private SwipeItemLayout mOpenItem;
        /**
         * The SwipeItemLayout under the current gesture's ACTION_DOWN, or null when there is none.
         */
        private SwipeItemLayout mTouchedItem;
        private VelocityTracker mVelocityTracker;
        private float mDownX;
        private float mDownY;
        /**
         * The row's scrollX at ACTION_DOWN, so a drag on an open row continues from its open
         * offset.
         */
        private int mStartOffset;
        private boolean mDragging;
        /**
         * True for a gesture whose down only closed another row; the rest of that gesture is
         * swallowed.
         */
        private boolean mClosing;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            mTouchSlop = configuration.getScaledTouchSlop();
            mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // Every event, intercepted or not, feeds the tracker, so a fling's speed includes the
            // moves made before the drag was recognised.
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = e.getX();
                    mDownY = e.getY();
                    mDragging = false;
                    mClosing = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    mTouchedItem = child == null ? null : findSwipeItem(child);
                    if (mOpenItem != null && mOpenItem.isOpen()) {
                        if (mOpenItem == mTouchedItem && mOpenItem.isOnMenu(e.getRawX(), e.getRawY())) {
                            // A tap on the menu goes to its button.
                            mStartOffset = mOpenItem.getScrollX();
                            return false;
                        }
                        // A touch on another row or on empty space closes the open row and
                        // intercepts, so the whole gesture is consumed and nothing under it is
                        // clicked.
                        if (mOpenItem != mTouchedItem) {
                            mOpenItem.close();
                            mOpenItem = null;
                            mClosing = true;
                            return true;
                        }
                    }
                    if (mTouchedItem != null) {
                        mStartOffset = mTouchedItem.getScrollX();
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // Rows without a visible menu never start a drag, leaving the move to the
                    // list's own scrolling.
                    if (mTouchedItem == null || mTouchedItem.getMenuWidth() == 0) {
                        return false;
                    }
                    float dx = Math.abs(e.getX() - mDownX);
                    float dy = Math.abs(e.getY() - mDownY);
                    // Horizontal travel must beat both the slop and the vertical travel; returning
                    // true sends the rest of the gesture to onTouchEvent.
                    if (dx > mTouchSlop && dx > dy) {
                        mDragging = true;
                        // Keeps the RecyclerView's parent, such as a refresh layout or pager, from
                        // taking the gesture while the row slides.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                    // A tap on the content of the open row closes it instead of clicking it.
                    if (mTouchedItem != null && mTouchedItem == mOpenItem && mOpenItem.isOpen()) {
                        mOpenItem.close();
                        mOpenItem = null;
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            trackVelocity(e);
            // Closing gestures and touches outside any row do nothing except release the tracker
            // when they end.
            if (mClosing || mTouchedItem == null) {
                if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    mClosing = false;
                    recycleVelocity();
                }
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (mDragging) {
                        // A finger moving left raises the offset: a down at x 500 and a move to x
                        // 380 on a closed row asks for 120.
                        mTouchedItem.dragTo(mStartOffset + (int) (mDownX - e.getX()));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mDragging) {
                        mVelocityTracker.computeCurrentVelocity(1000);
                        float velocityX = mVelocityTracker.getXVelocity();
                        boolean open;
                        if (Math.abs(velocityX) > mMinFlingVelocity) {
                            // A fast fling decides by direction: a negative x velocity means
                            // leftwards, which opens.
                            open = velocityX < 0;
                        } else {
                            // Otherwise position decides: with a 400 px menu an offset of 201
                            // opens and 200 closes.
                            open = mTouchedItem.getScrollX() > mTouchedItem.getMenuWidth() / 2;
                        }
                        if (open) {
                            mTouchedItem.open();
                            mOpenItem = mTouchedItem;
                        } else {
                            mTouchedItem.close();
                            if (mOpenItem == mTouchedItem) {
                                mOpenItem = null;
                            }
                        }
                    }
                    mDragging = false;
                    recycleVelocity();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        private void trackVelocity(MotionEvent e) {
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            } else if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mVelocityTracker.clear();
            }
            mVelocityTracker.addMovement(e);
        }

        private void recycleVelocity() {
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }

        /** The row itself when it is a SwipeItemLayout, else the first one inside it. */
        private static SwipeItemLayout findSwipeItem(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
