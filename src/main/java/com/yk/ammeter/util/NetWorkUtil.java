/*
 * Reports whether the device is on Wi-Fi, on mobile data or offline, as one of three int
 * constants, by reading ConnectivityManager's network info for each type.
 */
package com.yk.ammeter.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.akita.util.Log;

/**
 * Description: 当前网络类型判断
 */
public class NetWorkUtil {
    public static final int NETWOKR_TYPE_MOBILE = 2;
    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int NETWORK_TYPE_NONE = -1;
    private static final String TAG = "NetWorkUtil";

    public NetWorkUtil() {

    }

    /**
     * Wi-Fi is checked first, so a device connected to both reports NETWORK_TYPE_WIFI. Only the
     * CONNECTED state counts, so a network that is still connecting is treated as absent.
     */
    public static int getCurrentNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfoWiFi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo networkInfoMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // getNetworkInfo can return null for a network type the device lacks, which is why each
        // info is null-checked.
        if (networkInfoWiFi != null && networkInfoWiFi.getState() == NetworkInfo.State.CONNECTED) {
            Log.d(TAG, "Current net type:  WIFI.");
            return NETWORK_TYPE_WIFI;
        } else if (networkInfoMobile != null && networkInfoMobile.getState() == NetworkInfo.State.CONNECTED) {
            Log.d(TAG, "Current net type:  MOBILE.");
            return NETWOKR_TYPE_MOBILE;
        } else {
            Log.e(TAG, "Current net type:  NONE.");
            return NETWORK_TYPE_NONE;
        }
    }


}
