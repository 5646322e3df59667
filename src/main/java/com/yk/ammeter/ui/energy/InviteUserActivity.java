/*
 * Lets the user invite a phone number to share one device, whose serial arrives in the launch
 * intent. Both the top bar's right button and the in-page invite button lead to validPhone. It
 * checks the number and then sends the share request with the role chosen in the radio group. The
 * radio listener keeps role_level current, so the request uses the last checked option. A
 * successful request closes the screen, and each resume logs a usage event.
 */
package com.yk.ammeter.ui.energy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.EditTextUtil;

import java.util.HashMap;

import org.akita.util.MessageUtil;

public class InviteUserActivity extends TopBarActivity implements View.OnClickListener {
    /**
     * Extra key shared by getIntent and bindIntent.
     */
    private static final String INTENT_DATA = "INTENT_SN";

    private EditText et_user_phone;
    private Button btn_invite;
    private RadioGroup rd_group;
    private String sn;
    /**
     * Starts at 1, matching the item_nohave option, until the radio group reports another choice.
     */
    private int role_level = 1;

    public static Intent getIntent(Context context, String sn) {
        Intent intent = new Intent(context, InviteUserActivity.class);
        intent.putExtra(INTENT_DATA, sn);
        return intent;
    }

    @Override
    public void bindIntent() {
        // Read once here. invitePhone uses this serial for every request from this screen.
        sn = getIntent().getStringExtra(INTENT_DATA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_invite_user);
        setLeftImgBack();
        setTitle("邀请用户");
        getTopBar().getRightBtnView().setText("邀请");
        getTopBar().getRightBtnView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validPhone();
            }
        });
        // bindIntent runs during onCreate, so sn is set before any click can reach invitePhone.
        bindIntent();
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        btn_invite = (Button) findViewById(R.id.btn_invite);
        et_user_phone = (EditText) findViewById(R.id.et_user_phone);
        btn_invite.setOnClickListener(this);
        rd_group = (RadioGroup) findViewById(R.id.rd_group);
        rd_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than these two leaves role_level unchanged.
                if (checkedId == R.id.item_nohave) {
                    role_level = 1;
                } else if (checkedId == R.id.item_have) {
                    role_level = 2;
                }

            }
        });

        // Tapping the container closes the keyboard for the phone field through EditTextUtil.
        findViewById(R.id.ll_invite_user_auto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextUtil.closeEdit(InviteUserActivity.this, et_user_phone);
            }
        });
    }

    /**
     * 验证格式
     */
    private void validPhone() {
        // Length is taken before trimming. So " 1381234567", a leading space plus 10 digits, is 11
        // long but fails startsWith("1") and is rejected.
        int isPhone = et_user_phone.getText().length();
        if (TextUtils.isEmpty(et_user_phone.getText())) {
            MessageUtil.showShortToast(this, "手机号不能为空");
        } else if (isPhone == 11 && et_user_phone.getText().toString().startsWith("1")) {
            MobclickAgent.onEvent(InviteUserActivity.this, "1_5_12_1");
            MobclickAgent.onEvent(InviteUserActivity.this, "1_5_12_2");
            // No permission bits are chosen on this screen, so null goes in their place.
            invitePhone(et_user_phone.getText().toString().trim(), role_level, null);
        } else {
            MessageUtil.showShortToast(this, "手机号输入错误，请重新输入");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invite:
                validPhone();
                break;
        }

    }

    /**
     * 邀请手机号使用该设备
     */
    private void invitePhone(String mobile, int roleLevel, String permissionBitOperator) {
        XutilsHelper.getInstance(this).apiShareWipm(mobile, sn, roleLevel, permissionBitOperator, new ResponseCommonCallback<Object>(this, new TypeToken<BaseEntity<Object>>() {
        }) {

            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                // The progress dialog opens when the request starts; onSuccess then closes the
                // screen.
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseEntity<Object> entity) throws Exception {
                finish();
            }

            @Override
            public void onFailure(Throwable e, boolean isOnCallback) throws Exception {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts one meter_inviteuser event on every resume, with an empty attribute map.
        MobclickAgent.onEventValue(this, "meter_inviteuser", new HashMap<String, String>(), 1);
    }

}
