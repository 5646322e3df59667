/*
 * Shows the account's unit price groups (electricity, cold water, hot water, air conditioning and
 * charging prices) in a pull-to-refresh list and lets the user add, edit or delete them.
 * getUnitData reloads the list from the server on every onResume, on swipe and on retry, so
 * returning from the add or edit screens shows fresh data. Tapping a row opens the edit screen
 * with that row's bean. A long press or the delete button asks for confirmation and then calls
 * deletePid, which removes the row locally only after the server reports success.
 */
package com.yk.ammeter.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.UnitListBean;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.ui.mine.price.AddEnergyPriceActivity;
import com.yk.ammeter.ui.mine.price.SetItemEnergyPriceActivity;
import com.yk.ammeter.widgets.TAlertDialog;
import com.yr.recycleviewcommon.recycview.CommonAdapter;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单价管理
 *
 */
public class EnergyPriceActivity extends TopBarActivity {
    /**
     * Set to this activity in onCreate. The row click listener reads it, and rows exist only after
     * a load that onResume starts later.
     */
    private Context mContent;
    private RecyclerView mRecyclerview;
    private SwipeRefreshLayout swipe_refresh;

    /**
     * Created with no data, so rows appear only after getUnitData fills it. The default group is
     * marked by appending a suffix to its remark text, not by a separate view.
     */
    CommonAdapter<UnitListBean> commonAdapter = new CommonAdapter<UnitListBean>(R.layout.item_price, null) {
        @Override
        public void onMyBindViewHolder(CommonViewHolder holder, final UnitListBean dataBean, final int position) {
            holder.setText(R.id.tv_energy_price, dataBean.getUnit_price_electricity());//电能电价
            holder.setText(R.id.tv_coldwater_price, dataBean.getUnit_price_coldwater());//冷水价格
            holder.setText(R.id.tv_hotwater_price, dataBean.getUnit_price_hotwater());//热水价格
            holder.setText(R.id.tv_kt_price, dataBean.getAir_conditioning_price());//空调价格
            holder.setText(R.id.tv_dq_price, dataBean.getCharging_price());//充电价格
            if (dataBean.isDefault_unit()) {
                holder.setText(R.id.tv_lift, dataBean.getUnit_price_remark() + "(默认单价组)");//备注
            } else {
                holder.setText(R.id.tv_lift, dataBean.getUnit_price_remark());//备注
            }
            //单项的编辑
            holder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(SetItemEnergyPriceActivity.getIntent(mContent, dataBean));
                    MobclickAgent.onEvent(EnergyPriceActivity.this, "3_6_2");
                }
            });

            // Returning true consumes the long press, so the ordinary click listener on the same
            // view does not also open the edit screen.
            holder.getView(R.id.ll_content).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new TAlertDialog(EnergyPriceActivity.this).builde().setTitle(null).setMsg("确定要删除此单价？").setPositiveButton(null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The pid sent to the server comes from the bean captured when this
                            // row was bound. position is the adapter index used to drop the row
                            // after success.
                            int unit_price_pid = dataBean.getUnit_price_pid();
                            deletePid(unit_price_pid, position);
                        }
                    }).setNegativeBotton(null, null).show();
                    return true;
                }
            });
            //删除价格
            holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TAlertDialog(EnergyPriceActivity.this).builde().setTitle(null).setMsg("确定要删除此单价？").setPositiveButton(null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int unit_price_pid = dataBean.getUnit_price_pid();
                            deletePid(unit_price_pid, position);
                        }
                    }).setNegativeBotton(null, null).show();
                }
            });
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_edit_energy_price);
        setLeftImgBack();
        setTitle(getString(R.string.unitprice));
        mContent = EnergyPriceActivity.this;
        //添加单价
        getTopBar().getRightImageView().setImageResource(R.drawable.price_add);
        getTopBar().getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thereToAddEnergyPrice();
                MobclickAgent.onEvent(EnergyPriceActivity.this, "3_6_1");
            }
        });

        initViews();
        // The loading state stays until the first load's onComplete1 switches to content. The load
        // itself is started by onResume, which runs after onCreate.
        statusLayoutManager.showLoading();
    }

    private void initViews() {
        mRecyclerview = findViewById(R.id.recy_listview);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(EnergyPriceActivity.this));
        mRecyclerview.setAdapter(commonAdapter);

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUnitData();
            }
        });
    }

    //删除单价
    private void deletePid(int id, final int position) {
        // The progress dialog is shown in onRequstStart. The adapter is changed only in onSuccess,
        // and onFailure is empty, so a failed delete leaves the row in place.
        XutilsHelper.getInstance(this).equipments_unit_delete(id, new ResponseCommonCallback<Object>(EnergyPriceActivity.this, new TypeToken<BaseEntity<Object>>() {
        }) {
            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseEntity<Object> data) throws Exception {
                AToast.showShortToast(data.getMsg());
                commonAdapter.removeItem(position);
            }

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

            }
        });
    }

    @Override
    public void onReTry() {
        super.onReTry();
        getUnitData();
    }

    private void getUnitData() {
        XutilsHelper.getInstance(this).equipments_unit_list(new ResponseCommonCallback<List<UnitListBean>>(EnergyPriceActivity.this, new TypeToken<BaseEntity<List<UnitListBean>>>() {
        }) {
            @Override
            public void onSuccess(BaseEntity<List<UnitListBean>> data) throws Exception {
              // Clearing before adding replaces the whole list, so repeated loads from onResume
              // and swipe do not append duplicates.
              commonAdapter.clearData();
              commonAdapter.addAllData(data.getData());
            }

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {
                // isOnCallback picks the page shown: true gives the network error page, false the
                // generic error page.
                if (isOnCallback) {
                    statusLayoutManager.showNetWorkError();
                } else {
                    statusLayoutManager.showError();
                }
            }

            @Override
            public void onComplete1() throws Exception {
                super.onComplete1();
                // Stops the swipe spinner whether or not the load came from a swipe. It then
                // reveals the content area that onCreate hid behind the loading state.
                swipe_refresh.setRefreshing(false);
                statusLayoutManager.showContent();
            }
        });
    }


    //添加单价
    private void thereToAddEnergyPrice() {
        startActivity(new Intent(EnergyPriceActivity.this, AddEnergyPriceActivity.class));
    }

    /**
     * Runs after onCreate and again each time the user returns from the add or edit screens, so
     * each return triggers a full reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUnitData();
        Map<String, String> map = new HashMap<>();
        // The map is empty, so each resume records one "mine_price" event with value 1 and no
        // attributes.
        MobclickAgent.onEventValue(this, "mine_price", map, 1);
    }

}
