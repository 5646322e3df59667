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
        // A request is made only when the permission is not granted and no rationale is due. If a
        // rationale should be shown, nothing is requested and the caller gets no signal.
        if (!isCheckPermission(activity, permission)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }
        }
    }
}
