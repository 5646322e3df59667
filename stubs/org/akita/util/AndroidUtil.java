// Stand-in for the Akita Android library (not served by any registry): soft keyboard and unit helpers.
package org.akita.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AndroidUtil {

    /**
     * Hides the soft keyboard of the activity's focused view; with clearFocus the view also loses
     * focus.
     */
    public static void hideIME(Context context, boolean clearFocus) {
        if (!(context instanceof Activity)) return;
        View focused = ((Activity) context).getCurrentFocus();
        if (focused == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        if (clearFocus) focused.clearFocus();
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
