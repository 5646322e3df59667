/*
 * Launch screen. Once the privacy presenter calls back, it starts the lazily registered SDKs and
 * shows a splash ad in the splash container. Whether the ad is dismissed or none is available,
 * toNext opens MainActivity when both a stored uuid and a URL path exist, else LoginActivity, and
 * then finishes itself.
 */
package com.yk.ammeter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.yk.ammeter.App;
import com.yk.ammeter.R;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.presenter.PrivacyDialogPresenter;
import com.yk.ammeter.union.UnionService;
import com.yk.ammeter.union.listener.SplashActivityListener;

/**
 * Launcher: the privacy gate, then the SDKs start and the splash ad shows, then MainActivity when a
 * login is stored, else LoginActivity.
 */
public class SplashActivity extends AppCompatActivity implements SplashActivityListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_splash);
        // This runs only when the privacy presenter calls back, so no SDK is registered before
        // that.
        PrivacyDialogPresenter.getGoToPrivacy(this, isAgree -> {
            App.newInstance().lazyRegisterSDK();
            UnionService.fetchSplashAD(this, this).fetchAndShowIn((ViewGroup) findViewById(R.id.splash_container));
        });
    }

    @Override
    public void onADDismissed() {
        toNext();
    }

    @Override
    public void onNoAD(AdError adError) {
        SplashActivityListener.super.onNoAD(adError);
        toNext();
    }

    private void toNext() {
        XutilsHelper helper = XutilsHelper.getInstance(this);
        boolean loggedIn = !TextUtils.isEmpty(helper._uuid) && !TextUtils.isEmpty(helper.getUrlPath(this));
        startActivity(new Intent(this, loggedIn ? MainActivity.class : LoginActivity.class));
        // Removes the splash from the back stack so that Back does not return to it.
        finish();
    }
}
