package com.yk.ammeter.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yk.ammeter.App;
import com.yk.ammeter.R;
import com.yk.ammeter.ui.common.AToast;

/**
 * Network check for screens whose request failed or that need a connection.
 */
public class JudgeInternet {

    /** True when a network is connected. Shows nothing. */
    public static boolean isInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** isInternetMsg on the application context. */
    public static boolean isInternetMsg() {
        return isInternetMsg(App.getAppCtx());
    }

    /** Like isInternet, and without a network it toasts connect_http_no_network. */
    public static boolean isInternetMsg(Context context) {
        boolean connected = isInternet(context);
        if (!connected) {
            AToast.showShortToast(context.getString(R.string.connect_http_no_network));
        }
        return connected;
    }
}
