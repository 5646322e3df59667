package com.yk.ammeter.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: each setter styles the piece appended last, e.g.
 * new SpanUtils().append("a").append("b").setForegroundColor(c).create() colours only "b".
 */
public class SpanUtils {

    private SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    /** Start of the piece appended last. */
    private int mStart = 0;

    public SpanUtils append(CharSequence text) {
        mStart = mBuilder.length();
        mBuilder.append(text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        setSpan(new ForegroundColorSpan(color));
        return this;
    }

    /** The text view needs LinkMovementMethod for the span to get taps. */
    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        setSpan(clickSpan);
        return this;
    }

    public SpannableStringBuilder create() {
        return mBuilder;
    }

    private void setSpan(Object span) {
        mBuilder.setSpan(span, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
