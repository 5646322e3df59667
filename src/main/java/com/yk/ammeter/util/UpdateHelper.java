/*
 * Checks the server for a newer app version, asks the user to update, downloads the package with a
 * progress dialog and hands it to the system installer. When a step fails, it falls back to a
 * manual download link. Control runs from the public checkUpdate() through update_true or
 * update_false, chosen by the server's forceupgrade flag. It then goes to the private checkUpdate
 * for the storage permission and on to updatedownloads, with headUpdate as the shared failure
 * path. Every step reads the static mContext set by getInstance, so getInstance must run before
 * checkUpdate.
 */
package com.yk.ammeter.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;
import com.yk.ammeter.R;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.biz.model.AppInfoMo;
import com.yk.ammeter.widgets.TAlertDialog;
import com.yk.ammeter.widgets.YmAlertDialog;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Process-wide singleton whose instance methods all act on whichever activity was last passed to
 * getInstance.
 */
public class UpdateHelper {

    /**
     * Shared by the singleton and every callback it creates; it is cleared when this activity is
     * destroyed, after which the dialog and finish() calls here would have no activity to use.
     */
    private static Activity mContext;

    private static UpdateHelper _instance;

    /**
     * Only onActivityDestroyed does any work; it drops the held activity so the static field does
     * not keep a destroyed screen alive.
     */
    private static final Application.ActivityLifecycleCallbacks sContextReleaser = new Application.ActivityLifecycleCallbacks() {
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityResumed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override public void onActivityDestroyed(Activity activity) {
            // Compares by identity, so destroying an older activity after a newer one has been
            // passed to getInstance leaves the newer reference in place.
            if (activity == mContext) {
                mContext = null;
            }
        }
    };

    /**
     * Download progress dialog, created by update_true or update_false and used later by
     * updatedownloads; a download started without one of those calls first would find it null.
     */
    private YmAlertDialog mdialog;

    /**
     * The lock guards only creation of the instance, so the lifecycle callback is registered once,
     * on the first caller's application.
     */
    public static UpdateHelper getInstance(Activity context) {
        synchronized (UpdateHelper.class) {
            if (null == _instance) {
                _instance = new UpdateHelper();
                context.getApplication().registerActivityLifecycleCallbacks(sContextReleaser);
            }
        }
        // Runs on every call outside the lock, so each caller replaces the activity that later
        // dialogs and finish() calls use.
        mContext = context;
        return _instance;
    }


    /**
     * Returns 0 when the package manager cannot find this app's own package name.
     */
    public static int getApptVersion(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Falls back to the literal "1.0" when the package lookup fails.
     */
    public static String getApptVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "1.0";
    }



    /**
     * Needs getInstance to have set mContext first. Only a successful response with non-null data
     * leads to a prompt; errors and cancellation end silently with no dialog.
     */
    public void checkUpdate(){
        XutilsHelper.getInstance(mContext);
        XutilsHelper.apiMsgCheckAppVersion(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Debug.w("------",result);
                // Parses the raw response body into AppInfoMo with Gson; the forceupgrade flag
                // decides which prompt is shown.
                AppInfoMo updateMo = new Gson() .fromJson(result, AppInfoMo.class);
                    if (updateMo.getData()!=null){
                        if (updateMo.getData().forceupgrade){
                            update_true(updateMo);
                        }else{
                            update_false(updateMo);
                        }
                    }
                }

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onFinished() {
            }

        });
    }


    /**
     * Optional update prompt: the dialog can be dismissed and has a cancel button that does
     * nothing else.
     */
    public void update_false(final AppInfoMo updateMo){
        // Created here so updatedownloads has a progress dialog once the user confirms.
        mdialog = new YmAlertDialog(mContext);

        new TAlertDialog(mContext).builde()
                .setCancelable(true)
                .setTitle(updateMo.getMsg())
                .setMsg(updateMo.data.desc)
                .setPositiveButton(mContext.getString(R.string.dialog_audio_confim_update), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the net type is 2, a second confirmation dialog must be accepted before
                    // the permission request starts; any other type goes straight to it.
                    if (NetWorkUtil.getCurrentNetType(mContext) == 2) {
                        new TAlertDialog(mContext).builde()
                                .setTitle(null)
                                .setMsg("当前网络为移动网络,确定继续更新?")
                                .setPositiveButton(null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            checkUpdate(mContext, updateMo);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // Any exception from starting the permission request
                                            // falls back to the manual-download dialog.
                                            headUpdate(updateMo.data);
                                        }
                                    }
                                }).setNegativeBotton(null,null).show();
                    }else{
                        try {
                            checkUpdate(mContext, updateMo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            headUpdate(updateMo.data);
                        }
                    }
                }
            })
                .setNegativeBotton(mContext.getString(R.string.dialog_audio_cancel_update),null).show();
    }


    /**
     * Forced update prompt: neither dialog can be cancelled and no negative button is added to the
     * first one, so the user can only proceed.
     */
    public void update_true(final AppInfoMo updateMo){
        mdialog = new YmAlertDialog(mContext);
        new TAlertDialog(mContext).builde()
                .setCancelable(false)
                .setTitle(updateMo.getMsg())
                .setMsg(updateMo.data.desc)
                .setPositiveButton(mContext.getString(R.string.dialog_audio_confim_update),  new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same net-type check as the optional prompt, but the extra
                            // confirmation here is also non-cancelable.
                            if (NetWorkUtil.getCurrentNetType(mContext)==2){
                                new TAlertDialog(mContext).builde()
                                        .setCancelable(false)
                                        .setTitle(null)
                                        .setMsg("当前网络为移动网络,确定继续更新?")
                                        .setPositiveButton(null, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    checkUpdate(mContext,updateMo);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    headUpdate(updateMo.data);
                                                }
                                            }
                                        }).setNegativeBotton(null,null).show();
                            }else{
                                try {
                                    checkUpdate(mContext,updateMo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    headUpdate(updateMo.data);
                                }
                            }
                        }
                    })
                .show();
    }


    /**
     * Downloads the package through DownloadFileUtil, shows the progress dialog and installs the
     * result. Both failed downloads and failed installs end in headUpdate with the same data.
     */
    private void updatedownloads(AppInfoMo.DataBean updateMo) throws Exception{
        DownloadFileUtil downloadFileUtil = new DownloadFileUtil();
        // The download keeps its screen, so the installer still opens when that screen is closed meanwhile.
        final Activity activity = mContext;
        // Shows the dialog before the request starts, so the progress callbacks always have a
        // visible dialog to update.
        mdialog.showDownloadsDialog("下载中");
        downloadFileUtil.xUtilsHttpUtilDonLoadFile(mContext, updateMo, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                mdialog.setDownLoadProgress(0);
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Negative sizes, which would mean an unknown length, are skipped so the text and
                // bar keep their last values.
                if(current < 0 || total < 0){
                    return;
                }
                // Bytes are divided by 1024 × 1000. For example, total 2,048,000 gives 2.0 and
                // current 1,024,000 gives 1.0.
                Float gives = Float.parseFloat(total+"")/(1024 * 1000);
                Float giver = Float.parseFloat(current+"")/(1024 * 1000);

                // Keeps two decimals. For example, 1.23456 becomes round(123.456) / 100 = 1.23.
                gives = Math.round(gives*100) / (float) 100;

                if (giver >0){
                    giver = Math.round(giver*100) / (float) 100;
                }

                mdialog.setDownLoadGive("" + giver + "M" + " / " +gives + "M");
                Log.w("====", "onLoading: " + giver + "  总共  " +gives);
                // Progress is computed from the rounded values: 1.0 of 2.0 gives (int)(0.5 × 100)
                // = 50. When current is zero, the bar keeps the 0 set in onStarted.
                if (giver >0){
                    mdialog.setDownLoadProgress((int) ((giver / gives) * 100));
                }
            }

            @Override
            public void onSuccess(File result) {
                try{
                    // Chooses the install helper by API level 24, using the file path
                    // DownloadFileUtil stored rather than the callback's File.
                    if (Build.VERSION.SDK_INT < 24) {
                        downloadFileUtil.install( new File(downloadFileUtil.filepath),activity);
                    } else {
                        downloadFileUtil.installAPK( new File(downloadFileUtil.filepath),activity);
                    }
                }catch (Exception e){
                    // A failing install call shows the manual-update link instead of ending
                    // silently.
                    headUpdate(updateMo);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                headUpdate(updateMo);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Called after success, error or cancel, so the progress dialog is closed on every
                // outcome.
                mdialog.dissmissDialog();
            }
        });
    }


    /**
     * Last-resort path: one dialog whose only button opens the server's download link in whatever
     * app handles ACTION_VIEW for that URI.
     */
    public void headUpdate(final AppInfoMo.DataBean updateMo) {
        new TAlertDialog(mContext).builde()
                .setTitle(null)
                .setMsg("自动更新失败，请手动更新！")
                .setPositiveButton(null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(updateMo.downurl));
                        try{
                            mContext.startActivity(intent);
                            // The current activity is finished only after startActivity returns.
                            // If no app can open the link, the exception skips finish() and the
                            // screen stays.
                            mContext.finish();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).show();
    }



    /**
     * Requests write access to external storage before downloading. Granted leads to
     * updatedownloads, and a permanent denial leads to a settings prompt. Any other denial calls
     * this method again, so the request repeats until the user grants it or denies it for good.
     */
    private void checkUpdate(final Context context, final AppInfoMo updateMo){
        String[] permissions = { "android.permission.WRITE_EXTERNAL_STORAGE"};
        AndPermission.with(context)
                .permission(permissions)
                .onGranted(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                        try {
                            updatedownloads(updateMo.data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            headUpdate(updateMo.data);
                        }
            }
        })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Both buttons of this dialog finish the current activity, whether the
                        // user goes to settings or cancels.
                        if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                            final SettingService settingService = AndPermission.permissionSetting(context);
                            new AlertDialog.Builder(context)
                                    .setCancelable(false)
                                    .setTitle("权限申请")
                                    .setMessage("您已拒绝开启文件存储，无法下载更新app，去设置？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    settingService.execute();
                                    // Finishes right after opening the settings screen, so the
                                    // update flow is not resumed when the user returns.
                                    mContext.finish();
                                }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 取消按钮，用户拒绝了，就停止运行。
                                    settingService.cancel();
                                    mContext.finish();
                                }
                                    }).show();
                        }else{
                            // Re-entering here restarts the whole request, including the rationale
                            // dialog where the library shows it.
                            checkUpdate(context, updateMo);
                        }
                    }
                }).rationale(new Rationale() {
            @Override
            public void showRationale(Context context, List<String> permissions,
                                      final RequestExecutor executor) {
                // Non-cancelable rationale with only a confirm button, so the user can continue
                // only by letting the request proceed.
                new AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setTitle("权限申请")
                        .setMessage("文件存储权限未开启，无法下载更新app，去开启？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resumes the pending permission request that the library paused to show
                        // this rationale.
                        executor.execute();
                    }
                }).show();

            }
        })
                .start();



    }



}
