package com.yk.ammeter.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.yk.ammeter.biz.model.AppInfoMo;
import com.yk.ammeter.config.AppConfig;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * Downloads the update APK with xUtils and hands it to the package installer.
 */
public class DownloadFileUtil {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /** Where the last download is saved: Download/update_ammeter.apk on external storage. */
    public String filepath;

    /**
     * Fetches updateMo.downurl into filepath, replacing an older file there, and reports
     * progress, success and failure to callback on the main thread.
     */
    public void xUtilsHttpUtilDonLoadFile(Context context, AppInfoMo.DataBean updateMo, Callback.ProgressCallback<File> callback) {
        File dir = new File(Environment.getExternalStorageDirectory(), AppConfig.finderPathName);
        dir.mkdirs();
        filepath = new File(dir, AppConfig.apkPathName).getAbsolutePath();
        RequestParams params = new RequestParams(updateMo.downurl);
        params.setSaveFilePath(filepath);
        params.setAutoRename(false);
        params.setAutoResume(false);
        x.http().get(params, callback);
    }

    /** Install below API 24, with a file:// uri. */
    public void install(File file, Context context) {
        startInstaller(context, Uri.fromFile(file), Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Install from API 24, through the app's FileProvider (authority: package name +
     * ".fileprovider"), which lends the installer read access.
     */
    public void installAPK(File file, Context context) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        startInstaller(context, uri, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    private void startInstaller(Context context, Uri uri, int flags) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(flags);
        intent.setDataAndType(uri, APK_TYPE);
        context.startActivity(intent);
    }
}
