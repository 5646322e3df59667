/*
 * Wraps the rewarded video ad listener with default callbacks: load, reward, close and error
 * events are logged through the xUtils LogUtil, and the other events do nothing. An implementer
 * overrides only the events it must act on.
 */
package com.yk.ammeter.union.listener;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;
import java.util.Map;

import org.xutils.common.util.LogUtil;

public interface RewardActivityListener extends RewardVideoADListener {
    /**
     * 广告加载完成
     */
    @Override
    default void onADLoad() {
        LogUtil.i("激励广告 onADLoad");
    }

    /**
     * 激励视频广告触发奖励时调用
     *
     * @param map 奖励信息
     */
    @Override
    default void onReward(Map<String, Object> map) {
        // The reward map is written into the log through its toString; nothing else happens unless
        // this is overridden.
        LogUtil.i("激励广告触发奖励：" + map);
    }

    /**
     * 点击关闭按钮后，执行此函数
     */
    @Override
    default void onADClose() {
        LogUtil.e("激励广告关闭");
    }

    @Override
    default void onError(AdError adError) {
        // The text is formatted with the device's default locale, and the error's code and message
        // are read straight from adError, so a non-null argument is expected.
        LogUtil.e(String.format(Locale.getDefault(), "激励广告播放出错, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    default void onADClick() {

    }

    /**
     * 广告展示
     */
    @Override
    default void onADShow() {
    }

    /**
     * 广告曝光
     */
    @Override
    default void onADExpose() {

    }

    /**
     * 视频素材缓存完成
     */
    @Override
    default void onVideoCached() {

    }

    /**
     * 视频播放完成。
     */
    @Override
    default void onVideoComplete() {

    }
}
