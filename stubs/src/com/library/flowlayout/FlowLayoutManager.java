package com.library.flowlayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the FlowLayoutManager library (not served by any registry here): lays the items out
 * left to right, wrapping to a new line when the next item does not fit the width, and scrolls
 * vertically. Every item is laid out (the lists it serves are short tag lists), and the manager
 * measures itself from its items, so a wrap_content RecyclerView takes the height of its lines.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /** Height of all lines, paddings included. */
    private int totalHeight;
    /** How far the content is scrolled up. */
    private int scrollOffset;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child) + margins(child, true);
            int height = getDecoratedMeasuredHeight(child) + margins(child, false);
            if (x + width > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y - scrollOffset, x + width, y + height - scrollOffset);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
        totalHeight = y + lineHeight + getPaddingBottom();
        scrollOffset = Math.max(0, Math.min(scrollOffset, totalHeight - getHeight()));
    }

    private static int margins(View child, boolean horizontal) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, totalHeight - getHeight());
        int consumed = Math.max(-scrollOffset, Math.min(dy, max - scrollOffset));
        scrollOffset += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
