/*
 * Shows a recharge screen where a seek bar picks a whole amount from 3 to 50, mirrored in a text
 * view, inside a panel that the action bar's "充值" button reveals and the cancel view hides. The
 * serial passed in through getIntent is read into sn after the views are built. A main-thread
 * Handler turns payment result messages into toasts. Status 9000 or 8000 calls payBillNotify, with
 * 9000 also logging an analytics event, and check messages show their payload.
 */
package com.yk.ammeter.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.ui.common.AmmeterActionbarActivity;
import com.yk.ammeter.ui.pay.PayResult;

public class Billing_QuantityActivity extends AmmeterActionbarActivity implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String ENERGY_ID = "id";
    private SeekBar seekBar;
    private TextView tvClose;
    private TextView tvPrice;
    private TextView tvEnergy;
    private RelativeLayout rl_recharge;
    private TextView tv_money;
    private TextView tv_recharge;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private String pay_content;
    /**
     * Starts at 3, the minimum that onProgressChanged enforces; init uses it as both the initial
     * seek bar position and the label text.
     */
    int money = 3;
    private String sn;
    private String stored_title;
    /**
     * Created while the activity is constructed on the main thread, so messages are handled on the
     * UI thread where toasts can be shown. For SDK_PAY_FLAG, msg.obj must be a String because it
     * is cast before parsing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Log.w(TAG_BASE, "handleMessage: "+msg.obj.toString() );
                    // PayResult parses the raw result string; only its status code decides the
                    // branch below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(Billing_QuantityActivity.this, "支付成功", Toast.LENGTH_SHORT)
                                .show();
                        payBillNotify();
                        //友盟统计电费充值支付事件
                        MobclickAgent.onEvent(Billing_QuantityActivity.this,"bill_detail_alipay");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 8000 means the result is still being confirmed. The bill notification
                        // still runs, but no analytics event is recorded for this case.
                        Toast.makeText(Billing_QuantityActivity.this, "支付结果确认中",
                                Toast.LENGTH_SHORT).show();
                        payBillNotify();
                    } else {

                        Toast.makeText(Billing_QuantityActivity.this, "支付失败", Toast.LENGTH_SHORT)
                                .show();

                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(Billing_QuantityActivity.this, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Builds the launch intent, carrying sn under the "id" extra that bindIntent reads back.
     */
    public static Intent getIntent(Context context, String sn) {
        Intent intent = new Intent();

        intent.setClass(context, Billing_QuantityActivity.class);

        intent.putExtra(ENERGY_ID, sn);

        return intent;
    }

    private void bindIntent() {
        sn = getIntent().getStringExtra(ENERGY_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftBack();
        // The listener uses rl_recharge, which init assigns later in onCreate, before any tap can
        // arrive.
        setRightText("充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_recharge.setVisibility(View.VISIBLE);
            }
        });
        setContentView(R.layout.ac_billing_quantity);
        init();
        // Runs after init; none of the view setup depends on sn.
        bindIntent();
    }

    private void init() {
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvEnergy = (TextView) findViewById(R.id.tv_energy);
        tvClose = (TextView) findViewById(R.id.tv_close);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_recharge = (TextView) findViewById(R.id.tv_recharge);
        rl_recharge = (RelativeLayout) findViewById(R.id.rl_recharge);
        // The recharge panel stays hidden until the "充值" button is tapped.
        rl_recharge.setVisibility(View.GONE);
        // The bar itself allows 0–50, but onProgressChanged pushes anything below 3 back up, so
        // the usable range is 3–50.
        seekBar.setMax(50);

        seekBar.setProgress(money);
        // Attached after the initial setProgress, so that first call does not pass through the
        // clamp in onProgressChanged.
        seekBar.setOnSeekBarChangeListener(this);
        tv_money.setText("" + money);
        tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });


        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                rl_recharge.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Only tv_close is handled; it closes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                finish();
                break;
        }

    }

    /**
     * Clamps the amount to at least 3. Dragging to 1 sets money to 3 and moves the thumb back to
     * 3. The resulting callback with 3 takes the else branch, and setting the same progress again
     * does not fire another change, so there is no loop.
     */
    @Override
    public void onProgressChanged(SeekBar arg0, int i, boolean arg2) {
        // 充值金额最低为3
        if (i < 3) {
            money = 3;
        } else {
            money = i;
        }
        arg0.setProgress(money);
        // The label shows the whole-number amount, e.g. "17".
        tv_money.setText("" + money);
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar arg0) {
    }

    private void payBillNotify() {
    }

}
