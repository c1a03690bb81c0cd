package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;

/**
 * Stand-in for the pull-to-refresh layout of the SmartRefreshLayout library (not served by any
 * registry here). A FrameLayout around the content: pulling the content down while it is at its
 * top calls the refresh listener; pulling it up while it is at its end calls the load-more
 * listener, unless load-more is disabled or there is no more data. The content follows the
 * finger at half speed and springs back; there is no header or footer view. Until the matching
 * finish call, the same pull does not fire again.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    /** How far the content has to follow the finger to fire. */
    private static final float TRIGGER_DP = 60;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;

    private final int touchSlop;
    private float downY;
    /** +1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pulling;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    /**
     * Ends the refresh; if one was running, the list starts over, so load-more is possible again.
     * Without a running refresh, no-more-data stays as it was.
     */
    @Override
    public RefreshLayout finishRefresh() {
        noMoreData = noMoreData && !refreshing;
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(this::finishRefresh, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(this::finishLoadMore, delayed);
        return this;
    }

    /** Ends the load and stops further load-more until the next refresh finishes. */
    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canRefresh()) {
                    pulling = 1;
                } else if (dy < -touchSlop && canLoadMore()) {
                    pulling = -1;
                }
                break;
            default:
                break;
        }
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // nothing below took the touch: this layout follows it itself
                downY = event.getY();
                pulling = 0;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - downY;
                if (pulling == 0) {
                    if (dy > touchSlop && canRefresh()) {
                        pulling = 1;
                    } else if (dy < -touchSlop && canLoadMore()) {
                        pulling = -1;
                    }
                }
                View content = getContent();
                if (content != null && pulling != 0) {
                    content.setTranslationY(pulling > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float offset = Math.abs(event.getY() - downY) / 2;
                View content = getContent();
                if (content != null) {
                    content.animate().translationY(0).start();
                }
                boolean fire = event.getActionMasked() == MotionEvent.ACTION_UP
                        && offset >= SmartUtil.dp2px(TRIGGER_DP);
                if (fire && pulling > 0 && canRefresh()) {
                    refreshing = true;
                    refreshListener.onRefresh(this);
                } else if (fire && pulling < 0 && canLoadMore()) {
                    loading = true;
                    loadMoreListener.onLoadMore(this);
                }
                pulling = 0;
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean canRefresh() {
        View content = getContent();
        return refreshListener != null && !refreshing && !loading
                && (content == null || !canScroll(content, -1));
    }

    private boolean canLoadMore() {
        View content = getContent();
        return loadMoreListener != null && enableLoadMore && !noMoreData && !refreshing && !loading
                && (content == null || !canScroll(content, 1));
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Whether the view, or a shown view inside it, can still scroll that way (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
