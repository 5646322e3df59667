/*
 * Edits one role's permission string. getIntent packs the role id under DATA, and onCreate reads
 * it. Each onResume fetches the role's permission string, splits it into one-character entries for
 * the adapter and pairs them with labels from the permission_state array. The done button compares
 * the adapter's current string with the loaded one and posts an update only when they differ. On
 * success the new string becomes the comparison baseline.
 */
package com.yk.ammeter.ui.mine.adminstrators;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.JurisdictionBean;
import com.yk.ammeter.ui.adapter.UserJurisdictionAdapter;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.widgets.TopBar;

import java.util.ArrayList;
import java.util.List;

public class JurisdictionActivity extends TopBarActivity {
    private ListView mListview;
    /**
     * Stays null until the first response arrives, and while it is null the done button does
     * nothing.
     */
    private JurisdictionBean data;
    // 用户角色ID
    private int             role_id;
    private String[]        permssion;
    /**
     * This list and dataStr are shared with the adapter and are only refilled in place.
     */
    private List<String>    permssionlist;
    private List<String> dataStr;
    public static String DATA="data";

    UserJurisdictionAdapter madapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_jurisdiction);
        setTitle("权限设置");
        setLeftImgBack();
        getTopBar().getRightBtnView().setText("完成");
        getTopBar().setRightBtnOnClickListener(new TopBar.OnClickListener.RightTextViewOnClickListener() {
            @Override
            public void onClick(View v) {
                if(data==null){
                    return;
                }
                // For example, a loaded "1010" against an adapter value of "1010" gives the "no
                // change" toast, while "1110" triggers update.
                if(data.getPermissionBitOperator().equals(madapter.getpermssion())){
                    AToast.showShortToast("权限未发生变化");
                }else {
                    update();
                }
            }
        });
        init();
        // Read after init but before onResume's getData, which is the first request that uses it.
        role_id=getIntent().getIntExtra(DATA,0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }



   public static Intent getIntent(Context context,int id){
        Intent intent=new Intent();
        intent.putExtra(DATA,id);
        intent.setClass(context,JurisdictionActivity.class);
        return intent;
    }
    private List<String> setData() {
        String[] name=getResources().getStringArray(R.array.permission_state);
        List<String>listdata=new ArrayList<>();
        for (String  item:name){
            listdata.add(item);
        }
        return listdata;
    }

    private void init() {
        permssionlist=new ArrayList<>();
        dataStr = new ArrayList<>();
        mListview = (ListView) findViewById(R.id.recy_listview);
        madapter=new UserJurisdictionAdapter(this,dataStr, permssionlist);
        mListview.setAdapter(madapter);
    }


    private void getData() {
        XutilsHelper.getInstance(this).users_role_auth_function(role_id, new ResponseCommonCallback<JurisdictionBean>(this,new TypeToken<BaseEntity<JurisdictionBean>>() {
        }) {
            @Override
            public void onSuccess(BaseEntity<JurisdictionBean> bean) throws Exception {
                data=bean.getData();
                permssionlist.clear();
                permssionlist.addAll(getpermission_bit_operator(data));
                dataStr.clear();
                // The labels are reloaded from resources on every response, in the same order as
                // the permission characters.
                dataStr.addAll(setData());
                madapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable e, boolean t) throws Exception {
            }
        });
    }

    private void update() {
        // The value is captured once, so the value sent is the same one stored on success, even if
        // the user toggles again mid-request.
        final String permission = madapter.getpermssion();
        XutilsHelper.getInstance(this).users_role_auth_function_update(role_id, permission, new ResponseCommonCallback<Object>(this, new TypeToken<BaseEntity<Object>>() {
        }) {
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog();
            }
            @Override
            public void onSuccess(BaseEntity bean) throws Exception {
                    AToast.showShortToast(bean.getMsg());
                    // Updating the loaded copy makes a second tap with no further edits report no
                    // change.
                    data.setPermissionBitOperator(permission);
            }

            @Override
            public void onFailure(Throwable e, boolean t) throws Exception {
            }
        });
    }

    // 处理权限
    private List<String> getpermission_bit_operator(JurisdictionBean data) {
        if (data != null) {
            // Each character becomes one list entry. For example, "101" becomes ["1","0","1"].
            char[] permis = data.getPermissionBitOperator().toCharArray();
            permssion = new String[permis.length];
            List<String> list = new ArrayList<>();
            for (int i = 0; i < permis.length; i++) {
                permssion[i] = permis[i] + "";
                list.add(permssion[i]);
            }
            return list;
        } else {
            return null;
        }
    }
}
