/*
 * Edits which permissions a user holds on a device and saves them to the server. The launch intent
 * supplies the device serial, the user id and a bit string. setData builds the checkbox adapter
 * from a string array and ticks rows from those bits, then init attaches it to the list. Pressing
 * the done button reads the ticks back as a new bit string, derives the role from it and posts
 * both. On success the server's message is shown and the screen closes.
 */
package com.yk.ammeter.ui.energy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.yk.ammeter.R;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.biz.model.HttpMessge;
import com.yk.ammeter.ui.adapter.JurisdictionAdapter;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.AmmeterActionbarActivity;
import com.yk.ammeter.util.JudgeInternet;
import com.yk.ammeter.widgets.AmmeterLoadingDialog;
import com.yk.ammeter.widgets.CustomProgress;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

/*
 *权限设置
 */
public class JurisdictionSetActivity extends AmmeterActionbarActivity {
    /**
     * Row labels and tick state both live in madapter; the list only displays them.
     */
    private ListView lv_jurisdiction;
    private JurisdictionAdapter madapter;
    private String[] data;// 权限列表的文字
    /**
     * One '0' or '1' per permission row, in row order. It comes in through the intent, ticks the
     * rows, and is replaced by getPermission when saving.
     */
    private String permission_bit_operator;// 权限列表的状态
    /**
     * Overwritten on every save, so this starting value is never the one sent.
     */
    private int role_level = 2;
    private String wipm_sn;
    private int user_id;
    private static final String PERMISSION_DATA = "permission_data";
    private static final String USER_DATA = "user_id";
    private static final String WIPM_DATA = "wipm_sn";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_jurisdictionset);
        setTitle("权限设置");
        setLeftBack();
        setRightText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permission_bit_operator = getPermission();
                // Any tick gives role 2 and no tick gives role 1. For example, "0100" is sent with
                // role 2 and "0000" with role 1.
                if (permission_bit_operator.contains("1")) {
                    role_level = 2;
                } else {
                    role_level = 1;
                }
                // 接口调用
                setQquipments_users_role_assignment(wipm_sn, user_id, role_level, permission_bit_operator);
            }

        });
        // Order matters. setData creates madapter from the string array and the intent's bits, and
        // init attaches it to the list.
        bindIntent();
        setData();
        init();
    }

    /*
     * 获取权限列表的状态
     */
    public String getPermission() {
        // Row i's tick is read from the adapter, which keeps it for rows scrolled out of view too.
        // The result has data.length characters.
        String permission = "";
        // With three rows where rows 0 and 2 are ticked, the loop builds "1", then "10", then
        // "101".
        for (int i = 0; i < data.length; i++) {
            if (madapter.isChecked(i)) {
                permission += "1";
            } else {
                permission += "0";
            }
        }
        return permission;
    }

    private void setData() {
        // The array's length fixes how many rows exist and how long every saved bit string is.
        data = getResources().getStringArray(R.array.permission_state);// string.xml文件的字符串数组，需要显示的字符
        madapter = new JurisdictionAdapter(this, data);
        // Ticks come from the intent's string, so bindIntent must run before this.
        madapter.setChecked(permission_bit_operator);
    }

    private void init() {
        lv_jurisdiction = (ListView) findViewById(R.id.lv_jurisdiction);
        // Needs setData to have run first, or madapter would still be null here.
        lv_jurisdiction.setAdapter(madapter);

    }

    /**
     * 跳转方式
     */
    public static Intent getIntent(Context context, String wipm_sn, int user_id, String permission_bit_operator) {
        // These keys match the ones read back in bindIntent.
        Intent intent = new Intent();
        intent.putExtra(PERMISSION_DATA, permission_bit_operator);
        intent.putExtra(WIPM_DATA, wipm_sn);
        intent.putExtra(USER_DATA, user_id);
        intent.setClass(context, JurisdictionSetActivity.class);
        return intent;
    }

    /**
     * 绑定跳转intent
     */
    private void bindIntent() {
        permission_bit_operator = getIntent().getStringExtra(PERMISSION_DATA);
        // Falls back to user id 1 when the extra is missing.
        user_id = getIntent().getIntExtra(USER_DATA, 1);
        wipm_sn = getIntent().getStringExtra(WIPM_DATA);
    }

    /*
     * 更新权限
     */
    private void setQquipments_users_role_assignment(final String wipmsn, int userid, int role_level, String permission_bit_operator) {
        // The dialog is dismissed in onError and in onSuccess.
        final AmmeterLoadingDialog dialog = CustomProgress.show(JurisdictionSetActivity.this, "", false, null);
        XutilsHelper.getInstance(this).equipments_users_role_assignment(wipmsn, userid, role_level, permission_bit_operator, new CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                dialog.dismiss();
                // Shows a network message through JudgeInternet. The screen stays open so the user
                // can press done again.
                JudgeInternet.isInternetMsg(JurisdictionSetActivity.this);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String arg0) {
                dialog.dismiss();
                // The raw response string is parsed into HttpMessge, and its message is shown
                // whatever it says before the screen closes.
                HttpMessge massage = gson.fromJson(arg0, HttpMessge.class);
                AToast.showShortToast(massage.getMsg());
                finish();

            }

        });
    }

}
