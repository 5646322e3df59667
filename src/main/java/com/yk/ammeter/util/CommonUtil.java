package com.yk.ammeter.util;

import android.content.Context;
import android.content.Intent;

import com.yk.ammeter.ui.LoginActivity;

import java.math.BigDecimal;

public class CommonUtil {

    /**
     * Drops the stored login (token, user info and the rest that PrefAppStore.clear resets) and
     * opens the login screen. XutilsHelper state is left to the callers that clear it.
     */
    public static void clearLoginInfo(Context context) {
        PrefAppStore.clear(context);
        toLoginActivity(context);
    }

    /**
     * Opens LoginActivity as the only screen of a new task, so back does not return to a screen
     * that needs a login. Works from any context, not only an Activity.
     */
    public static void toLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * True for a plain non-negative number such as "12" or "0.55". A sign, a lone "." or an empty
     * text is refused.
     */
    public static boolean isNum(String str) {
        return str.matches("\\d+(\\.\\d+)?");
    }

    /**
     * Rounds half up to two decimals, e.g. 0.575f gives 0.58f.
     */
    public static float aFloatTo2f(float value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
