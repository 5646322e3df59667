/*
 * Provides a manual add-device form where the user enters a device SN and key, which are checked
 * and then sent to equipments_add together with the group id from the intent. The screen runs in
 * one of two modes depending on whether a controller SN was passed in. Without one, a successful
 * add shows a dialog offering to keep adding or to return with RESULT_OK. With one, the SN that
 * the server returns for the new device is then linked to that controller through relation, and
 * that link request shows the same dialog. Analytics event ids follow the same split, with one set
 * of ids for each mode.
 */
package com.yk.ammeter.ui.energy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.widgets.TAlertDialog;

public class EquipmentAddActivity extends TopBarActivity implements View.OnClickListener {
    private static String KEY_WIPM_SN = "key_wipm_sn";
    private Button btn_add_energy;
    private EditText et_energy_sn;  //设备sn
    private EditText et_energy_pwd; //设备密匙
    private int group_id;
    /**
     * Null or empty means a plain add; a non-empty value selects the controller-linking flow and
     * the second set of event ids.
     */
    private String key_wipm_sn = null;

    /**
     * Packs the group id and controller SN under DATA_KEY_1 and DATA_KEY_2, the same keys
     * bindIntent reads back.
     */
    public static Intent getIntent(Context context, int group_id, String wipm_sn) {
        Intent intent = new Intent(context, EquipmentAddActivity.class);
        intent.putExtra(DATA_KEY_1, group_id);
        intent.putExtra(DATA_KEY_2, wipm_sn);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_enery);
        setTitle("手动添加设备");
        setLeftImgBack();
        initView();


        // The entry event id depends only on whether a controller SN is present.
        if (TextUtils.isEmpty(key_wipm_sn)) {
            MobclickAgent.onEvent(this,"1_3_2");
        }else{
            MobclickAgent.onEvent(this,"1_5_1_2_2");
        }

    }

    @Override
    public void bindIntent() {
        super.bindIntent();
        // Falls back to group 0 when the extra is absent.
        group_id = getIntent().getIntExtra(DATA_KEY_1, 0);
        key_wipm_sn = getIntent().getStringExtra(DATA_KEY_2);
    }

    private void initView() {
        et_energy_pwd = (EditText) findViewById(R.id.et_energy_pwd);  //设备密匙
        et_energy_sn = (EditText) findViewById(R.id.et_energy_sn);    //设备sn
        btn_add_energy = (Button) findViewById(R.id.btn_add_energy);
        btn_add_energy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_energy:
                checkPwdAndSn();
                break;
            default:
                break;
        }
    }

    /**
     * The SN is checked before the key, and each empty field shows a toast and stops here. The
     * check is not trimmed, so an input of only spaces passes. The "SN entered" event fires only
     * after the SN passes, and the key events fire only after the key also passes.
     */
    private void checkPwdAndSn() {
        if (TextUtils.isEmpty(et_energy_sn.getText().toString())) {
            AToast.showShortToast("请输入SN");
            return;
        }

        if (TextUtils.isEmpty(key_wipm_sn)) {
            MobclickAgent.onEvent(this,"1_3_2_1");
        }else{
            MobclickAgent.onEvent(this,"1_5_1_2_2_1");
        }

        if (TextUtils.isEmpty(et_energy_pwd.getText().toString())) {

            AToast.showShortToast("请输入密钥");
            return;
        }

        if (TextUtils.isEmpty(key_wipm_sn)) {
            MobclickAgent.onEvent(this,"1_3_2_2");
            MobclickAgent.onEvent(this,"1_3_2_3");
        }else{
            MobclickAgent.onEvent(this,"1_5_1_2_2_2");
            MobclickAgent.onEvent(this,"1_5_1_2_2_3");
        }
        // The raw, untrimmed field text is sent as entered.
        addWipm(et_energy_sn.getText().toString(), et_energy_pwd.getText().toString(),key_wipm_sn);
    }

    /**
     * 添加设备
     *
     * @param sn  设备sn码
     * @param pwd 设备密钥
     */
    private void addWipm(String sn, String pwd,String wipm_sn) {

        // The controller SN is not part of this request; the fourth argument is an empty string.
        // wipm_sn is only used in the callback to choose what happens after a successful add.
        XutilsHelper.getInstance(this).equipments_add(sn, pwd, group_id, "", new ResponseCommonCallback<String>(this, new TypeToken<BaseEntity<String>>() {
        }) {

            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseEntity<String> response) throws Exception {
                AToast.showShortToast(response.getMsg());
                // When the server returns no data, the message toast is the only feedback: no
                // dialog is shown and no linking happens.
                if (response.getData() == null) {
                    return;
                }
                // The dialog cannot be cancelled, so the user must choose. "继续添加" only logs an
                // event and leaves the filled form in place, while "返回" reports RESULT_OK to the
                // caller and closes the screen.
                if (TextUtils.isEmpty(wipm_sn)) {
                    new TAlertDialog(EquipmentAddActivity.this)
                            .builde()
                            .setCancelable(false)
                            .setTitle(null)
                            .setMsg(response.getMsg())
                            .setPositiveButton("继续添加", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MobclickAgent.onEvent(EquipmentAddActivity.this,"1_5_1_2_1");
                                }
                            })
                            .setNegativeBotton("返回", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            })
                            .show();
                } else {
                    // The data string returned by the add call is passed as the equipment SN to
                    // link to the controller.
                    relation(wipm_sn,response.getData());
                }

            }

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

            }
        });
    }
    /**
     * 绑定wipm和制定设备
     *
     * @param wipm_sn  控制器 SN
     * @param equip_sn 设备SN
     */
    private void relation(String wipm_sn, String equip_sn) {
        // The event is logged before the request is sent, so it counts attempts rather than
        // successes.
        MobclickAgent.onEvent(this,"1_5_1_2_1");

        XutilsHelper.getInstance(EquipmentAddActivity.this).apiequipRelevanceEquip(wipm_sn, equip_sn, new ResponseCommonCallback<Object>(this, new TypeToken<BaseEntity<Object>>() {
        }) {

            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseEntity<Object> result) throws Exception {
                AToast.showShortToast(result.getMsg());
                // The dialog is shown whatever message the link call returns, with the same two
                // choices as the plain add flow.
                new TAlertDialog(EquipmentAddActivity.this)
                        .builde()
                        .setCancelable(false)
                        .setTitle(null)
                        .setMsg(result.getMsg())
                        .setPositiveButton("继续添加", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(EquipmentAddActivity.this,"1_5_1_2_1");
                            }
                        })
                        .setNegativeBotton("返回", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        })
                        .show();
            }

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

            }
        });

    }
}
