/*
 * Draws sticky section headers on a RecyclerView. getItemOffsets reserves a header-height gap
 * above each section-start row, and onDraw paints a header into that gap for visible rows.
 * onDrawOver then paints the current section's header pinned at the top, over the rows. Paints and
 * pixel sizes are set by the constructor and setters, and both drawing passes share them through
 * drawTitle.
 */
package com.yr.recycleviewcommon.recycview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Group title bars: keys maps the adapter position where a group starts to its title. A bar is
 * drawn above each such row, and the title of the group of the first visible row floats at the
 * top of the list; the next group's bar pushes it up. Sizes are given in dp (text size in sp).
 */
public class FloatBarItemDecoration1 extends RecyclerView.ItemDecoration {
    private final Context mContext;
    private Map<Integer, String> mKeys = new HashMap<>();
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTitleHeight;
    private int mMarginLeft;

    public FloatBarItemDecoration1(Context context) {
        mContext = context;
        mBackgroundPaint.setColor(Color.parseColor("#f5f5f9"));
        mTextPaint.setColor(Color.parseColor("#999999"));
        setTextSize(14);
        setTitleHeight(26);
        setMarginLeft(16);
    }

    public void setKeys(Map<Integer, String> keys) {
        // Later edits to this map take effect on the next layout and draw; nothing here triggers
        // one.
        mKeys = keys;
    }

    public void setTextSize(int sp) {
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                mContext.getResources().getDisplayMetrics()));
    }

    public void setTitleHeight(int dp) {
        mTitleHeight = dp(dp);
    }

    public void setMarginLeft(int dp) {
        mMarginLeft = dp(dp);
    }

    public void setBackGroundColor(int color) {
        mBackgroundPaint.setColor(color);
    }

    /**
     * @param colorRes a color resource, as the callers pass R.color values
     */
    public void setFontColor(int colorRes) {
        mTextPaint.setColor(ContextCompat.getColor(mContext, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, mKeys.containsKey(parent.getChildAdapterPosition(view)) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String title = mKeys.get(parent.getChildAdapterPosition(child));
            if (title != null) {
                // The reserved gap lies outside the child's top margin, so the header's bottom
                // edge is the child's top minus that margin.
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                drawTitle(c, parent, bottom - mTitleHeight, title);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) return;
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        int groupStart = -1;
        // Keys come from a HashMap in no set order, so every key is scanned for the largest one
        // not after the first visible position. For example, keys {0, 5, 12} and position 7 give
        // 5.
        for (int key : mKeys.keySet()) {
            if (key <= position && key > groupStart) groupStart = key;
        }
        // No section starts at or before the first visible row, so no header is pinned.
        if (groupStart < 0) return;
        int top = 0;
        // When the next row starts a new section and the first row's bottom is above the header
        // height, the pinned header moves up by the overlap. For example, 26dp at density 2 is
        // 52px, so a bottom of 30 gives top -22.
        if (mKeys.containsKey(position + 1) && first.getBottom() < mTitleHeight) {
            top = first.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent, top, mKeys.get(groupStart));
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String title) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                top + mTitleHeight, mBackgroundPaint);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // metrics.top is negative and metrics.bottom is positive, so (height - bottom - top) / 2
        // puts the baseline where the text's glyph box is centred in the bar.
        float baseline = top + (mTitleHeight - metrics.bottom - metrics.top) / 2;
        c.drawText(title, parent.getPaddingLeft() + mMarginLeft, baseline, mTextPaint);
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel. For example, 26dp at density 2.75 is 71.5, plus 0.5, which
        // gives 72.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
