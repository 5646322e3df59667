/*
 * Shows a bill that the caller passes whole as a Parcelable extra, so no request is made.
 * getIntent stores the BillInfoMo, bindIntent reads it back, and init then fills the views from
 * it. Each view is set only when its value is present, meaning a non-empty string or a timestamp
 * above zero; otherwise the text from the layout stays. onResume and onPause report the screen's
 * visible period to the analytics session.
 */
package com.yk.ammeter.ui.energy.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.biz.model.BillInfoMo;
import com.yk.ammeter.ui.common.AmmeterActionbarActivity;
import com.yk.ammeter.util.DateFormat;

public class EnergyBillInfoActivity  extends AmmeterActionbarActivity {

    private static final String INTENT_DATA = "data";

    private BillInfoMo data;
    private TextView tv_bill_no;
    private TextView tv_bill_detail;
    private TextView tv_bill_depletion_kwh;
    private TextView tv_bill_unit_price;
    private TextView tv_bill_real_price;
    private TextView tv_bill_last_time;
    private TextView tv_bill_last_energy;
    private TextView tv_bill_current_month_time;
    private TextView tv_bill_clearing_energy;
    private TextView tv_bill_generate_time;


    /**
     * BillInfoMo goes in as a Parcelable, matching the getParcelableExtra read in bindIntent.
     */
    public static Intent getIntent(Context context, BillInfoMo data) {
        Intent it = new Intent(context, EnergyBillInfoActivity.class);
        it.putExtra(INTENT_DATA, data);
        return it;
    }

    public void bindIntent() {
        data = getIntent().getParcelableExtra(INTENT_DATA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_energy_bill_detail);
        setTitle("账单明细");
        setLeftBack();
        // bindIntent has to run before init, since init reads data once and fills the views from
        // it.
        bindIntent();
        init();
    }

    private void init() {
        tv_bill_no = (TextView) findViewById(R.id.tv_bill_no);
        tv_bill_detail = (TextView) findViewById(R.id.tv_bill_detail);
        tv_bill_depletion_kwh = (TextView) findViewById(R.id.tv_bill_depletion_kwh);
        tv_bill_unit_price = (TextView) findViewById(R.id.tv_bill_unit_price);
        tv_bill_real_price = (TextView) findViewById(R.id.tv_bill_real_price);
        tv_bill_last_time = (TextView) findViewById(R.id.tv_bill_last_time);
        tv_bill_last_energy = (TextView) findViewById(R.id.tv_bill_last_energy);
        tv_bill_current_month_time = (TextView) findViewById(R.id.tv_bill_current_month_time);
        tv_bill_clearing_energy = (TextView) findViewById(R.id.tv_bill_clearing_energy);
        tv_bill_generate_time = (TextView) findViewById(R.id.tv_bill_generate_time);
        //设置数据
        if (data != null) {
            if (!TextUtils.isEmpty(data.billNo)) {
                tv_bill_no.setText(data.billNo);
            }
            if (!TextUtils.isEmpty(data.bill_detailed)) {
                tv_bill_detail.setText(data.bill_detailed);
            }

            // Consumption is always given in kWh here, whatever the device type.
            if (!TextUtils.isEmpty(data.consumption)) {
                tv_bill_depletion_kwh.setText(data.consumption + " kWh");
            }

            if (!TextUtils.isEmpty(data.unit_price)) {
                tv_bill_unit_price.setText(data.unit_price + "元");
            }

            if (!TextUtils.isEmpty(data.bill_price)) {
                tv_bill_real_price.setText(data.bill_price + "元");
            }

            // Timestamps are seconds; zero or negative is treated as unset and skipped, and 1000L
            // converts to milliseconds as a long before formatDate6.
            if (data.start_time > 0) {
                tv_bill_last_time.setText(DateFormat.formatDate6(data.start_time * 1000L));
            }

            if (!TextUtils.isEmpty(data.start_e)) {
                tv_bill_last_energy.setText(data.start_e + " kWh");
            }

            if (data.end_time > 0) {
                tv_bill_current_month_time.setText(DateFormat.formatDate6(data.end_time * 1000L));
            }

            if (!TextUtils.isEmpty(data.end_e)) {
                tv_bill_clearing_energy.setText(data.end_e + " kWh");
            }

            // createtime is converted the same way as the start and end times, unlike the detail
            // screen, which passes it unchanged.
            if (data.createtime > 0) {
                tv_bill_generate_time.setText(DateFormat.formatDate6(data.createtime * 1000L));
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each onResume is matched by the onPause call below, so analytics counts only the time
        // the screen is visible.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
}
