/*
 * Recharge screen. getIntent packs the meter name and serial number, bindIntent reads them back,
 * and onCreate shows them, plus the bill text when a title was supplied. Tapping pay sends the
 * typed amount and the serial number as a JSON order to ZSPPayApi. The success note or the failure
 * message then appears under the button.
 */
package com.yk.ammeter.ui.energy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldemex.zsppay_lib.IPayListener;
import com.caldemex.zsppay_lib.ZSPPayApi;
import com.caldemex.zsppay_lib.ZSP_Param;
import com.google.gson.Gson;
import com.yk.ammeter.R;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 电表充值: the amount entered is paid through the pay library (ZSPPayApi), and the result it
 * reports is shown under the pay button.
 */
public class EnergyPayMoneyActivity extends TopBarActivity {
    private static final String INTENT_NAME = "name";
    private static final String INTENT_SN = "SN";
    private static final String INTENT_BILL_TITLE = "bill_title";
    private static final String INTENT_BILL_CONTENT = "bill_content";
    private String name;
    private String sn;
    private EditText et_money;
    private TextView tv_pay_result;

    /**
     * Packs only name and SN; a caller that wants bill text must add INTENT_BILL_TITLE and
     * INTENT_BILL_CONTENT itself.
     */
    public static Intent getIntent(Context context, String name, String sn) {
        Intent intent = new Intent(context, EnergyPayMoneyActivity.class);
        intent.putExtra(INTENT_NAME, name);
        intent.putExtra(INTENT_SN, sn);
        return intent;
    }

    @Override
    public void bindIntent() {
        super.bindIntent();
        name = getIntent().getStringExtra(INTENT_NAME);
        sn = getIntent().getStringExtra(INTENT_SN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_energy_pay_money);
        setLeftImgBack();
        setTitle("充值");
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        ((TextView) findViewById(R.id.tv_sn)).setText(sn);
        // Search results pass a bill title and content, empty so far; the other callers pass none.
        String billTitle = getIntent().getStringExtra(INTENT_BILL_TITLE);
        // An absent or empty title skips the bill line, even if content was passed.
        if (!TextUtils.isEmpty(billTitle)) {
            ((TextView) findViewById(R.id.tv_bill)).setText(billTitle + "\n" + getIntent().getStringExtra(INTENT_BILL_CONTENT));
        }
        et_money = findViewById(R.id.et_money);
        tv_pay_result = findViewById(R.id.tv_pay_result);
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        String money = et_money.getText().toString();
        // Only emptiness is checked here; any other text is passed to the gateway as entered.
        if (TextUtils.isEmpty(money)) {
            AToast.showShortToast("充值金额不能为空");
            return;
        }
        // The pay order handed to the gateway: which meter, and how much.
        Map<String, String> order = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so Gson writes sn before money, e.g.
        // {"sn":"A1","money":"50"}.
        order.put("sn", sn);
        order.put("money", money);
        // Clears the previous outcome so that an old message is not shown while this payment runs.
        tv_pay_result.setText("");
        ZSPPayApi.INSTANCE.startPay(this, new ZSP_Param(new Gson().toJson(order)), new IPayListener() {
            @Override
            public void onPageOpen() {
            }

            @Override
            public <T> void onSuccess(T result) {
                // The result value is ignored; only the fact of success is shown.
                tv_pay_result.setText("已启动支付宝支付");
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // errorCode is not shown; only the message follows the failure prefix.
                tv_pay_result.setText("支付失败：" + errorMsg);
            }

            @Override
            public void onPageClose() {
            }
        });
    }
}
