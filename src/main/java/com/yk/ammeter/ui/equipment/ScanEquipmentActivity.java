/*
 * Scans a QR code with the camera and registers the scanned meter with the server, optionally
 * binding it to a card serial that the caller passed in. onCreate checks the camera permission. If
 * it is granted, scanning starts. If not, the code either requests it, showing an explanation
 * dialog until the result arrives, or only shows a toast when an earlier permanent denial was
 * stored in preferences. Each decoded result goes to addWipm; when the response carries data and a
 * serial was supplied, relation makes a second binding call. The closing dialogs either restart
 * spotting or finish with RESULT_OK.
 */
package com.yk.ammeter.ui.equipment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.ui.energy.EquipmentAddActivity;
import com.yk.ammeter.util.LogLevel;
import com.yk.ammeter.util.PrefAppStore;
import com.yk.ammeter.widgets.TAlertDialog;

import org.xutils.common.util.LogUtil;

/**
 * 类描述：扫一扫
 */

public class ScanEquipmentActivity extends TopBarActivity implements QRCodeView.Delegate {
    QRCodeView mQRCodeView;
    private String[] split;
    /**
     * Card serial from the launching intent; it may be null or empty, and then addWipm never calls
     * relation.
     */
    private String key_wipm_sn = null;
    /**
     * Group sent with every add request; it stays 0 when the intent has no such extra.
     */
    private int group_id = 0;

    /**
     * Builds the launch intent; bindIntent reads the same two keys back, so both must stay in
     * step.
     */
    public static Intent getIntent(Context context, int group_id, String key_wipm_sn) {
        Intent intent = new Intent(context, ScanEquipmentActivity.class);
        intent.putExtra(DATA_KEY_1, group_id);
        intent.putExtra(DATA_KEY_2, key_wipm_sn);
        return intent;
    }

    private ImageView mIvFlashlight;
    private int REQUEST_TAKE_PHOTO_PERMISSION = 1001;
    private Boolean IS_APPLY_PERMISSION = false;
    /**
     * Kept in a field so onRequestPermissionsResult can dismiss the explanation dialog shown while
     * the system prompt is open.
     */
    private TAlertDialog dialog = null;

    @Override
    public void bindIntent() {
        group_id = this.getIntent().getIntExtra(DATA_KEY_1, 0);
        key_wipm_sn = this.getIntent().getStringExtra(DATA_KEY_2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_scan_equipment);
        setLeftImgBack();
        setTitle("扫一扫");
        mQRCodeView = (QRCodeView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
        findViewById(R.id.btn_active_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(EquipmentAddActivity.getIntent(ScanEquipmentActivity.this, group_id, key_wipm_sn));
            }
        });
        mIvFlashlight = (ImageView) findViewById(R.id.iv_flashlight);
        // The tag stores the flashlight state as a Boolean. The cast in the click handler depends
        // on it being set here before any click, and onPause resets it to false.
        mIvFlashlight.setTag(false);
        mIvFlashlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(boolean) mIvFlashlight.getTag()) {
                    mIvFlashlight.setImageResource(R.drawable.flashlight_on);
                    mQRCodeView.openFlashlight();
                    mIvFlashlight.setTag(true);
                } else {
                    mIvFlashlight.setImageResource(R.drawable.flashlight_off);
                    mQRCodeView.closeFlashlight();
                    mIvFlashlight.setTag(false);
                }
            }
        });

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // This flag is written in onRequestPermissionsResult after a denial for which no
            // rationale may be shown. Requesting again would then show no prompt, so only a toast
            // is shown.
            if (PrefAppStore.getSharedPreferences(this).getBoolean("RATIONALE:" + Manifest.permission.CAMERA, false)) {
                // super is used because this class overrides loadAd with an empty body; a plain
                // call would do nothing.
                super.loadAd();
                AToast.showShortToast("请打开相机权限");
            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        1);

                // The dialog cannot be cancelled, so it stays until onRequestPermissionsResult
                // dismisses it. Its dismiss listener then runs the parent's ad loading.
                dialog = new TAlertDialog(this).builde()
                        .setCancelable(false)
                        .setMsg("权限说明: 用于扫描二维码添加电表")
                        .setOnDismissListener(di -> ScanEquipmentActivity.super.loadAd())
                        ;
                dialog.show();
            }
        } else {
            startCamera();
            super.loadAd();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ( dialog != null ) {
            dialog.dismiss();
        }
        // Only the camera was requested, so this normally runs once. The request code is not
        // checked, so any permission result reaches here.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                // After a denial, a false answer means the system will no longer show the prompt.
                // The preference flag makes the next onCreate skip requesting.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    SharedPreferences.Editor editor = PrefAppStore.getSharedPreferences(this).edit();
                    editor.putBoolean("RATIONALE:" + permission, true);
                    editor.commit();
                }
                AToast.showShortToast("请打开相机权限");

            } else {
                startCamera();
            }
        }
    }

    /**
     * The order is: open the camera, draw the scan frame, then begin recognition. After each
     * handled result the code calls only startSpot to scan again, with the camera left open.
     */
    public void startCamera() {
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scan view is released after the parent has finished its own teardown.
        mQRCodeView.onDestroy();
    }

    private void vibrator() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrator();
        LogUtil.e("扫描结果====" + result);
        // The raw text is sent as the code, with empty serial and name; the server response
        // decides what follows.
        addWipm("", "", key_wipm_sn, result);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Turns the light off and resets both icon and tag so the toggle starts from "off" when
        // the screen returns.
        mQRCodeView.closeFlashlight();
        mIvFlashlight.setImageResource(R.drawable.flashlight_off);
        mIvFlashlight.setTag(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The camera is released whenever the screen is hidden; onRestart reopens it.
        mQRCodeView.stopCamera();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            // This runs only with permission granted, so a user who still denies it returns to a
            // screen with no camera.
            startCamera();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        AToast.showShortToast("打开相机出错");
    }

    /**
     * Turns a result into a serial and a name for addWipm. On any format it cannot split, it
     * offers to rescan or leave.
     */
    private void setSnType(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        LogLevel.w("------", "setSnType: " + result);
        // WeChat-style links carry "serial,name" after the '#'; for example a suffix "123,Meter"
        // gives serial "123" and name "Meter", sent with a null code.
        if (result.indexOf("http://weixin.qq.com/r") != -1) {
            String[] sp = result.split("\\#");
            String spcode = sp[1];
            String[] codeSp = spcode.split("\\,");
            if (codeSp.length >= 2) {
                addWipm(codeSp[0], codeSp[1], key_wipm_sn, null);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(ScanEquipmentActivity.this);
                AlertDialog alertDialog = builder
                        .setCancelable(false)
                        .setMessage(result)
                        .setPositiveButton("返回", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setNegativeButton("重新扫描", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mQRCodeView.startSpot();
                            }
                        }).create();
                alertDialog.show();
            }
        } else {
            if (result.indexOf("SN") != -1) {
                // The regex splits on every ':' or 'P'. For "SN:123 PWD:456" the parts are "SN",
                // "123 ", "WD" and "456", which is four parts, so the branch below sends "123" and
                // "456".
                split = result.split(":|P");
            } else {
                // Plain "serial,name" text, such as "123,Meter", gives two parts and is sent as
                // serial "123" and name "Meter".
                split = result.split(",");
            }
            if (split.length == 2) {
                addWipm(split[0], split[1], key_wipm_sn, "");
            } else if (split.length == 4) {
                addWipm(split[1].trim(), split[3], key_wipm_sn, "");
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(ScanEquipmentActivity.this);
                AlertDialog alertDialog = builder
                        .setCancelable(false)
                        .setMessage(result)
                        .setPositiveButton("继续添加", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 继续扫描
                                mQRCodeView.startSpot();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        }).create();
                alertDialog.show();
            }
        }
    }

    /**
     * 添加电表
     */
    private void addWipm(String wipm_SN, String name, final String wipmsn, String code) {
        // The callback shows progress on start and then branches on the outcome. Every branch ends
        // in a dialog or restarts spotting, so the user can always scan again.
        XutilsHelper.getInstance(this).equipments_add(wipm_SN, name, group_id, code,  // 没有二维码，填 ""
                new ResponseCommonCallback<String>(ScanEquipmentActivity.this, new TypeToken<BaseEntity<String>>() {
                }) {
                    @Override
                    public void onRequstStart() throws Exception {
                        super.onRequstStart();
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseEntity<String> result) throws Exception {
                        MobclickAgent.onEvent(ScanEquipmentActivity.this, "1_3_1");
                        // With no data returned, or no card serial to bind, the flow ends at the
                        // continue dialog. Otherwise the returned data is used as the virtual card
                        // serial for relation.
                        if (result.getData() == null)
                        {
                            showContinueToAddDialog(result.getMsg(), "继续添加", "返回", 1);
                        } else if (TextUtils.isEmpty(wipmsn)) {
                            showContinueToAddDialog(result.getMsg(), "继续添加", "返回", 1);
                        } else {
                            relation(wipmsn, result.getData());
                        }
                    }

                    @Override
                    public void onSuccessCodeError(BaseEntity<String> result) throws Exception {
                        super.onSuccessCodeError(result);
                        // A server error code leads to the same dialog, labelled "rescan"; leaving
                        // through it still sets RESULT_OK.
                        showContinueToAddDialog(result.getMsg(), "重新扫描", "返回", 1);
                    }

                    @Override
                    public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {
                        // On a transport failure this override only restarts spotting and shows no
                        // dialog.
                        mQRCodeView.startSpot();
                    }
                });
    }

    /**
     * 把实体卡和虚拟卡组成成组
     *
     * @param wipmsn         电表实体卡sn号
     * @param wipnReadlySn   电表虚拟卡sn号
     */
    private void relation(final String wipmsn, String wipnReadlySn) {
        // The same event id is sent again from showContinueToAddDialog when the user continues
        // after a binding (type 2).
        MobclickAgent.onEvent(this, "1_5_1_2_1");//成组绑定

        XutilsHelper.getInstance(this).apiequipRelevanceEquip(wipmsn, wipnReadlySn,
                new ResponseCommonCallback<Object>(ScanEquipmentActivity.this, new TypeToken<BaseEntity<Object>>() {
                }) {
                    @Override
                    public void onRequstStart() throws Exception {
                        super.onRequstStart();
                        // The second argument is false here, unlike the no-argument call in
                        // addWipm.
                        showProgressDialog("正在绑定", false);
                    }

                    @Override
                    public void onSuccess(BaseEntity<Object> result) throws Exception {
                        showContinueToAddDialog(result.getMsg(), "继续添加", "返回", 2);
                    }

                    @Override
                    public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {
                        AToast.showShortToast("成组绑定失败");
                        mQRCodeView.startSpot();
                    }
                });
    }


    /**
     * type picks only the analytics event for the positive button: 1 after an add, 2 after a
     * binding. Other values restart spotting without logging.
     */
    private void showContinueToAddDialog(String message, String button1, String button2, final int type) {
        new TAlertDialog(this).builde()
                .setCancelable(false)
                .setMsg(message)
                .setPositiveButton(button1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mQRCodeView.startSpot();
                        switch (type) {
                            case 1:
                                MobclickAgent.onEvent(ScanEquipmentActivity.this, "1_3_1_1");
                                break;
                            case 2:
                                MobclickAgent.onEvent(ScanEquipmentActivity.this, "1_5_1_2_1");

                                break;
                        }
                    }
                })
                .setNegativeBotton(button2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // RESULT_OK is set whichever way the dialog was reached, including the
                        // server-error path, so the caller cannot tell success from failure by the
                        // result code.
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void loadAd() {
    }
}
