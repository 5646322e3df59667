/*
 * Feeds UpdateReceiver from the background. onCreate registers one receiver for both the update
 * and notice actions. Each start command asks the server for the latest app version and then sends
 * the notice broadcast. A version response that has data is rebroadcast unchanged inside the app's
 * own package, so the receiver parses the same JSON string again. onDestroy unregisters the
 * receiver.
 */
package com.yk.ammeter.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.biz.model.AppInfoMo;
import com.yk.ammeter.config.AppConfig;
import com.yk.ammeter.recevier.UpdateReceiver;
import com.yk.ammeter.util.Debug;

import org.xutils.common.Callback;

public class UpdateAppService extends Service {

    public static String DATA_KEY = "data";
    private Gson gson;
    private UpdateReceiver mReceiverApp;

    /**
     * Runs on every startService call, so each start triggers a new version check and a new notice
     * broadcast; the version result arrives asynchronously, so its broadcast can come after the
     * notice one.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        queryCheckUpdate();
        queryNotive();
        Log.w("StringUtil", "onStartCommand: ");

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // One call is enough: unregistering a receiver removes every filter it was registered
        // with, here both actions.
        unregisterReceiver(mReceiverApp);
        Log.w("StringUtil", "onDestroy: ");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initReceiver(AppConfig.ACTION_UPDATE, mReceiverApp);
        initReceiver(AppConfig.ACTION_NOTIVE, mReceiverApp);
        Log.w("StringUtil", "onCreate: ");
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    //查询更新
    public void queryCheckUpdate() {
        // The response is parsed only to check that data is present; the raw string is what gets
        // broadcast. Cancel, error and finish are ignored, so a failed check shows nothing.
        XutilsHelper.apiMsgCheckAppVersion(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Debug.w("------", result);
                Gson gson = new Gson();
                try {
                    AppInfoMo appInfo = gson.fromJson(result, AppInfoMo.class);
                    if (appInfo.getData() != null) {
                        sendReceiver(result, AppConfig.ACTION_UPDATE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onFinished() {

            }


        });
    }


    private void queryNotive() {//新鲜公告已出炉！
        // The payload is a fixed text rather than a server response; it still travels under
        // DATA_KEY like the update payload.
        sendReceiver("快来看快来看新鲜公告已出炉!", AppConfig.ACTION_NOTIVE);
    }

    private void initReceiver(String action, UpdateReceiver recevie) {
        // one receiver instance serves all actions so that onDestroy can unregister it
        if (mReceiverApp == null) {
            mReceiverApp = new UpdateReceiver();
        }
        IntentFilter lb = new IntentFilter();
        lb.addAction(action);
        // The overload taking a flag exists from API 33 (TIRAMISU); RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiverApp, lb, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiverApp, lb);
        }
    }

    private void sendReceiver(String result, String action) {
        //发广播
        Intent intent = new Intent();
        intent.setAction(action);
        // Setting the package delivers the broadcast only within this app, which the not-exported
        // registration requires.
        intent.setPackage(getPackageName());
        intent.putExtra(DATA_KEY, result);
        sendBroadcast(intent);
    }
}
