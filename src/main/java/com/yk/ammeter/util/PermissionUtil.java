package com.yk.ammeter.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 动态权限申请设置
 */

public class PermissionUtil {
    /**
     * 检查权限是否授予
     */
    public static boolean isCheckPermission(Activity activity, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * 设置获取权限
     */
    public static void setPermission(Activity activity, String permission, int requestCode) {
        // A request is made whenever the permission is not granted, also after the user refused it
        // once (when a rationale is due); the result comes back with requestCode.
        if (!isCheckPermission(activity, permission)) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }
}
