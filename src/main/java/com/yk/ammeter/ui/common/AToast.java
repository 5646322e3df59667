/*
 * Shows short or long text messages through one shared, lazily built Toast that uses the
 * ll_transient_notification view and is centered on screen. Both public methods pass the
 * application context to showToast. On first use showToast builds the toast, then it writes the
 * text into the message view and shows the toast. Any failure is silently dropped.
 */
package com.yk.ammeter.ui.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.yk.ammeter.App;
import com.yk.ammeter.R;

/**
 * 消息提示工具类。
 *
 */
public class AToast {
    /**
     * Created once and reused, so a later message replaces the text of this toast instead of
     * building another one.
     */
    private static Toast xxbToast;

    private AToast() {
    }

    private static void showToast(Context context, String word, int duration) {
        try {
            if (xxbToast == null) {
                xxbToast = new Toast(context);
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = inflater.inflate(R.layout.ll_transient_notification,
                        null);
                xxbToast.setView(v);
            }
            try {
                TextView txv = (TextView) xxbToast.getView().findViewById(
                        R.id.message);
                txv.setText(word);
            } catch (Exception e) {
                // If reading or setting the message view fails, a new toast with a freshly
                // inflated view replaces the cached one and gets the text.
                xxbToast = new Toast(context);
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = inflater.inflate(R.layout.ll_transient_notification,
                        null);
                xxbToast.setView(v);
                TextView txv = (TextView) xxbToast.getView().findViewById(
                        R.id.message);
                txv.setText(word);
            }
            xxbToast.setGravity(Gravity.CENTER, 0, 0);
            xxbToast.setDuration(duration);
            xxbToast.show();

        } catch (Exception e) {
        }
    }

    public static void showLongToast(String word) {
        showToast(App.getAppCtx(), word, Toast.LENGTH_LONG);
    }

    public static void showShortToast(String word) {
        showToast(App.getAppCtx(), word, Toast.LENGTH_SHORT);
    }
}
