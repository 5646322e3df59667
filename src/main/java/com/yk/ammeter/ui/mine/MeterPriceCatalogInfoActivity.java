/*
 * Shows a fee list summary: the total passed in by intent, plus a date, an address and a note the
 * user fills in. The date comes from a DatePickerDialog managed through the activity's
 * showDialog/onCreateDialog pair. The address and note come back from two child screens that share
 * one request code and are told apart by result code.
 */
package com.yk.ammeter.ui.mine;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import com.yk.ammeter.R;
import com.yk.ammeter.ui.common.AmmeterActionbarActivity;
import com.yk.ammeter.ui.mine.meterprice.MeterPriceCatalogItemActivity;
import com.yk.ammeter.ui.mine.meterprice.MeterPriceLocationActivity;

import java.util.Calendar;

public class MeterPriceCatalogInfoActivity extends AmmeterActionbarActivity implements View.OnClickListener {
    private TextView mTv_prive;
    private float price;
    /**
     * Extra key shared by getIntent and bindIntent. Both must use it for the total to arrive.
     */
    private static String PRICE_KEY = "price";
    private TextView mTv_time, tv__talog, tv__addes;
    private GridView gv_img;
    /**
     * Single request code for both child screens. onActivityResult tells them apart by resultCode
     * instead.
     */
    private int REINTENT_KEY = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftBack();
        setTitle("费用清单");
        setContentView(R.layout.ac_meterpricecatalogitem);
        bindIntent();
        init();
        // bindIntent runs before this line, so price is already set. A float prints with a
        // decimal, so 45 shows as "合计：45.0".
        mTv_prive.setText("合计：" + price);
    }

    private void init() {
        findViewById(R.id.rl_connect_time).setOnClickListener(this);
        findViewById(R.id.rl_connect_addes).setOnClickListener(this);
        findViewById(R.id.rl_connect_talog).setOnClickListener(this);
        mTv_prive = (TextView) findViewById(R.id.tv_meterpriceall);
        mTv_time = (TextView) findViewById(R.id.tv__time);
        tv__talog = (TextView) findViewById(R.id.tv__talog);
        tv__addes = (TextView) findViewById(R.id.tv__addes);
        gv_img = (GridView) findViewById(R.id.gv_img);
    }

    private void bindIntent() {
        // Defaults to 0 when the extra is missing, so a launch without it shows a total of 0.0.
        price = getIntent().getFloatExtra(PRICE_KEY, 0);
    }

    public static Intent getIntent(Context context, float price) {
        Intent intent = new Intent();
        intent.putExtra(PRICE_KEY, price);
        intent.setClass(context, MeterPriceCatalogInfoActivity.class);
        return intent;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_connect_time:
                // showDialog calls onCreateDialog only the first time for an id, and later taps
                // reuse the same dialog.
                showDialog(REQUEST_KEY);
                break;
            case R.id.rl_connect_addes:
                startActivityForResult(MeterPriceLocationActivity.getIntent(this), REINTENT_KEY);
                break;
            case R.id.rl_connect_talog:
                // The note currently shown is passed along. The reply comes back in
                // onActivityResult with result code 1002.
                startActivityForResult(MeterPriceCatalogItemActivity.getIntent(this, tv__talog.getText().toString()), REINTENT_KEY);
                break;
            default:
                break;
        }
    }

    /**
     * Declared after its use in onClick, but as an instance field it is set at construction,
     * before any click can happen.
     */
    private int REQUEST_KEY = 1000;

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog d = null;
        // Any other id returns null.
        if (id == REQUEST_KEY) {
            Calendar c = Calendar.getInstance();
            d = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month,
                                      int day) {
                    // 显示所选日期，月和日补零
                    month += 1;
                    String monthc="";
                    String dayc="";
                    // DatePicker months are zero-based, hence the +1 above. Values below 10 get a
                    // leading zero: month index 2 becomes 3 and then "03", and day 5 becomes "05",
                    // giving year-MM-dd.
                    if(month<10){
                        monthc="0"+month;
                    }else{
                        monthc=month+"";
                    }
                    if(day<10){
                        dayc="0"+day;
                    }else{
                        dayc=day+"";
                    }
                    String time = year + "-" + monthc + "-" + dayc;
                    mTv_time.setText(time);
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
        return d;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REINTENT_KEY) {
            // 1002 carries the note under "beizhu", and 1003 carries the address under "location".
            // Any other result code leaves both views unchanged.
            if (resultCode == 1002) {
                String beizhu = data.getStringExtra("beizhu");
                tv__talog.setText(beizhu + "");
            }
            if (resultCode == 1003) {
                String location = data.getStringExtra("location");
                tv__addes.setText(location + "");
            }
        }
    }
}
