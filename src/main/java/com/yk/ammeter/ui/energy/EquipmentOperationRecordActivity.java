/*
 * Lists the operation records of one device, identified by the sn passed in through the intent, in
 * a paged list with pull-to-refresh; tapping a row opens the detail screen for that record. Every
 * load goes through equipmentOperationRecordList. The first request and each refresh ask for page
 * 1, and scrolling to the end asks for the page after the last one received. The success callback
 * keeps the page info in basePageBaseEntity, which onLoadMore reads to decide whether another page
 * exists. Page 1 replaces the adapter contents, while later pages are appended.
 */
package com.yk.ammeter.ui.energy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.BasePage;
import com.yk.ammeter.biz.model.OperationRecordBean;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.DateFormat;
import com.yr.recycleviewcommon.recycview.CommonAdapter;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;
import com.yr.recycleviewcommon.recycview.iview.OnItemClickListener;

/**
 * 设备操作记录
 */
public class EquipmentOperationRecordActivity extends TopBarActivity implements CommonAdapter.OnLoadMoretListener {
    /**
     * Device serial read from DATA_KEY_1 in bindIntent and sent with every page request.
     */
    private String deviceSn;
    /**
     * Page info and records from the most recent successful response; onLoadMore reads its page
     * index and next-page flag.
     */
    private BasePage<OperationRecordBean> basePageBaseEntity;

    /**
     * Builds the intent that opens this screen; bindIntent reads the sn back under the same key.
     */
    public static Intent getIntent(Context context, String deviceSn) {
        Intent intent = new Intent();
        intent.putExtra(DATA_KEY_1, deviceSn);
        intent.setClass(context, EquipmentOperationRecordActivity.class);
        return intent;
    }

    @Override
    public void bindIntent() {
        super.bindIntent();
        deviceSn = getIntent().getStringExtra(DATA_KEY_1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_operation_record);
        ButterKnife.bind(this);
        setLeftImgBack();
        setTitle("操作记录");

        // The loading state stays until the first request reaches onComplete1 or onFailure.
        statusLayoutManager.showLoading();

        init();
    }

    @Bind(R.id.recy_record)
    RecyclerView recyRecord;

    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Wires up the list, the adapter, item clicks and refresh, then requests page 1 so the list
     * fills once the response arrives.
     */
    private void init() {
        recyRecord.setLayoutManager(new LinearLayoutManager(this));
        adapter.setLoadMoreEnabled(true);
        adapter.setOnLoadMoreListener(this);//加载更多监听
        recyRecord.setAdapter(adapter);

        adapter.setOnItemClicklistener(new OnItemClickListener<OperationRecordBean>() {
            @Override
            public void onItemClickListener(View itemView, OperationRecordBean data, int position) {
                startActivity(EquipmentOperationRecordDetailActivity.getIntent(EquipmentOperationRecordActivity.this, data));
            }

            @Override
            public void onItemLongClickListener(View itemView, OperationRecordBean data, int position) {

            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                equipmentOperationRecordList(deviceSn, 1);
            }
        });
        equipmentOperationRecordList(deviceSn, 1);
    }

    CommonAdapter<OperationRecordBean> adapter = new CommonAdapter<OperationRecordBean>(R.layout.item_operation_record) {
        @Override
        public void onMyBindViewHolder(CommonViewHolder viewHolder, OperationRecordBean data, int position) {
            viewHolder.setText(R.id.tv_mobile, data.getMobile());
            viewHolder.setText(R.id.tv_phone_name, data.getMobile_name());
            viewHolder.setText(R.id.tv_operandId, data.getOperand_id());
            // Operation codes 0 to 6 map to fixed labels; any other code sets no type text on this
            // row.
            if(data.getOperation_type()==0){
                viewHolder.setText(R.id.tv_operation_type, "断电");
            }else if(data.getOperation_type()==1){
                viewHolder.setText(R.id.tv_operation_type, "通电");
            }else if(data.getOperation_type()==2){
                viewHolder.setText(R.id.tv_operation_type, "余额转移-转入");
            }else if(data.getOperation_type()==3){
                viewHolder.setText(R.id.tv_operation_type, "余额转移-转出");
            }else if(data.getOperation_type()==4){
                viewHolder.setText(R.id.tv_operation_type, "入住");
            }else if(data.getOperation_type()==5){
                viewHolder.setText(R.id.tv_operation_type, "退房");
            }else if(data.getOperation_type()==6){
                viewHolder.setText(R.id.tv_operation_type, "删除");
            }
            // The time view and the date view both get the same formatDate1 output of the operate
            // time.
            viewHolder.setText(R.id.tv_operation_time, DateFormat.formatDate1(data.getOperate_time()));
            viewHolder.setText(R.id.tv_operation_date, DateFormat.formatDate1(data.getOperate_time()));
        }
    };

    private void equipmentOperationRecordList(String deviceSn, int pageIndex) {
        XutilsHelper.getInstance(this).equipmentOperationRecordList(deviceSn,pageIndex,new ResponseCommonCallback<BasePage<OperationRecordBean>>(this,new TypeToken<BaseEntity<BasePage<OperationRecordBean>>>(){}){

            @Override
            public void onSuccess(BaseEntity<BasePage<OperationRecordBean>> baseEntity) throws Exception {
                basePageBaseEntity = baseEntity.getData();
                // Page 1 means a first load or a refresh, so the old rows are cleared and
                // load-more is reopened before the new rows are added.
                if(baseEntity.getData().getPage().getPage_index()==1){
                    //清空数据重新加
                    adapter.clearData();
                    adapter.setMore(true);
                }
                // This check comes before the empty-list return, so a last page with no rows still
                // stops further load-more requests.
                if(!baseEntity.getData().getPage().isIs_next_page()){
                    adapter.setMore(false);// 数据加载结束
                    adapter.onLoadComplete();
                }
                if (baseEntity.getData().getDatas()==null||baseEntity.getData().getDatas().size()==0) {
                    return;
                }
                adapter.addAllData(baseEntity.getData().getDatas());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete1() throws Exception {
                super.onComplete1();
                // Ends the loading state, stops the refresh spinner and tells the adapter that the
                // current load has finished.
                statusLayoutManager.showContent();
                swipeRefresh.setRefreshing(false);
                adapter.onLoadComplete();
            }

            @Override
            public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                // Shows the network error state whatever the isNetWorkError flag says.
                statusLayoutManager.showNetWorkError();
            }
        });
    }

    @Override
    public void onLoadMore(CommonViewHolder commonViewHolder) {
        // Example: after page 2 arrives with is_next_page true, this requests page 3; when the
        // flag is false, no request is sent and load-more is turned off.
        if(basePageBaseEntity.getPage().isIs_next_page()){
            equipmentOperationRecordList(deviceSn,basePageBaseEntity.getPage().getPage_index()+1);
        }else{
            adapter.setMore(false);// 数据加载结束
            adapter.onLoadComplete();
        }
    }
}
