/*
 * Turns exceptions into short messages for the user. showExceptionToast shows the stored message
 * of an AmmeterException that has a code, or a fixed no-network string for an akita invocation
 * failure; it does nothing for null or any other type. showErrorDialog shows a non-cancelable
 * dialog whose single button only dismisses it.
 */
package com.yk.ammeter.exception;

import android.content.Context;
import android.content.DialogInterface;

import com.yk.ammeter.App;
import com.yk.ammeter.R;
import com.yk.ammeter.widgets.WhiteStyleDialog;

import org.akita.exception.AkInvokeException;
import org.akita.util.MessageUtil;

public class ExceptionProcessor {
    public static void showExceptionToast(Exception exception) {
        if (exception != null) {
            if (exception instanceof AmmeterException) {
                AmmeterException qsEx = (AmmeterException) exception;
                // A null code suppresses the toast, but the method still returns here without
                // trying the other branches.
                if (qsEx.erroCode != null) {
                    MessageUtil.showShortToast(App.getAppCtx(), qsEx.msg);
                }
                return;
            } else if (exception instanceof AkInvokeException) {
                MessageUtil.showShortToast(App.getAppCtx(), App.getAppCtx().getString(R.string.connect_http_no_network));
                return;
            }
        }
    }

    /**
     * Returns quietly for a null context; any exception while building or showing the dialog is
     * printed and swallowed.
     */
    private static void showErrorDialog(Context context, String msg) {
        if (context == null) {
            return;
        }
        try {
            android.app.AlertDialog.Builder ExitDialog = new WhiteStyleDialog.Builder(context).setCancelable(false).setMessage(msg)
                    .setPositiveButton(R.string.re_login, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            ExitDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
