/*
 * Plots a meter's electricity readings and power for one day as a line chart with two y axes, and
 * lets the user pick another day. onCreate reads the sn and type extras, init sets mintime to
 * today and finds the views, initLineChart configures the chart once, and intoData fetches the
 * day's data through XutilsHelper. A successful response is parsed with gson and passed to
 * setData, which turns the reading and power string lists into left-axis and right-axis line data
 * sets; failures clear the chart. The date picker updates mintime and repeats the fetch, and
 * tapping a point shows its time and value.
 */
package com.yk.ammeter.ui.analysis;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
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

public class ElectricitySelectDetailedActivity extends AmmeterActionbarActivity implements View.OnClickListener, OnChartValueSelectedListener {

    private TextView tv_Time;
    private String sn = "";
    private int type;
    private Calendar mCalendar;
    private LineChart mChart;
    private long thisTime;
    private Calendar calendar;
    private String mintime;
    private int mdilogNum = 1001;
    private TextView tv_electricity_value;
    private IAxisValueFormatter xAxisValueFormatter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_electricityditailed);
        setLeftBack();
        // bindIntent has to run before setTitle so the title includes the sn extra.
        bindIntent();
        setTitle(sn + "走势图");
        init();
        initLineChart();
        intoData(mintime);
    }

    /**
     * These settings are applied once; each later setData call only resets the x range, the
     * animation and the data.
     */
    private void initLineChart() {
        mChart.setDoubleTapToZoomEnabled(false);//设置双击不进行缩放
        mChart.getAxisLeft().setLabelCount(6);//设置左侧的y轴刻度数量
        mChart.getAxisRight().setLabelCount(6);//设置右侧的y轴刻度数量
        mChart.setMaxVisibleValueCount(1);
        mChart.setDrawGridBackground(false);
        mChart.getDescription().setEnabled(false);

        // scaling can now only be done on x- and y-axis separately
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(false);
        mChart.setScaleYEnabled(false);
        mChart.getAxisLeft().setDrawGridLines(false);
        mChart.getAxisRight().setDrawGridLines(false);
        mChart.getAxisRight().setEnabled(true);
        mChart.getXAxis().setDrawGridLines(true);
        mChart.getXAxis().setDrawAxisLine(false);
        mChart.setOnChartValueSelectedListener(this);
        //设置背景
        mChart.setBackgroundColor(getResources().getColor(R.color.white));
        mChart.getXAxis().setValueFormatter(new MinIAxisValueFormater());
        //设置为空数据的时候显示文字
        mChart.setNoDataText("暂无数据");
        // The formatter is read back only after MinIAxisValueFormater is installed, so
        // onValueSelected labels x values with that same formatter.
        xAxisValueFormatter = mChart.getXAxis().getValueFormatter();
        //刷新数据
        mChart.invalidate();
    }

    private void bindIntent() {
        sn = getIntent().getStringExtra("sn");
        type = getIntent().getIntExtra("type", -1);
    }

    /**
     * Builds a launch intent carrying sn and type with ElectricityDetailedActivity as its target
     * class, and records analytics event 1_8_1.
     */
    public static Intent getIntent(Context context, String sn, int type) {
        Intent intent = new Intent();
        intent.setClass(context, ElectricityDetailedActivity.class);
        intent.putExtra("sn", sn);
        intent.putExtra("type", type);
        MobclickAgent.onEvent(context, "1_8_1");
        return intent;
    }


    /**
     * Shows the loading dialog and then requests the data for sn and the given date; onFinished
     * closes the dialog when the request ends.
     */
    private void intoData(String mintime) {
        showLoadinDialog();
        XutilsHelper.getInstance(this).getEletivityDetails(sn, mintime, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                EquipmentDetailsBean mBean = gson.fromJson(json, EquipmentDetailsBean.class);
                // A null bean returns without touching the chart, so the previously plotted lines
                // stay visible.
                if (mBean == null) {
                    return;
                }
                try {
                    setData(mBean.getData());
                } catch (Exception e) {
                    // A parse or size failure in setData is printed here, and the chart is
                    // cleared so it shows the no-data text.
                    e.printStackTrace();
                    mChart.clear();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request clears the chart, which then shows the no-data text set in
                // initLineChart, and shows a toast saying loading failed.
                mChart.clear();
                AToast.showShortToast("加载失败");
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
     * Throws when data or its reading list is null, the reading list is empty, a value is not
     * numeric, or the power list is shorter than the reading list; the onSuccess catch then clears
     * the chart.
     */
    private void setData(EquipmentDetailsBean.DataBean data) throws Exception {
        mChart.animateX(1000);

        int data_count = data.getCurrent_electricity().size();

        List<Entry> values_eletivityList = new ArrayList<>();
        List<Entry> values_powerList = new ArrayList<>();

        // The x range runs from 0 to the reading count, one unit per index. For example, 24
        // readings give an axis from 0 to 24 with points at x 0 to 23.
        mChart.getXAxis().setAxisMinimum(0);
        mChart.getXAxis().setAxisMaximum(data_count+0f);

        // 读数为0的点用前一个读数补齐
        List<Float> minlist = setMydata(data.getCurrent_electricity());

        // getMaxnum throws on an empty list, which aborts setData before any data reaches the
        // chart.
        float maxa_eletricity = getMaxnum(data.getCurrent_electricity());
        // The power list goes through the same call, so an empty power list or a non-numeric
        // maximum also aborts setData here.
        getMaxnum(data.getCurrent_power());
        List<Float> listdata = null;

        // After zero filling, zeros can only remain in a leading run. When the maximum is
        // positive, those leading points are skipped and the line starts at the first nonzero
        // reading. For example, 0, 0, 4, 0 fills to 0, 0, 4, 4 and plots x 2 and 3. Otherwise
        // every point is plotted, zeros included.
        if (maxa_eletricity > 0.0) {
            for (int i = 0; i < data_count; i++) {
                if (minlist.get(i) != 0) {
                    listdata = new ArrayList<>();
                    listdata.add(minlist.get(i));
                    values_eletivityList.add(new BarEntry(i, listdata.get(0)));
                }
            }
        } else {
            for (int i = 0; i < data_count; i++) {
                listdata = new ArrayList<>();
                listdata.add(minlist.get(i));
                values_eletivityList.add(new BarEntry(i, listdata.get(0)));
            }
        }

        List<String> current_power = data.getCurrent_power();
        // Power is read by the reading count's indexes, so each x pairs a reading with the power
        // at the same index; power values are not zero-filled.
        for (int i = 0; i < data_count; i++) {
            values_powerList.add(new BarEntry(i, Float.parseFloat(current_power.get(i))));
        }


        /***左边折线图**/
        LineDataSet set1;
        // create a dataset and give it a type
        set1 = new LineDataSet(values_eletivityList, "电能(左) 单位/kwh");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);//根据类型选择坐标的基准
        set1.setColor(ColorTemplate.rgb("#f97243"));//设置折线颜色
        set1.setLineWidth(1.0f);//设置线宽
        set1.setDrawValues(false);//设置每个值是否显示文字
        set1.setDrawCircles(false);//设置每个圆点是否显示
        set1.setMode(LineDataSet.Mode.LINEAR);//线的模式(直线)
        set1.setDrawFilled(false);//设置是否为填充模式


        /***右边折线图**/
        LineDataSet set2;
        set2 = new LineDataSet(values_powerList, "功率(右) 单位/W");
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);//根据类型选择坐标的基准
        set2.setColor(ColorTemplate.rgb("#00a0e9"));//设置折线颜色
        set2.setLineWidth(1.0f);//设置线宽
        set2.setDrawValues(false);//设置每个值是否显示文字
        set2.setDrawCircles(false);//设置每个圆点是否显示
        set2.setMode(LineDataSet.Mode.LINEAR);//线的模式(直线)
        set2.setDrawFilled(false);//设置是否为填充模式

        // set1 is added first, so the reading line is data set 0 and the power line is data set 1.
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2);

        // create a data object with the datasets
        LineData dataLine = new LineData(dataSets);
        mChart.setData(dataLine);
    }

    /**
     * Parses each string to a float, then replaces each zero after index 0 with the value before
     * it. Because the scan runs forward, a filled value carries through a run: 3, 0, 0, 5 gives 3,
     * 3, 3, 5, while a zero at index 0 stays 0. A non-numeric string throws NumberFormatException.
     */
    public List<Float> setMydata(List<String> mylist) {
        float number = 0;
        List<Float> number_data = new ArrayList<Float>();
        for (int i = 0; i < mylist.size(); i++) {
            number_data.add(Float.valueOf(mylist.get(i)));
        }
        for (int i = 0; i < number_data.size(); i++) {
            if (i > 0) {
                // Comparing the Float with 0 unboxes it, so this is a numeric test, not a
                // reference test.
                if (number_data.get(i) == 0) {
                    number = number_data.get(i - 1);
                    number_data.set(i, number);
                }
            }
        }
        return number_data;
    }

    public void init() {
        calendar = Calendar.getInstance();
        thisTime = calendar.getTimeInMillis();
        // mintime starts as today's date. It is both the request date and the value onDateSet
        // compares a picked day against.
        mintime = DateFormat.formatDate6(thisTime);

        tv_Time = (TextView) findViewById(R.id.ac_electricity_time);

        mChart = (LineChart) findViewById(R.id.linechart_electricity);
        tv_electricity_value = (TextView) findViewById(R.id.tv_electricity_value);

        tv_Time.setText("" + mintime);

        findViewById(R.id.ac_electricity_btn).setOnClickListener(this);
        tv_Time.setOnClickListener(this);
    }

    /**
     * Collections.max orders the raw strings and only that maximum string is parsed; an empty list
     * throws NoSuchElementException.
     */
    private float getMaxnum(List<String> listdata) throws Exception {
        float number = 0;
        number = Float.parseFloat(Collections.max(listdata));
        return number;
    }

    /**
     * Returns the smallest value. When that is zero, it removes every zero from the passed list
     * itself and returns the smallest remaining value, or 0 if only zeros were present. An empty
     * list makes Collections.min throw.
     */
    private float getMinnum(List<Float> listdata) {
        float number = 0;
        number = Collections.min(listdata);
        if (number == 0) {
            for (int i = 0; i < listdata.size(); i++) {
                if (listdata.get(i) == 0) {
                    listdata.remove(i);
                    // i is stepped back after a removal so the element shifted into slot i is
                    // checked too.
                    i--;
                }
            }
            if (listdata.size() > 0) {
                number = Collections.min(listdata);
            }
        }
        return number;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_electricity_btn:
                MobclickAgent.onEvent(this, "1_8_2");
                // Id 1001 is handled by onCreateDialog; the managed dialog is created once for
                // this id and reused on later taps.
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
                            // The month index is zero-based, so index 8 becomes "09" and index 10
                            // becomes "11"; day 7 is padded to "07" the same way.
                            if (arg2 + 1 < 10) {
                                month = "0" + (arg2 + 1);
                            } else {
                                month = "" + (arg2 + 1);
                            }
                            String newDay = arg1 + "-"
                                    + month + "-" + (arg3 < 10 ? ("0" + arg3) : ("" + arg3));

                            // Picking the day already shown does nothing; otherwise the label is
                            // updated at once and the chart data is fetched again.
                            if (!newDay.equals(mintime)) {
                                mintime = newDay;
                                tv_Time.setText("" + mintime);
                                intoData(mintime);
                            }


                        }
                    }, mCalendar.get(Calendar.YEAR), mCalendar
                    .get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        }
        return date;
    }

    /**
     * Only a flag of 1 sends deleteWarning for sn; the callbacks ignore every outcome, and any
     * other value sends nothing.
     */
    private void isWarning (int isWarning){
        if (isWarning == 1){
            XutilsHelper.getInstance(ElectricitySelectDetailedActivity.this).deleteWarning(sn, isWarning, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {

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
        // x is the reading index, turned into a time label by the captured x-axis formatter; the
        // same text goes to a toast and to tv_electricity_value.
        String show_time = xAxisValueFormatter.getFormattedValue(e.getX(), null);
        AToast.showShortToast("当前时间: " + show_time + "\n\n" + "当前读数: " + e.getY());
        tv_electricity_value.setText("当前时间: " + show_time + "\n\n" + "当前读数: " + e.getY());
    }

    @Override
    public void onNothingSelected() {
        // Clearing the selection resets both fields of the label to question marks.
        tv_electricity_value.setText("当前时间: ?" + "\n\n" + "当前读数: "  + "?");
    }
}
