/*
 * Screen that adds a role user from a phone number and an optional remark. The add button's click
 * goes through onClick to addrold, which checks the phone locally, logs three analytics events and
 * posts users_role_add. A successful reply closes the screen. Tapping the auto area only hides the
 * keyboard for the phone field.
 */
package com.yk.ammeter.ui.mine.adminstrators;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.EditTextUtil;

import org.akita.util.MessageUtil;

/**
 * 添加用户角色
 */
public class AddAdministratorActivity extends TopBarActivity implements View.OnClickListener {

    private EditText edit_phone;
    private EditText edit_remark;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftImgBack();
        setContentView(R.layout.ac_add_administrator);
        setTitle("添加管家");
        init();
    }

    private void init() {
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_remark = (EditText) findViewById(R.id.edit_remark);

        findViewById(R.id.btn_active_add).setOnClickListener(this);
        // Tapping this area hides the soft keyboard tied to the phone field and submits nothing.
        findViewById(R.id.ll_add_admini_auto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditTextUtil.closeEdit(AddAdministratorActivity.this,edit_phone);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_active_add:
                addrold();
                break;
        }
    }

    private void addrold() {
        String phone = edit_phone.getText().toString().trim();
        String remark = edit_remark.getText().toString().trim();
        // The check runs on trimmed text, so a field holding only spaces also shows the prompt and
        // sends no request.
        if (TextUtils.isEmpty(phone)){
            AToast.showShortToast("请输入手机号码");
        }else {
            // Only an 11-character value starting with '1' is accepted. For example, "13800000000"
            // passes, while a 10-character entry or one starting with '2' gets the error toast.
            if(phone.length()==11&&phone.startsWith("1")){
                MobclickAgent.onEvent(this, "3_5_1_1");
                MobclickAgent.onEvent(this, "3_5_1_2");
                MobclickAgent.onEvent(this, "3_5_1_3");
                XutilsHelper.getInstance(this).users_role_add(phone, remark, new ResponseCommonCallback<Object>(this,new TypeToken<BaseEntity<Object>>() {
                }) {
                    @Override
                    public void onRequstStart() throws Exception {
                        super.onRequstStart();
                        // The progress dialog is shown as the request starts.
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseEntity<Object> bean) throws Exception {
                        // On success the screen closes. The remark may be empty because only the
                        // phone is checked.
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean t) throws Exception {
                    }
                });
            }else {
                MessageUtil.showShortToast(this, "手机号输入错误，请重新输入");
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This event is logged on every destroy, whether or not a role was added.
        MobclickAgent.onEvent(this, "3_5_1_4");
    }
}
