/*
 * Application subclass that keeps itself in a static field for app-wide context access. On
 * creation it selects the release server address, turns on debug logging, opens and closes the
 * database once, and sets the hidden-API warning flag by reflection. Third-party libraries are not
 * started in onCreate; they start only when lazyRegisterSDK is called, which preinitializes and
 * then initializes UMConfigure, requests the OAID into deviceId, and initializes xUtils,
 * ZSPPayApi, V5ClientAgent and UnionService.
 */
package com.yk.ammeter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.caldemex.zsppay_lib.ZSPPayApi;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.v5kf.client.lib.V5ClientAgent;
import com.v5kf.client.lib.callback.V5InitCallback;
import com.yk.ammeter.config.HttpConfig;
import com.yk.ammeter.db.DBHelper;
import com.yk.ammeter.union.UnionService;
import com.yk.ammeter.util.ChannelUtil;
import com.yk.ammeter.util.LogLevel;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class App extends MultiDexApplication {

    /**
     * Assigned in onCreate, so getAppCtx and newInstance return null if called before the
     * application has been created.
     */
    private static App appCtx;
    public static Map<String, Long> map;
    private int latestNotificationNumber = 100;
    private String UM_APPID = "YOUR_UMENG_APPKEY";

    /**
     * Stays empty until the OAID callback registered in lazyRegisterSDK fires, so getDeviceId_2
     * returns the empty string before that or if lazyRegisterSDK is never called.
     */
    private String deviceId = "";

    public String getDeviceId_2() {
        return deviceId;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        appCtx = this;
        HttpConfig.setHttpAddress(HttpConfig.HTTPADDRESS.TYPE_RELEASE);
        LogLevel.setDebug(true);
        //进来创建数据库
        DBHelper.getInstentce(this).getWritableDatabase().close();
        closeAndroidPDialog();
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files after the base context is attached and before onCreate
        // runs, so classes outside the main dex can load.
        MultiDex.install(base);
    }

    public static App newInstance() {


        return appCtx;
    }

    public boolean isCheckPermission(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.this);
        // A missing key reads as true, so this returns false until the flag has been stored as
        // false.
        boolean CLOUD_METER_PRIVACY = preferences.getBoolean("CLOUD_METER_PRIVACY", true);
        return !CLOUD_METER_PRIVACY;
    }

    /**
     * Kept out of onCreate so none of these libraries start until a caller invokes it;
     * UMConfigure.preInit must come before UMConfigure.init.
     */
    public void lazyRegisterSDK() {
        //友盟初始化
        UMConfigure.preInit(this, UM_APPID, ChannelUtil.getChannel(this, "testing"));
        //日志
        UMConfigure.setLogEnabled(true);
            // The OAID is delivered through a listener, so deviceId may still be empty when init
            // and the later calls run.
            UMConfigure.getOaid(App.this, new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    deviceId = oaid;
                    LogUtil.e( "设备id===" + oaid);
                }
            });
        // deviceType-设备类型，1 表示手机
        UMConfigure.init(App.this, 1, UM_APPID);
        // The xUtils x-based HTTP requests and LogUtil output depend on this method having run.
        x.Ext.init(App.this);
        x.Ext.setDebug(true); // 输出debug日志
        //新版支付
        ZSPPayApi.INSTANCE.init(App.this);

        // The init result is ignored, since both callbacks do nothing.
        V5ClientAgent.init(App.this, new V5InitCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailure(String s) {

            }
        });
        UnionService.init(App.this);
    }

    public static Context getAppCtx() {
        return appCtx;
    }

    // 通过反射关闭 Android P 的隐藏 API 警告弹窗
    private void closeAndroidPDialog() {
        try {
            // This block only makes the constructor accessible and keeps no reference; each block
            // has its own try, so a failure in the first does not skip the second.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // The static currentActivityThread is invoked with a null receiver to get the
            // process's ActivityThread, and its mHiddenApiWarningShown flag is then set to true.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
