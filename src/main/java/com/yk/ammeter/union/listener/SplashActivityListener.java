/*
 * Supplies logging-only defaults for every splash ad callback. Because the defaults only log,
 * nothing moves on after the ad is dismissed or fails to load unless onADDismissed or onNoAD is
 * overridden.
 */
package com.yk.ammeter.union.listener;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import org.xutils.common.util.LogUtil;

public interface SplashActivityListener extends SplashADListener {
    /**
     * 广告被关闭
     */
    @Override
    default void onADDismissed() {
        LogUtil.i("onADDismissed");
    }

    /**
     * 广告拉取失败
     *
     * @param adError 错误码
     */
    @Override
    default void onNoAD(AdError adError) {
        // Logged at warning level as code:message, read straight from adError.
        LogUtil.w("拉取开屏广告失败：" + adError.getErrorCode() + ":" + adError.getErrorMsg());
    }

    /**
     * 广告展示
     */
    @Override
    default void onADPresent() {
        LogUtil.i("onADPresent");
    }

    /**
     * 点击广告时候的回调
     */
    @Override
    default void onADClicked() {
        LogUtil.i("onADClicked");
    }

    /**
     * 倒计时回调
     */
    @Override
    default void onADTick(long btime) {
        // Called for each countdown step; the default only logs the value it is given.
        LogUtil.i("SplashADTick: " + btime);
    }

    @Override
    default void onADExposure() {
        LogUtil.i("SplashADExposure");
    }

    /**
     * 广告加载成功
     */
    @Override
    default void onADLoaded(long pdata) {
        LogUtil.i("广告加载成功");
    }
}
