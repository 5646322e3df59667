/*
 * Creates a device group from the name the user enters. A name that is blank once spaces are
 * removed is rejected with a toast. Otherwise it is sent to the server, and on success the screen
 * returns RESULT_OK and closes. Analytics events are logged on resume, on destroy and for each
 * button outcome.
 */
package com.yk.ammeter.ui.equipment;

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
import com.yk.ammeter.biz.model.AddGroupInfo;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;

/**
 * 添加设备组界面
 */
public class AddGroupActivity extends TopBarActivity {

    EditText edit_Name;//输入设备组的名字
    String group_Name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftImgBack();
        setTitle(getString(R.string.newgroup));
        setContentView(R.layout.add_group);
        edit_Name = (EditText) findViewById(R.id.edit_sbname);
        findViewById(R.id.btn_active_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The emptiness check runs on the text after spaces and outer whitespace are removed.
                if(!TextUtils.isEmpty(edit_Name.getText().toString().replaceAll(" ","").trim())){
                    // All spaces are stripped from the stored name, not only the outer ones, so
                    // "my group" becomes "mygroup". addGroup trims it again, which removes any
                    // other outer whitespace such as tabs.
                    group_Name = edit_Name.getText().toString().replaceAll(" ","");
                    MobclickAgent.onEvent(AddGroupActivity.this,"meter_addgroup_creategroup");
                    addGroup();//创建设备组
                }else{
                    MobclickAgent.onEvent(AddGroupActivity.this,"1_1_1");
                    AToast.showLongToast("请输入设备组的名称！");
                }
            }
        });


    }

    //添加设备组
    private void addGroup(){
        // The progress dialog is shown when the request starts, and failures are left to the base
        // callback. On success the server message is shown and RESULT_OK is set before finishing,
        // so the launching screen can tell that a group was created.
        new XutilsHelper(this).AddWipmGroup(this, group_Name.trim(), new ResponseCommonCallback<AddGroupInfo>(this, new TypeToken<BaseEntity<AddGroupInfo>>() {
        }) {
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog();
            }

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

            }

            @Override
            public void onSuccess(BaseEntity<AddGroupInfo> result) throws Exception {
                AToast.showLongToast(result.getMsg());
                setResult(RESULT_OK);
                finish();
            }
        });
    }
    /**
     * Fires each time the screen comes to the front, not only the first time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this,"1_1");
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onEvent(this,"1_1_2");
    }

}
