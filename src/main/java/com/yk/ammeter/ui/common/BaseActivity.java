package com.yk.ammeter.ui.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.yk.ammeter.union.UnionService;
import com.yk.ammeter.union.listener.InterstitialActivityListener;

import java.util.List;

/**
 * Base of every screen. It holds the keys of the Intent and Bundle extras, and it asks for an
 * interstitial ad once the screen is created. Screens that show no ad, or show it later through
 * super.loadAd(), override loadAd().
 */
public class BaseActivity extends AppCompatActivity {
    public static final String DATA_KEY_1 = "data_key_1";
    public static final String DATA_KEY_2 = "data_key_2";
    public static final String DATA_KEY_3 = "data_key_3";

    private UnifiedInterstitialAD interstitialAD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadAd();
    }

    /**
     * 加载插屏广告: shown as soon as it is received, and only to users who see ads.
     */
    protected void loadAd() {
        if (!UnionService.isShowAD(this)) return;
        interstitialAD = UnionService.fetchInterstitialAD(this, new InterstitialActivityListener() {
            @Override
            public void onADReceive() {
                interstitialAD.show();
            }
        });
    }

    /**
     * True when a process of this package runs with foreground importance.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
