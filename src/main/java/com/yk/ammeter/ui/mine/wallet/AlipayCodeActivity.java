/*
 * Takes the payee name, account, amount and fee details from the launching intent, lets the user
 * ask the server for a verification code, and then submits a withdrawal with that code. The code
 * button calls getSecurityCode, which starts the TimeButton and sends the request. The confirm
 * text checks the typed code and calls addTixian, which shows a loading dialog while the request
 * runs. Only a reply code of 42440 opens a dialog whose button stores the name and account in
 * PrefAppStore, returns result 1002 and closes the screen. Any other reply is shown as a toast.
 */
package com.yk.ammeter.ui.mine.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.biz.model.HttpMessge;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.JudgeInternet;
import com.yk.ammeter.util.PrefAppStore;
import com.yk.ammeter.widgets.AmmeterLoadingDialog;
import com.yk.ammeter.widgets.CustomProgress;
import com.yk.ammeter.widgets.TAlertDialog;
import com.yk.ammeter.widgets.TimeButton;

import org.xutils.common.Callback;

/**
 * 支付宝验证码账户输入界面!
 */
public class AlipayCodeActivity extends TopBarActivity implements View.OnClickListener {
    private TimeButton btn_Code;
    private EditText edit_Code;
    private TextView tv_Add;
    private String pay_name;
    private String pay_account;
    private float money;
    /**
     * poundage and latest_time are read from the intent as strings and passed to the withdrawal
     * request without parsing.
     */
    private String poundage; //手续费
    private String latest_time; //可提现时间
    /**
     * Read from the withdrawals_type extra, 3 when the extra is absent, and sent unchanged with
     * the withdrawal.
     */
    private int withdrawals_type; //提现类型
    //加载dialog
    private AmmeterLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_code);
        setLeftImgBack();
        setTitle("验证码");
        // Views are bound before the extras are read. The extras are used only on the click path,
        // so both are ready before any click arrives.
        into();
        getIntentMy();
    }

    /**
     * 初始化
     */
    private void into() {
        edit_Code = (EditText) findViewById(R.id.ed_code_edit);
        btn_Code = (TimeButton) findViewById(R.id.tv_ac_code_right);
        tv_Add = (TextView) findViewById(R.id.tv_code_add);
        btn_Code.setOnClickListener(this);
        tv_Add.setOnClickListener(this);
        tv_Add.setText("确认提现");
    }

    /**
     * 获取传递过来的参数
     */
    private void getIntentMy() {
        pay_name = getIntent().getStringExtra("pay_name");
        pay_account = getIntent().getStringExtra("pay_account");
        // A missing amount falls back to 0.0f and is passed to the request as is; nothing here
        // checks it.
        money = getIntent().getFloatExtra("money", 0.0f);
        poundage = getIntent().getStringExtra("poundage");
        withdrawals_type = getIntent().getIntExtra("withdrawals_type", 3);
        latest_time = getIntent().getStringExtra("latest_time");
    }

    /**
     * 获取验证码或提交提现!
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ac_code_right:
                getSecurityCode();
                break;
            case R.id.tv_code_add:
                // Surrounding spaces are trimmed before the checks, so " 123456 " becomes "123456"
                // and passes.
                String code = edit_Code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    AToast.showShortToast("请输入验证码");
                    return;
                }
                // Only a minimum length of 6 is enforced: "12345" is rejected, while a 7-character
                // code is sent.
                if (code.length() < 6) {
                    AToast.showShortToast("请输入完整验证码");
                    return;
                }
                addTixian(pay_name, pay_account, money, code);
                break;
        }
    }

    /**
     * 获取验证码
     */
    public void getSecurityCode() {
        // The countdown starts before the request goes out. On success the button is left as
        // onStart set it.
        btn_Code.onStart();
        new XutilsHelper(this).getSecurityCode_ZFB(this, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                HttpMessge messge = new Gson().fromJson(result, HttpMessge.class);
                // The server message is shown only if the reply parses into an object.
                if (messge != null) {
                    AToast.showShortToast(messge.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                JudgeInternet.isInternetMsg(AlipayCodeActivity.this);
                // reSet is called only on error, which puts the button back out of its countdown
                // state.
                btn_Code.reSet();
            }

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 提交提现申请!
     */
    private void addTixian(final String pay_name, final String pay_account, float monry, String pay_code) {
        // Kept in a field so onFinished can dismiss it once the request ends.
        loadingDialog = CustomProgress.show(this, "正在提交", false, null);
        // The method arguments are sent together with withdrawals_type, poundage and latest_time
        // from the intent fields.
        new XutilsHelper(this).getWithDrawal_alipay(pay_name, pay_account, monry, pay_code, withdrawals_type, poundage, latest_time, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                HttpMessge messge = new Gson().fromJson(result, HttpMessge.class);
                // Only this reply code leads to the dialog. Because setCancelable(false) is set,
                // the user must press its button to leave it.
                if (messge.getCode() == 42440) {
                    //显示弹框
                    new TAlertDialog(AlipayCodeActivity.this).builde().setCancelable(false).setTitle(null)
                            .setMsg(messge.getMsg() + "").
                            setPositiveButton("我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //提交成功!
                                    setbaocun(pay_name, pay_account);
                                    // Result code 1002 is returned with the incoming intent to the
                                    // activity that started this one.
                                    setResult(1002, getIntent());
                                    finish();
                                }
                            }).show();
                    return;
                }
                // For every other reply code the message is shown as a long toast, and the screen
                // stays open.
                AToast.showLongToast(messge.getMsg());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                JudgeInternet.isInternetMsg(AlipayCodeActivity.this);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancellation, so the dialog
                // closes in each case.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 保存支付宝账户!
     *
     * @param pay_name
     * @param pay_account
     */
    private void setbaocun(String pay_name, String pay_account) {
        // Called only from the confirm button of the 42440 dialog, so the account is stored only
        // after that reply.
        PrefAppStore.setZFB_Name(this, pay_name);
        PrefAppStore.setZFB_Num(this, pay_account);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MobclickAgent resume and pause calls are paired for the analytics session of this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
