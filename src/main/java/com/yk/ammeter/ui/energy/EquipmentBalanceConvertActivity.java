/*
 * Moves a device's balance to another device. The screen is opened with the source SN and balance,
 * and the source field is then locked. A button tap, routed through the generated view binder,
 * looks up the target SN typed by the user. It then shows a confirmation dialog with both devices'
 * balances, and only the dialog's positive button calls the conversion API. On success it records
 * one operation log for each device, opens the target device's detail screen and finishes.
 * ButterKnife.bind fills the view fields, so it must run after setContentView and before any of
 * them is used.
 */
package com.yk.ammeter.ui.energy;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.yk.ammeter.App;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.WipMoInfo;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.DeviceUtil;
import com.yk.ammeter.widgets.TAlertDialog;

public class EquipmentBalanceConvertActivity extends TopBarActivity {
    /**
     * These fields are package-private because the generated ViewBinder assigns them directly
     * instead of through findViewById.
     */
    EditText etSwitchingSn;
    EditText etSwitchedSn;
    Button btnBalanceConvert;
    TextView tvSwitchingEquipmentBalance;
private String switching_sn;
private String switching_equipment_balance;

    /**
     * @param switching_sn                      需要转换设备id
     * @param switching_equipment_balance       需要转换设备balance
     */
    public static Intent getIntent(Context context, String switching_sn, String switching_equipment_balance) {
        Intent it = new Intent();
        it.setClass(context, EquipmentBalanceConvertActivity.class);

        it.putExtra(DATA_KEY_1, switching_sn);
        it.putExtra(DATA_KEY_2, switching_equipment_balance);
        return it;
    }

    @Override
    public void bindIntent() {
        super.bindIntent();
        switching_sn = getIntent().getStringExtra(DATA_KEY_1);
        switching_equipment_balance = getIntent().getStringExtra(DATA_KEY_2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_equipment_balance_convert);
        // Must follow setContentView, because the binder looks up its views in the layout that has
        // just been set.
        ButterKnife.bind(this);
        setLeftImgBack();

        setTitle("设备余额转换");
        bindIntent();
        if ((switching_sn + "").length() > 0) {
            // When a source SN is given, it is prefilled and the field is disabled so the user
            // cannot change which device is debited.
            etSwitchingSn.setText(switching_sn);
            etSwitchingSn.setEnabled(false);
            tvSwitchingEquipmentBalance.setText("余额：" + switching_equipment_balance+"元");

        }

    }

    private void equipmentBalanceConvert(final String switching_sn, final String switched_sn) {
        // This first request only fetches the target device's info, so its current balance can be
        // shown in the confirmation; no money moves until the dialog's positive button is pressed.
        XutilsHelper.getInstance(this).apiGetUserWipmInfo(switched_sn, new ResponseCommonCallback<WipMoInfo>(this, new TypeToken<BaseEntity<WipMoInfo>>() {
        }) {
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog();
            }

            @Override
            public void onComplete1() throws Exception {
                super.onComplete1();
            }

            @Override
            public void onSuccess(BaseEntity<WipMoInfo> data) throws Exception {

                // If the target device cannot be found, a toast is shown and no dialog opens.
                if (data.getData() != null) {
                    new TAlertDialog(EquipmentBalanceConvertActivity.this)
                            .builde()
                            .setTitle("余额转换")
                            .setMsg("原设备SN:" + switching_sn
                                    + "\n" + "原设备余额:" + switching_equipment_balance + "元" + "\n\n"
                                    + "目标设备SN:" + switched_sn
                                    + "\n" + "目标设备余额:" + data.getData().equipment_balance + "元")
                            .setNegativeBotton(null, null)
                            .setPositiveButton(null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    XutilsHelper.getInstance(EquipmentBalanceConvertActivity.this)
                                            .equipmentBalanceConvert(switching_sn, switched_sn, new ResponseCommonCallback<Object>(EquipmentBalanceConvertActivity.this, new TypeToken<BaseEntity<Object>>() {
                                            }) {
                                                @Override
                                                public void onRequstStart() throws Exception {
                                                    super.onRequstStart();
                                                    showProgressDialog();
                                                }

                                                @Override
                                                public void onSuccess(BaseEntity data) throws Exception {
                                                    // For example, source "A1" with balance "12.5" and
                                                    // target "B2" gives "设备 [A1] 转移了 12.5 元到设备 [B2]", so
                                                    // the whole source balance is recorded as the amount
                                                    // moved.
                                                    String operationContent = "设备 [" + switching_sn + "] 转移了 " + switching_equipment_balance + " 元到设备 [" + switched_sn + "]";

                                                    // The same text is logged twice, as type "3" on the
                                                    // source device and type "2" on the target device.
                                                    // Both calls go out without waiting for each other,
                                                    // and their results are not acted on.
                                                    equipmentOperationAdd(switching_sn, "3", operationContent);
                                                    equipmentOperationAdd(switched_sn, "2", operationContent);
                                                    AToast.showShortToast(data.getMsg());
                                                    // Opens the target device's detail screen, then
                                                    // finishes this screen so that Back does not return
                                                    // to the completed conversion.
                                                    startActivity(EquipmentDetailActivity.newInstence(EquipmentBalanceConvertActivity.this, switched_sn, ""));
                                                    finish();
                                                }

                                                @Override
                                                public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

                                                }
                                            });
                                }
                            })
                            .show();
                } else {
                    AToast.showShortToast("设备信息未获取到");
                }
            }

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

            }
        });
    }

    /**
     * Only the target SN is trimmed and checked for emptiness here; the source SN is used exactly
     * as read from the intent.
     */
    public void onViewClicked() {
        String switched_sn = etSwitchedSn.getText().toString().trim();
        if (switched_sn.length() > 0) {

            equipmentBalanceConvert(switching_sn, switched_sn);
        } else {
            AToast.showShortToast("请输入设备sn");
        }

    }


    /**
     * 增加一条设备操作记录
     *
     */
    private void equipmentOperationAdd(String equip_sn, String opera_type, String opera_remark) {

        // The user_phone argument receives whatever DeviceUtil.getMACAdresse returns, and
        // app_account receives the app's device id.
        String user_phone = DeviceUtil.getMACAdresse(this);
        String app_account = App.newInstance().getDeviceId_2();
        String phone_brand = android.os.Build.BRAND;
        String phone_model = android.os.Build.MODEL;
        // The success and failure overrides are empty, so a failed operation log never changes the
        // screen or blocks the conversion flow.
        XutilsHelper.getInstance(this).equipmentOperationAdd(user_phone, opera_type, "0", equip_sn, app_account, phone_brand, phone_model, opera_remark, new ResponseCommonCallback<String>(this, new TypeToken<BaseEntity<String>>() {
        }) {
            @Override
            public void onSuccess(BaseEntity<String> result) throws Exception {


            }

            @Override
            public void onSuccessCodeError(BaseEntity<String> result) throws Exception {
                super.onSuccessCodeError(result);
            }

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

            }
        });

    }
}
