/*
 * Copies view references from a layout into the detail screen's annotated fields and clears them
 * again. bind runs one lookup-then-cast pair for each of the 26 fields, so each field is filled
 * from the view with the matching id in whatever source the Finder searches. unbind sets the same
 * 26 fields back to null, so the target no longer holds its views once the screen is torn down.
 * The field names and ids here must stay in step with the @Bind annotations in the activity.
 */
package com.yk.ammeter.ui.energy.bill;

import android.view.View;

import butterknife.ButterKnife;

import com.yk.ammeter.R;

/**
 * The type bound is the activity itself, so bind and unbind can write the package-private view
 * fields directly without reflection.
 */
public class EquipmentSummaryBillDetailActivity$$ViewBinder<T extends com.yk.ammeter.ui.energy.bill.EquipmentSummaryBillDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; it only carries each found view from the lookup
    // into the cast on the next line.
    View view;
    // Lookup and cast are split so a wrong view type is caught separately: castView converts the
    // found view to the target field's declared type, here TextView, and fails when the layout
    // holds a different widget under tv_consumption.
    view = finder.findRequiredView(source, R.id.tv_consumption, "field 'tvConsumption'");
    target.tvConsumption = finder.castView(view, R.id.tv_consumption, "field 'tvConsumption'");
    view = finder.findRequiredView(source, R.id.tv_bill_no, "field 'tvBillNo'");
    target.tvBillNo = finder.castView(view, R.id.tv_bill_no, "field 'tvBillNo'");
    view = finder.findRequiredView(source, R.id.tv_bill_cycle, "field 'tvBillCycle'");
    target.tvBillCycle = finder.castView(view, R.id.tv_bill_cycle, "field 'tvBillCycle'");
    // The two RecyclerView fields are filled here and on the next pair; the activity sets their
    // layout managers and adapters only after this binding has run.
    view = finder.findRequiredView(source, R.id.recy_associated_bill, "field 'recyAssociatedBill'");
    target.recyAssociatedBill = finder.castView(view, R.id.recy_associated_bill, "field 'recyAssociatedBill'");
    view = finder.findRequiredView(source, R.id.recy_apportion_bill, "field 'recyApportionBill'");
    target.recyApportionBill = finder.castView(view, R.id.recy_apportion_bill, "field 'recyApportionBill'");
    view = finder.findRequiredView(source, R.id.tv_sum_money, "field 'tvSumMoney'");
    target.tvSumMoney = finder.castView(view, R.id.tv_sum_money, "field 'tvSumMoney'");
    view = finder.findRequiredView(source, R.id.tv_summary_bill_no, "field 'tvSummaryBillNo'");
    target.tvSummaryBillNo = finder.castView(view, R.id.tv_summary_bill_no, "field 'tvSummaryBillNo'");
    view = finder.findRequiredView(source, R.id.tv_sum_create_time, "field 'tvSumCreateTime'");
    target.tvSumCreateTime = finder.castView(view, R.id.tv_sum_create_time, "field 'tvSumCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_sum_des, "field 'tvSumDes'");
    target.tvSumDes = finder.castView(view, R.id.tv_sum_des, "field 'tvSumDes'");
    view = finder.findRequiredView(source, R.id.tv_associated_sum_money, "field 'tvAssociatedSumMoney'");
    target.tvAssociatedSumMoney = finder.castView(view, R.id.tv_associated_sum_money, "field 'tvAssociatedSumMoney'");
    // The ll_ fields are LinearLayouts in the activity, so castView must produce that type; a
    // layout change that swaps the container widget breaks binding here.
    view = finder.findRequiredView(source, R.id.ll_associated, "field 'llAssociated'");
    target.llAssociated = finder.castView(view, R.id.ll_associated, "field 'llAssociated'");
    view = finder.findRequiredView(source, R.id.tv_apportion_sum_money, "field 'tvApportionSumMoney'");
    target.tvApportionSumMoney = finder.castView(view, R.id.tv_apportion_sum_money, "field 'tvApportionSumMoney'");
    view = finder.findRequiredView(source, R.id.ll_apportion, "field 'llApportion'");
    target.llApportion = finder.castView(view, R.id.ll_apportion, "field 'llApportion'");
    view = finder.findRequiredView(source, R.id.tv_recharge_sum_money, "field 'tvRechargeSumMoney'");
    target.tvRechargeSumMoney = finder.castView(view, R.id.tv_recharge_sum_money, "field 'tvRechargeSumMoney'");
    view = finder.findRequiredView(source, R.id.tv_sn, "field 'tvSn'");
    target.tvSn = finder.castView(view, R.id.tv_sn, "field 'tvSn'");
    view = finder.findRequiredView(source, R.id.tv_unit_price, "field 'tvUnitPrice'");
    target.tvUnitPrice = finder.castView(view, R.id.tv_unit_price, "field 'tvUnitPrice'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_associated_operation, "field 'tvAssociatedOperation'");
    target.tvAssociatedOperation = finder.castView(view, R.id.tv_associated_operation, "field 'tvAssociatedOperation'");
    view = finder.findRequiredView(source, R.id.tv_apportion_operation, "field 'tvApportionOperation'");
    target.tvApportionOperation = finder.castView(view, R.id.tv_apportion_operation, "field 'tvApportionOperation'");
    view = finder.findRequiredView(source, R.id.ll_bill, "field 'llBill'");
    target.llBill = finder.castView(view, R.id.ll_bill, "field 'llBill'");
    view = finder.findRequiredView(source, R.id.ll_desc, "field 'llDesc'");
    target.llDesc = finder.castView(view, R.id.ll_desc, "field 'llDesc'");
    // Although named like a button, this id is cast to RelativeLayout because that is the declared
    // type of btnAssociatedDetail; the layout must keep a RelativeLayout under this id.
    view = finder.findRequiredView(source, R.id.btn_associated_detail, "field 'btnAssociatedDetail'");
    target.btnAssociatedDetail = finder.castView(view, R.id.btn_associated_detail, "field 'btnAssociatedDetail'");
    view = finder.findRequiredView(source, R.id.ll_associated_visibility, "field 'llAssociatedVisibility'");
    target.llAssociatedVisibility = finder.castView(view, R.id.ll_associated_visibility, "field 'llAssociatedVisibility'");
    view = finder.findRequiredView(source, R.id.ll_apportion_visibility, "field 'llApportionVisibility'");
    target.llApportionVisibility = finder.castView(view, R.id.ll_apportion_visibility, "field 'llApportionVisibility'");
  }

  @Override
  public void unbind(T target) {
    target.tvConsumption = null;
    target.tvBillNo = null;
    target.tvBillCycle = null;
    target.recyAssociatedBill = null;
    target.recyApportionBill = null;
    target.tvSumMoney = null;
    target.tvSummaryBillNo = null;
    target.tvSumCreateTime = null;
    target.tvSumDes = null;
    target.tvAssociatedSumMoney = null;
    target.llAssociated = null;
    target.tvApportionSumMoney = null;
    target.llApportion = null;
    target.tvRechargeSumMoney = null;
    target.tvSn = null;
    target.tvUnitPrice = null;
    target.tvMoney = null;
    target.tvDes = null;
    target.tvCreateTime = null;
    target.tvAssociatedOperation = null;
    target.tvApportionOperation = null;
    target.llBill = null;
    target.llDesc = null;
    target.btnAssociatedDetail = null;
    target.llAssociatedVisibility = null;
    target.llApportionVisibility = null;
  }
}
