/*
 * Shows a meter's trend page for one day inside a WebView and lets the user pick another day.
 * bindIntent reads the sn and type extras that getIntent stores. onCreate titles the screen with
 * sn, then init finds the views and sets Day to today's date through DateFormat.formatDate6, and
 * intoData loads the page for Day. The date picker opened by the button writes a new Day and calls
 * intoData again, so Day is the state both load paths share.
 */
package com.yk.ammeter.ui.analysis;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.DateFormat;

import java.util.Calendar;

public class ElectricityDetailedActivity extends TopBarActivity implements View.OnClickListener{
    private ProgressBar mProgressbar;
    private WebView wv;
    private TextView tv_Time;
    private String sn = "";
    private int type;
     private String Day;
    private Calendar mCalendar;
    private long thisTime;
    private Calendar calendar;
    private int mdilogNum = 1001;

    /**
     * Builds the launch intent carrying the sn and type extras that bindIntent reads, and records
     * analytics event 1_8_1 each time it is called.
     */
    public static Intent getIntent(Context context,String sn,int type){
        Intent intent = new Intent();
        intent.setClass(context,ElectricityDetailedActivity.class);
        intent.putExtra("sn",sn);
        intent.putExtra("type",type);
        MobclickAgent.onEvent(context,"1_8_1");
        return intent;
    }
    @Override
    public void bindIntent() {
        super.bindIntent();
        // A missing sn extra replaces the empty default with null, and a missing type becomes -1,
        // the getIntExtra default.
        sn = this.getIntent().getStringExtra("sn");
        type = this.getIntent().getIntExtra("type",-1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_electricityditailed_old);
        setLeftImgBack();
        setTitle(sn + "走势图");
        init();
        intoData(Day);
    }

    /**
     * Builds the page URL from the helper's base path, its _uuid, sn and the given date as etime;
     * JavaScript is enabled here as well as in init, so the setting is in place on every load.
     */
    private void intoData(String mintime){
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl(XutilsHelper.getInstance(ElectricityDetailedActivity.this).getUrlPath(this) + "/wipm/getwipmtongjidata.html?uuid=" + XutilsHelper.getInstance(getApplicationContext())._uuid + "&sn=" + sn + "&etime=" + mintime);
        wv.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // tv_Time is only set to Day once the page reports full progress, so the label
                // follows the last completed load rather than the moment of picking.
                if(newProgress == 100){
                    tv_Time.setText(Day);
                    mProgressbar.setVisibility(View.GONE);
                } else
                {
                    mProgressbar.setVisibility(View.VISIBLE);
                    mProgressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
    public void init() {
        calendar = Calendar.getInstance();
        thisTime = calendar.getTimeInMillis();
        // Day starts as today's date in formatDate6's format; onDateSet builds year-MM-dd strings,
        // so its equality check only matches when the two formats agree.
        Day = DateFormat.formatDate6(thisTime);
        tv_Time = (TextView) findViewById(R.id.ac_electricity_time);
        tv_Time.setText(""+ Day);

        wv = (WebView) findViewById(R.id.wbv_electricity);
        wv.getSettings().setJavaScriptEnabled(true);

        findViewById(R.id.ac_electricity_btn).setOnClickListener(this);
        mProgressbar = (ProgressBar) findViewById(R.id.progressbar);
        tv_Time.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_electricity_btn:
                MobclickAgent.onEvent(this,"1_8_2");
                // showDialog with id 1001 routes to onCreateDialog; Android builds a managed
                // dialog once per id and reuses it, so the picker keeps the initial date it was
                // first built with.
                showDialog(mdilogNum);
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog date = null;
        if (id == mdilogNum) {

            mCalendar = Calendar.getInstance();
            date = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker arg0, int arg1, int arg2,
                                              int arg3) {
                            //月份从0开始，显示时需要加1
                            String month = null;
                        // The picker's month index is zero-based: index 8 becomes "09" and index
                        // 10 becomes "11"; days under 10 are padded the same way, so day 7 becomes
                        // "07".
                        if (arg2+1 < 10){
                           month = "0"+(arg2+1);
                        } else{
                           month = ""+(arg2+1);
                        }
                          String  newDay = arg1 + "-"
                                    + month + "-" + (arg3<10?("0"+arg3):(""+arg3));

                            // Picking the day already in Day does nothing; any other day replaces
                            // Day and reloads the page.
                            if (!newDay.equals(Day)) {
                                Day = newDay;
                                intoData(Day);
                            }


                        }
                    }, mCalendar.get(Calendar.YEAR), mCalendar
                    .get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        }
        return date;
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
