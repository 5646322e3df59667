/*
 * Shows a help screen for a device: a fixed hint text ending in a tappable "connect WiFi" link,
 * plus a support contact block filled from a network lookup keyed by the SN extra. onCreate first
 * finds the views, then reads the intent and creates the Gson parser, and only then starts the
 * request, because the callback parses with gson and writes into those views. The contact block
 * stays hidden unless the first returned entry has both a non-blank name and a non-blank phone.
 * Tapping the phone text opens the dialer with whatever number that view shows.
 */
package com.yk.ammeter.ui.energy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yk.ammeter.R;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.ui.mine.modle.SupportInfo;
import com.yk.ammeter.ui.mine.wifi.WifiConnectActivity;
import com.yk.ammeter.util.JudgeInternet;

import org.xutils.common.Callback;

public class EnergySolutionActivity extends TopBarActivity {
    private static final String INTENT_SN = "SN";
    private TextView tv_solution_wifi;
    private TextView tv_solution_support_title;
    private TextView tv_solution_support_name;
    private TextView tv_solution_support_phone;

    private String sn;
    private Gson gson;
    private SupportInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_solution_energy);
        setTitle("解决方案");
        setLeftImgBack();
        // Order matters: minitView must run first because the request callback writes to these
        // views, and bindIntent must run before getSupportinfo because it sets sn and gson, which
        // the request and its callback use.
        minitView();
        bindIntent();
        getSupportinfo();
    }

    private void minitView() {
        tv_solution_wifi = (TextView) findViewById(R.id.tv_solution_wifi);


        // The resource text is set first and the clickable span is appended after it, so the link
        // always ends the paragraph.
        tv_solution_wifi.setText(R.string.energy_solution3);
        SpannableString wifisStart = new SpannableString("【直接连接WiFi】");
        // The span covers the whole appended string, from 0 to its length; with
        // SPAN_EXCLUSIVE_EXCLUSIVE, text inserted later at either edge does not become part of the
        // link.
        wifisStart.setSpan(new ClickableSpan() {
            //可以在这个点击事件中做跳转
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(EnergySolutionActivity.this,WifiConnectActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //取消下划线
                ds.setColor(getResources().getColor(R.color.ammeter_en_blue));
                ds.setUnderlineText(false);

            }
        }, 0, wifisStart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_solution_wifi.append(wifisStart);
        //这句是必须有的，并且需要设置ClickableSpan
        tv_solution_wifi.setMovementMethod(LinkMovementMethod.getInstance());

        tv_solution_support_title = (TextView) findViewById(R.id.tv_solution_support_title);
        tv_solution_support_name = (TextView) findViewById(R.id.tv_solution_support_name);
        tv_solution_support_phone = (TextView) findViewById(R.id.tv_solution_support_phone);

        // The listener is set on the phone view itself, so a tap dials the number currently
        // displayed, not one kept in a field.
        tv_solution_support_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone();
            }
        });

    }

    @Override
    public void bindIntent() {
        gson = new Gson();
        sn = getIntent().getStringExtra(INTENT_SN);
    }

    private void getSupportinfo() {
        XutilsHelper.getInstance(this).getSupportinfo(sn, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                info = gson.fromJson(result, SupportInfo.class);
                // Only the first entry of the returned list is ever used; a null or empty list
                // hides the title, name and phone together.
                if (info.getData() == null || info.getData().size() == 0) {
                    tv_solution_support_title.setVisibility(View.GONE);
                    tv_solution_support_name.setVisibility(View.GONE);
                    tv_solution_support_phone.setVisibility(View.GONE);
                } else if(info.getData().get(0).getSupport_name()==null||info.getData().get(0).getSupport_name().trim().length()==0||info.getData().get(0).getSupport_phone()==null||info.getData().get(0).getSupport_phone().trim().length()==0){
                    tv_solution_support_title.setVisibility(View.GONE);
                    tv_solution_support_name.setVisibility(View.GONE);
                    tv_solution_support_phone.setVisibility(View.GONE);
                }else {
                    tv_solution_support_title.setText(R.string.energy_solution4);
                    // The name is indented with two tab characters and followed by a colon, so it
                    // reads as a label for the phone line below it.
                    tv_solution_support_name.setText("\t\t"+info.getData().get(0).getSupport_name() + ":");
                    tv_solution_support_phone.setText(info.getData().get(0).getSupport_phone());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error the three support views are left exactly as the layout defined them.
                JudgeInternet.isInternetMsg();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 去拨打电话
     */
    private void callPhone() {
        // ACTION_DIAL opens the dialer with the trimmed number filled in but does not place the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_solution_support_phone.getText().toString().trim()));
        startActivity(intent);
    }
}
