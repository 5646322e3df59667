/*
 * Gives every callback of the ad SDK's unified interstitial listener an empty default body, so an
 * implementer overrides only the events it handles.
 */
package com.yk.ammeter.union.listener;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * All ten callbacks have defaults, so this is not a functional interface: it cannot be a lambda
 * and needs a class or anonymous class.
 */
public interface InterstitialActivityListener extends UnifiedInterstitialADListener {
    @Override
    default void onADLeftApplication() {

    }

    @Override
    default void onADOpened() {

    }

    @Override
    default void onADExposure() {

    }

    @Override
    default void onADClosed() {

    }

    @Override
    default void onADClicked() {

    }

    @Override
    default void onADReceive() {

    }

    @Override
    default void onNoAD(AdError adError) {

    }

    @Override
    default void onVideoCached() {

    }

    @Override
    default void onRenderSuccess() {

    }

    @Override
    default void onRenderFail() {

    }
}
