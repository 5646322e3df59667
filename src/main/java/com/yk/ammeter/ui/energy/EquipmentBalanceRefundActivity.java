/*
 * Lets the user ask for a device's remaining balance to be refunded to a named payment account. A
 * caller builds the launch intent with getIntent, and onCreate reads the serial and balance back
 * from it to prefill the form. The submit click reaches onViewClicked, which checks each input in
 * turn and stops at the first problem with a toast. It then posts the request with the stored user
 * token and re-enables the button once the server answers or the call fails.
 */
package com.yk.ammeter.ui.energy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.HttpMessge;
import com.yk.ammeter.biz.model.UserMo;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.PrefAppStore;
import com.yk.ammeter.util.StringUtils;

import java.math.BigDecimal;

public class EquipmentBalanceRefundActivity extends TopBarActivity {
    /**
     * Packs the device serial and its balance as strings under DATA_KEY_1 and DATA_KEY_2;
     * bindIntent reads them back under the same keys, so both sides must keep that pairing.
     */
    static public Intent getIntent(Context mContext, String sn, String switching_equipment_balance){
        Intent intent = new Intent();
        intent.setClass(mContext, EquipmentBalanceRefundActivity.class);
        intent.putExtra(DATA_KEY_1, sn);
        intent.putExtra(DATA_KEY_2, switching_equipment_balance);
        return intent;
    }


    @Override
    public void bindIntent() {
        super.bindIntent();
        switching_sn = getIntent().getStringExtra(DATA_KEY_1);
        switching_equipment_balance = getIntent().getStringExtra(DATA_KEY_2);
    }

    private String switching_sn;
    private String switching_equipment_balance;

    // Views are bound by EquipmentBalanceRefundActivity$$ViewBinder
    EditText edit_sn;
    EditText edit_phone;
    EditText edit_ailipay_name;
    EditText edit_ailipay;
    EditText edit_amount;
    Button submit_btn;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_equipment_balance_refund);
        // Binding must follow setContentView so the views exist before the fields below are read.
        ButterKnife.bind(this);

        setLeftImgBack();
        setTitle("余额退回");

        bindIntent();
        // In this branch the serial is shown read-only and the passed balance becomes the default
        // refund amount.
        if((""+switching_sn).length() > 0){
            edit_sn.setText(switching_sn);
            edit_sn.setEnabled(false);
            edit_amount.setText(switching_equipment_balance);
        }
    }

    public void onViewClicked() {
        String phone = edit_phone.getText().toString().trim();
        if(StringUtils.isEmpty(phone)){
            AToast.showShortToast("请输入租客手机号");
            return;
        }
        String ailipay_name = edit_ailipay_name.getText().toString().trim();
        if(StringUtils.isEmpty(ailipay_name)){
            AToast.showShortToast("请输入支付宝账户名称");
            return;
        }
        String ailipay = edit_ailipay.getText().toString().trim();
        if(StringUtils.isEmpty(ailipay)){
            AToast.showShortToast("请输入支付宝账户");
            return;
        }
        String amount = edit_amount.getText().toString().trim();
        if(StringUtils.isEmpty(amount)){
            AToast.showShortToast("请输入退回金额");
            return;
        }
        BigDecimal bigDecimal;
        try {
            // BigDecimal keeps the amount exact, and compareTo ignores scale, so "12.50" counts as
            // equal to a balance of "12.5".
            bigDecimal = new BigDecimal(amount);
        } catch (NumberFormatException e) {
            AToast.showShortToast("请输入退回金额");
            return;
        }
        // Zero or negative input such as "0" or "-3" gets the same prompt as an empty field.
        if(bigDecimal.compareTo(BigDecimal.ZERO) <= 0){
            AToast.showShortToast("请输入退回金额");
            return;
        }

        // The amount may not exceed the balance passed at launch: with a balance of "20", "20.00"
        // passes and "20.01" is refused.
        if(bigDecimal.compareTo(new BigDecimal(switching_equipment_balance)) > 0){
            AToast.showShortToast("退回金额不能超过房间余额");
            return;
        }




        // Disabled before the request so it cannot be sent again while one is in flight; both
        // callbacks below turn it back on.
        submit_btn.setEnabled(false);

        // The token sent with the request comes from the login info kept in preferences.
        BaseEntity<UserMo> baseEntity = PrefAppStore.getUserInfo(this);

        XutilsHelper.getInstance(this).postBalanceRefund(baseEntity.getData().getToken(), switching_sn, phone, ailipay_name, ailipay, bigDecimal, new ResponseCommonCallback<Void>() {

            @Override
            public void onSuccess(BaseEntity<Void> result) throws Exception {

            }

            @Override
            public void onSuccess(String result) {
                // The body is parsed as HttpMessge, and its message is shown whatever the code;
                // only code 200 closes the screen.
                HttpMessge messge = new Gson().fromJson(result, HttpMessge.class);
                AToast.showShortToast(messge.getMsg());
                submit_btn.setEnabled(true);
                if(messge.getCode() == 200){
                    onBackPressed();
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean b) throws Exception {
                // A failed call shows a generic network notice and re-enables the button so the
                // user can retry.
                AToast.showShortToast("网络异常");
                submit_btn.setEnabled(true);
            }
        });
    }
}
