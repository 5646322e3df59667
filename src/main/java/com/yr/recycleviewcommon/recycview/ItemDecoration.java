/*
 * Separates RecyclerView rows with a 1-pixel line. getItemOffsets adds one pixel below every row
 * except the adapter's last, and onDraw fills that pixel with the paint colour set in the
 * constructor.
 */
package com.yr.recycleviewcommon.recycview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel light gray line below every row but the last.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();

    public ItemDecoration() {
        mPaint.setColor(Color.parseColor("#e5e5e5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent, state) ? 0 : 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) continue;
            // The line starts just below the child's bottom margin, where the 1-pixel offset
            // begins.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + 1, mPaint);
        }
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // The last row is found by comparing adapter position with the state's item count. After
        // an item is appended, the former last row gets its line at the next layout.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }
}
