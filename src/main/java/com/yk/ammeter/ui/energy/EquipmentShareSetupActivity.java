/*
 * Edits the share weights of the meters under one sn. A paged list shows each entry's name, sn and
 * weight in an editable field, and the total weight is taken from the first entry of page 1.
 * getAreaShareWeight loads the pages: page 1 on every resume and refresh replaces the list, and
 * later pages are appended through onLoadMore. The top bar save button asks for confirmation, then
 * editCommit reads the weight fields of the rows on screen, sends only the changed ones in one
 * batch request and reloads page 1 on success.
 */
package com.yk.ammeter.ui.energy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.BasePage;
import com.yk.ammeter.biz.model.EquipmentShareWeight;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.widgets.TAlertDialog;
import com.yk.ammeter.widgets.TopBar;
import com.yr.recycleviewcommon.recycview.CommonAdapter;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;
import com.yr.recycleviewcommon.recycview.SimpleItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分摊设置
 */
public class EquipmentShareSetupActivity extends TopBarActivity implements CommonAdapter.OnLoadMoretListener {
    /**
     * Serial read from DATA_KEY_1 in bindIntent and sent with every weight page request.
     */
    private String wipmSn;

    public static Intent getIntent(Context context, String wipmSn) {
        Intent intent = new Intent();
        intent.putExtra(DATA_KEY_1, wipmSn);
        intent.setClass(context, EquipmentShareSetupActivity.class);
        return intent;
    }

    @Override
    public void bindIntent() {
        super.bindIntent();
        wipmSn = getIntent().getStringExtra(DATA_KEY_1);
    }


    /**
     * Total weight shown in tvSumWeight, taken from getSumWeights of the first entry on page 1.
     */
    private int sumWeight = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_equipment_share_setup);
        ButterKnife.bind(this);
        setTitle("分摊设置");
        setLeftImgBack();
        // The right top bar button becomes the save action. Its click only opens a confirm dialog,
        // and editCommit runs only from that dialog's positive button.
        getTopBar().getRightBtnView().setText("保存");
        getTopBar().setRightBtnOnClickListener(new TopBar.OnClickListener.RightTextViewOnClickListener(){

            @Override
            public void onClick(View view) {
                new TAlertDialog(EquipmentShareSetupActivity.this).builde()
                        .setTitle(null)
                        .setMsg("你确定要修改分摊权重?")
                        .setNegativeBotton(null, null)
                        .setPositiveButton(null, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                editCommit();
                            }
                        }).show();
            }
        });
        init();
        // The loading state stays until a request reaches onComplete1 or onFailure; the first
        // request is sent from onResume.
        statusLayoutManager.showLoading();
    }

    @Bind(R.id.recy_weight)
    RecyclerView recyWeight;

    @Bind(R.id.sw_layout)
    SwipeRefreshLayout swLayout;

    @Bind(R.id.tv_sum_weight)
    TextView tvSumWeight;

    private void init() {
        mAdapter.setLoadMoreEnabled(true);
        mAdapter.setOnLoadMoreListener(this);//加载更多监听

        recyWeight.setLayoutManager(new LinearLayoutManager(this));
        recyWeight.setAdapter(mAdapter);
        recyWeight.addItemDecoration(new SimpleItemDecoration.Builder(this).build());

        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched back on before page 1 is fetched again, because reaching
                // the last page switches it off in onSuccess.
                mAdapter.setLoadMoreEnabled(true);
                getAreaShareWeight(1);
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the list and the total reload from page 1 whenever the screen
        // comes back to the front.
        super.onResume();
        getAreaShareWeight(1);// 获取分摊设置数据
    }

    /**
     * 修改分摊数据提交
     */
    private void editCommit() {
        List<Map> weightList = new ArrayList<>();

        Map map;
        // Only the row views currently attached to the RecyclerView are read, so entries scrolled
        // out of view are not sent.
        for (int i = 0; i < recyWeight.getChildCount(); i++) {
            View view = recyWeight.getChildAt(i);

            EditText etWeight = (EditText) view.findViewById(R.id.ev_weight);
            // Children without a weight field are skipped rather than breaking the loop.
            if (etWeight == null) {
                continue;
            }
            TextView tvSn = (TextView) view.findViewById(R.id.tv_sn);
            String wight = etWeight.getText().toString().trim();
            // One empty weight field aborts the whole save with a toast, and no request is sent.
            if (wight.length() == 0) {
                AToast.showShortToast("请填写完整信息");
                return;
            }
            // The child view's adapter position picks the matching entry, and that entry's stored
            // weight is the baseline for the comparison.
            EquipmentShareWeight equipmentShareWeight = mAdapter.getData().get(recyWeight.getChildAdapterPosition(view));
            // Only changed rows are sent. For example, a stored 30 with "30" typed adds nothing,
            // while "45" typed adds {wipmSn: the row's sn text, weight: "45"}.
            if (equipmentShareWeight.getWeights() != Integer.parseInt(wight)) {
                map = new HashMap();
                map.put("wipmSn", tvSn.getText().toString().trim());
                map.put("weight", wight + "");
                weightList.add(map);
            }
        }

        // All changed rows go out in one batch call, handled by the callback below.
        XutilsHelper.getInstance(this).batchUpdateWeigth(weightList,new ResponseCommonCallback<Object>(this,new TypeToken<BaseEntity<Object>>(){}){
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseEntity<Object> objectBaseEntity) throws Exception {
                AToast.showShortToast(objectBaseEntity.getMsg());
                // Page 1 is fetched again so the list and the total show the saved weights.
                getAreaShareWeight(1);
                TAlertDialog builde = new TAlertDialog(EquipmentShareSetupActivity.this).builde();
                builde.setTitle(null);
                builde.setMsg(objectBaseEntity.getMsg()+" 是否继续修改?");
                // The positive button does no further work, so the user stays on this screen; the
                // negative button closes it.
                builde.setPositiveButton(null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                builde.setNegativeBotton(null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                builde.show();
            }

            @Override
            public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
            }
        });

    }

    /**
     * Starts as an empty page rather than null, so onLoadMore can check getPage before any
     * response has arrived.
     */
    private BasePage<EquipmentShareWeight> basePageBaseEntity = new BasePage<>();

    /**
     * 获取分摊设置集合
     */
    private void getAreaShareWeight(int index) {
        XutilsHelper.getInstance(this).getAreaShareWeight(wipmSn,index,new ResponseCommonCallback<BasePage<EquipmentShareWeight>>(this,new TypeToken<BaseEntity<BasePage<EquipmentShareWeight>>>(){}){
            @Override
            public void onSuccess(BaseEntity<BasePage<EquipmentShareWeight>> basePageBaseEntity1) throws Exception {
                basePageBaseEntity = basePageBaseEntity1.getData();
                // Page 1 replaces the adapter contents, and it updates the total when the page has
                // at least one entry; later pages only append.
                if(basePageBaseEntity1.getData().getPage().getPage_index()==1){
                    if(basePageBaseEntity1.getData().getDatas().size()>0){
                        sumWeight = basePageBaseEntity1.getData().getDatas().get(0).getSumWeights();
                        tvSumWeight.setText(sumWeight+"");
                    }
                    mAdapter.clearData();
                    mAdapter.setMore(true);
                    mAdapter.addAllData(basePageBaseEntity1.getData().getDatas());
                }else {
                    mAdapter.addAllData(basePageBaseEntity1.getData().getDatas());
                }

                // On the last page, both the more flag and load-more itself are turned off until a
                // pull-to-refresh turns load-more back on.
                if(!basePageBaseEntity1.getData().getPage().isIs_next_page()){
                    mAdapter.setMore(false);// 数据加载结束
                    mAdapter.setLoadMoreEnabled(false);
                }
            }

            @Override
            public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                // Shows the generic error state for any failure of this request.
                statusLayoutManager.showError();
            }

            @Override
            public void onComplete1() throws Exception {
                super.onComplete1();
                statusLayoutManager.showContent();
                // Stops the refresh spinner and tells the adapter that the current load is done.
                swLayout.setRefreshing(false);
                mAdapter.onLoadComplete();
            }
        });
    }

    /**
     * Each row puts the entry's name, its sn and its weight in as text; editCommit later reads
     * tv_sn and ev_weight back from these row views.
     */
    private CommonAdapter<EquipmentShareWeight> mAdapter = new CommonAdapter<EquipmentShareWeight>(R.layout.item_share_weight) {


        @Override
        public void onMyBindViewHolder(CommonViewHolder viewHolder, EquipmentShareWeight data, int position) {
            viewHolder.setText(R.id.tv_remark, data.getNicename());
            viewHolder.setText(R.id.tv_sn, data.getWipm_sn());
            viewHolder.setText(R.id.ev_weight, "" + data.getWeights());
        }
    };

    @Override
    public void onLoadMore(CommonViewHolder commonViewHolder) {
        // Returns when no page info is stored yet, for example when load-more fires before the
        // first response.
        if(basePageBaseEntity.getPage()==null){
            return;
        }
        // Example: if page 3 arrived with is_next_page true, page 4 is requested; otherwise
        // load-more ends without a request.
        if(basePageBaseEntity.getPage().isIs_next_page()){
            getAreaShareWeight(basePageBaseEntity.getPage().getPage_index()+1);
        }else{
            mAdapter.setMore(false);// 数据加载结束
            mAdapter.onLoadComplete();
        }
    }
}
