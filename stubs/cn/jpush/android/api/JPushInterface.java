// Stand-in for the JPush SDK (not served by any registry): there is no push server, so tags and alias are
// only acknowledged (code 0, posted to the main looper) and the notification style is not used.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    public static void setTags(Context context, final Set<String> tags, final TagAliasCallback callback) {
        reportResult(null, tags, callback);
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        reportResult(alias, null, callback);
    }

    public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
    }

    private static void reportResult(final String alias, final Set<String> tags, final TagAliasCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
