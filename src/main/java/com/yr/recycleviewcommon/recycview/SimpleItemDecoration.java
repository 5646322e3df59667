/*
 * Spaces RecyclerView rows with a header gap above row 0 and a coloured divider below each row but
 * the last. The builder collects dp values and a colour. The private constructor turns the dp
 * values into pixels once using screen density. getItemOffsets reserves the space and onDraw
 * paints the dividers.
 */
package com.yr.recycleviewcommon.recycview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of headerHeight above the first row, and a divider of dividerHeight in dividerColor below
 * every row but the last. Heights are given in dp.
 */
public class SimpleItemDecoration extends RecyclerView.ItemDecoration {
    private final int mDividerHeight;
    private final int mHeaderHeight;
    private final Paint mPaint = new Paint();

    private SimpleItemDecoration(Builder builder) {
        float density = builder.context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 1dp at density 1.5 is 1.5, plus 0.5, which
        // gives 2px; 0dp stays 0.
        mDividerHeight = (int) (builder.dividerHeight * density + 0.5f);
        mHeaderHeight = (int) (builder.headerHeight * density + 0.5f);
        mPaint.setColor(builder.dividerColor);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A one-row list gets the header gap but no divider, because position 0 is also the last.
        outRect.set(0, position == 0 ? mHeaderHeight : 0, 0,
                position == state.getItemCount() - 1 ? 0 : mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no divider height there is nothing to paint. The header gap is never painted in any
        // case, only left empty.
        if (mDividerHeight == 0) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) continue;
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                    top + mDividerHeight, mPaint);
        }
    }

    public static class Builder {
        private final Context context;
        private int dividerHeight;
        private int headerHeight;
        /**
         * The default colour is transparent, so a divider height set without dividerColor leaves
         * blank gaps.
         */
        private int dividerColor = Color.TRANSPARENT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dividerHeight(int dividerHeight) {
            this.dividerHeight = dividerHeight;
            return this;
        }

        public Builder dividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder headerHeight(int headerHeight) {
            this.headerHeight = headerHeight;
            return this;
        }

        public SimpleItemDecoration build() {
            return new SimpleItemDecoration(this);
        }
    }
}
