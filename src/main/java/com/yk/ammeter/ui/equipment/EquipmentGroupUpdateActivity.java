/*
 * Lists the groups for one device and marks section headers by the first pinyin letter, with a
 * top-bar button that opens AddGroupActivity. The device's sn and group_id come from intent
 * extras. ButterKnife.bind fills recyListview and indexBar, and then into builds the adapter from
 * the extras and attaches the decorations. intoData fetches and sorts the groups, rebuilds
 * mHeaderList and reloads the adapter.
 */
package com.yk.ammeter.ui.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.EquipmentGroup_Edit_Bean;
import com.yk.ammeter.ui.adapter.Equipment_UpadateGroup_Adapter;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.HanziToPinyin;
import com.yk.ammeter.util.ToSortUtil;
import com.yk.ammeter.widgets.IndexBar;
import com.yr.recycleviewcommon.recycview.FloatingBarItemDecoration;
import com.yr.recycleviewcommon.recycview.ItemDecoration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class EquipmentGroupUpdateActivity extends TopBarActivity implements IndexBar.OnTouchingLetterChangeListener {
    RecyclerView recyListview;
    IndexBar indexBar;
    private String sn;
    private int group_id;
    private Equipment_UpadateGroup_Adapter mAdapter;
    /**
     * Maps the first adapter position of each letter to that letter. FloatingBarItemDecoration
     * holds this map, so it is cleared and refilled in place.
     */
    private LinkedHashMap<Integer, String> mHeaderList = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updata_groupwipm);
        // This must run before into, which dereferences recyListview.
        ButterKnife.bind(this);
        setTitle("修改分组");
        setLeftImgBack();
        getTopBar().getRightBtnView().setText("添加分组");
        getTopBar().getRightBtnView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EquipmentGroupUpdateActivity.this,AddGroupActivity.class));
                MobclickAgent.onEvent(EquipmentGroupUpdateActivity.this , "1_5_8_2");
            }
        });
        into();
        statusLayoutManager.showLoading();
        intoData();
    }


    public void into() {
        sn = getIntent().getStringExtra("sn");
        // group_id falls back to 0 when the extra is absent. The adapter receives it together with
        // sn.
        group_id = getIntent().getIntExtra("group_id", 0);
        mAdapter = new Equipment_UpadateGroup_Adapter(sn, group_id);
        recyListview.setLayoutManager(new LinearLayoutManager(this));
        recyListview.setAdapter(mAdapter);
        recyListview.addItemDecoration(new FloatingBarItemDecoration(this, mHeaderList));
        recyListview.addItemDecoration(new ItemDecoration());
    }

    @Override
    public void onReTry() {
        super.onReTry();
        intoData();
    }

    private void intoData() {
        XutilsHelper xutilsHelper = new XutilsHelper(this);
        xutilsHelper.getGroupName(sn, new ResponseCommonCallback<List<EquipmentGroup_Edit_Bean>>(this, new TypeToken<BaseEntity<List<EquipmentGroup_Edit_Bean>>>() {
        }) {
            @Override
            public void onSuccess(BaseEntity<List<EquipmentGroup_Edit_Bean>> data) throws Exception {
                //分祖排序

                try {
                    // A sorting failure is only logged, and the list keeps the order it was
                    // received in.
                    ToSortUtil.tSort1(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Headers are rebuilt before the adapter rows are replaced, so the decoration's
                // positions match the new rows.
                preOperation(data.getData());
                mAdapter.clearData();
                mAdapter.addAllData(data.getData());
            }

            @Override
            public void onFailure(Throwable throwable, boolean isSystemError) throws Exception {
                // A failure switches the screen to the network error view. onReTry then calls
                // intoData again.
                statusLayoutManager.showNetWorkError();
            }

            @Override
            public void onComplete1() throws Exception {
                super.onComplete1();
                statusLayoutManager.showContent();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloading on every resume also covers returning from AddGroupActivity after a group was
        // added.
        intoData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //头部悬浮框
    private void preOperation(List<EquipmentGroup_Edit_Bean> list) {

        // This uses the same scheme as the edit screen: the first position of each distinct letter
        // is kept. For example, letters A, A, B give {0:A, 2:B}.
        mHeaderList.clear();
        List<String> tmp = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String s = HanziToPinyin.converterToSpell(list.get(i).getGroup_name()).substring(0, 1).toUpperCase();
            tmp.add(s);

        }

        for (int i = 0; i < tmp.size(); i++) {
            if (!mHeaderList.containsValue(tmp.get(i))) {
                addHeaderToList(i, tmp.get(i));
            }
        }
    }

    private void addHeaderToList(int position, String header) {
        mHeaderList.put(position, header);
    }

    @Override
    public void onTouchingLetterChanged(String s) {

    }

    @Override
    public void onTouchingEnd(String s) {

    }

    @Override
    public void onTouchingStart(String s) {

    }


}
