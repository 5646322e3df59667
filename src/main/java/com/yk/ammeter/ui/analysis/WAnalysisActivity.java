/*
 * Shows one device's hot- and cold-water use as two bar charts and a hot-water detail table, by
 * day, month or year. The day, month and year text views carry STATE_1 or STATE_0 tags, with one
 * set to STATE_1. changeFragment reads those tags to build eTime and choose the request.
 * Date-dialog callbacks update atyear/atmonth/atday and call changeFragment again. Each response
 * goes to setColdData and setHotData, which redraw the charts, cache the data per mode for tap
 * lookups and fill the table. The top-bar button opens the detail screen, behind a rewarded video
 * ad when the ad service allows ads.
 */
package com.yk.ammeter.ui.analysis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.api.bean.CommonRecyclerViewAdapter;
import com.yk.ammeter.biz.model.WipmElectricityData;
import com.yk.ammeter.ui.analysis.axisvalueformatter.DayIAxisValueFormater;
import com.yk.ammeter.ui.analysis.axisvalueformatter.HourIAxisValueFormater;
import com.yk.ammeter.ui.analysis.axisvalueformatter.MonthIAxisValueFormater;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.union.UnionService;
import com.yk.ammeter.union.listener.RewardActivityListener;
import com.yk.ammeter.util.DateFormat;
import com.yk.ammeter.util.DisplayUtil;
import com.yk.ammeter.widgets.MTimeDialog;
import com.yk.ammeter.widgets.TAlertDialog;
import com.yk.ammeter.widgets.TopBar;
import com.yk.ammeter.widgets.mtime.interfaces.MTimeOnClickListener;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;
import com.yr.recycleviewcommon.recycview.SimpleItemDecoration;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;

/**
 * The activity handles view clicks, the time dialog's year/month/day callbacks and hot-chart bar
 * selection itself; the cold chart gets its own listener field, colodValueSelectedListener.
 */
public class WAnalysisActivity extends TopBarActivity implements View.OnClickListener, MTimeOnClickListener, OnChartValueSelectedListener {
    /**
     * Replaced in bindInetent by the "sn" intent extra. It is sent with every data request and
     * passed to the detail screen.
     */
    private String sn = "";
    private NestedScrollView nestedscrollview;
    private TextView tv_analysis_notice;
    /**
     * 日，月，年
     */
    private TextView tv_day, tv_month, tv_year;
    private int mdilogNum = 1001;
    /**
     * 年月日变色
     */
    private int STATE_0 = 0, STATE_1 = 1;
    private DecimalFormat format;
    /**
     * Created together with the activity instance. Its callback target is set in onCreate, after
     * the views exist.
     */
    private MTimeDialog mTimeDialog = new MTimeDialog(this);
    /**
     * The selected period as text: "yyyy-MM-dd" in day mode, "yyyy-MM" in month mode and "yyyy" in
     * year mode, rebuilt by changeFragment. setHotData parses it again to compare the period with
     * the current month or year.
     */
    private String eTime;
    private Calendar c;
    /**
     * Selected year, month (1-based, from Calendar.MONTH + 1) and day. They start at today's date
     * and are changed only by the dialog callbacks.
     */
    private int atyear;
    private int atmonth;
    private int atday;
    private BarChart mHotChart;
    private BarChart mColdChart;

    private String name;
    private TextView tv_name, tv_sn;
    /**
     * 热水历史详情
     */
    private RecyclerView recy_hotwater;
    private LinearLayout ll_table;
    private TextView tv_hot_water_price, tv_cold_water_price;

    /**
     * Today's month and day, captured once in initTime. setHotData uses them to cut the table for
     * the current year or month down to the periods that have started.
     */
    private int nowmonth, nowday;

    /**
     * The latest successful response for each mode, kept so the chart tap handlers can map a bar
     * index to its consume_time label. Each stays null until that mode has loaded at least once.
     */
    private WipmElectricityData mDayHotData;
    private WipmElectricityData mMonthHotData;
    private WipmElectricityData mYearHotData;

    private WipmElectricityData mYearColdData;
    private WipmElectricityData mMonthColdData;
    private WipmElectricityData mDayColdData;
    private int device_type;
    private Calendar calendar;
    private long thisTime;
    /**
     * Unit prices from the latest response, shown in the price text views.
     */
    private float consumeHotPrice = 0;
    private float consumeColdPrice = 0;

    /**
     * Set only by loadVieoAD and only when ads are enabled, so it stays null when the ad service
     * turns ads off.
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Set true in onReward and reset to false on load and before each show. onADClose reads it to
     * decide between opening the detail screen and asking the user to watch again.
     */
    private boolean isPlayOver = false;
    /**
     * Set when "continue watching" is pressed before a fresh ad is ready; onADLoad then shows the
     * ad at once and clears the flag.
     */
    private boolean showOnLoad = false;
    private RewardActivityListener listener;
    private LinearLayout ll_coldtable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wnalysis);
        setLeftImgBack();
        MobclickAgent.onEvent(this,"1_8");
        setTitle(getString(R.string.statisticalchart));
        getTopBar().getRightBtnView().setText(getString(R.string.detailed));
        getTopBar().setRightBtnOnClickListener(new TopBar.OnClickListener.RightTextViewOnClickListener() {
            @Override
            public void onClick(View v) {
                // With ads enabled, the detail screen opens only after the ad has been watched to
                // the end (see onADClose). Otherwise it opens straight away with mode 2.
                if (UnionService.isShowAD(WAnalysisActivity.this)) {
                    isPlayOver = false;
                    LogUtil.i("查看分析详细显示广告");
                    // An ad can be shown only once and only while valid. If not, a new one is
                    // fetched; this path does not set showOnLoad, so the new ad plays only on a
                    // later tap.
                    if (!rewardVideoAD.hasShown() && rewardVideoAD.isValid()) {
                        rewardVideoAD.showAD();
                        LogUtil.i("查看分析显示广告成功");
                    } else {
                        LogUtil.i("查看分析显示广告失败，重新拉取");
                        loadVieoAD();
                    }
                } else {
                    startActivity(WaterElectricitySelectDetailedActivity.getIntent(WAnalysisActivity.this, sn, 2));
                }
            }
        });
        // Order matters here. initTime sets eTime before init writes it into the chart
        // descriptions. bindInetent sets sn before changeFragment sends the first request. init
        // sets the mode tags that changeFragment reads.
        initTime();
        bindInetent();
        init();
        changeFragment();

        tv_name.setText(getString(R.string.equipment) + " " + getString(R.string.name) + ": " + name);
        tv_sn.setText(getString(R.string.equipment) + " SN: " + sn);
        mTimeDialog.setMTimeOnClickListener(this);
        // Shared by every ad fetch. It must be assigned before loadVieoAD runs at the end of
        // onCreate, because the fetch is given this listener.
        listener = new RewardActivityListener() {
            @Override
            public void onADLoad() {
                RewardActivityListener.super.onADLoad();
                isPlayOver = false;
                if (showOnLoad) {
                    showOnLoad = false;
                    rewardVideoAD.showAD();
                }
            }

            @Override
            public void onReward(Map<String, Object> data) {
                RewardActivityListener.super.onReward(data);
                isPlayOver = true;
            }

            @Override
            public void onADClose() {
                // A new ad is fetched on every close, because a shown ad cannot be shown again and
                // the next tap or "continue watching" needs a fresh one.
                loadVieoAD();
                RewardActivityListener.super.onADClose();
                if (isPlayOver) {
                    startActivity(WaterElectricitySelectDetailedActivity.getIntent(WAnalysisActivity.this, sn, 2));

                } else {
                    // Closing the ad early shows a dialog that can only be left by watching again.
                    // Its button plays the newly fetched ad, once it has loaded.
                    new TAlertDialog(WAnalysisActivity.this).builde().setTitle("提示").setCancelable(false)
                            .setMsg("完整观看完广告方可查看分析").setNegativeBotton(null, null)
                            .setPositiveButton("继续观看", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!rewardVideoAD.hasShown() && rewardVideoAD.isValid()) {
                                        rewardVideoAD.showAD();
                                    } else {
                                        showOnLoad = true;
                                    }
                                }
                            }).show();
                }
            }
        };
        loadVieoAD();
    }


    /**
     * Replaces rewardVideoAD with a newly fetched ad that reports to listener. Nothing happens
     * when ads are disabled.
     */
    public void loadVieoAD() {
        if (UnionService.isShowAD(WAnalysisActivity.this)) {
            LogUtil.i("拉取查看分析详细激励广告");
            rewardVideoAD = UnionService.fetchRewardVideoAD(WAnalysisActivity.this, listener);
        }
    }

    /**
     * Uses a local Calendar, not the field c. Sets both the selected date and the fixed "now"
     * month/day from the same instant.
     */
    private void initTime() {
        Calendar c = Calendar.getInstance();
        eTime = DateFormat.formatDate6(c.getTimeInMillis());
        atyear = c.get(Calendar.YEAR);
        atmonth = c.get(Calendar.MONTH) + 1;
        atday = c.get(Calendar.DATE);
        nowmonth = c.get(Calendar.MONTH) + 1;
        nowday = c.get(Calendar.DATE);
    }

    /**
     * 绑定数据
     */
    private void bindInetent() {
        sn = getIntent().getStringExtra("sn");
        name = getIntent().getStringExtra("name_sn");
        device_type = getIntent().getIntExtra("device_type", 1);
    }

    /**
     * Builds the launch intent with the extras that bindInetent reads back: "sn" and "name_sn".
     */
    public static Intent getIntent(Context context, String sn, String name) {
        Intent intent = new Intent();
        intent.putExtra("name_sn", name);
        intent.putExtra("sn", sn);
        intent.setClass(context, WAnalysisActivity.class);
        return intent;
    }

    /**
     * Finds the views, marks day mode active, wires the tab and date-button clicks and sets up
     * both charts. Must run after initTime, because the chart setup reads eTime.
     */
    public void init() {
        nestedscrollview = (NestedScrollView) findViewById(R.id.nestedscrollview);
        tv_analysis_notice = (TextView) findViewById(R.id.tv_analysis_notice);
        tv_cold_time = (TextView) findViewById(R.id.tv_cold_time);
        tv_hot_time = (TextView) findViewById(R.id.tv_hot_time);
        format = new DecimalFormat("###0.00");
        findViewById(R.id.ac_electricity_btn).setOnClickListener(this);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_year = (TextView) findViewById(R.id.tv_year);
        mHotChart = (BarChart) findViewById(R.id.barchart_hotanalysis);
        mColdChart = (BarChart) findViewById(R.id.barchart_coldanalysis);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sn = (TextView) findViewById(R.id.tv_sn);
        recy_hotwater = (RecyclerView) findViewById(R.id.recy_hotwater);
        tv_hot_water_price = (TextView) findViewById(R.id.tv_hot_water_price);
        tv_cold_water_price = (TextView) findViewById(R.id.tv_cold_water_price);
        ll_table = (LinearLayout) findViewById(R.id.ll_table);
        tv_hot_water_consume = (TextView) findViewById(R.id.tv_hot_water_consume);
        tv_cold_water_consume = (TextView) findViewById(R.id.tv_cold_water_consume);
        // Asking for Integer.MAX_VALUE scrolls as far down as the content allows.
        nestedscrollview.smoothScrollTo(0, Integer.MAX_VALUE);
        //设置标记存储显示天月年
        tv_day.setTag(STATE_1);
        tv_month.setTag(STATE_0);
        tv_year.setTag(STATE_0);
        tv_month.setOnClickListener(this);
        tv_year.setOnClickListener(this);
        tv_day.setOnClickListener(this);
        initBarChartConfig_Hot(mHotChart);
        initBarChartConfig_Cold(mColdChart);
    }

    /**
     * Same setup as the hot chart, except that taps go to colodValueSelectedListener. Y zoom and
     * double-tap zoom are off, the right axis is hidden and the left axis starts at zero.
     */
    private void initBarChartConfig_Cold(BarChart mBarChart1) {
        mBarChart1.setDoubleTapToZoomEnabled(false);
        mBarChart1.setScaleYEnabled(false);
        mBarChart1.setOnChartValueSelectedListener(colodValueSelectedListener);
        mBarChart1.setEnabled(true);
        mBarChart1.getDescription().setEnabled(true);
        mBarChart1.getDescription().setText(eTime);
        mBarChart1.getDescription().setTextSize(8);
        mBarChart1.getDescription().setTextColor(Color.BLACK);
        // Puts the description at 90% of the window width, 50px down; for a 1080px-wide window
        // that is x = 972.
        float dec = (DisplayUtil.getWindowWidth(this) / 10) * 9;
        mBarChart1.getDescription().setPosition(dec, 50f);
        mBarChart1.setMaxVisibleValueCount(1);
        mBarChart1.setNoDataText("暂无数据");
        mBarChart1.setPinchZoom(false);//触摸缩放
        mBarChart1.setDrawBarShadow(false);//阴影
        mBarChart1.setDrawValueAboveBar(true);//柱形图显示值
        mBarChart1.getXAxis().setTextColor(Color.BLACK);
        mBarChart1.getXAxis().setDrawAxisLine(true);//绘制X轴线
        mBarChart1.getXAxis().setDrawGridLines(false);//是否有竖线
        mBarChart1.getXAxis().setGranularity(1f);
        mBarChart1.getXAxis().setLabelRotationAngle(0);//底部显示点的角度X轴
        mBarChart1.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);//X轴显示在底部
        final YAxis yLeftAxis = mBarChart1.getAxisLeft();
        yLeftAxis.setDrawLabels(true);//沿y轴绘制值
        yLeftAxis.setDrawAxisLine(true);
        yLeftAxis.setDrawGridLines(false);
        yLeftAxis.setDrawZeroLine(true);
        mBarChart1.getAxisRight().setEnabled(false);
        mBarChart1.getAxisLeft().setLabelCount(6);//Y轴个数
        mBarChart1.getAxisLeft().setAxisMinimum(0);
        // Hour labels fit the first load, which is day mode. setColdData swaps the formatter for
        // each mode.
        mBarChart1.getXAxis().setValueFormatter(new HourIAxisValueFormater());
    }

    /**
     * The hot chart sends its bar selections to this activity's onValueSelected.
     */
    private void initBarChartConfig_Hot(BarChart mBarChart) {
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setScaleYEnabled(false);
        mBarChart.setOnChartValueSelectedListener(this);
        mBarChart.setEnabled(true);
        mBarChart.getDescription().setEnabled(true);
        mBarChart.getDescription().setText(eTime);
        mBarChart.getDescription().setTextSize(8);
        mBarChart.getDescription().setTextColor(Color.BLACK);
        float dec = (DisplayUtil.getWindowWidth(this) / 10) * 9;
        mBarChart.getDescription().setPosition(dec, 50f);
        mBarChart.setMaxVisibleValueCount(1);
        mBarChart.setNoDataText("暂无数据");
        mBarChart.setPinchZoom(false);//触摸缩放
        mBarChart.setDrawBarShadow(false);//阴影
        mBarChart.setDrawValueAboveBar(true);//柱形图显示值
        mBarChart.getXAxis().setTextColor(Color.BLACK);
        mBarChart.getXAxis().setDrawAxisLine(true);//绘制X轴线
        mBarChart.getXAxis().setDrawGridLines(false);//是否有竖线
        mBarChart.getXAxis().setGranularity(1f);
        mBarChart.getXAxis().setLabelRotationAngle(0);//底部显示点的角度X轴
        mBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);//X轴显示在底部
        final YAxis yLeftAxis = mBarChart.getAxisLeft();
        yLeftAxis.setDrawLabels(true);//沿y轴绘制值
        yLeftAxis.setDrawAxisLine(true);
        yLeftAxis.setDrawGridLines(false);
        yLeftAxis.setDrawZeroLine(true);
        mBarChart.getAxisRight().setEnabled(false);
        mBarChart.getAxisLeft().setLabelCount(6);//Y轴个数
        mBarChart.getAxisLeft().setAxisMinimum(0);
        mBarChart.getXAxis().setValueFormatter(new HourIAxisValueFormater());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The date button opens the picker that matches the active mode. The picker's result
            // comes back through getYear, getYear_Month or getYear_Month_Day.
            case R.id.ac_electricity_btn:
                MobclickAgent.onEvent(this, "1_8_2");
                if ((int) tv_day.getTag() == STATE_1) {
                    mTimeDialog.showDayTime();
                } else if ((int) tv_month.getTag() == STATE_1) {
                    mTimeDialog.showMonthTime();
                } else if ((int) tv_year.getTag() == STATE_1) {
                    mTimeDialog.showYearTime();

                }
                break;
            // Each tab click logs its own analytics event and then switches mode through
            // setStateText, which also reloads the data.
            case R.id.tv_day:
                MobclickAgent.onEvent(this, "1_8_3");
                setStateText(v.getId());
                break;
            case R.id.tv_month:
                MobclickAgent.onEvent(this, "1_8_4");
                setStateText(v.getId());
                break;
            case R.id.tv_year:
                MobclickAgent.onEvent(this, "1_8_5");
                setStateText(v.getId());
                break;
            default:
                break;
        }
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

    /**
     * 按所选的日/月/年刷新显示并请求数据
     */
    private void changeFragment() {
        String eatmonth, eatday;
        if (atmonth < 10) {
            eatmonth = "0" + atmonth;

        } else {
            eatmonth = atmonth + "";
        }
        if (atday < 10) {
            eatday = "0" + atday;
        } else {
            eatday = atday + "";
        }
        if ((int) tv_day.getTag() == STATE_1) {
            tv_analysis_notice.setVisibility(View.VISIBLE);
            tv_day.setTextColor(getResources().getColor(R.color.white));
            tv_month.setTextColor(getResources().getColor(R.color.ammeter_blue));
            tv_year.setTextColor(getResources().getColor(R.color.ammeter_blue));
            eTime = atyear + "-" + eatmonth + "-" + eatday;
            getreElectivityday(eTime);
        } else if ((int) tv_month.getTag() == STATE_1) {
            tv_analysis_notice.setVisibility(View.GONE);
            tv_day.setTextColor(getResources().getColor(R.color.ammeter_blue));
            tv_month.setTextColor(getResources().getColor(R.color.white));
            tv_year.setTextColor(getResources().getColor(R.color.ammeter_blue));
            eTime = atyear + "-" + eatmonth;
            getreElectivityMonth(eTime);
        } else if ((int) tv_year.getTag() == STATE_1) {
            tv_analysis_notice.setVisibility(View.GONE);
            tv_day.setTextColor(getResources().getColor(R.color.ammeter_blue));
            tv_month.setTextColor(getResources().getColor(R.color.ammeter_blue));
            tv_year.setTextColor(getResources().getColor(R.color.white));
            eTime = atyear + "";
            getreElectivityYear(eTime);
        }
    }

    /**
     * Sets the clicked tab to STATE_1 and disables it, so tapping the active tab again cannot
     * trigger another reload. The other two tabs are set to STATE_0 and enabled, and
     * changeFragment then reloads for the new mode.
     */
    private void setStateText(int id) {
        switch (id) {
            case R.id.tv_day:
                tv_day.setTag(STATE_1);
                tv_month.setTag(STATE_0);
                tv_year.setTag(STATE_0);
                tv_day.setEnabled(false);
                tv_month.setEnabled(true);
                tv_year.setEnabled(true);
                break;
            case R.id.tv_month:
                tv_day.setTag(STATE_0);
                tv_month.setTag(STATE_1);
                tv_year.setTag(STATE_0);
                tv_day.setEnabled(true);
                tv_month.setEnabled(false);
                tv_year.setEnabled(true);
                break;
            case R.id.tv_year:
                tv_day.setTag(STATE_0);
                tv_month.setTag(STATE_0);
                tv_year.setTag(STATE_1);
                tv_day.setEnabled(true);
                tv_month.setEnabled(true);
                tv_year.setEnabled(false);
                break;
        }
        changeFragment();
    }

    /**
     * Asks for one day's data for sn. Both charts are filled from the same response, with mode 1.
     */
    private void getreElectivityday(String date) {
        XutilsHelper.getInstance(this).getreElectivityday(sn, date, new ResponseCommonCallback<WipmElectricityData>(this, new TypeToken<BaseEntity<WipmElectricityData>>() {
        }) {
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog(false);
            }

            @Override
            public void onSuccess(BaseEntity<WipmElectricityData> obj) throws Exception {
                // Cold is drawn before hot. Only setHotData changes the table's visibility and
                // fills the table.
                setColdData(obj.getData(), mColdChart, 1);
                setHotData(obj.getData(), mHotChart, 1);
            }

            // On failure both charts are cleared and the table hidden, so no earlier load stays shown.
            @Override
            public void onFailure(Throwable error, boolean isOnCallback) throws Exception {
                mColdChart.clear();
                mHotChart.clear();
                ll_table.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same as the day request, but for a "yyyy-MM" period, and the charts use mode 2.
     */
    private void getreElectivityMonth(String date) {
        XutilsHelper.getInstance(this).getreElectivityMonth(sn, date, new ResponseCommonCallback<WipmElectricityData>(this, new TypeToken<BaseEntity<WipmElectricityData>>() {
        }) {
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog(false);
            }

            @Override
            public void onSuccess(BaseEntity<WipmElectricityData> obj) throws Exception {
                setColdData(obj.getData(), mColdChart, 2);
                setHotData(obj.getData(), mHotChart, 2);
            }

            @Override
            public void onFailure(Throwable error, boolean isOnCallback) throws Exception {
                mColdChart.clear();
                mHotChart.clear();
                ll_table.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same as the day request, but for a "yyyy" period, and the charts use mode 3.
     */
    private void getreElectivityYear(String date) {
        XutilsHelper.getInstance(this).getreElectivityYear(sn, date, new ResponseCommonCallback<WipmElectricityData>(this, new TypeToken<BaseEntity<WipmElectricityData>>() {
        }) {
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog(false);
            }

            @Override
            public void onSuccess(BaseEntity<WipmElectricityData> obj) throws Exception {
                setColdData(obj.getData(), mColdChart, 3);
                setHotData(obj.getData(), mHotChart, 3);
            }

            @Override
            public void onFailure(Throwable error, boolean isOnCallback) throws Exception {
                mColdChart.clear();
                mHotChart.clear();
                ll_table.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each table row shows one period: its getData() label, then the cold-water value, then the
     * hot-water value. The rows are built in setHotData.
     */
    private CommonRecyclerViewAdapter<WipmElectricityData> adapter = new CommonRecyclerViewAdapter<WipmElectricityData>
            (this, R.layout.item_datails_incomeandexpend) {
        @Override
        public void convert(CommonViewHolder holder, WipmElectricityData mData, int position) {

            holder.setTextView(R.id.tv_data_income_and_expend, mData.getData());
            holder.setTextView(R.id.tv_income_income_and_expend, mData.getColdwater() + "");
            holder.setTextView(R.id.tv_expend_income_and_expend, mData.getHotwater() + "");

        }
    };
    private TextView tv_hot_time;
    private TextView tv_cold_time;
    private TextView tv_hot_water_consume;
    private TextView tv_cold_water_consume;

    /**
     * num selects the axis labels and the cache slot: 1 for day, 2 for month, 3 for year. A null
     * response leaves the chart as it was. An empty cold list clears the chart and returns before
     * the price is updated.
     */
    private void setColdData(WipmElectricityData obj, BarChart barChart, int num) throws Exception {
        if (obj == null) {
            return;
        }
        if (obj.getColdwater_pulse().size() == 0) {
            barChart.clear();
            return;
        }
        if (barChart != null) {
            barChart.clear();
        }
        consumeColdPrice=obj.getUnit_price_coldwater();
        tv_cold_water_price.setText("冷水价：" + consumeColdPrice + "元");
        int mSize = obj.getColdwater_pulse().size();
        barChart.getDescription().setText(obj.getQuery_date());
        barChart.animateY(1000);
        // Safe because the list was checked as non-empty above. The result is the largest value
        // plus a fifth, which leaves headroom above the tallest bar.
        float manNum = getMaxnum(obj.getColdwater_pulse());
        // The bars sit at x = 1..mSize, so the axis runs from 0 to mSize + 1 to leave a gap at
        // both ends. With 24 hourly values, the axis spans 0..25 and gets 24 / 4 = 6 labels.
        barChart.getXAxis().setAxisMinimum(0f);
        barChart.getXAxis().setAxisMaximum(mSize + 0f + 1f);

        // When every value is zero, the Y maximum is left to the chart instead of being set to 0.
        if (manNum > 0f) {
            barChart.getAxisLeft().setAxisMaximum(manNum);
            barChart.getAxisLeft().setLabelCount(6);
        }
        switch (num) {
            case 1://天
                barChart.getXAxis().setLabelCount(mSize / 4);
                barChart.getXAxis().setValueFormatter(new HourIAxisValueFormater());
                mDayColdData = obj;
                break;
            case 2:
                barChart.getXAxis().setLabelCount(mSize / 4);
                // Month mode gives the day formatter the number of time labels in the response, so
                // the formatter knows how many days the month has.
                barChart.getXAxis().setValueFormatter(new DayIAxisValueFormater(obj.getConsume_time().size()));
                mMonthColdData = obj;
                break;
            case 3://年
                // Year mode labels every bar, for example 12 labels for 12 monthly values.
                barChart.getXAxis().setLabelCount(mSize);
                barChart.getXAxis().setValueFormatter(new MonthIAxisValueFormater());
                mYearColdData = obj;
                break;
        }

        List<BarEntry> colderrgy = new ArrayList<BarEntry>();
        for (int i = 0; i < mSize; i++) {
            // Each Double is turned into a float through its text form, for example 1.25 gives
            // "1.25" and then 1.25f. The bar for index i is placed at x = i + 1.
            colderrgy.add(new BarEntry(i + 1, Float.parseFloat("" + String.valueOf(obj.getColdwater_pulse().get(i)))));
//显示柱形图数据
        }

        BarDataSet coldset = new BarDataSet(colderrgy, "冷水" + " 单位:吨 ");
        coldset.setColor(this.getResources().getColor(R.color.ammeter_blue));

        BarData coldda = new BarData(coldset);
        coldda.setBarWidth(0.9f);
        barChart.setData(coldda);
        barChart.setFitBars(true);
        barChart.invalidate();
    }

    /**
     * Works like setColdData but on the hot-water lists. It also controls the table: the table is
     * hidden when there is no hot data and shown otherwise. The rows read consume_time,
     * consume_money, coldwater_pulse and consume_money_hot at the same index as the hot values, so
     * those lists must be at least as long as the number of rows.
     */
    private void setHotData(WipmElectricityData obj, BarChart barChart, int num) throws Exception {
        if (obj == null) {
            return;
        }
        if (obj.getHotwater_pulse().size() == 0) {
            barChart.clear();
            ll_table.setVisibility(View.GONE);
            return;
        } else {
            ll_table.setVisibility(View.VISIBLE);
        }
        if (barChart != null) {
            barChart.clear();
        }
        consumeHotPrice=obj.getUnit_price_hotwater();
        tv_hot_water_price.setText("热水价：" + consumeHotPrice + "元");
        int mSize = obj.getHotwater_pulse().size();
        barChart.getDescription().setText(obj.getQuery_date());
        barChart.animateY(1000);
        float manNum = getMaxnum(obj.getHotwater_pulse());
        barChart.getXAxis().setAxisMinimum(0f);
        barChart.getXAxis().setAxisMaximum(mSize + 0f + 1f);
        if (manNum > 0f) {
            barChart.getAxisLeft().setAxisMaximum(manNum);
            barChart.getAxisLeft().setLabelCount(6);
        }
        switch (num) {
            case 1://天
                barChart.getXAxis().setLabelCount(mSize / 4);
                barChart.getXAxis().setValueFormatter(new HourIAxisValueFormater());
                mDayHotData = obj;
                break;
            case 2:
                barChart.getXAxis().setLabelCount(mSize / 4);
                barChart.getXAxis().setValueFormatter(new DayIAxisValueFormater(obj.getConsume_time().size()));
                mMonthHotData = obj;
                break;
            case 3://年
                barChart.getXAxis().setLabelCount(mSize);
                barChart.getXAxis().setValueFormatter(new MonthIAxisValueFormater());
                mYearHotData = obj;
                break;
        }

        List<BarEntry> hotenergy = new ArrayList<BarEntry>();
        for (int i = 0; i < mSize; i++) {
            hotenergy.add(new BarEntry(i + 1, Float.parseFloat("" + String.valueOf(obj.getHotwater_pulse().get(i)))));
//显示柱形图数据
        }
        BarDataSet hotset = new BarDataSet(hotenergy, "热水" + " 单位:吨");
        hotset.setColor(ColorTemplate.rgb("#ff0000"));

        BarData hotda = new BarData(hotset);
        hotda.setBarWidth(0.9f);
        barChart.setData(hotda);
        barChart.setFitBars(true);
        barChart.invalidate();

        // Day mode lists every hourly row. Month and year modes compare the selected period with
        // the current one.
        List<WipmElectricityData> mListData = new ArrayList<>();
        mListData.clear();
        switch (num) {
            case 1://天
                for (int i = 0; i < obj.getHotwater_pulse().size(); i++) {
                    mListData.add(new WipmElectricityData(obj.getConsume_time().get(i), obj.getConsume_money().get(i), 0,
                            obj.getHotwater_pulse().get(i), obj.getColdwater_pulse().get(i), obj.getConsume_money_hot().get(i)));
                }
                break;
            case 2:
                // 获得当前年月
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                String nowDate = simpleDateFormat.format(new Date());
                try {
                    // 比较当前日期和传入日期的大小
                    if (simpleDateFormat.parse(nowDate).getTime() > simpleDateFormat.parse(eTime).getTime()) {
                        for (int i = 0; i < obj.getHotwater_pulse().size(); i++) {
                            mListData.add(new WipmElectricityData(obj.getConsume_time().get(i), obj.getConsume_money().get(i), 0,
                                    obj.getHotwater_pulse().get(i), obj.getColdwater_pulse().get(i), obj.getConsume_money_hot().get(i)));
                        }
                    } else if (simpleDateFormat.parse(nowDate).getTime() == simpleDateFormat.parse(eTime).getTime()) { // 相同
                        for (int i = 0; i < nowday; i++) {
                            mListData.add(new WipmElectricityData(obj.getConsume_time().get(i), obj.getConsume_money().get(i), 0,
                                    obj.getHotwater_pulse().get(i), obj.getColdwater_pulse().get(i), obj.getConsume_money_hot().get(i)));
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case 3://年
                // 获得当前年
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
                String now = sdf.format(new Date());
                try {
                    // 比较当前日期和传入日期的大小
                    if (sdf.parse(now).getTime() > sdf.parse(eTime).getTime()) {
                        for (int i = 0; i < obj.getHotwater_pulse().size(); i++) {
                            mListData.add(new WipmElectricityData(obj.getConsume_time().get(i), obj.getConsume_money().get(i), 0,
                                    obj.getHotwater_pulse().get(i), obj.getColdwater_pulse().get(i), obj.getConsume_money_hot().get(i)));
                        }
                    } else if (sdf.parse(now).getTime() == sdf.parse(eTime).getTime()) {
                        for (int i = 0; i < nowmonth; i++) {
                            mListData.add(new WipmElectricityData(obj.getConsume_time().get(i), obj.getConsume_money().get(i), 0,
                                    obj.getHotwater_pulse().get(i), obj.getColdwater_pulse().get(i), obj.getConsume_money_hot().get(i)));
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
        adapter.setNewData(mListData);
        // Each load gives the list a new layout manager. The header decoration is added only while
        // no adapter is attached, which is the first load, so reloads do not stack extra headers.
        recy_hotwater.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration itemDecoration = SimpleItemDecoration.builder(this)
                .headerHeight(10)
                .build();
        if (recy_hotwater.getAdapter() == null) {
            recy_hotwater.addItemDecoration(itemDecoration);
        }
        recy_hotwater.setAdapter(adapter);

    }

    /**
     * Rounds to two decimals with Math.round, for example 3.14159 gives round(314.159) = 314 and
     * then 3.14.
     */
    public float aFloatTo2f(float f) throws Exception {
        float f_n = Math.round(f * 100) / 100f;
        return f_n;
    }

    /**
     * 获得最大值 + 最大值÷5
     *
     * @param mList
     * @return
     * @throws Exception
     */
    private float getMaxnum(List<Double> mList) throws Exception {
        float max = Float.parseFloat("" + String.valueOf(Collections.max(mList)));
        return max + max / 5;

    }


    /**
     * 年
     *
     * @param year
     */
    @Override
    public void getYear(int year) {
        atyear = year;
        changeFragment();
    }

    /**
     * 年月
     *
     * @param year
     * @param month
     */
    @Override
    public void getYear_Month(int year, int month) {
        atyear = year;
        atmonth = month;
        changeFragment();
    }

    /**
     * 年月日
     *
     * @param year
     * @param month
     * @param day
     */
    @Override
    public void getYear_Month_Day(int year, int month, int day) {
        atyear = year;
        atmonth = month;
        atday = day;
        changeFragment();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        mHotChart.getXAxis().getValueFormatter();
        String time = null;
        int position = Integer.parseInt((e.getX() + "").substring(0, (e.getX() + "").indexOf("."))) - 1;
        if ((int) tv_day.getTag() == STATE_1) {
            if (mDayHotData != null) {
                time = mDayHotData.getConsume_time().get(position);
            } else {
                time = "";
            }

        } else if ((int) tv_month.getTag() == STATE_1) {
            if (mMonthHotData != null) {
                time = mMonthHotData.getConsume_time().get(position);
            } else {
                time = "";
            }

        } else {
            if (mYearHotData != null) {
                time = mYearHotData.getConsume_time().get(position);
            } else {
                time = "";
            }
        }
        tv_hot_time.setText(time);
        tv_hot_water_consume.setText(e.getY() + " 吨");
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Cold-chart version of onValueSelected. It uses the same index rule but reads the cached cold
     * data and writes to the cold text views.
     */
    OnChartValueSelectedListener colodValueSelectedListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            String time = null;
            int position = Integer.parseInt((e.getX() + "").substring(0, (e.getX() + "").indexOf("."))) - 1;
            if ((int) tv_day.getTag() == STATE_1) {
                if (mDayColdData != null) {
                    time = mDayColdData.getConsume_time().get(position);
                } else {
                    time = "";
                }

            } else if ((int) tv_month.getTag() == STATE_1) {
                if (mMonthColdData != null) {
                    time = mMonthColdData.getConsume_time().get(position);
                } else {
                    time = "";
                }

            } else {
                if (mYearColdData != null) {
                    time = mYearColdData.getConsume_time().get(position);
                } else {
                    time = "";
                }
            }
            tv_cold_time.setText(time);
            tv_cold_water_consume.setText(e.getY() + " 吨");
        }

        @Override
        public void onNothingSelected() {

        }
    };
}
