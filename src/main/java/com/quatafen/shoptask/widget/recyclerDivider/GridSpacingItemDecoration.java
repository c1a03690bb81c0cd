/*
 * Computes each cell's insets from its column, position % spanCount, splitting every gap between
 * the two cells beside it so that all cells lose the same total width. It assumes every item takes
 * exactly one column.
 */
package com.quatafen.shoptask.widget.recyclerDivider;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a vertical grid of spanCount columns: spacing pixels between
 * columns and between rows, and the same around the grid's edges when includeEdge is true. Every
 * column keeps the same width.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final int mSpacing;
    private final boolean mIncludeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        mSpanCount = spanCount;
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty();
            return;
        }
        int column = position % mSpanCount;
        if (mIncludeEdge) {
            // Each cell gives up (spanCount + 1) * spacing / spanCount in all, split so that the
            // edges and every gap get spacing.
            outRect.left = mSpacing - column * mSpacing / mSpanCount;
            outRect.right = (column + 1) * mSpacing / mSpanCount;
            // Only the first row gets a top inset, while every row has a bottom one, giving
            // spacing above, between and below rows.
            if (position < mSpanCount) {
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing;
        } else {
            // Each cell gives up (spanCount - 1) * spacing / spanCount; the outer edges get none.
            outRect.left = column * mSpacing / mSpanCount;
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
            // Rows after the first get spacing on top, so there is none above the first row or
            // below the last.
            if (position >= mSpanCount) {
                outRect.top = mSpacing;
            }
        }
    }
}
