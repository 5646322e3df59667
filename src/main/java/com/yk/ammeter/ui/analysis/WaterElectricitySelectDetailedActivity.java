/*
 * Charts one meter's hot- and cold-water readings as two lines and reloads them when another date
 * is picked. onCreate reads the serial number and type from the launching intent, finds the views,
 * sets mintime from the current time, styles the chart, and then requests data for mintime. The
 * network callback parses the JSON and passes its data to setData, which either builds the two
 * data sets or replaces the values of the existing ones. The date picker writes a new date into
 * mintime and requests again. Tapping a point shows its x label and reading.
 */
package com.yk.ammeter.ui.analysis;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.biz.model.EquipmentDetailsBean;
import com.yk.ammeter.ui.analysis.axisvalueformatter.MinIAxisValueFormater;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.AmmeterActionbarActivity;
import com.yk.ammeter.util.DateFormat;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 冷热水表总用量图表
 */
public class WaterElectricitySelectDetailedActivity extends AmmeterActionbarActivity implements View.OnClickListener, OnChartValueSelectedListener {

    private TextView tv_Time;
    private Calendar calendar, mCalendar;
    private long thisTime;
    private String sn = "";//传递过来的表SN号
    private int type;
    /**
     * Dialog id passed to showDialog; onCreateDialog answers it through its case 1001.
     */
    private int mdilogNum = 1001;
    /**
     * Current date string: it is shown in tv_Time, sent as the time parameter, and compared
     * against picked dates so the same date is not fetched twice.
     */
    private String mintime;
    private LineChart mChart;
    /**
     * Read back from the x axis in initLineChart so a tapped point is labelled with the same text
     * the axis shows.
     */
    private IAxisValueFormatter xAxisValueFormatter;
    private TextView tv_electricity_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: sn must be read before the title uses it, init must assign mChart
        // before initLineChart styles it, and intoData needs both mChart and mintime.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_water_electricityditailed);
        setLeftBack();
        bindIntent();
        setTitle(sn + "走势图");
        init();
        initLineChart();
        intoData(mintime);
    }

    //图表样式
    private void initLineChart() {
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.getAxisLeft().setLabelCount(6);
        mChart.getAxisRight().setLabelCount(6);
        mChart.setMaxVisibleValueCount(1);
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(false);
        mChart.getAxisLeft().setDrawGridLines(false);
        mChart.getAxisRight().setDrawGridLines(false);
        mChart.getAxisRight().setEnabled(true);
        mChart.getXAxis().setDrawGridLines(true);
        mChart.getXAxis().setDrawAxisLine(false);
        mChart.setOnChartValueSelectedListener(this);
        //背景色
        mChart.setBackgroundColor(getResources().getColor(R.color.white));
        mChart.getXAxis().setValueFormatter(new MinIAxisValueFormater());
        mChart.setNoDataText("暂无数据");
        xAxisValueFormatter = mChart.getXAxis().getValueFormatter();
        mChart.invalidate();
    }

    private void bindIntent() {
        sn = getIntent().getStringExtra("sn");
        type = getIntent().getIntExtra("type", -1);
    }

    /**
     * Builds the launch intent with the "sn" and "type" extras that bindIntent reads, and logs an
     * analytics event as it does so.
     */
    public static Intent getIntent(Context context, String sn, int type) {
        Intent intent = new Intent();
        intent.setClass(context, ElectricityDetailedActivity.class);
        intent.putExtra("sn", sn);
        intent.putExtra("type", type);
        MobclickAgent.onEvent(context, "1_8_1");
        return intent;
    }

    private void intoData(String time) {
        // The loading dialog shown here is closed in onFinished, after success, error or cancel.
        showLoadinDialog();
        XutilsHelper.getInstance(this).getEletivityDetails(sn, time, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String result) {
                // Parses the response into EquipmentDetailsBean; its DataBean carries the hot and
                // cold reading lists as strings.
                EquipmentDetailsBean bean = gson.fromJson(result, EquipmentDetailsBean.class);

                if (bean != null) {
                    // Any exception from setData, such as an empty list or a reading that is not a
                    // number, is printed and swallowed, and the chart keeps what it showed before.
                    try {
                        setData(bean.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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
                closeLoadinDialog();
            }
        });
    }

    /**
     * Plots index i against reading i for both series, with x running from 0 to the hot list's
     * size. For example, 24 hot readings give an axis from 0 to 24 and entries at 0 through 23.
     * The cold list must hold at least as many readings as the hot list, or data2.get throws.
     */
    private void setData(EquipmentDetailsBean.DataBean bean) throws Exception {

        // 加载动画
        mChart.animateX(1000);

        int hours = bean.getCurrent_hot().size();
        mChart.getXAxis().setAxisMinimum(0);
        mChart.getXAxis().setAxisMaximum(hours + 0);
        // Each call throws for an empty list or a reading that is not a number, and this happens
        // before any data set is touched.
        getMaxnum(bean.getCurrent_hot());
        getMaxnum(bean.getCurrent_cold());


        ArrayList<Entry> values2 = new ArrayList<>();
        List<Float> data2 = setMydata(bean.getCurrent_cold());
        for (int i = 0; i < hours; i++) {

            float val2 = data2.get(i);
            values2.add(new Entry(i, val2));

        }

        ArrayList<Entry> values = new ArrayList<>();
        List<Float> data = setMydata(bean.getCurrent_hot());
        for (int i = 0; i < hours; i++) {
            float val = data.get(i);
            values.add(new Entry(i, val));
        }

        // On a reload the existing sets are reused. Index 0 is the hot set and index 1 the cold
        // set, matching the order added below. Both notify calls are needed to recompute the data
        // bounds and redraw.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            LineDataSet set2 = (LineDataSet) mChart.getData().getDataSetByIndex(1);
            set2.setValues(values2);
            set1.setValues(values);

            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {

            // The cold series is drawn against the right axis and the hot series against the left,
            // as the legend labels say.
            LineDataSet set2 = new LineDataSet(values2, "冷水表(右)  单位/吨");
            set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set2.setColor(ColorTemplate.rgb("#00a0e9"));
            set2.setLineWidth(1f);
            set2.setDrawValues(false);
            set2.setDrawCircles(false);
            set2.setMode(LineDataSet.Mode.LINEAR);
            set2.setDrawFilled(false);

            LineDataSet set1 = new LineDataSet(values, "热水表(左)");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(Color.RED);
            set1.setLineWidth(1f);
            set1.setDrawValues(false);
            set1.setDrawCircles(false);
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setDrawFilled(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();

            dataSets.add(set1);

            dataSets.add(set2);


            // create a data object with the datasets
            LineData lineData = new LineData(dataSets);

            // set data
            mChart.setData(lineData);

        }


    }

    /**
     * Parses each string to a Float and then replaces every zero after the first slot with the
     * value before it. For example, ["3","0","0","5"] becomes [3,3,3,5], while a leading zero
     * stays 0 because index 0 is skipped. Each call returns a new list.
     */
    public List<Float> setMydata(List<String> list) {
        List<Float> myData = new ArrayList<Float>();
        for (int i = 0; i < list.size(); i++) {
            myData.add(Float.valueOf(list.get(i)));
        }
        // 读数为0时沿用前一个值
        for (int i = 0; i < myData.size(); i++) {
            if (i > 0) {
                if (myData.get(i) == 0) {
                    myData.set(i, myData.get(i - 1));
                }
            }

        }
        return myData;
    }

    public void init() {
        // Sets the initial date from the current time; the picker later supplies dates as
        // yyyy-MM-dd.
        calendar = Calendar.getInstance();
        thisTime = calendar.getTimeInMillis();
        mintime = DateFormat.formatDate6(thisTime);
        tv_Time = (TextView) findViewById(R.id.ac_electricity_time);
        mChart = (LineChart) findViewById(R.id.linechart_electricity);
        tv_electricity_value = (TextView) findViewById(R.id.tv_electricity_value);
        tv_Time.setText("" + mintime);
        findViewById(R.id.ac_electricity_btn).setOnClickListener(this);
        tv_Time.setOnClickListener(this);

    }

    //取list中最大值
    private float getMaxnum(List<String> list) throws Exception {
        float maxnum = 0;
        maxnum = Float.parseFloat(Collections.max(list));

        return maxnum;
    }

    /**
     * Returns the smallest value, ignoring zeros. When the minimum is 0, every zero is removed
     * from the caller's list in place, and i-- keeps the index on the element that moved into the
     * removed slot. For example, [0,2,5] gives 2, and an all-zero list gives 0.
     */
    private float getMinnum(List<Float> valuesY) {
        float minnum = 0;
        minnum = Collections.min(valuesY);
        if (minnum == 0f) {
            for (int i = 0; i < valuesY.size(); i++) {
                if (valuesY.get(i) == 0f) {
                    valuesY.remove(i);
                    i--;
                }
            }
            if (valuesY.size() > 0) {
                minnum = Collections.min(valuesY);
            }
        }
        return minnum;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_electricity_btn:
                MobclickAgent.onEvent(this, "1_8_2");
                // Activity.showDialog creates the dialog once per id and reuses it on later calls.
                showDialog(mdilogNum);
                break;

        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1001://1001点击按钮选择日期
                // The picker opens on the date this dialog was first created, not on mintime.
                mCalendar = Calendar.getInstance();
                return new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear counts from zero, so it is shifted and both parts are
                        // zero-padded. For example, month index 2 and day 7 become "03" and "07".
                        int mm = monthOfYear + 1;
                        String month = "";
                        String day = "";
                        if (mm < 10) {
                            month = "0" + mm;
                        } else {
                            month = mm + "";
                        }

                        if (dayOfMonth < 10) {
                            day = "0" + dayOfMonth;
                        } else {
                            day = dayOfMonth + "";
                        }

                        String currentDate = year + "-" + month + "-" + day;
                        // Picking the date already shown does not start a new request.
                        if (!currentDate.equals(mintime)) {
                            mintime = currentDate;
                            tv_Time.setText("" + mintime);
                            intoData(mintime);
                        }

                    }
                }, mCalendar.get(Calendar.YEAR),
                        mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));


        }
        return null;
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

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // e.getX() is the reading's index, so the label is the same text that sits under that x
        // position on the axis.
        String s = xAxisValueFormatter.getFormattedValue(e.getX(), null);
        AToast.showShortToast("当前时间: " + s + "\n\n当前读数: " + e.getY());
        tv_electricity_value.setText("当前时间: " + s + "\n\n当前读数: " + e.getY());
    }

    @Override
    public void onNothingSelected() {
        // Resets the readout when a tap clears the highlight.
        tv_electricity_value.setText("当前时间: ?\n\n当前读数: ?");
    }

}
