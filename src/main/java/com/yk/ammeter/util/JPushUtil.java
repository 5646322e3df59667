/*
 * Registers and clears this device's JPush tags and alias for the logged-in user, and sets the
 * default notification style. The constructor reads the stored user once. A util built with no
 * stored user keeps a null user, so its register methods clear login info instead. Every SDK call
 * is skipped unless the app reports permission. setTagjpush still returns true when its call is
 * skipped.
 */
package com.yk.ammeter.util;

import android.app.Notification;
import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.yk.ammeter.App;
import com.yk.ammeter.R;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.EnergyGroupBean;
import com.yk.ammeter.biz.model.UserMo;
import com.yk.ammeter.ui.common.AToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JPushUtil {
    public String TAG = "JPushUtil";
    private Context context;
    /**
     * Snapshot of the stored user taken at construction; a later login is not seen by this
     * instance.
     */
    private BaseEntity<UserMo> userMo;
    /**
     * Kept across calls, so a repeated setTagjpush sends the earlier tags together with the new
     * ones.
     */
    private Set<String> set;

    /**
     * 初始化
     *
     * @param context context
     */
    public JPushUtil(Context context) {
        this.context = context;
        set = new HashSet<String>();
        userMo = PrefAppStore.getUserInfo(context);

    }

    /**
     * 设置tag
     *
     * @param data data
     */
    public boolean setTagjpush(List<EnergyGroupBean> data)
            throws Exception {
        // A null list returns false without touching tags, while an empty list registers only the
        // user tag.
        if (data == null)
            return false;
        if (set == null)
            set = new HashSet<String>();
        //uid
        if (userMo != null) {
            // E.g. user id 7 with groups 3 and 5 sends {tag7, group_3, group_5}.
            set.add("tag" + userMo.getData().getUser_id());
            //群组id
            for (int i = 0; i < data.size(); i++) {
                set.add("group_" + data.get(i).getGroup_id());
            }
            // Only an exception thrown by the permission check or by setTags returns false. The
            // callback logs the same line for any result code.
            try {
                if (App.newInstance().isCheckPermission())
                    JPushInterface.setTags(context, set, new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {
                            Debug.e(TAG, "setjpush---yes");
                        }
                    });
            } catch (Exception e) {
                Debug.e(TAG, "setjpush---not");
                return false;
            }
        } else {
            // No stored user: warn, clear login info, and still return true.
            AToast.showShortToast(context
                    .getString(R.string.user_msg));
            CommonUtil.clearLoginInfo(context);
        }
        return true;
    }

    /**
     * 设置jpush的alias
     */
    public void setAliasJpush() {
        try {
            // The alias comes from the stored user, so without one login info is cleared, as in
            // setTagjpush.
            if (userMo == null) {
                AToast.showShortToast(context
                        .getString(R.string.user_msg));
                CommonUtil.clearLoginInfo(context);
                return;
            }
            Debug.e("setAliasJpush", "user_id-->" + userMo.getData().user_id);
            // The user id is the alias. The catch below swallows any failure, so callers get no
            // result.
            if (App.newInstance().isCheckPermission())
                JPushInterface.setAlias(context, userMo.getData().user_id, new TagAliasCallback() {
                    @Override
                    public void gotResult(int resultCode, String alias,
                                          Set<String> tags) {
                        Debug.e("JPushInterface setAlias result : ", alias);
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除极光的注册alias
     *
     * @throws Exception Exception
     */
    public void clearAliasJpush(TagAliasCallback callback)
            throws Exception {
        Set<String> name = new HashSet<String>();
        name.add("-1");
        // Sets the alias twice, first to "-1" and then to an empty string. Only the second call
        // reports to the caller's callback, so without permission that callback is never invoked.
        if (App.newInstance().isCheckPermission()) {
            JPushInterface.setAlias(context, "-1", new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    Debug.e(TAG, "setjpush--alias--clearJpush");
                }
            });
            JPushInterface.setAlias(context, "", callback);
        }
    }

    /**
     * 清除极光的注册tag
     *
     * @throws Exception
     */
    public void clearTagJpush() throws Exception {
        Set<String> name = new HashSet<String>();
        name.add("-1");
        // Replaces the device's tags with the single tag "-1" rather than an empty set.
        if (App.newInstance().isCheckPermission())
            JPushInterface.setTags(context, name, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    Debug.e(TAG, "setjpush--Tag--clearJpush");
                }
            });
    }
    /**
     * Static and independent of instance state. It registers the builder as id 1: launcher icon,
     * auto-cancel on tap, and default sound, vibration and lights.
     */
    public static void setJpushStyle(Context context) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.drawable.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        if (App.newInstance().isCheckPermission())
            JPushInterface.setPushNotificationBuilder(1, builder);
    }
}
