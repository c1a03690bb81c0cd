package com.chad.library.adapter.base.loadmore;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Stand-in for the load-more footer of the BaseRecyclerViewAdapterHelper library (not served by
 * any registry here). A subclass names the footer layout and its three state views; the adapter
 * sets the state and this class shows the view of that state (none while idle).
 */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /** Shows the loading, fail or end view of the current state and hides the others. */
    public void convert(BaseViewHolder holder) {
        show(holder, getLoadingViewId(), loadMoreStatus == STATUS_LOADING);
        show(holder, getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
        show(holder, getLoadEndViewId(), loadMoreStatus == STATUS_END);
    }

    private static void show(BaseViewHolder holder, int viewId, boolean visible) {
        View view = holder.getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public abstract @LayoutRes int getLayoutId();

    protected abstract @IdRes int getLoadingViewId();

    protected abstract @IdRes int getLoadFailViewId();

    protected abstract @IdRes int getLoadEndViewId();
}
