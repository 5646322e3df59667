/*
 * Converts sizes for the screen using the current display metrics.
 */
package com.yk.ammeter.util;

import android.content.Context;

public class DisplayUtil {

    /** Screen width in pixels. */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** dp to pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds the result: 10.3dp at density 2.0 gives 20.6 + 0.5 =
        // 21.1, which becomes 21 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
