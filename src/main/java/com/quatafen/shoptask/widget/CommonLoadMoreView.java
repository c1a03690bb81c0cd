/*
 * Points the adapter library's load-more footer at one layout and the three view ids inside it
 * that the library switches between for loading, failed and ended.
 */
package com.quatafen.shoptask.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.quatafen.shoptask.R;

/**
 * The lists' load-more footer: a spinner while the next page loads, a retry hint when it fails
 * and an end note when there is no more.
 */
public class CommonLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        // This layout must contain all three ids returned below.
        return R.layout.layout_common_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.loadMoreLoadingView;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.loadMoreFailView;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.loadMoreEndView;
    }
}
