/*
 * Opens a screen when the user taps a JPush notification, chosen from the notification's extras
 * JSON. A non-empty object opens the device detail screen. Empty extras, an empty object or
 * unparseable text open a translucent dialog screen that carries the title, content and extras.
 */
package com.yk.ammeter.recevier;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.yk.ammeter.ui.common.TranslucentActivity;
import com.yk.ammeter.ui.energy.EquipmentDetailActivity;
import com.yk.ammeter.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AmmeterJPushReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Intent intent;
        String extras = message.notificationExtras;
        if (!StringUtils.isEmpty(extras)) {
            try {
                JSONObject json = new JSONObject(extras);
                // A non-empty object opens the detail screen even without a wipm_sn key, because
                // optString then returns an empty string. For example, {"a":1} gives sn "", while
                // {} has length 0 and shows the dialog.
                if (json.length() > 0) {
                    String sn = json.optString("wipm_sn");//运营推送的信息，存放的是标准化wipm_sn，跳转到设备详情
                    intent = EquipmentDetailActivity.newInstence(context, sn, "");
                } else {
                    //弹框显示
                    intent = new Intent(context, TranslucentActivity.class);
                    intent.putExtra("title", message.notificationTitle);
                    intent.putExtra("message", message.notificationContent);
                    intent.putExtra("extras", message.notificationExtras);
                }
            } catch (JSONException e) {
                // Text that is not a JSON object lands here and shows the same dialog as an empty
                // object.
                e.printStackTrace();
                //弹框显示
                intent = new Intent(context, TranslucentActivity.class);
                intent.putExtra("title", message.notificationTitle);
                intent.putExtra("message", message.notificationContent);
                intent.putExtra("extras", message.notificationExtras);
            }
        } else {
            //extra为空,弹框显示
            intent = new Intent(context, TranslucentActivity.class);
            intent.putExtra("title", message.notificationTitle);
            intent.putExtra("message", message.notificationContent);
            intent.putExtra("extras", extras);
        }
        //弹出提示
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every branch assigns intent before this point. The receiver's context is not an
        // activity, so the NEW_TASK flag is required for startActivity.
        context.startActivity(intent);
    }


}
