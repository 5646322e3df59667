// Stand-in for the Akita Android library (not served by any registry): toast helpers.
package org.akita.util;

import android.content.Context;
import android.widget.Toast;

public class MessageUtil {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
