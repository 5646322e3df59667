/*
 * Shows the user's devices returned by the server for the serial passed in the launching intent.
 * The user can filter the list by typing, and tapping an entry asks for confirmation before
 * requesting that the tapped device be related to that serial. The adapter's contents are shared
 * state: the server query fills it, and each search replaces them with the filtered result.
 * onCreate must run bindIntent before queryuserwipmalldevice, because the query reads KEY_WIPM_SN.
 * The screen finishes once the relation request succeeds.
 */
package com.yk.ammeter.ui.equipment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.UserWipmAlldeVice;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.AmmeterAsyncTask;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.SearchUtils;
import com.yk.ammeter.widgets.TAlertDialog;
import com.yr.recycleviewcommon.recycview.CommonAdapter;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;
import com.yr.recycleviewcommon.recycview.ItemDecoration;
import com.yr.recycleviewcommon.recycview.iview.OnItemClickListener;

import java.util.List;

/**
 * 增加设备界面
 */
public class AddEquipmentActivity extends TopBarActivity {

    private RecyclerView mListView;
    private EditText mEtSearch;
    private TextView mTvNull;
    /**
     * Serial from the "key_wipm_sn" extra, set in bindIntent; it is null if the screen was started
     * without that extra.
     */
    private String KEY_WIPM_SN;
    /**
     * Serial of the last tapped row, kept in a field and also passed straight on to the
     * confirmation dialog.
     */
    private String RELA_EQUIP_SN;
    private String TAG = ">>-<<";
    SearchUtils searchUtils = new SearchUtils();
    /**
     * The row icon depends on device_type first and wipm_status second. For example, type 1 with
     * status 1 gives watermeter_on, and type 0 with status 2 gives meterli. Any type other than 0
     * or 1 gets virtualmeter whatever its status.
     */
    CommonAdapter<UserWipmAlldeVice> mAdapter = new CommonAdapter<UserWipmAlldeVice>(R.layout.item_bill_search) {

        @Override
        public void onMyBindViewHolder(CommonViewHolder holder, UserWipmAlldeVice alldeVice, int position) {
            ImageView ivIcon = holder.getView(R.id.iv_bill_icon);//图片
            TextView tvSn = holder.getView(R.id.tv_bill_sn);//序列号
            TextView tvNote = holder.getView(R.id.tv_bill_data);//描述
            tvNote.setText(alldeVice.wipm_notes);
            tvSn.setText(alldeVice.wipm_sn);

            int device_type = alldeVice.device_type;//设备类型
            int wipm_status = alldeVice.wipm_status;//状态
            //如果是水表
            if (device_type==1){
                // Status 0 and 1 get their own icons, and every other status value falls through
                // to the third icon.
                if (wipm_status==0){
                    ivIcon.setImageResource(R.drawable.watermeter_off);
                }else if (wipm_status==1){
                    ivIcon.setImageResource(R.drawable.watermeter_on);
                }else{
                    ivIcon.setImageResource(R.drawable.watermeter_li);
                }
            }else if(device_type==0){
                if (wipm_status==0){
                    ivIcon.setImageResource(R.drawable.meteroff);
                }else if (wipm_status==1){
                    ivIcon.setImageResource(R.drawable.meteron);
                }else{
                    ivIcon.setImageResource(R.drawable.meterli);
                }
            }else{
                ivIcon.setImageResource(R.drawable.virtualmeter);
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_addequipment);
        setLeftImgBack();
        setTitle("添加设备");
        init();//控件初始化
        // The query below uses KEY_WIPM_SN, so the extra has to be read first.
        bindIntent();
        queryuserwipmalldevice();//查询用户所有设备
    }

    private void init() {
        mListView = (RecyclerView) findViewById(R.id.lv_addequipment);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mTvNull = (TextView) findViewById(R.id.tv_null);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.addItemDecoration(new ItemDecoration());
        mListView.setAdapter(mAdapter);


        mAdapter.setOnItemClicklistener(new OnItemClickListener<UserWipmAlldeVice>() {
            @Override
            public void onItemClickListener(View v, UserWipmAlldeVice object, int position) {
                RELA_EQUIP_SN  = object.wipm_sn;
                //确定关联
                sure_Relation(KEY_WIPM_SN, RELA_EQUIP_SN);
            }

            @Override
            public void onItemLongClickListener(View v, UserWipmAlldeVice object, int position) {

            }
        });

        //搜索
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change to the text starts a fresh search, so one is run for every
                // keystroke.
                search(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Static factory for the launch intent; every call also logs an analytics event. It takes a
     * Context, so it does not clash with the no-argument Activity.getIntent() used in bindIntent.
     */
    public static Intent getIntent(Context context, String wipmSn) {
        Intent intent = new Intent(context, AddEquipmentActivity.class);
        intent.putExtra("key_wipm_sn", wipmSn);
        MobclickAgent.onEvent(context, "1_5_1_1");
        return intent;
    }

    @Override
    public void bindIntent() {
        KEY_WIPM_SN = getIntent().getStringExtra("key_wipm_sn");
    }

    /**
     * The parameters shadow the fields of the same name. The positive button logs an event and
     * sends the relation request, and the negative button has no listener of its own.
     */
    private void sure_Relation(final String KEY_WIPM_SN, final String RELA_EQUIP_SN) {
        final TAlertDialog alertDialog = new TAlertDialog(this);
        alertDialog.builde().setCancelable(true)
                .setTitle(null)
                .setMsg("确定绑定设备:"+ RELA_EQUIP_SN+"吗?")
                .setPositiveButton(null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(AddEquipmentActivity.this, "1_5_1_1_1");
                        relation(KEY_WIPM_SN, RELA_EQUIP_SN);
                    }
                }).setNegativeBotton(null, null).show();
    }


    //关联
    private void relation(String KEY_WIPM_SN, String RELA_EQUIP_SN) {
        // A progress dialog is shown when the request starts. Failure is left to the base
        // callback, because onFailure here is empty. On success the server's message is shown and
        // the screen closes.
        XutilsHelper.getInstance(this).apiequipRelevanceEquip(KEY_WIPM_SN, RELA_EQUIP_SN, new ResponseCommonCallback<Object>(this, new TypeToken<BaseEntity<Object>>() {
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
            public void onSuccess(BaseEntity<Object> result) throws Exception {
                AToast.showShortToast(result.getMsg());
                finish();
            }
        });
    }


    //查询用户所有设备
    private void queryuserwipmalldevice() {
        XutilsHelper.getInstance(this).apiGetUserWipmAlldevice(KEY_WIPM_SN, new ResponseCommonCallback<List<UserWipmAlldeVice>>(this, new TypeToken<BaseEntity<List<UserWipmAlldeVice>>>() {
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
            public void onSuccess(BaseEntity<List<UserWipmAlldeVice>> result) throws Exception {
                // When the server returns no data list, the current rows stay as they are.
                // Otherwise they are replaced wholesale.
                if (result.getData()!=null){
                    mAdapter.clearData();
                    mAdapter.addAllData(result.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Filters whatever the adapter currently holds, not the original server list, in onDoAsync,
     * then swaps the result into the adapter in onUIAfter. A null result leaves the rows
     * unchanged.
     */
    private void search(final String name) {
        new AmmeterAsyncTask<List<UserWipmAlldeVice>>() {
            @Override
            protected void onUIBefore() throws Exception {

            }

            @Override
            protected List<UserWipmAlldeVice> onDoAsync() throws Exception {
                return searchUtils.searchEquipmentAll(name, mAdapter.getData());
            }

            @Override
            protected void onUIAfter(List<UserWipmAlldeVice> result) throws Exception {
                if (result != null) {
                    mAdapter.clearData();
                    mAdapter.addAllData(result);
                }
            }
        }.fire();
    }
}
