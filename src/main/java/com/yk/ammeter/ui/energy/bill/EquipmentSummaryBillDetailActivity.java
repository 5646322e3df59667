/*
 * Shows one equipment summary bill: the summary passed in the launching Intent fills the header at
 * once, then a detail request fills the personal bill and two lists. newIntent stores the summary,
 * bindIntent reads it back, and onCreate binds views, runs init and starts the request, showing
 * the loading state first. On success setView fills the personal bill fields, feeds the apportion
 * and associated lists into their adapters and hides either section when its adapter is empty.
 * Both list adapters are field initializers, so they exist before init attaches them, and
 * personalBill is shared with the click handlers that open bill records.
 */
package com.yk.ammeter.ui.energy.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.EquipmentSummaryBill;
import com.yk.ammeter.biz.model.EquipmentSummaryBillDetail;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.DateFormat;
import com.yr.recycleviewcommon.recycview.CommonAdapter;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;
import com.yr.recycleviewcommon.recycview.SimpleItemDecoration;
import com.yr.recycleviewcommon.recycview.iview.OnItemClickListener;

/**
 * 设备汇总账单详情页面
 */
public class EquipmentSummaryBillDetailActivity extends TopBarActivity {
    /**
     * Fields filled by ButterKnife in onCreate from ac_equipment_summary_bill_datail; they are
     * null before binding, so nothing may touch them before ButterKnife.bind runs.
     */
    @Bind(R.id.tv_consumption)
    TextView tvConsumption;
    @Bind(R.id.tv_bill_no)
    TextView tvBillNo;
    @Bind(R.id.tv_bill_cycle)
    TextView tvBillCycle;
    @Bind(R.id.recy_associated_bill)
    RecyclerView recyAssociatedBill;
    @Bind(R.id.recy_apportion_bill)
    RecyclerView recyApportionBill;
    @Bind(R.id.tv_sum_money)
    TextView tvSumMoney;
    @Bind(R.id.tv_summary_bill_no)
    TextView tvSummaryBillNo;
    @Bind(R.id.tv_sum_create_time)
    TextView tvSumCreateTime;
    @Bind(R.id.tv_sum_des)
    TextView tvSumDes;
    @Bind(R.id.tv_associated_sum_money)
    TextView tvAssociatedSumMoney;
    @Bind(R.id.ll_associated)
    LinearLayout llAssociated;
    @Bind(R.id.tv_apportion_sum_money)
    TextView tvApportionSumMoney;
    @Bind(R.id.ll_apportion)
    LinearLayout llApportion;
    @Bind(R.id.tv_recharge_sum_money)
    TextView tvRechargeSumMoney;
    @Bind(R.id.tv_sn)
    TextView tvSn;
    @Bind(R.id.tv_unit_price)
    TextView tvUnitPrice;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_des)
    TextView tvDes;
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    @Bind(R.id.tv_associated_operation)
    TextView tvAssociatedOperation;
    @Bind(R.id.tv_apportion_operation)
    TextView tvApportionOperation;
    @Bind(R.id.ll_bill)
    LinearLayout llBill;
    @Bind(R.id.ll_desc)
    LinearLayout llDesc;
    /**
     * Declared as RelativeLayout, not a button; a plain click listener set in init makes it act as
     * the detail button.
     */
    @Bind(R.id.btn_associated_detail)
    RelativeLayout btnAssociatedDetail;
    @Bind(R.id.ll_associated_visibility)
    LinearLayout llAssociatedVisibility;
    @Bind(R.id.ll_apportion_visibility)
    LinearLayout llApportionVisibility;
    /**
     * The summary read from the Intent in bindIntent; init uses it for the header and
     * getSummaryBillListDetail uses its id, so it must be set before onCreate calls init.
     */
    private EquipmentSummaryBill equipmentSummaryBill;
    /**
     * Assigned only in setView from the detail response; the associated item and button handlers
     * read its WipmSn when opening a bill record.
     */
    private EquipmentSummaryBillDetail.ApportionBillListBean personalBill;

    public EquipmentSummaryBillDetailActivity() {
    }

    /**
     * Packs the summary under DATA_KEY_1; bindIntent reads it back with getSerializableExtra, so
     * the object must go in as a Serializable for the cast there to work.
     */
    public static Intent newIntent(Context context, EquipmentSummaryBill equipmentSummaryBill) {

        Intent intent = new Intent();
        intent.putExtra(DATA_KEY_1, equipmentSummaryBill);
        intent.setClass(context, EquipmentSummaryBillDetailActivity.class);
        return intent;
    }

    @Override
    public void bindIntent() {
        super.bindIntent();
        // The cast assumes the extra was put by newIntent; an Intent built elsewhere without
        // DATA_KEY_1 yields null here and init then fails on the first getter.
        equipmentSummaryBill = (EquipmentSummaryBill) getIntent().getSerializableExtra(DATA_KEY_1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_equipment_summary_bill_datail);
        // Binding must follow setContentView because ButterKnife finds the annotated views in the
        // layout just inflated, and init must follow binding because it uses those fields.
        ButterKnife.bind(this);
        setLeftImgBack();
        setTitle("账单详情");
        init();
        // The loading view is shown before the request starts; the request callbacks later switch
        // to the error or content state.
        statusLayoutManager.showLoading();
        getSummaryBillListDetail();
    }


    @Override
    public void onReTry() {
        super.onReTry();
        getSummaryBillListDetail();
    }

    private void init() {
        recyApportionBill.setLayoutManager(new LinearLayoutManager(this));
        recyAssociatedBill.setLayoutManager(new LinearLayoutManager(this));
        // The adapters are instance fields created during construction, so they are ready here
        // even though they are declared further down.
        recyApportionBill.setAdapter(apportionBillListBeanCommonAdapter);
        recyAssociatedBill.setAdapter(associatedBillListBeanCommonAdapter);

        recyAssociatedBill.addItemDecoration(new SimpleItemDecoration.Builder(this)
                .build());
        recyApportionBill.addItemDecoration(new SimpleItemDecoration.Builder(this)
                .build());
        apportionBillListBeanCommonAdapter.setOnItemClicklistener(new OnItemClickListener<EquipmentSummaryBillDetail.ApportionBillListBean>() {
            @Override
            public void onItemClickListener(View view, EquipmentSummaryBillDetail.ApportionBillListBean data, int position) {


            }

            @Override
            public void onItemLongClickListener(View view, EquipmentSummaryBillDetail.ApportionBillListBean data, int position) {

            }
        });
        // Every associated row opens the same record screen: it passes the personal bill's WipmSn
        // and the summary's start and end times, not values from the tapped row.
        associatedBillListBeanCommonAdapter.setOnItemClicklistener(new OnItemClickListener<EquipmentSummaryBillDetail.ApportionBillListBean>() {
            @Override
            public void onItemClickListener(View view, EquipmentSummaryBillDetail.ApportionBillListBean data, int position) {
                startActivity(BillRecordActivity.getIntent(EquipmentSummaryBillDetailActivity.this,
                        personalBill.getWipmSn(), DateFormat.formatDate1(equipmentSummaryBill.getStartTime()),
                        DateFormat.formatDate1(equipmentSummaryBill.getEndTime())));
            }

            @Override
            public void onItemLongClickListener(View view, EquipmentSummaryBillDetail.ApportionBillListBean data, int position) {

            }
        });
        btnAssociatedDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same launch as the associated row click; it also relies on personalBill having
                // been set by a successful setView.
                startActivity(BillRecordActivity.getIntent(EquipmentSummaryBillDetailActivity.this,
                        personalBill.getWipmSn(), DateFormat.formatDate1(equipmentSummaryBill.getStartTime()),
                        DateFormat.formatDate1(equipmentSummaryBill.getEndTime())));
            }
        });

        // Toggles the apportion list open and closed, keeping the current state as a tag on
        // tvApportionOperation.
        llApportion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Object tag = tvApportionOperation.getTag();
                final String s = "open";
                // A missing tag counts as "open", so the first tap shows the list, sets the tag to
                // "close" and changes the label to collapse; the next tap reverses all three.
                if ((tag == null ? s : tag).equals(s)) {
                    tvApportionOperation.setTag("close");
                    tvApportionOperation.setText("关闭详情");
                    recyApportionBill.setVisibility(View.VISIBLE);
                } else {
                    tvApportionOperation.setTag("open");
                    tvApportionOperation.setText("展开详情");
                    recyApportionBill.setVisibility(View.GONE);
                }


            }
        });
        // The cycle shows both day-formatted dates joined by 至, so a summary running from start to
        // end reads as "start至end".
        tvBillCycle.setText(DateFormat.formatDateDay(equipmentSummaryBill.getStartTime()) + "至" + DateFormat.formatDateDay(equipmentSummaryBill.getEndTime()));
        tvSumCreateTime.setText(DateFormat.formatDate4(equipmentSummaryBill.getCreateTime()));
        // The empty-string prefix turns the bill number and the later description into text, so a
        // null value shows as "null" instead of failing.
        tvSummaryBillNo.setText("" + equipmentSummaryBill.getBillNo());
        tvSumMoney.setText("￥" + equipmentSummaryBill.getConsumeSum());
        tvRechargeSumMoney.setText("￥" + equipmentSummaryBill.getRechargeSum());
        tvSumDes.setText("" + equipmentSummaryBill.getDescription());

    }

    private void getSummaryBillListDetail() {
        // Requests the detail by summary id; the TypeToken gives the callback the full generic
        // type BaseEntity<EquipmentSummaryBillDetail> so the response body can be parsed into it.
        XutilsHelper.getInstance(this)
                .getSummaryBillDetail(equipmentSummaryBill.getId(), new ResponseCommonCallback<EquipmentSummaryBillDetail>(this, new TypeToken<BaseEntity<EquipmentSummaryBillDetail>>() {
                }) {
                    @Override
                    public void onSuccess(BaseEntity<EquipmentSummaryBillDetail> rootBean) throws Exception {
                        // Hands the parsed detail to setView, which fills the screen before
                        // onComplete1 switches to content.
                        setView(rootBean.getData());
                    }

                    @Override
                    public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                        // Failure switches the status layout to its error view, from which onReTry
                        // repeats the request.
                        statusLayoutManager.showError();
                    }

                    @Override
                    public void onComplete1() throws Exception {
                        super.onComplete1();
                        statusLayoutManager.showContent();
                    }
                });
    }

    /**
     * Fills the personal bill block and both lists; addAllData adds to whatever each adapter
     * already holds, so the empty checks below look at the adapter's total and not only this
     * response.
     */
    public void setView(EquipmentSummaryBillDetail equipmentSummaryBillDetail) {
        personalBill = equipmentSummaryBillDetail.getPersonalBill();
        tvMoney.setText("￥" + equipmentSummaryBillDetail.getPersonalBill().getPrice());
        tvCreateTime.setText(DateFormat.formatDate1(equipmentSummaryBillDetail.getPersonalBill().getCreatetime()));
        tvUnitPrice.setText(equipmentSummaryBillDetail.getPersonalBill().getUnitPrice() + "元/度");
        // Consumption is divided by 1000 for display in 度: a raw value of 2500 shows as "2.5度".
        tvConsumption.setText((equipmentSummaryBillDetail.getPersonalBill().getConsumption().floatValue() / 1000.0F) + "度");
        tvSn.setText(equipmentSummaryBillDetail.getPersonalBill().getWipmSn());
        tvBillNo.setText("" + equipmentSummaryBillDetail.getPersonalBill().getId());
        tvDes.setText(equipmentSummaryBillDetail.getPersonalBill().getBillDetailed());
        // The apportion total text is set only when the adapter ends up with rows; a null list
        // leaves the adapter unchanged.
        if (equipmentSummaryBillDetail.getApportionBillList() != null) {
            apportionBillListBeanCommonAdapter.addAllData(equipmentSummaryBillDetail.getApportionBillList());
            if (apportionBillListBeanCommonAdapter.getData().size() > 0) {
                tvApportionSumMoney.setText("￥" + equipmentSummaryBill.getApportionSum());
            }
        }
        // With zero rows the whole apportion section is GONE, so an empty list never shows a
        // header with an unset total.
        if (apportionBillListBeanCommonAdapter.getData().size() == 0) {
            llApportionVisibility.setVisibility(View.GONE);
        } else {
            llApportionVisibility.setVisibility(View.VISIBLE);
        }
        // Same steps as the apportion list, using the summary's associated total.
        if (equipmentSummaryBillDetail.getAssociatedBillList() != null) {
            associatedBillListBeanCommonAdapter.addAllData(equipmentSummaryBillDetail.getAssociatedBillList());
            if (associatedBillListBeanCommonAdapter.getData().size() > 0) {
                tvAssociatedSumMoney.setText("￥" + equipmentSummaryBill.getAssociatedSum());
            }
        }
        if (associatedBillListBeanCommonAdapter.getData().size() == 0) {
            llAssociatedVisibility.setVisibility(View.GONE);
        } else {
            llAssociatedVisibility.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Rows bind one ApportionBillListBean each into item_checkinorcheckout_bill; consumption uses
     * the same 1000 divisor as the personal bill, so 1500 shows as "1.5度".
     */
    private CommonAdapter<EquipmentSummaryBillDetail.ApportionBillListBean> apportionBillListBeanCommonAdapter = new CommonAdapter<EquipmentSummaryBillDetail.ApportionBillListBean>(R.layout.item_checkinorcheckout_bill) {
        @Override
        public void onMyBindViewHolder(CommonViewHolder holder, EquipmentSummaryBillDetail.ApportionBillListBean data, int position) {

            holder.setText(R.id.tv_unit_price, data.getUnitPrice() + "元/度");
            holder.setText(R.id.tv_consumption, data.getConsumption().floatValue() / 1000.0F + "度");
            holder.setText(R.id.tv_money, data.getPrice() + "元");
            holder.setText(R.id.tv_sn, "" + data.getWipmSn());
            holder.setText(R.id.tv_create_time, DateFormat.formatDate1(data.getCreatetime()));
            holder.setText(R.id.tv_bill_no, "" + data.getId());
            holder.setText(R.id.tv_des, "" + data.getBillDetailed());

        }
    };
    private CommonAdapter<EquipmentSummaryBillDetail.ApportionBillListBean> associatedBillListBeanCommonAdapter = new CommonAdapter<EquipmentSummaryBillDetail.ApportionBillListBean>(R.layout.item_checkinorcheckout_bill) {
        @Override
        public void onMyBindViewHolder(CommonViewHolder holder, EquipmentSummaryBillDetail.ApportionBillListBean data, int position) {
            // Bill type 6 is shown in 吨 with a divisor of 200, so a raw 400 shows as "2.0吨"; every
            // other type uses 度 and the 1000 divisor.
            if (data.getBillType() == 6) {
                holder.setText(R.id.tv_unit_price, data.getUnitPrice() + "元/吨");
                holder.setText(R.id.tv_consumption, data.getConsumption().floatValue() / 200.0F + "吨");
            } else {
                holder.setText(R.id.tv_unit_price, data.getUnitPrice() + "元/度");
                holder.setText(R.id.tv_consumption, data.getConsumption().floatValue() / 1000.0F + "度");
            }
            holder.setText(R.id.tv_money, data.getPrice() + "元");
            holder.setText(R.id.tv_sn, "" + data.getWipmSn());
            holder.setText(R.id.tv_create_time, DateFormat.formatDate1(data.getCreatetime()));
            holder.setText(R.id.tv_bill_no, "" + data.getId());
            holder.setText(R.id.tv_des, "" + data.getBillDetailed());
            // Associated rows hide ll_bill in the shared row layout, which apportion rows leave
            // visible.
            holder.setVisibility(R.id.ll_bill, View.GONE);

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Records a named MobclickAgent event each time the screen comes to the foreground.
        MobclickAgent.onEvent(this, "1_6_0_2");
    }
    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to MobclickAgent after the superclass has handled it.
        MobclickAgent.onPause(this);
    }

}
