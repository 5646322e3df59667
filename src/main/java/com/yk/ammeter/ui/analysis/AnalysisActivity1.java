/*
 * Shows one meter's electricity use as a bar chart and a list, as hours of a day, days of a month
 * or months of a year, picked by three tabs whose view tags hold STATE_1 for the active one.
 * changeFragment reads the tags, builds eTime from atyear, atmonth and atday, and calls one of
 * three request methods. Each request's success passes the data to setData with type 1, 2 or 3,
 * which rebuilds the axes, bars and list rows and keeps the data so onValueSelected can map a
 * tapped bar to its time label. Dates picked in mTimeDialog come back through the getYear
 * callbacks, which update the at fields and call changeFragment again. The top-bar button opens
 * the detail screen at once, or, when UnionService.isShowAD is true, only after onReward marks a
 * rewarded video as fully watched.
 */
package com.yk.ammeter.ui.analysis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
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
import com.yk.ammeter.widgets.mtime.interfaces.MTimeOnClickListener;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;
import com.yr.recycleviewcommon.recycview.SimpleItemDecoration;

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
 * 柱状图
 */
public class AnalysisActivity1 extends TopBarActivity implements View.OnClickListener, MTimeOnClickListener, OnChartValueSelectedListener {
    /**
     * Replaced in bindInetent by the "sn" extra; it is sent with every request and shown after
     * "SN: ".
     */
    private String sn = "";
    private TextView tv_analysis_notice;
    private TextView tv_analysis_time;
    private TextView tv_analysis_consume;
    private TextView tv_day;
    private TextView tv_month;
    private TextView tv_year;
    private LinearLayout ll_table;
    private BarChart mChart;
    /**
     * The selected date, with a 1-based month; it starts as today in initTime and changes only
     * through the time dialog callbacks.
     */
    private int atday;
    private int atmonth;
    private int atyear;
    /**
     * Today's month and day, fixed at creation; setData uses them to cut the list for the current
     * year or month to the months or days that have begun.
     */
    private int nowmonth;
    private int nowday;
    /**
     * Stored as view tags on the three tabs; init and setStateText leave exactly one tab holding
     * STATE_1.
     */
    private int STATE_0 = 0;//没选中
    private int STATE_1 = 1;//选中
    private int device_type;
    private TextView tv_name;
    private TextView tv_sn;
    private String name;
    private RecyclerView recy_statistic;
    private TextView tv_unit_price;
    /**
     * Built during field initialization; its listener is set in onCreate, and picks arrive in
     * getYear, getYear_Month and getYear_Month_Day.
     */
    private MTimeDialog mTimeDialog = new MTimeDialog(this);
    /**
     * The period last requested: "yyyy-MM-dd", "yyyy-MM" or "yyyy", depending on the tab. setData
     * parses it to compare against the current month or year.
     */
    private String eTime;
    private float consumePrice = 0f;
    private XYMarkerView mXYMarkerView;
    /**
     * The last data loaded for each tab, so onValueSelected can turn a bar index into that tab's
     * time label.
     */
    private WipmElectricityData mDayData, mMonthData, mYearData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_analysis);
        setLeftImgBack();
        MobclickAgent.onEvent(this, "1_8");
        setTitle(getString(R.string.statisticalchart));
        getTopBar().getRightBtnView().setText(getString(R.string.detailed));
        getTopBar().getRightBtnView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ads are on, the detail screen opens only from onADClose after a full view,
                // so isPlayOver is reset first. If the held ad was already shown or is not valid,
                // a new one is fetched; it plays on load only if showOnLoad was set earlier by the
                // dialog.
                if (UnionService.isShowAD(AnalysisActivity1.this)) {
                    isPlayOver = false;
                    LogUtil.i("查看分析详细显示广告");
                    if (!rewardVideoAD.hasShown() && rewardVideoAD.isValid()) {
                        rewardVideoAD.showAD();
                        LogUtil.i("查看分析显示广告成功");
                    } else {
                        LogUtil.i("查看分析显示广告失败，重新拉取");
                        loadVieoAD();
                    }
                } else {
                    startActivity(ElectricitySelectDetailedActivity.getIntent(AnalysisActivity1.this, sn, 1));
                }
            }
        });
        // Order matters: initTime fills eTime before init shows it and the chart setup uses it,
        // bindInetent sets sn before changeFragment requests data, and init finds the views and
        // sets the tab tags that changeFragment reads.
        initTime();
        bindInetent();
        init();
        changeFragment();
        // String concatenation shows "null" if the "name_sn" extra was missing.
        tv_name.setText("备注: " + name);
        tv_sn.setText("SN: " + sn);
        mTimeDialog.setMTimeOnClickListener(this);
        // Must be assigned before loadVieoAD at the end of onCreate, because fetchRewardVideoAD
        // receives this listener.
        listener = new RewardActivityListener() {
            @Override
            public void onADLoad() {
                RewardActivityListener.super.onADLoad();
                // A newly loaded ad has not been watched yet. showOnLoad records that the user
                // chose to keep watching when no ad was ready; it is cleared so the ad plays
                // automatically only once.
                isPlayOver = false;
                if (showOnLoad) {
                    showOnLoad = false;
                    rewardVideoAD.showAD();
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                RewardActivityListener.super.onReward(map);
                isPlayOver = true;
            }

            @Override
            public void onADClose() {
                // A fresh ad is fetched on every close, so the next tap or "继续观看" has one ready.
                loadVieoAD();
                RewardActivityListener.super.onADClose();
                if (isPlayOver) {
                    startActivity(ElectricitySelectDetailedActivity.getIntent(AnalysisActivity1.this, sn, 1));
                } else {
                    // The ad was closed before the reward. The dialog cannot be dismissed by back,
                    // and its button replays the ad or waits for the next one.
                    new TAlertDialog(AnalysisActivity1.this).builde()
                            .setTitle("提示")
                            .setCancelable(false)
                            .setMsg("完整观看完广告方可查看分析")
                            .setNegativeBotton(null, null)
                            .setPositiveButton("继续观看", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!rewardVideoAD.hasShown() && rewardVideoAD.isValid()) {
                                        rewardVideoAD.showAD();
                                    } else {
                                        // No playable ad is held, so onADLoad will show the one
                                        // that onADClose just started fetching.
                                        showOnLoad = true;
                                    }
                                }
                            }).show();
                }
            }
        };

        loadVieoAD();
    }

    private boolean isPlayOver = false;
    private boolean showOnLoad = false;
    private RewardActivityListener listener;
    private RewardVideoAD rewardVideoAD;

    /**
     * rewardVideoAD is replaced only when ads are on; otherwise the old value stays.
     */
    public void loadVieoAD() {
        if (UnionService.isShowAD(this)) {
            LogUtil.i("拉取查看分析详细激励广告");
            rewardVideoAD = UnionService.fetchRewardVideoAD(this, listener);
        }
    }

    /**
     * Calendar.MONTH is zero-based, so 1 is added: March gives 2, stored as 3.
     */
    private void initTime() {
        Calendar calendar = Calendar.getInstance();
        eTime = DateFormat.formatDate6(calendar.getTimeInMillis());
        atyear = calendar.get(Calendar.YEAR);
        atmonth = calendar.get(Calendar.MONTH) + 1;
        atday = calendar.get(Calendar.DAY_OF_MONTH);
        nowmonth = calendar.get(Calendar.MONTH) + 1;
        nowday = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * device_type defaults to 1. The getIntent helper below puts no such extra, so launches
     * through it get the default.
     */
    private void bindInetent() {
        sn = getIntent().getStringExtra("sn");
        name = getIntent().getStringExtra("name_sn");
        device_type = getIntent().getIntExtra("device_type", 1);
    }

    /**
     * Builds the launch intent with the same keys that bindInetent reads.
     */
    public static Intent getIntent(Context context, String sn, String name) {
        Intent intent = new Intent();
        intent.putExtra("name_sn", name);
        intent.putExtra("sn", sn);
        intent.setClass(context, AnalysisActivity1.class);
        return intent;
    }

    public void init() {
        tv_analysis_notice = (TextView) findViewById(R.id.tv_analysis_notice);
        tv_analysis_time = (TextView) findViewById(R.id.tv_analysis_time);
        findViewById(R.id.ac_electricity_btn).setOnClickListener(this);
        tv_analysis_consume = (TextView) findViewById(R.id.tv_analysis_consume);

        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_year = (TextView) findViewById(R.id.tv_year);

        ll_table = (LinearLayout) findViewById(R.id.ll_table);

        mChart = findViewById(R.id.barchart_analysis);
        tv_name = findViewById(R.id.tv_name);
        tv_sn = findViewById(R.id.tv_sn);
        tv_unit_price = findViewById(R.id.tv_unit_price);

        recy_statistic = findViewById(R.id.recy_statistic);
        recy_statistic.addItemDecoration(SimpleItemDecoration.builder(this).headerHeight(10).build());

        tv_analysis_time.setText(eTime);
        // The day tab starts selected, so the first changeFragment loads today's hourly data.
        tv_day.setTag(STATE_1);
        tv_month.setTag(STATE_0);
        tv_year.setTag(STATE_0);

        tv_month.setOnClickListener(this);
        tv_year.setOnClickListener(this);
        tv_day.setOnClickListener(this);

        initBarChartConfig(mChart);
    }

    private void initBarChartConfig(BarChart mChart) {
        // Only horizontal zoom stays, since Y scaling, pinch zoom and double-tap zoom are off. The
        // left axis is pinned at 0, and setData sets its maximum.
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setOnChartValueSelectedListener(this);
        mChart.setEnabled(true);
        mChart.getDescription().setEnabled(false);
        mChart.getDescription().setText(eTime + "\n");
        mChart.getDescription().setTextSize(8f);
        mChart.getDescription().setTextColor(Color.BLACK);
        float windowWidth = DisplayUtil.getWindowWidth(this) - 20;
        mChart.getDescription().setPosition(windowWidth, 50f);
        mChart.setMaxVisibleValueCount(1);
        mChart.setNoDataText("暂无数据");
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        mChart.getXAxis().setTextColor(Color.BLACK);
        mChart.getXAxis().setDrawAxisLine(true);
        mChart.getXAxis().setDrawGridLines(false);
        mChart.getXAxis().setGranularity(1f);//设置最小间距
        mChart.getXAxis().setLabelRotationAngle(0f);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mChart.getAxisLeft().setDrawLabels(true);
        mChart.getAxisLeft().setDrawAxisLine(true);
        mChart.getAxisLeft().setDrawGridLines(false);
        mChart.getAxisLeft().setDrawZeroLine(true);
        mChart.getAxisRight().setEnabled(false);//右侧Y轴
        mChart.getAxisLeft().setAxisMinimum(0f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_electricity_btn:
                MobclickAgent.onEvent(this, "1_8_2");
                // The tags were set as autoboxed ints, so the cast to Integer holds and ==
                // compares the unboxed values.
                if ((Integer) tv_day.getTag() == STATE_1) {//小时
                    mTimeDialog.showDayTime();
                } else if ((Integer) tv_month.getTag() == STATE_1) {//每天
                    mTimeDialog.showMonthTime();
                } else if ((Integer) tv_year.getTag() == STATE_1) {//每月
                    mTimeDialog.showYearTime();
                }
                break;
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
        }
    }

    // 增加友盟统计分析。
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
     * Zero-pads the month and day, so atmonth 3 gives "03" and atday 12 stays "12". The active tab
     * gets white text, the others blue, and the notice shows only on the hourly tab.
     */
    private void changeFragment() {
        String mon = (atmonth < 10) ? ("0" + atmonth) : ("" + atmonth);
        String day = (atday < 10) ? ("0" + atday) : ("" + atday);
        if ((Integer) tv_day.getTag() == STATE_1) {//小时
            tv_day.setTextColor(getResources().getColor(R.color.white));
            tv_month.setTextColor(getResources().getColor(R.color.ammeter_blue));
            tv_year.setTextColor(getResources().getColor(R.color.ammeter_blue));
            eTime = atyear + "-" + mon + "-" + day;
            tv_analysis_notice.setVisibility(View.VISIBLE);
            getreElectivityday(eTime);
        } else if ((Integer) tv_month.getTag() == STATE_1) {//每天
            tv_analysis_notice.setVisibility(View.GONE);
            tv_day.setTextColor(getResources().getColor(R.color.ammeter_blue));
            tv_month.setTextColor(getResources().getColor(R.color.white));
            tv_year.setTextColor(getResources().getColor(R.color.ammeter_blue));
            eTime = atyear + "-" + mon;
            getreElectivityMonth(eTime);
        } else if ((Integer) tv_year.getTag() == STATE_1) {//每月
            tv_analysis_notice.setVisibility(View.GONE);
            tv_day.setTextColor(getResources().getColor(R.color.ammeter_blue));
            tv_month.setTextColor(getResources().getColor(R.color.ammeter_blue));
            tv_year.setTextColor(getResources().getColor(R.color.white));
            eTime = atyear + "";
            getreElectivityYear(eTime);
        }
    }

    /**
     * Disables the tab just chosen so tapping it again does nothing, retags all three, then
     * reloads through changeFragment.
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
     * 获取电能日数据
     *
     * @param time yyyy-mm-dd
     */
    private void getreElectivityday(final String time) {
        XutilsHelper.getInstance(this).getreElectivityday(sn, time, new ResponseCommonCallback<WipmElectricityData>(this, new TypeToken<BaseEntity<WipmElectricityData>>() {
        }) {
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseEntity<WipmElectricityData> result) throws Exception {
                // Type 1 tells setData to use hour labels and keep the data in mDayData.
                AnalysisActivity1.this.setData(result.getData(), 1);
            }

            // On failure the chart is cleared and the table hidden, so no earlier load stays shown.
            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {
                mChart.clear();
                ll_table.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取电能月数据 如：2018-12
     *
     * @param time yyyy-mm
     */
    private void getreElectivityMonth(final String time) {
        XutilsHelper.getInstance(this).getreElectivityMonth(sn, time, new ResponseCommonCallback<WipmElectricityData>(this, new TypeToken<BaseEntity<WipmElectricityData>>() {
        }) {
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog(true);
            }

            @Override
            public void onSuccess(BaseEntity<WipmElectricityData> result) throws Exception {
                // Type 2 selects day labels, the marker and mMonthData in setData.
                AnalysisActivity1.this.setData(result.getData(), 2);
            }

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {
                mChart.clear();
                ll_table.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取电能年数据 如 2018
     *
     * @param time yyyy
     */
    private void getreElectivityYear(final String time) {
        XutilsHelper.getInstance(this).getreElectivityYear(sn, time, new ResponseCommonCallback<WipmElectricityData>(this, new TypeToken<BaseEntity<WipmElectricityData>>() {
        }) {
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseEntity<WipmElectricityData> result) throws Exception {
                // Type 3 selects month labels, one label per bar, and mYearData.
                AnalysisActivity1.this.setData(result.getData(), 3);
            }

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {
                mChart.clear();
                ll_table.setVisibility(View.GONE);
            }
        });
    }

    private void setData(WipmElectricityData data, int type) throws Exception {
        // Null data returns before anything is touched, so the previous period stays on screen.
        if (data == null) {
            return;
        }
        // An empty or missing consumption list clears the chart and hides the table instead of
        // drawing nothing.
        if (data.getConsume_electricity() == null || data.getConsume_electricity().size() == 0) {
            mChart.clear();
            ll_table.setVisibility(View.GONE);
            return;
        } else {
            ll_table.setVisibility(View.VISIBLE);
        }
        if (mChart != null) {
            mChart.clear();
        }
        consumePrice = data.getUnit_price_electricity();
        tv_unit_price.setText("电价：" + consumePrice + "元");
        int size = data.getConsume_electricity().size();
        mChart.animateY(1000);
        // getMaxnum adds a fifth for headroom: a top value of 10 gives an axis maximum of 12. If
        // the top value is 0 or less, the maximum is not set here.
        float maxnum = getMaxnum(data.getConsume_electricity());//最大值再加五分之一
        mChart.getXAxis().setAxisMinimum(0f);
        // Bars sit at x = 1..size, so the range 0..size+1 leaves a margin on each side. For
        // example, 24 hourly values give an axis from 0 to 25.
        mChart.getXAxis().setAxisMaximum(0f + size + 1);
        if (maxnum > 0) {
            mChart.getAxisLeft().setAxisMaximum(maxnum);
            mChart.getAxisLeft().setLabelCount(6);
        }

        if (mChart != null) {
            mChart.clear();
        }
        switch (type) {
            //小时
            case 1:
                mChart.getXAxis().setValueFormatter(new HourIAxisValueFormater());
                // Hourly and daily charts show about a quarter of the labels: 24 bars give 6.
                mChart.getXAxis().setLabelCount(size / 4);
                mDayData = data;
                break;
            //天
            case 2:
                mChart.setMarker(mXYMarkerView);
                mChart.getXAxis().setValueFormatter(new DayIAxisValueFormater(data.getConsume_time().size()));
                mChart.getXAxis().setLabelCount(size / 4);
                mMonthData = data;
                break;
            // 月
            case 3:
                mChart.setMarker(mXYMarkerView);
                mChart.getXAxis().setValueFormatter(new MonthIAxisValueFormater());
                mChart.getXAxis().setLabelCount(size);
                mYearData = data;
                break;
        }
        List<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Each bar's x is its list index plus 1, and onValueSelected subtracts 1 to read the
            // time list. The Double value goes through its string form to a float.
            values.add(new BarEntry(i + 1, Float.parseFloat("" + String.valueOf(data.getConsume_electricity().get(i)))));
        }
        BarDataSet set1 = new BarDataSet(values, "电表 单位:度");
        set1.setColor(getResources().getColor(R.color.ammeter_blue));
        BarData barData = new BarData(set1);
        // A width of 0.9 on a spacing of 1 leaves a gap between bars.
        barData.setBarWidth(0.9f);
        mChart.setData(barData);
        mChart.setFitBars(true);
        mChart.invalidate();

        // The list rows pair time, money and electricity at the same index, so the three lists are
        // read in step.
        List<WipmElectricityData> mWipmElectricityData = new ArrayList<WipmElectricityData>();
        mWipmElectricityData.clear();
        // The hourly tab lists every returned entry.
        if (type == 1) {
            for (int i = 0; i < data.getConsume_electricity().size(); i++) {
                mWipmElectricityData.add(new WipmElectricityData(data.getConsume_time().get(i), data.getConsume_money().get(i), data.getConsume_electricity().get(i), 0.00, 0.00, 0.00));
            }
        } else if (type == 2) {
            // Compares the chosen month with the current month, both parsed as "yyyy-MM". A past
            // month lists every day; the current month lists only the first nowday entries, so on
            // the 12th there are 12 rows; a later month lists none.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
            String currentDate = formatter.format(new Date());
            try {
                long time_todb = formatter.parse(currentDate).getTime();
                long time_time = formatter.parse(eTime).getTime();
                if (time_todb > time_time) {
                    for (int i = 0; i < data.getConsume_electricity().size(); i++) {
                        mWipmElectricityData.add(new WipmElectricityData(data.getConsume_time().get(i), data.getConsume_money().get(i), data.getConsume_electricity().get(i), 0.00, 0.00, 0.00));
                    }
                } else if (time_todb == time_time) {
                    for (int i = 0; i < nowday; i++) {
                        mWipmElectricityData.add(new WipmElectricityData(data.getConsume_time().get(i), data.getConsume_money().get(i), data.getConsume_electricity().get(i), 0.00, 0.00, 0.00));
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (type == 3) {
            // Same rule by year: a past year lists every month, the current year only the first
            // nowmonth, and a later year none.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
            String currentDate = formatter.format(new Date());
            try {
                long time_todb = formatter.parse(currentDate).getTime();
                long time_time = formatter.parse(eTime).getTime();
                if (time_todb > time_time) {
                    for (int i = 0; i < data.getConsume_electricity().size(); i++) {
                        mWipmElectricityData.add(new WipmElectricityData(data.getConsume_time().get(i), data.getConsume_money().get(i), data.getConsume_electricity().get(i), 0.00, 0.00, 0.00));
                    }
                } else if (time_todb == time_time) {
                    for (int i = 0; i < nowmonth; i++) {
                        mWipmElectricityData.add(new WipmElectricityData(data.getConsume_time().get(i), data.getConsume_money().get(i), data.getConsume_electricity().get(i), 0.00, 0.00, 0.00));
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The adapter gets the new rows and is reattached with a new layout manager on every load.
        adapter.setNewData(mWipmElectricityData);
        recy_statistic.setLayoutManager(new LinearLayoutManager(this));
        recy_statistic.setAdapter(adapter);
    }

    /**
     * Each row shows only the time label and the electricity value; the money stored in the item
     * is not displayed.
     */
    private CommonRecyclerViewAdapter<WipmElectricityData> adapter = new CommonRecyclerViewAdapter<WipmElectricityData>(this, R.layout.item_datail_incomeandexpend) {

        @Override
        public void convert(CommonViewHolder holder, WipmElectricityData item, int position) {
            holder.setTextView(R.id.tv_data_income_and_expend, item.getData());
            holder.setTextView(R.id.tv_expend_income_and_expend, item.getElectricity() + "");
        }
    };

    // 保留两位小数
    public float aFloatTo2f(float f) throws Exception {
        // Rounds to two decimals: 3.456 becomes 345.6, rounds to 346 and is divided back to 3.46.
        return Math.round(f * 100f) / 100f;
    }

    private float getMaxnum(List<Double> list) throws Exception {
        // Collections.max fails on an empty list; setData calls this only after checking that the
        // list is not empty.
        float max = Float.parseFloat("" + String.valueOf(Collections.max(list)));
        max = max + max / 5.0f;
        return max;
    }

    @Override
    public void getYear(int year) {
        // Each date callback updates only the fields its picker supplies, then reloads the active
        // tab.
        atyear = year;
        changeFragment();
    }

    @Override
    public void getYear_Month(int year, int month) {
        atyear = year;
        atmonth = month;
        changeFragment();
    }

    @Override
    public void getYear_Month_Day(int year, int month, int day) {
        atyear = year;
        atmonth = month;
        atday = day;
        changeFragment();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Takes the integer part of the entry's x from its text, so 5.0 becomes "5.0", then 5,
        // which reads index 4 of the time list.
        int datax = Integer.parseInt((e.getX() + "").substring(0, (e.getX() + "").indexOf(".")));
        String time = "";
        if ((Integer) tv_day.getTag() == STATE_1) {//小时
            if (mDayData != null) {
                time = mDayData.getConsume_time().get(datax - 1);
            }
        } else if ((Integer) tv_month.getTag() == STATE_1) {
            if (mMonthData != null) {
                time = mMonthData.getConsume_time().get(datax - 1);
            }
        } else {
            if (mYearData != null) {
                time = mYearData.getConsume_time().get(datax - 1);
            }
        }
        // The tapped bar's value and time replace the header text. If that tab's data has not
        // loaded, the time is empty.
        tv_analysis_consume.setText(e.getY() + "度");
        tv_analysis_time.setText(time);
    }

    /**
     * The header keeps showing the last selected bar.
     */
    @Override
    public void onNothingSelected() {

    }
}
