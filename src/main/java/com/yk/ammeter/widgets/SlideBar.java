/*
 * Draws the 26 letters and turns touches into letter events, sharing the highlighted row through
 * choose. Measuring asks for a size based on the text, but drawing and hit testing split whatever
 * height the view actually gets into 26 equal rows. The letters therefore spread out to fill the
 * view, and touches follow the same rows.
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
import android.widget.TextView;

/**
 * Vertical A-Z index bar. Touching or sliding over a letter reports it to the listener and shows
 * it in the TextView given to setTextView, which is hidden again when the finger lifts.
 */
public class SlideBar extends View {
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    private int choose = -1;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size uses rows 1.5 times the text height. With 24 px text that is 36 px rows,
        // 936 px tall and 54 px wide, but the parent may grant any height.
        float cell = paint.getTextSize() * 1.5f;
        setMeasuredDimension(resolveSize((int) (cell * 1.5f), widthMeasureSpec),
                resolveSize((int) (cell * LETTERS.length), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rows come from the real height: a 780 px tall view gets 30 px per letter.
        float cell = (float) getHeight() / LETTERS.length;
        float baseline = cell / 2 - (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.BLACK : Color.GRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A release clears the highlight and hides the text view, without calling the listener.
        // INVISIBLE keeps the text view's layout space.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // For example, y = 400 in a 780 px view gives 400 / 780 * 26 = 13.3, which truncates to
        // 13, "N". A touch slightly above the top, such as -10, also truncates to 0, "A". Touches
        // past the bottom give 26 or more and are rejected below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Comparing with choose means moves within the same row send no repeat callbacks. DOWN
        // also reaches this check, so the first letter touched is reported at once.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        return true;
    }
}
