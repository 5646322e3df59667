/*
 * Static entry point for the ad SDK and for the user data that decides whether ads appear. init
 * starts the SDK asynchronously and records the outcome in SUCCESS. It also loads the user's
 * properties into preferences, then loads the daily reward limit into DAY_UPPER_LIMIT. The splash,
 * interstitial and native fetches block in waitSuccess until SUCCESS is set, so init must run
 * before them; the reward video fetch does not wait. requestPermissions and
 * onRequestPermissionsResult work as a pair. The result handler stores "RATIONALE:" flags in
 * shared preferences, and later requests skip any permission that has a flag. Both methods set
 * IS_APPLY_PERMISSION once the flow is over.
 */
package com.yk.ammeter.union;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.UserMo;
import com.yk.ammeter.biz.model.UserProperty;
import com.yk.ammeter.union.listener.InterstitialActivityListener;
import com.yk.ammeter.union.listener.NativeActivityListener;
import com.yk.ammeter.union.listener.RewardActivityListener;
import com.yk.ammeter.union.listener.SplashActivityListener;
import com.yk.ammeter.util.PrefAppStore;
import com.yk.ammeter.util.StringUtils;
import com.yk.ammeter.widgets.TAlertDialog;

import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class UnionService {


    /**
     * 应用ID
     */
    public static String APP_ID = "YOUR_GDT_APP_ID";

    /**
     * 开屏广告位ID
     */
    public static String SPLASH_AD_POS_ID = !Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") && !Build.MANUFACTURER.equalsIgnoreCase("HONOR") ?
            "YOUR_SPLASH_AD_POS_ID" : "YOUR_HUAWEI_SPLASH_AD_POS_ID";


    /**
     * 插屏广告位ID
     */
    public static String IN_AD_POS_ID = "YOUR_INTERSTITIAL_AD_POS_ID";

    /**
     * 信息流广告位ID
     */
    public static String NATIVE_AD_POS_ID = "YOUR_NATIVE_AD_POS_ID";
    /**
     * Extra native positions for callers that pass a position to fetchNativeAD; nothing here uses
     * them directly.
     */
    public static String MIN_NATIVE_AD_POS_ID = "YOUR_MIN_NATIVE_AD_POS_ID";
    public static String VER_NATIVE_AD_POS_ID = "YOUR_VER_NATIVE_AD_POS_ID";

    /**
     * 激励广告位ID
     */
    public static String REWARD_AD_NOT_SERVER_POS_ID = "YOUR_REWARD_AD_NOT_SERVER_POS_ID";
    public static String REWARD_AD_SERVER_POS_ID = "YOUR_REWARD_AD_SERVER_POS_ID";

    /**
     * Overwritten by getRewardDayUpperLimit with the server value, and reset to false when that
     * request fails.
     */
    public static Boolean DAY_UPPER_LIMIT = false;//不会达到当日广告观看上限

    /**
     * Three states: null while the SDK start is pending, then true or false from the start
     * callbacks. It is volatile so the waitSuccess loop sees a write made by the callback thread.
     */
    public static volatile Boolean SUCCESS = null;

    /**
     * Set to true when the permission flow is finished or skipped, whether or not the permissions
     * were granted.
     */
    public static Boolean IS_APPLY_PERMISSION = false;

    /**
     * Holds the most recent explanation dialog, so onRequestPermissionsResult can dismiss it when
     * the system answers.
     */
    private static TAlertDialog dialog = null;

    /**
     * The multi-process flag is set before the SDK is initialised, then start runs asynchronously.
     * getUserProperty is called without waiting for the start result.
     */
    public static void init(final Context context) {

        // 设置 SDK 是否运行在多进程模式下
        MultiProcessFlag.setMultiProcess(false);
        GDTAdSdk.initWithoutStart(context, APP_ID);

        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {

            @Override
            public void onStartSuccess() {

                LogUtil.i("广告初始化成功 onStartSuccess");
                SUCCESS = true;

            }

            @Override
            public void onStartFailed(Exception e) {
                LogUtil.e("广告初始化失败 onStartFailed:" + e.toString());
                SUCCESS = false;
            }
        });

        getUserProperty(context);
    }

    /**
     * Does nothing when no UUID is stored. On success it stores the parsed data and chains
     * getRewardDayUpperLimit. On failure it stores a new UserProperty, so isShowAD reads that
     * object instead of null.
     */
    public static void getUserProperty(final Context context) {

        String uuid = PrefAppStore.getsetUUID(context);
        if (StringUtils.isEmpty(uuid)) return;
        XutilsHelper.getInstance(context).getUserProperty(new ResponseCommonCallback<UserProperty>() {

            // The typed overload is left empty; parsing and storage happen in the String overload
            // below.
            @Override
            public void onSuccess(BaseEntity<UserProperty> bean) throws Exception {

            }

            @Override
            public void onFailure(Throwable throwable, boolean b) throws Exception {
                LogUtil.i("广告-查询用户属性失败");
                PrefAppStore.setUserProperty(context, new UserProperty());
            }

            @Override
            public void onSuccess(String eventResponse) {
                BaseEntity<UserProperty> bean = new Gson().fromJson(eventResponse, new TypeToken<BaseEntity<UserProperty>>() {
                }.getType());
                LogUtil.i("广告-查询用户属性成功: " + eventResponse);
                UserProperty data = bean.getData();
                PrefAppStore.setUserProperty(context, data);
                getRewardDayUpperLimit(context);
            }
        });

    }

    /**
     * Uses the token from the stored login; only getUserProperty's success path calls this.
     */
    public static void getRewardDayUpperLimit(final Context context) {
        BaseEntity<UserMo> userInfo = PrefAppStore.getUserInfo(context);
        XutilsHelper.getInstance(context).adRewardDayUpperLimit(userInfo.getData().getToken(), new ResponseCommonCallback<Boolean>() {

            @Override
            public void onSuccess(BaseEntity<Boolean> eventResponse) throws Exception {
                Boolean data = eventResponse.getData();
                LogUtil.i("广告-查询激励广告是否达到上限: " + String.valueOf(data));
                DAY_UPPER_LIMIT = data;
            }

            @Override
            public void onFailure(Throwable throwable, boolean b) throws Exception {
                DAY_UPPER_LIMIT = false;
            }
        });
    }

    /**
     * Spins on the calling thread and logs on every pass until one of init's start callbacks
     * assigns SUCCESS.
     */
    public static void waitSuccess() {

        while (SUCCESS == null) {
            LogUtil.i("========等待广告SDK初始化==========");
        }

        return;

    }


    /**
     * With no cached property, ads are shown. Housekeepers and landlords never see them. Other
     * users see them only when they own meters, e.g. numberOfMeters 0 gives false and 2 gives
     * true.
     */
    public static boolean isShowAD(Context context) {
        UserProperty userProperty = PrefAppStore.getUserProperty(context);
        if (userProperty == null) return true;
        if (userProperty.isHousekeeper) return false;
        if (userProperty.isLandlord) return false;
        return userProperty.numberOfMeters > 0;
    }


    /**
     * The splash object is returned without being loaded or shown here; the caller drives it
     * through the listener.
     */
    public static SplashAD fetchSplashAD(Activity activity, SplashActivityListener listener) {
        waitSuccess();
        SplashAD splashAD = new SplashAD(activity, SPLASH_AD_POS_ID, listener, 3000);
        splashAD.setDeveloperLogo(0);
        return splashAD;
    }


    /**
     * Loading starts at once, and load and display events reach the caller's listener. A complaint
     * only logs, tagged with the activity's class name.
     */
    public static UnifiedInterstitialAD fetchInterstitialAD(Activity activity, InterstitialActivityListener listener) {
        waitSuccess();
        final UnifiedInterstitialAD iad = new UnifiedInterstitialAD(activity, IN_AD_POS_ID, listener);
        iad.setNegativeFeedbackListener(new NegativeFeedbackListener() {

            @Override
            public void onComplainSuccess() {
                Log.i(activity.getClass().getSimpleName(), "onComplainSuccess");
            }
        });
        iad.loadAD();
        return iad;
    }


    /**
     * Asks for location first, then phone state, each with an explanation dialog. A permission
     * whose "RATIONALE:" flag is stored is not asked again, and the flow ends at once. When the
     * location dialog is dismissed, phone state is checked and requested if missing. When both are
     * already granted, execution falls through to the final assignment.
     */
    public static void requestPermissions(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (PrefAppStore.getSharedPreferences(activity).getBoolean("RATIONALE:" + Manifest.permission.ACCESS_COARSE_LOCATION, false)) {
                IS_APPLY_PERMISSION = true;
                return;
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1024);
                (dialog = new TAlertDialog(activity)
                        .builde().setCancelable(false)
                        .setMsg("权限说明: 用于电表维修就近派单功能").setOnDismissListener(dialogInterface -> {
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1024);
                                (dialog = new TAlertDialog(activity)
                                        .builde().setCancelable(true)
                                        .setMsg("权限说明: 用于获取设备信息给出电表配网方案")).show();
                            } else {
                                IS_APPLY_PERMISSION = true;
                            }
                        })).show();
                return;
            }
        } else {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                if (PrefAppStore.getSharedPreferences(activity).getBoolean("RATIONALE:" + Manifest.permission.READ_PHONE_STATE, false)) {
                    IS_APPLY_PERMISSION = true;
                    return;
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1024);
                    (dialog = new TAlertDialog(activity)
                            .builde().setCancelable(false)
                            .setMsg("权限说明: 用于获取设备信息给出电表配网方案")
                            .setOnDismissListener(dialogInterface -> IS_APPLY_PERMISSION = true)).show();
                    return;
                }
            }
        }
        IS_APPLY_PERMISSION = true;
    }


    /**
     * Dismisses the open explanation dialog, which in turn triggers the phone state step of
     * requestPermissions. It marks the flow done when phone state is answered and stores a
     * "RATIONALE:" flag whenever the platform says no rationale should be shown. It returns false
     * at the first denied entry, so later entries are not processed.
     */
    public static boolean onRequestPermissionsResult(Activity activity, int requestCode, String permissions[], int[] grantResults) {
        LogUtil.w("广告权限申请回调：" + Arrays.toString(permissions) + ", 结果：" + Arrays.toString(grantResults));
        for (int i = 0; i < permissions.length; i++) {
            if (dialog != null) dialog.dismiss();
            String permission = permissions[i];
            if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                IS_APPLY_PERMISSION = true;
            }
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                SharedPreferences.Editor editor = PrefAppStore.getSharedPreferences(activity).edit();
                // commit writes synchronously, so the flag is already there if requestPermissions
                // runs again immediately.
                editor.putBoolean("RATIONALE:" + permission, true).commit();
            }
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                // 拒绝权限
                return false;
            }
        }
        return true;
    }


    public static void fetchNativeAD(Activity activity, ViewGroup viewGroup) {
        fetchNativeAD(activity, NATIVE_AD_POS_ID, viewGroup);
    }

    /**
     * Returns without loading when isShowAD is false, otherwise waits for the SDK. The container
     * is set to full width and content height before one ad is requested. A loaded ad replaces any
     * existing children, and closing it empties and hides the container.
     */
    public static void fetchNativeAD(Activity activity, String adPosId, final ViewGroup viewGroup) {
        if (!UnionService.isShowAD(activity)) return;
        waitSuccess();
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewGroup.requestLayout();
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                adPosId, new NativeActivityListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (viewGroup.getVisibility() != View.VISIBLE) {
                    viewGroup.setVisibility(View.VISIBLE);
                }

                if (viewGroup.getChildCount() > 0) {
                    viewGroup.removeAllViews();
                }
                // Only the first view is used, matching the single ad requested by loadAD(1).
                NativeExpressADView nativeExpressADView = list.get(0);
                viewGroup.addView(nativeExpressADView);
                // 渲染广告
                nativeExpressADView.render();
                LogUtil.w("显示Banner广告");
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                if (viewGroup != null && viewGroup.getChildCount() > 0) {
                    viewGroup.removeAllViews();
                    viewGroup.setVisibility(View.GONE);
                }
                LogUtil.w("Banner广告关闭");
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                LogUtil.w("Banner广告关闭 onRenderFail");
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtil.w("拉取Banner广告失败：" + adError.getErrorCode() + ":" + adError.getErrorMsg());
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                // Logs the request id from the ad's extra info for tracing exposures.
                LogUtil.w("Banner广告曝光 traceid=" + nativeExpressADView.getExtraInfo().get("request_id"));
            }
        });

        // 请求1个广告
        nativeExpressAD.loadAD(1);
    }


    public static RewardVideoAD fetchRewardVideoAD(Activity activity, RewardActivityListener listener) {
        return fetchRewardVideoAD(activity, REWARD_AD_NOT_SERVER_POS_ID, listener);
    }

    /**
     * Unlike the other fetches it does not call waitSuccess. Server-side verification options are
     * attached only for the server-verified position, and the user id becomes null when no login
     * is stored. Loading starts before the object is returned.
     */
    public static RewardVideoAD fetchRewardVideoAD(Activity activity, String posId, RewardActivityListener listener) {
        final RewardVideoAD rewardVideoAD = new RewardVideoAD(
                activity, posId, listener, true);

        rewardVideoAD.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
                LogUtil.i("激励广告 onComplainSuccess");
            }
        });
        // 设置服务器端验证相关选项
        if (REWARD_AD_SERVER_POS_ID.equals(posId)) {
            // The rewarded user is the one logged in (none while the login screen is due).
            BaseEntity<UserMo> userInfo = PrefAppStore.getUserInfo(activity);
            ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                    .setCustomData("Pos Id is " + posId)
                    .setUserId(userInfo == null || userInfo.getData() == null ? null : userInfo.getData().getUser_id()).build();
            rewardVideoAD.setServerSideVerificationOptions(options);
        }
        rewardVideoAD.loadAD();
        return rewardVideoAD;
    }
}
