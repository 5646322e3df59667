/*
 * Shows a read-only checkout bill for one stay period. The caller passes a CheckInAndOutBillVo
 * through newIntent, which serialises it to JSON in the intent; bindIntent parses it back, and
 * onCreate binds the views and hands the object to showBillDialog. showBillDialog fills in the
 * period and totals, then builds three list adapters over one item layout: the personal bill, the
 * associated device bills, and apportioned bills merged from the total-area, public-area and
 * air-conditioning lists. Sections with no rows are hidden, the apportion header toggles its list,
 * and the associated button opens BillRecordActivity for the personal bill's device.
 */
package com.yk.ammeter.ui.energy.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.yk.ammeter.R;
import com.yk.ammeter.biz.model.ApportionBillDetail;
import com.yk.ammeter.biz.model.AssociatedBillDetail;
import com.yk.ammeter.biz.model.CheckInAndOutBillVo;
import com.yk.ammeter.biz.model.PersonalBill;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.DateFormat;
import com.yk.ammeter.widgets.TopBar;
import com.yr.recycleviewcommon.recycview.CommonAdapter;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;
import com.yr.recycleviewcommon.recycview.SimpleItemDecoration;

import java.util.HashMap;
import java.util.Map;

/**
 * 退房账单
 */
public class EquipmentCheckOutBillActivity extends TopBarActivity {

    /**
     * Filled by the ViewBinder. showBillDialog reads the associated and apportion fields directly,
     * but looks up the period, total and list views again by ID into local variables.
     */
    TextView tvAssociatedSumMoney;
    LinearLayout llAssociated;
    TextView tvApportionSumMoney;
    LinearLayout llApportion;
    TextView tvAssociatedOperation;
    TextView tvApportionOperation;

    TextView tvCheckinTime;
    TextView tvSumMoney;
    TextView tvRechargeSumMoney;
    RecyclerView recyPersonalBill;
    RecyclerView recyAssociatedBill;
    RelativeLayout btnAssociatedDetail;
    LinearLayout llAssociatedVisibility;
    RecyclerView recyApportionBill;
    LinearLayout llApportionVisibility;
    /**
     * Set only in bindIntent from the intent JSON; onCreate passes it on without checking it.
     */
    private CheckInAndOutBillVo checkInAndOutBillVo;
    /**
     * Label texts for the apportion toggle. The click handler compares the label's current text
     * with OPEN_ALL using equals. If the label starts with any other text, the first tap collapses
     * the list instead of expanding it.
     */
    String OPEN_ALL = "展开详情",CLOSE_ALL="关闭详情";

    /**
     * Serialises the bill with Gson and stores it as a String extra under DATA_KEY_1, the same key
     * bindIntent reads, so the model needs no Parcelable support. A null vo is stored as the JSON
     * text null.
     */
    public static Intent newIntent(Context context, CheckInAndOutBillVo vo) {
        Intent intent = new Intent();
        String data = new Gson().toJson(vo);
        intent.putExtra(DATA_KEY_1, data);
        intent.setClass(context, EquipmentCheckOutBillActivity.class);
        return intent;
    }

    @Override
    public void bindIntent() {
        super.bindIntent();
        // Reverses newIntent. A missing extra or the JSON text null leaves checkInAndOutBillVo
        // null.
        String data = getIntent().getStringExtra(DATA_KEY_1);
        checkInAndOutBillVo = new Gson().fromJson(data,CheckInAndOutBillVo.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_checkout_bill);
        // Must follow setContentView, because the binder looks the views up in the content just
        // set and fails on any missing ID.
        ButterKnife.bind(this);
        setTitle("退房账单");
        getTopBar().getRightBtnView().setText("关闭");

        getTopBar().setRightBtnOnClickListener(new TopBar.OnClickListener.RightTextViewOnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Relies on bindIntent having filled checkInAndOutBillVo before this point, because
        // showBillDialog dereferences it without a null check.
        showBillDialog(checkInAndOutBillVo);

    }

    /**
     * Fills the layout from data in one pass. Rows are added to the adapters before setAdapter is
     * called at the end. Only the two click listeners read data afterwards; they capture it.
     */
    private void showBillDialog(final CheckInAndOutBillVo data) {
        TextView checkInTime = (TextView) findViewById(R.id.tv_checkin_time);
        checkInTime.setText(DateFormat.formatDateDay(data.getStartTime())+"至"+DateFormat.formatDateDay(data.getEndTime()));

        TextView tvSumMoney = (TextView) findViewById(R.id.tv_sum_money);
        tvSumMoney.setText("￥"+data.getConsumeTotalMoney());
        TextView tvRechargeSum = (TextView) findViewById(R.id.tv_recharge_sum_money);
        tvRechargeSum.setText("￥"+data.getRechargeSum());
        final RecyclerView recyApportionBill = (RecyclerView) findViewById(R.id.recy_apportion_bill);
        final RecyclerView recyAssociatedBill = (RecyclerView) findViewById(R.id.recy_associated_bill);
        RecyclerView recyPersonalBill = (RecyclerView) findViewById(R.id.recy_personal_bill);
        recyApportionBill.setLayoutManager(new LinearLayoutManager(this));
        recyAssociatedBill.setLayoutManager(new LinearLayoutManager(this));
        recyPersonalBill.setLayoutManager(new LinearLayoutManager(this));
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        CommonAdapter<AssociatedBillDetail> adapter = new CommonAdapter<AssociatedBillDetail>(R.layout.item_checkinorcheckout_bill) {
            @Override
            public void onMyBindViewHolder(CommonViewHolder holder, AssociatedBillDetail associatedBillDetail, int position) {
                // For deviceType 1 the unit is 吨 and the raw consumption is divided by 200. Every
                // other type uses 度 and divides by 1000. For example, a raw 400 shows as 2.0吨, and
                // a raw 1500 on another type shows as 1.5度.
                if(associatedBillDetail.getDeviceType() == 1){
                    holder.setText(R.id.tv_unit_price, associatedBillDetail.getUnitPrice()+"元/吨");
                    Float consumption = associatedBillDetail.getConsumption().floatValue() / 200f;
                    holder.setText(R.id.tv_consumption, consumption+"吨");
                }else{
                    holder.setText(R.id.tv_unit_price, associatedBillDetail.getUnitPrice()+"元/度");
                    Float consumption = associatedBillDetail.getConsumption().floatValue() / 1000f;
                    holder.setText(R.id.tv_consumption, consumption+"度");
                }
                holder.setText(R.id.tv_money, associatedBillDetail.getPrice()+"元");
                holder.setText(R.id.tv_sn, associatedBillDetail.getDeviceSn()+"");
                holder.setText(R.id.tv_create_time, DateFormat.formatDate1(associatedBillDetail.getCreateTime()));
                holder.setText(R.id.tv_bill_no, associatedBillDetail.getBillNo()+"");
                // Associated rows hide both the description and bill blocks of the shared item
                // layout; the other two adapters hide only ll_desc.
                holder.setVisibility(R.id.ll_desc,View.GONE);
                holder.setVisibility(R.id.ll_bill,View.GONE);
            }
        };

        CommonAdapter<ApportionBillDetail> apportionAdapter = new CommonAdapter<ApportionBillDetail>(R.layout.item_checkinorcheckout_bill) {
            @Override
            public void onMyBindViewHolder(CommonViewHolder holder, ApportionBillDetail apportionBillDetail, int position) {

                // Consumption is shown as received here, without the scaling applied to associated
                // rows.
                holder.setText(R.id.tv_unit_price, apportionBillDetail.getUnitPrice()+"元/度");
                holder.setText(R.id.tv_consumption, apportionBillDetail.getConsumption()+"度");
                holder.setText(R.id.tv_money, apportionBillDetail.getPrice()+"元");
                holder.setText(R.id.tv_sn, apportionBillDetail.getDeviceSn()+"");
                holder.setText(R.id.tv_create_time, DateFormat.formatDate1(apportionBillDetail.getCreateTime()));
                holder.setText(R.id.tv_bill_no, apportionBillDetail.getBillNo()+"");
                holder.setVisibility(R.id.ll_desc,View.GONE);
            }
        };

        CommonAdapter<PersonalBill> personalAdapter = new CommonAdapter<PersonalBill>(R.layout.item_checkinorcheckout_bill) {
            @Override
            public void onMyBindViewHolder(CommonViewHolder holder, PersonalBill personalBill, int position) {

                holder.setText(R.id.tv_unit_price, personalBill.getUnitPrice()+"元/度");
                holder.setText(R.id.tv_consumption, personalBill.getConsumption()+"度");
                holder.setText(R.id.tv_money, personalBill.getPrice()+"元");
                holder.setText(R.id.tv_sn, personalBill.getDeviceSn()+"");
                holder.setText(R.id.tv_create_time, DateFormat.formatDate1(personalBill.getCreateTime()));
                holder.setText(R.id.tv_bill_no, personalBill.getBillNo()+"");
                holder.setVisibility(R.id.ll_desc,View.GONE);
            }
        };

        // Adds at most one personal row, and only when the bill exists.
        if(data.getPersonalBill()!=null){
            personalAdapter.addItem(data.getPersonalBill());
        }

        if(data.getAssociatedBill() !=null&&data.getAssociatedBill().getAssociatedBillDetailList() !=null){
            adapter.addAllData(data.getAssociatedBill().getAssociatedBillDetailList());
            // The total and the detail button listener are set only when the associated list has
            // rows. Otherwise the section is hidden below and this code attaches no listener.
            if(adapter.getData().size()>0){
                float associatedSumMoney = data.getAssociatedBill().getTotalMoney();
                tvAssociatedSumMoney.setText("￥"+associatedSumMoney);
                btnAssociatedDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a personal bill there is no device serial number to query, so
                        // the tap does nothing.
                        if(data.getPersonalBill()==null){
                            return;
                        }
                        // Uses the same start and end times as the header, but formatted with
                        // formatDate1 rather than the day format.
                        Intent i = BillRecordActivity.getIntent(EquipmentCheckOutBillActivity.this,data.getPersonalBill().getDeviceSn(), DateFormat.formatDate1(data.getStartTime()),DateFormat.formatDate1(data.getEndTime()));
                        startActivity(i);
                    }
                });
            }
        }

        // Covers a null associated bill, a null list and an empty list alike, because in each case
        // the adapter holds no rows.
        if(adapter.getData().size() == 0){
            llAssociatedVisibility.setVisibility(View.GONE);
        }else{
            llAssociatedVisibility.setVisibility(View.VISIBLE);
        }
        Map<Integer,String> tipMap = new HashMap<>();
        // With no apportion bill at all, llApportionVisibility keeps whatever visibility the
        // layout gives it.
        if(data.getApportionBill() !=null){

            if(data.getApportionBill().getTotalAreaApportionBill()!=null&&data.getApportionBill().getTotalAreaApportionBill().getTotalAreaApportionBillList().size()>0){
                tipMap.put(0,"总表");
                // Rows are appended in a fixed order: total-area, then public-area, then
                // air-conditioning. The single list therefore shows them grouped in that sequence.
                apportionAdapter.addAllData(data.getApportionBill().getTotalAreaApportionBill().getTotalAreaApportionBillList());
            }

            if(data.getApportionBill().getPublicAreaApportionBill()!=null && data.getApportionBill().getPublicAreaApportionBill().getPublicApportionBillList().size()>0){
                if(apportionAdapter.getData().size()>0){
                    tipMap.put(apportionAdapter.getData().size()-1,"公共表");
                }else{
                    tipMap.put(0,"公共表");
                }
                apportionAdapter.addAllData(data.getApportionBill().getPublicAreaApportionBill().getPublicApportionBillList());
            }
            if(data.getApportionBill().getAirApportionBill()!=null &&data.getApportionBill().getAirApportionBill().getAirApportionBillList().size()>0){
                if(apportionAdapter.getData().size()>0){
                    tipMap.put(apportionAdapter.getData().size()-1,"空调表");
                }else{
                    tipMap.put(0,"空调表");
                }
                apportionAdapter.addAllData(data.getApportionBill().getAirApportionBill().getAirApportionBillList());
            }

            if(apportionAdapter.getData().size()>0){
                llApportionVisibility.setVisibility(View.VISIBLE);
                float apportionSumMoney = data.getApportionBill().getApportionTotalMoney();
                tvApportionSumMoney.setText("￥"+apportionSumMoney);

                llApportion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The expanded state is read from the label text rather than kept in a
                        // field. OPEN_ALL means collapsed, so the tap expands; any other text
                        // collapses.
                        String currentText = tvApportionOperation.getText().toString();
                        if(currentText.equals(OPEN_ALL)){
                            tvApportionOperation.setText(CLOSE_ALL);
                            recyApportionBill.setVisibility(View.VISIBLE);
                        }else{
                            tvApportionOperation.setText(OPEN_ALL);
                            recyApportionBill.setVisibility(View.GONE);
                        }
                    }
                });
            }else{
                llApportionVisibility.setVisibility(View.GONE);
            }
        }

        // The personal list gets no divider. The apportion and associated lists get a divider of
        // height 5 in the page background colour.
        recyApportionBill.setAdapter(apportionAdapter);
        recyAssociatedBill.setAdapter(adapter);
        recyPersonalBill.setAdapter(personalAdapter);
        recyApportionBill.addItemDecoration(new SimpleItemDecoration.Builder(EquipmentCheckOutBillActivity.this)
                .dividerHeight(5)
                .dividerColor(getResources().getColor(R.color.colorPageBg))
                .build());
        recyAssociatedBill.addItemDecoration(new SimpleItemDecoration.Builder(EquipmentCheckOutBillActivity.this)
                .dividerHeight(5)
                .dividerColor(getResources().getColor(R.color.colorPageBg))
                .build());

    }




}
