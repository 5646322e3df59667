/*
 * Reads the distribution channel from the application's manifest meta-data and falls back to the
 * caller's default when it cannot be read.
 */
package com.yk.ammeter.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class ChannelUtil {

    /**
     * The meta-data name under the application element in the manifest.
     */
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * The UMENG_CHANNEL meta-data of the application, or defaultChannel when the manifest has
     * none.
     */
    public static String getChannel(Context context, String defaultChannel) {
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all.
            if (ai.metaData != null) {
                String channel = ai.metaData.getString(CHANNEL_KEY);
                // An empty value is treated the same as a missing one, so the default is used.
                if (!TextUtils.isEmpty(channel)) {
                    return channel;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name is only logged, and the default is returned below.
            e.printStackTrace();
        }
        return defaultChannel;
    }
}
