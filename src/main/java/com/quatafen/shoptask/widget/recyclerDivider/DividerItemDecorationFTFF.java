/*
 * Reserves mHeight pixels under every row but the last in getItemOffsets, then paints a filled
 * rectangle into exactly that gap in onDraw, which runs before the rows are drawn. Both passes use
 * the same isLast test, so the space reserved and the line painted always match.
 */
package com.quatafen.shoptask.widget.recyclerDivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a line of one colour between the rows of a vertical list (none after the last row). The
 * second argument is the line's thickness in pixels: the callers pass 1 (some of them as the
 * VERTICAL constant, which is 1) for a hairline and 6 for the thicker gaps between evaluated
 * orders.
 */
public class DividerItemDecorationFTFF extends RecyclerView.ItemDecoration {

    private final int mHeight;
    private final Paint mPaint;

    public DividerItemDecorationFTFF(Context context, int height, int color) {
        mHeight = height;
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!isLast(view, parent, state)) {
            // Space only at the bottom: with a height of 6, a 100 px row takes 106 px of the list,
            // while the last row takes only 100.
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // Lines span the list's inner width, between its left and right padding, whatever the
        // rows' own margins.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just below the row's bottom margin and follows its translationY, so the line
            // moves with its row during item animations.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }

    private static boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, is treated like the last
        // row: no space and no line.
        return position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1;
    }
}
