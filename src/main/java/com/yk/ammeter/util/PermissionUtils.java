/*
 * Requests a set of runtime permissions for a FragmentActivity and tells a listener whether they
 * were all already granted.
 */
package com.yk.ammeter.util;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 备注 ： Android6.0 动态权限申请 获取权限封装
 **/
public class PermissionUtils {
    /**
     * onUserAuthorize means every requested permission was already granted. onRefusedAuthorize
     * fires before the system dialog is shown, not after the user answers.
     */
    public interface IPermissionListner {
        void onUserAuthorize();

        void onRefusedAuthorize(List<String> resources);
    }

    /**
     * 每次申请获取一个集合的权限，允许和拒绝权限
     */
    public static void requestRuntimePermission(IPermissionListner listner, FragmentActivity activity, String... resources) {
        // A null activity returns without calling the listener.
        if (activity == null) {
            return;
        }
        List<String> permissionList = new ArrayList<>();
        for (String permission : resources) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {
            // The listener gets the full requested list, not only the missing permissions. The
            // user's actual answer arrives later in the activity's onRequestPermissionsResult with
            // request code 1.
            listner.onRefusedAuthorize(Arrays.asList(resources));
            ActivityCompat.requestPermissions(activity, permissionList.toArray(new String[permissionList.size()]), 1);
        } else {
            listner.onUserAuthorize();
        }
    }
}
