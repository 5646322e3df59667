/*
 * Lists energy groups from the server so the user can start a one-key apportionment for one of
 * them. Each onResume reloads the groups through XutilsHelper, sorts them, builds letter headers
 * in mHeaderList and fills the adapter. Typing in the search box filters the list the adapter
 * holds and rebuilds the headers the same way. Tapping a row stores its group_id and asks for
 * confirmation, and only the positive button calls shareGroup, which sends that id. Umeng events
 * are logged on create, on destroy and on confirmation.
 */
package com.yk.ammeter.ui.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.EnergyGroupBean;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.AmmeterAsyncTask;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.EditTextUtil;
import com.yk.ammeter.util.HanziToPinyin;
import com.yk.ammeter.util.SearchUtils;
import com.yk.ammeter.util.ToSortUtil;
import com.yk.ammeter.widgets.TAlertDialog;
import com.yr.recycleviewcommon.recycview.CommonAdapter;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;
import com.yr.recycleviewcommon.recycview.FloatingBarItemDecoration;
import com.yr.recycleviewcommon.recycview.ItemDecoration;
import com.yr.recycleviewcommon.recycview.iview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class OnekeyShareActivity extends TopBarActivity {
    /**
     * Id of the row picked by the last tap, read by shareGroup; -1 until a row is tapped.
     */
    int                            group_id       = -1;
    /**
     * Maps the adapter position of the first item with each initial letter to that letter. The
     * same instance is handed to FloatingBarItemDecoration, and it is cleared and refilled but
     * never replaced.
     */
    private LinkedHashMap<Integer, String> mHeaderList = new LinkedHashMap<>();
    private RecyclerView                 mRecyclerView;
    OnekeyShareAdapter adapter;
    private EditText     et_search;
    SearchUtils searchUtils=new SearchUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_onekeyshare);
        setLeftImgBack();
        setTitle(getString(R.string.onekeysharing));
        initview();
        //添加友盟统计数据
        MobclickAgent.onEvent(this, "3_12");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //添加友盟统计数据
        MobclickAgent.onEvent(this, "3_12_1");
    }

    private void initview(){
        mRecyclerView=(RecyclerView)findViewById(R.id.recy_listview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; rows arrive from queryEnergyeQuipmentsGroup or search.
        adapter = new OnekeyShareAdapter(R.layout.item_onekeyshare, null);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new FloatingBarItemDecoration(OnekeyShareActivity.this, mHeaderList));
        mRecyclerView.addItemDecoration(new ItemDecoration());
        adapter.setOnItemClicklistener(new OnItemClickListener<EnergyGroupBean>() {
            @Override
            public void onItemClickListener(View view, final EnergyGroupBean object, int position) {
                // Stored before the dialog opens because shareGroup takes no argument and sends
                // this field when the user confirms.
                group_id = object.getGroup_id();
                new TAlertDialog(OnekeyShareActivity.this).builde().setTitle(null).setMsg("您确定对: "+ object.getGroup_name() +" 进行分摊吗?")
                        .setPositiveButton(null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareGroup();
                                //添加友盟统计数据
                                MobclickAgent.onEvent(OnekeyShareActivity.this, "3_12_1");
                            }
                        }).setNegativeBotton(null, null).show();
            }

            @Override
            public void onItemLongClickListener(View view, EnergyGroupBean object, int position) {

            }
        });
        et_search=(EditText)findViewById(R.id.et_search);
        //搜索数据源
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change starts a new search using the whole current text.
                search(et_search.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the EditText still handles focus
                // and cursor as usual.
                return false;
            }
        });
        //当点击这个页面时
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false after closing, so the RecyclerView still receives the touch and
                // can scroll.
                EditTextUtil.closeEdit(OnekeyShareActivity.this);
                return false;
            }
        });
        findViewById(R.id.ll_onkeyshare_auto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextUtil.closeEdit(OnekeyShareActivity.this, et_search);
            }
        });
    }
    private void search(final String str){
        new AmmeterAsyncTask<List<EnergyGroupBean>>() {

            @Override
            protected List<EnergyGroupBean> onDoAsync() throws Exception {
                // Filters the list the adapter holds at this moment, not a separate copy of the
                // server data.
                return searchUtils.searchEnergyGroupBean(str,adapter.getData());
            }

            @Override
            protected void onUIAfter(List<EnergyGroupBean> result) throws Exception {
                // A null result leaves both the list and the headers untouched.
                if (result != null) {
                    // Headers are rebuilt before the data swap so their positions match the new
                    // list.
                    preOperation(result);
                    adapter.clearData();
                    adapter.addAllData(result);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            protected void onUIBefore() throws Exception {}
        }.fire();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, which also replaces any filtered
        // list with the full server list.
        queryEnergyeQuipmentsGroup();
    }
    /**
     * Computes header positions from the first letter of each name's spelling, upper-cased,
     * keeping only the first index where each letter appears. For example, spellings apple, banana
     * and berry give A, B, B and the map {0=A, 1=B}. Equal letters form one header group only when
     * they are adjacent, and substring(0,1) needs a non-empty spelling.
     */
    private void preOperation(List<EnergyGroupBean> datas) {
        mHeaderList.clear();
        List<String> groupNames=new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            groupNames.add(HanziToPinyin.converterToSpell(datas.get(i).getGroup_name()).substring(0,1).toUpperCase());
        }
        for (int i = 0; i < groupNames.size(); i++) {
            if (!mHeaderList.containsValue(groupNames.get(i))) {
                mHeaderList.put(i, groupNames.get(i));
            }
        }
    }
    private void queryEnergyeQuipmentsGroup() {
        // Requests the groups with an empty string as the name argument.
        XutilsHelper.getInstance(this).getGroupName("",
                new ResponseCommonCallback<List<EnergyGroupBean>>(this,new TypeToken<BaseEntity<List<EnergyGroupBean>>>() {
                }) {
                    @Override
                    public void onSuccess(BaseEntity<List<EnergyGroupBean>> result) throws Exception {
                        try {
                            // Sort errors are only logged, so the unsorted list is still shown and
                            // its headers are still built.
                            ToSortUtil.tSort(result.getData(),false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        preOperation(result.getData());
                        adapter.clearData();
                        adapter.addAllData(result.getData());
                        adapter.notifyDataSetChanged();
                    }

                    // Failures are ignored, so the list shown before the request stays in place.
                    @Override
                    public void onFailure(Throwable e, boolean unkonw) throws Exception {
                    }
                });
    }

    private void shareGroup(){
        // Sends the group_id set by the last tapped row.
        XutilsHelper.getInstance(this).shareGroup(group_id,
                new ResponseCommonCallback<Object>(this,new TypeToken<BaseEntity<Object>>() {
                }){
                    @Override
                    public void onRequstStart() throws Exception {
                        super.onRequstStart();
                        showProgressDialog();
                    }
                    @Override
                    public void onSuccess(BaseEntity<Object> result) throws Exception {
                        // Shows the message text the server returns in the response.
                        AToast.showShortToast(result.getMsg());
                    }
                    @Override
                    public void onFailure(Throwable e, boolean unkonw) throws Exception {
                    }
                });
    }
    //*****************************************************adapter**********************************************************************
    private class OnekeyShareAdapter extends CommonAdapter<EnergyGroupBean> {

        public OnekeyShareAdapter(int layoutId, List<EnergyGroupBean> datas) {
            super(layoutId, datas);
        }

        /**
         * Binds only the group name into each row.
         */
        @Override
        public void onMyBindViewHolder(CommonViewHolder holder, EnergyGroupBean data, int position) {
            holder.setText(R.id.tv_group_name, data.getGroup_name());
        }
    }
}
