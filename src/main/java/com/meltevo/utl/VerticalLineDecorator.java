/*
 * getItemOffsets reserves one pixel to the right of every item outside the last column, and onDraw
 * paints that pixel in the gap. Both use the same adapter-position test, so the reserved gap and
 * the drawn line stay in step.
 */
package com.meltevo.utl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a one-pixel vertical line between the columns of a grid of spanCount columns.
 */
public class VerticalLineDecorator extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final Paint paint = new Paint();

    public VerticalLineDecorator(int spanCount) {
        this.spanCount = spanCount;
        paint.setColor(0xFFDDDDDD);
    }

    private boolean isLastColumn(View view, RecyclerView parent) {
        // The column comes from the adapter position. With spanCount 3, positions 2, 5 and 8 end
        // their rows and get no line. This holds only while every item takes one span.
        return parent.getChildAdapterPosition(view) % spanCount == spanCount - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, isLastColumn(view, parent) ? 0 : 1, 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isLastColumn(child, parent)) {
                // The line fills the one-pixel offset to the right of the child, from the child's
                // top to its bottom.
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + 1, child.getBottom(), paint);
            }
        }
    }
}
