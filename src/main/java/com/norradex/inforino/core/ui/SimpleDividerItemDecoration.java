/*
 * Reserves a strip below each row in getItemOffsets and paints into that strip in onDraw. Both use
 * the same last-row test, so the gap and the line always match.
 */
package com.norradex.inforino.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Draws a line of the given colour and height under each row but the last, padding from the left. */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight;
    private final int mPadding;

    public SimpleDividerItemDecoration(Context context, int color, int height, int padding) {
        mPaint.setColor(color);
        mHeight = height;
        mPadding = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last adapter item gets no extra bottom space.
        if (!isLast(view, parent, state)) {
            outRect.bottom = mHeight;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // With a parent paddingLeft of 8 and a padding of 16, the line starts at x = 24 and runs
        // to the parent's right padding.
        int left = parent.getPaddingLeft() + mPadding;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isLast(child, parent, state)) {
                // The line is drawn from the child's bottom edge, inside the space that
                // getItemOffsets added.
                canvas.drawRect(left, child.getBottom(), right, child.getBottom() + mHeight, mPaint);
            }
        }
    }

    private static boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // Compares the view's adapter position with the last index in the State's item count, not
        // with the number of children on screen.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }
}
