/*
 * Turns a centred column of letters into touch events. Every row has the fixed height cell,
 * derived from the text size. Measuring, drawing and hit testing all use cell, and all go through
 * getTopOffset, so the row drawn and the row touched always agree. The field choose is the
 * highlighted row; it is cleared when a touch starts and when it ends, and it is compared on each
 * move so that only changes are reported.
 */
package com.yk.ammeter.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical index bar showing the letters of the list given to setNavigators, one per row, centred
 * vertically. The list is kept by reference and read on every draw and touch. A touch reports
 * onTouchingStart, then onTouchingLetterChanged for each letter reached, and onTouchingEnd when
 * the finger lifts.
 */
public class IndexBar extends View {
    public interface OnTouchingLetterChangeListener {
        void onTouchingLetterChanged(String s);

        void onTouchingStart(String s);

        void onTouchingEnd(String s);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row height in pixels, 1.5 times the text size. For example, 12 sp on a screen with scale 2
     * is 24 px of text, which gives 36 px rows and a wanted width of 1.5 cells, 54 px.
     */
    private final float cell;
    private List<String> navigators = new ArrayList<>();
    private OnTouchingLetterChangeListener listener;
    /**
     * -1 means no row is highlighted.
     */
    private int choose = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        cell = paint.getTextSize() * 1.5f;
    }

    public void setNavigators(List<String> navigators) {
        this.navigators = navigators;
        // requestLayout is needed because the wanted height depends on how many letters there are.
        // invalidate alone would only redraw.
        requestLayout();
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is one cell per letter: 26 letters of 36 px ask for 936 px. When
        // resolveSize grants less, the block is still centred, so rows at both ends fall outside
        // the view.
        setMeasuredDimension(resolveSize((int) (cell * 1.5f), widthMeasureSpec),
                resolveSize((int) (cell * navigators.size()), heightMeasureSpec));
    }

    private float getTopOffset() {
        // For example, a 1000 px tall view with 936 px of rows gets an offset of 32, putting 32 px
        // of space above and below.
        return (getHeight() - cell * navigators.size()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ascent is negative, so subtracting half of (descent + ascent) moves the baseline down
        // far enough to centre the glyphs vertically within each cell.
        float baseline = getTopOffset() + cell / 2 - (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < navigators.size(); i++) {
            paint.setColor(i == choose ? Color.BLACK : Color.GRAY);
            canvas.drawText(navigators.get(i), getWidth() / 2f, cell * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY() - getTopOffset();
        // The y < 0 test is needed because the int cast truncates toward zero: y = -10 would
        // otherwise become row 0. Touches below the last row give an index >= size, and letter is
        // then null.
        int index = y < 0 ? -1 : (int) (y / cell);
        String letter = index >= 0 && index < navigators.size() ? navigators.get(index) : null;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // choose is cleared so that the first row touched always fires
                // onTouchingLetterChanged, even if it is the same row as last time. After the
                // break, DOWN goes on to the same check as MOVE.
                choose = -1;
                if (listener != null) {
                    listener.onTouchingStart(letter);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reports the letter last highlighted, or null if the finger never reached a row.
                // The bounds check guards against a list that has shrunk since.
                String last = choose >= 0 && choose < navigators.size() ? navigators.get(choose) : null;
                choose = -1;
                invalidate();
                if (listener != null) {
                    listener.onTouchingEnd(last);
                }
                return true;
        }
        // Only entering a different valid row fires the callback. Moving into the margins keeps
        // the previous highlight.
        if (letter != null && index != choose) {
            choose = index;
            invalidate();
            if (listener != null) {
                listener.onTouchingLetterChanged(letter);
            }
        }
        return true;
    }
}
