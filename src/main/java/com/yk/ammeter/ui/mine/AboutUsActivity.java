/*
 * Shows the about screen: a version label and rows that each open another screen, start an update
 * check, open the privacy text in a web page screen, or confirm account cancellation. Most rows
 * just build an intent and start an activity, some after logging an analytics event. checkUpdate
 * asks the server for the latest version and hands any returned data to UpdateHelper. Confirming
 * cancellation clears the stored login and the XutilsHelper state on this device.
 */
package com.yk.ammeter.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.biz.model.AppInfoMo;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.ui.mine.about_us.Contact_UsActivity;
import com.yk.ammeter.ui.mine.about_us.Function_Activity;
import com.yk.ammeter.ui.mine.about_us.PC_ProblemActivity;
import com.yk.ammeter.ui.mine.about_us.ProblemActivity;
import com.yk.ammeter.ui.mine.about_us.Version_DetectionActivity;
import com.yk.ammeter.util.CommonUtil;
import com.yk.ammeter.util.Debug;
import com.yk.ammeter.util.UpdateHelper;
import com.yk.ammeter.widgets.TAlertDialog;

import org.xutils.common.Callback;

import java.util.HashMap;

public class AboutUsActivity extends TopBarActivity {
    private TextView tv_versioncode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_about_us);
        setLeftImgBack();
        setTitle(getString(R.string.aboutus));
        tv_versioncode = (TextView) findViewById(R.id.tv_versioncode);
        // The label is the fixed prefix followed by the version string UpdateHelper returns for
        // this app.
        tv_versioncode.setText("Android 23" + UpdateHelper.getApptVersion(this));

        findViewById(R.id.rl_functio_introduction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToGuide();
            }
        });


        findViewById(R.id.rl_problem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToProblem();
            }
        });

        findViewById(R.id.rl_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToFeedBack();
            }
        });
        findViewById(R.id.rl_contact_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToContact();
            }
        });
        // Tapping the version row runs checkUpdate on this screen and opens no other activity.
        findViewById(R.id.ll_versioncode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });
        findViewById(R.id.rl_private_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PC_ProblemActivity receives the page address in the web_url extra.
                Intent intent=new Intent(v.getContext(), PC_ProblemActivity.class);
                intent.putExtra("web_url","http://www.vendor-site.example/privacy.txt");
                startActivity(intent);
            }
        });
        findViewById(R.id.rl_out_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCancelable(false) stops back or outside taps from dismissing the dialog, so
                // the user must choose a button. The negative handler does no work of its own. The
                // positive one logs the event, clears the saved login and resets XutilsHelper.
                new TAlertDialog(AboutUsActivity.this).builde().setCancelable(false).setTitle("帐号注销").setMsg("注销"+getString(R.string.app_name)+"帐号需要三个工作日，" +
                        "如有问题联系我们").setNegativeBotton(null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setPositiveButton("注销", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(AboutUsActivity.this,"3_10_1");
                        // The login info is cleared before the XutilsHelper state, and nothing
                        // here finishes this screen or opens another.
                        CommonUtil.clearLoginInfo(AboutUsActivity.this);
                        XutilsHelper.clear();
                    }
                }
                ).show();
            }
        });
    }

    private void jumpToContact() {
        Intent intent = new Intent();
        intent.setClass(this, Contact_UsActivity.class);
        startActivity(intent);
    }

    private void jumpToVersion() {
        Intent intent = new Intent();
        intent.setClass(this, Version_DetectionActivity.class);
        startActivity(intent);
    }

    private void jumpToGuide() {
        Intent intent = new Intent();
        intent.putExtra("isFromAboutUs",true);
        intent.setClass(this, Function_Activity.class);
        startActivity(intent);
        MobclickAgent.onEvent(this, "3_9_1");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so returning from any row's screen counts again.
        MobclickAgent.onEventValue(this, "mine_aboutwe", new HashMap<String, String>(), 1);
    }

    /**
     * 意见反馈
     */
    private void jumpToFeedBack() {
        MobclickAgent.onEvent(this, "3_8");
        Intent intent = new Intent();
        intent.setClass(this, FeedBackActivity.class);
        startActivity(intent);
    }

    /**
     * 常见问题
     */
    private void jumpToProblem() {
        MobclickAgent.onEvent(this, "3_7");
        Intent intent = new Intent();
        intent.setClass(this, ProblemActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Requests the latest app info and parses the raw JSON string with Gson itself. A response
     * with no data object shows the server message as a long toast; otherwise UpdateHelper
     * receives the parsed AppInfoMo. A parse failure, or a null result from an empty body, ends in
     * the catch and shows nothing. Request errors and cancellations are ignored as well.
     */
    public void checkUpdate(){
        XutilsHelper.apiMsgCheckAppVersion(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Debug.w("------",response);
                Gson gson=new Gson();
                try {
                    AppInfoMo  data=gson.fromJson(response,AppInfoMo.class);
                    if(data.getData() == null){
                        AToast.showLongToast(data.getMsg());
                    }else {
                            UpdateHelper.getInstance(AboutUsActivity.this).update_false(data);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onEvent(this, "3_9_2");
    }
}
