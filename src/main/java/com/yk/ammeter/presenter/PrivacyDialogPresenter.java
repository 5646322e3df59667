/*
 * Decides at startup whether to show the privacy prompt, based on a flag in the default shared
 * preferences that counts as true until stored otherwise. When the flag is true, it shows
 * PrivacyDialog and returns true: accepting dismisses the dialog, stores false and calls
 * onAgree(true), while declining stores true and exits the process. When the flag is false, it
 * skips the dialog and calls onAgree(false) at once. The callback's argument therefore tells
 * whether consent was just given, not whether it exists.
 */
package com.yk.ammeter.presenter;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

public class PrivacyDialogPresenter {
    /**
     * Preference key: true or absent means the prompt must still be shown, and false means the
     * user has accepted.
     */
    public static final String SP_TAG = "CLOUD_METER_PRIVACY";

    public interface onAgreeLister {
        void onAgree(boolean isAgree);
    }

    /**
     * 获取隐私弹框
     *
     * @param fragmentActivity 父页面
     * @param onAgreeLister    同意结果回调
     * @return 是否显示了隐私弹框
     */
    public static boolean getGoToPrivacy(FragmentActivity fragmentActivity, onAgreeLister onAgreeLister) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(fragmentActivity);  //保存到默认配置文件
        final SharedPreferences.Editor editor = sharedPref.edit();

        // The listener is registered before show so that PrivacyDialog finds it in onViewCreated.
        PrivacyDialog privacyDialog = new PrivacyDialog();
        privacyDialog.setDialogLister(new PrivacyDialog.setDialogLister() {
            @Override
            public void setInit(TextView pivacy_no_agree, TextView pivacy_agree) {
                pivacy_no_agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keeps the flag true so the prompt shows again next launch; commit writes
                        // synchronously, so the value is saved before System.exit ends the
                        // process.
                        editor.putBoolean(SP_TAG, true);
                        editor.commit();
                        System.exit(0);
                    }
                });
                pivacy_agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        privacyDialog.dismiss();
                        editor.putBoolean(SP_TAG, false);    //将隐私退出设置为关闭状态
                        editor.commit();
                        if (onAgreeLister != null) {
                            onAgreeLister.onAgree(true);
                        }
                    }
                });
            }
        });
        // Defaults to true, so a fresh install with no stored value shows the dialog.
        boolean goto_privacy = sharedPref.getBoolean(SP_TAG, true);

        if (goto_privacy) {
            // Uses the platform fragment manager because PrivacyDialog extends
            // android.app.DialogFragment rather than the support-library version.
            privacyDialog.show(fragmentActivity.getFragmentManager(), "");
        } else {
            if (onAgreeLister != null) {
                onAgreeLister.onAgree(false);
            }
        }
        // Only reports whether the dialog was shown; acceptance arrives later through onAgree.
        return goto_privacy;
    }
}
