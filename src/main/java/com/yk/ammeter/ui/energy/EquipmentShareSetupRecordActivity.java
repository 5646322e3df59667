/*
 * Shows the share-weight update records of one device, whose serial is passed in the launch
 * intent. onCreate sets the layout, binds the views, shows the loading state, wires
 * pull-to-refresh and the list, then requests the records. Each pull repeats the same request. The
 * request callback switches the status layout to error on failure and to content on completion,
 * and it also stops the refresh spinner when the request completes.
 */
package com.yk.ammeter.ui.energy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.EquipmentShareWeightRecord;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yr.recycleviewcommon.recycview.CommonAdapter;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;

public class EquipmentShareSetupRecordActivity extends TopBarActivity {

    @Bind(R.id.recy_weight)
    RecyclerView recyWeight;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private String wipmSn;

    /**
     * Each row shows one EquipmentShareWeightRecord, inflated from
     * item_equipment_weight_update_record.
     */
    private CommonAdapter<EquipmentShareWeightRecord> mAdapter = new CommonAdapter<EquipmentShareWeightRecord>(R.layout.item_equipment_weight_update_record) {
        @Override
        public void onMyBindViewHolder(CommonViewHolder holder, EquipmentShareWeightRecord record, int position) {

        }
    };

    /**
     * Builds the launch intent. The serial goes under DATA_KEY_1, the same key bindIntent reads
     * back.
     */
    public static Intent getInstance(Context context, String wipmSn) {
        Intent intent = new Intent();
        intent.putExtra(DATA_KEY_1, wipmSn);
        intent.setClass(context, EquipmentShareSetupRecordActivity.class);
        return intent;
    }

    @Override
    public void bindIntent() {
        super.bindIntent();
        wipmSn = getIntent().getStringExtra(DATA_KEY_1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_equipment_share_setup_record);
        ButterKnife.bind(this);

        // Loading is shown before the first request, and onComplete1 later swaps it for the
        // content.
        statusLayoutManager.showLoading();
        init();
        getAreaShareWeightRecold();
    }

    private void init() {
        // A pull runs the same request again with the same wipmSn; the spinner is turned off in
        // onComplete1.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAreaShareWeightRecold();
            }
        });

        recyWeight.setLayoutManager(new LinearLayoutManager(this));
        recyWeight.setAdapter(mAdapter);
    }

    private void getAreaShareWeightRecold() {
        // The TypeToken carries the generic BaseEntity type so the callback can parse the response
        // into it.
        XutilsHelper.getInstance(this).getAreaShareWeightRecorld(wipmSn, new ResponseCommonCallback<EquipmentShareWeightRecord>(EquipmentShareSetupRecordActivity.this, new TypeToken<BaseEntity<EquipmentShareWeightRecord>>() {
        }) {
            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {
                statusLayoutManager.showError();
            }

            @Override
            public void onSuccess(BaseEntity<EquipmentShareWeightRecord> responseBean) throws Exception {

            }

            @Override
            public void onComplete1() throws Exception {
                super.onComplete1();
                statusLayoutManager.showContent();
                // Without this, the spinner started by a pull would keep turning after the reload.
                swipeRefresh.setRefreshing(false);
            }
        });
    }
}
