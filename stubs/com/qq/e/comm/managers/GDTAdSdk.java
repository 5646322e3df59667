// Stand-in for the Tencent GDT ads SDK (not served by any registry): SDK start, which reports success at once.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
    }

    /**
     * Calls onStartSuccess before returning, because callers wait for it on the UI thread.
     */
    public static void start(OnStartListener listener) {
        listener.onStartSuccess();
    }
}
