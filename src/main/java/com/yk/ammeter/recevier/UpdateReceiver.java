/*
 * Handles two in-app broadcasts, each carrying a JSON string under the "data" extra. For the
 * update action it parses an AppInfoMo and passes it to UpdateHelper, choosing update_true or
 * update_false from forceupgrade. For the notice action it parses a NotiveDean and skips notices
 * already recorded for the current uuid in DBHelper. Otherwise it shows a dialog that cannot be
 * cancelled; dismissing it reports the read to the server and stores the notice locally. The
 * Context from the latest onReceive is kept in a field, and every helper reads it.
 */
package com.yk.ammeter.recevier;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.AppInfoMo;
import com.yk.ammeter.biz.model.NotiveDean;
import com.yk.ammeter.config.AppConfig;
import com.yk.ammeter.db.DBHelper;
import com.yk.ammeter.util.Debug;
import com.yk.ammeter.util.UpdateHelper;
import com.yk.ammeter.widgets.MAlertDialog;

public class UpdateReceiver extends BroadcastReceiver {

    /**
     * Key under which the sender puts the JSON payload; it must match UpdateAppService.DATA_KEY,
     * which has the same value.
     */
    private String DATA_KEY = "data";
    private Gson gson = new Gson();
    /**
     * Assigned at the start of every onReceive; setnotive, readAffiche and update all depend on it
     * being set first.
     */
    private Context mContext;

    @Override
    public void onReceive(final Context mContext, Intent intent) {
        this.mContext = mContext;
        if (AppConfig.ACTION_UPDATE.equals(intent.getAction())) {
            update(intent);
        }
        // Parse and lookup failures in the notice path are caught here and only printed, so a bad
        // payload shows no dialog.
        if (AppConfig.ACTION_NOTIVE.equals(intent.getAction())) {
            try {
                setnotive(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    //设置公告
    private void setnotive(Intent intent) throws Exception {
        String result = intent.getStringExtra(DATA_KEY);
        NotiveDean dean = gson.fromJson(result, NotiveDean.class);
        // Any response code other than XutilsHelper.okCode drops the notice silently.
        if (dean.getCode() != XutilsHelper.okCode) {
            return;
        }
        NotiveDean.DataBean data = dean.getData();
        if (data == null) return;
        final DBHelper dbHelper = DBHelper.getInstentce(mContext);
        try {
            // A notice already saved for this uuid and id is not shown again; if the lookup itself
            // throws, the error is printed and the dialog is still shown.
            if (dbHelper.queryAnnouncement_sevaInfoItemIsExistByaidAnduuid(XutilsHelper.getInstance(mContext)._uuid, data.getId())) {
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String content = data.getContent();
        // The pattern is a character class because a bare | means alternation in a regex; for
        // example "line1|line2" becomes two lines.
        String mContent = content.replaceAll("[|]", "\n");//把| 替换为换行
        MAlertDialog alerDialog = new MAlertDialog(mContext);
        // Because the dialog cannot be cancelled, the button is the only way to close it, so every
        // close reports the read and writes the local record.
        alerDialog
                .builder()
                .setCancelable(false)
                .setMsg(mContent)
                .setTitle(data.getTitle())
                .setNegativeButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alerDialog.dismiss();
                        // Stays empty if reading the build fields or ANDROID_ID throws, and
                        // readAffiche is still called with the empty string.
                        String remoteInfo = "";
                        try {
                            String model = android.os.Build.MODEL;
                            String sdk = android.os.Build.VERSION.SDK;
                            remoteInfo = "手机型号: " + model
                                    + "系统版本: " + android.os.Build.VERSION.RELEASE
                                    + "手机标识: "
                                    + Settings.Secure.getString(mContext.getContentResolver(),
                                    Settings.Secure.ANDROID_ID)
                                    + "手机sdk: " + sdk;
                            Debug.w("=====", "onClick: " + remoteInfo);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        readAffiche(data.getId(), remoteInfo);
                        //保存已阅读过
                        boolean flag = dbHelper.inserteAnnouncement_saveInfo(XutilsHelper.getInstance(mContext)._uuid,
                                data.getId(), data.getTitle(), data.getContent(), data.getCreatetime());
                        // The analytics event is sent only when the local insert reports success.
                        if (flag) {
                            MobclickAgent.onEvent(mContext, "0_1");
                        }
                    }
                }).show();
    }

    //公告已阅读
    private void readAffiche(int aid, String deviceInfo) {
        // Both callbacks are empty, so the server result is ignored; whether a notice shows again
        // depends only on the local record written in the dialog listener.
        XutilsHelper.getInstance(mContext).readAffiche(aid, deviceInfo, new ResponseCommonCallback<Object>(mContext,
                new TypeToken<BaseEntity<Object>>() {
                }) {
            @Override
            public void onSuccess(BaseEntity<Object> picBase64StrEntityBaseEntity) throws Exception {

            }

            @Override
            public void onFailure(Throwable cex, boolean isOnCallback) throws Exception {

            }
        });
    }

    //升级提示
    private void update(Intent intent) {
        String result = intent.getStringExtra(DATA_KEY);
        AppInfoMo mo = gson.fromJson(result, AppInfoMo.class);
        // A payload whose data is null shows nothing.
        if (mo.getData() != null) {
            if (mo.getData().forceupgrade) {
                UpdateHelper.getInstance((Activity) mContext).update_true(mo);

            } else {
                UpdateHelper.getInstance((Activity) mContext).update_false(mo);

            }
        }

    }
}
