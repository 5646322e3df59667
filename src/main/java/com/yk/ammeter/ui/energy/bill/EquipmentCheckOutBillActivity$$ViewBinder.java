/*
 * Connects the checkout-bill activity's view fields to the views in its inflated layout, and
 * clears them again. bind looks up each resource ID through the supplied Finder, casts the view to
 * the target field's type and assigns it. unbind sets the same fields back to null. bind has to
 * run after the target's layout is in place, and the target should not use these fields after
 * unbind.
 */
package com.yk.ammeter.ui.energy.bill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yk.ammeter.R;

/**
 * Generic over the activity type so any subclass of EquipmentCheckOutBillActivity can use the same
 * binder. It writes directly into the activity's package-private fields, so it has to sit in the
 * same package.
 */
public class EquipmentCheckOutBillActivity$$ViewBinder<T extends com.yk.ammeter.ui.energy.bill.EquipmentCheckOutBillActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps. findRequiredView resolves the ID against source and fails with
     * the quoted field description if the view is absent. castView then converts the view to the
     * field's declared type, so a mismatch between the layout's widget type and the field type
     * also surfaces here. Any field added to the activity needs a matching pair of lines.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // Reused as scratch space for every lookup; only the typed fields keep the views.
        View view;
        view = finder.findRequiredView(source, R.id.tv_associated_sum_money, "field 'tvAssociatedSumMoney'");
        target.tvAssociatedSumMoney = finder.castView(view, R.id.tv_associated_sum_money, "field 'tvAssociatedSumMoney'");
        view = finder.findRequiredView(source, R.id.ll_associated, "field 'llAssociated'");
        target.llAssociated = finder.castView(view, R.id.ll_associated, "field 'llAssociated'");
        view = finder.findRequiredView(source, R.id.tv_apportion_sum_money, "field 'tvApportionSumMoney'");
        target.tvApportionSumMoney = finder.castView(view, R.id.tv_apportion_sum_money, "field 'tvApportionSumMoney'");
        view = finder.findRequiredView(source, R.id.ll_apportion, "field 'llApportion'");
        target.llApportion = finder.castView(view, R.id.ll_apportion, "field 'llApportion'");
        view = finder.findRequiredView(source, R.id.tv_associated_operation, "field 'tvAssociatedOperation'");
        target.tvAssociatedOperation = finder.castView(view, R.id.tv_associated_operation, "field 'tvAssociatedOperation'");
        view = finder.findRequiredView(source, R.id.tv_apportion_operation, "field 'tvApportionOperation'");
        target.tvApportionOperation = finder.castView(view, R.id.tv_apportion_operation, "field 'tvApportionOperation'");
        view = finder.findRequiredView(source, R.id.tv_checkin_time, "field 'tvCheckinTime'");
        target.tvCheckinTime = finder.castView(view, R.id.tv_checkin_time, "field 'tvCheckinTime'");
        view = finder.findRequiredView(source, R.id.tv_sum_money, "field 'tvSumMoney'");
        target.tvSumMoney = finder.castView(view, R.id.tv_sum_money, "field 'tvSumMoney'");
        view = finder.findRequiredView(source, R.id.tv_recharge_sum_money, "field 'tvRechargeSumMoney'");
        target.tvRechargeSumMoney = finder.castView(view, R.id.tv_recharge_sum_money, "field 'tvRechargeSumMoney'");
        view = finder.findRequiredView(source, R.id.recy_personal_bill, "field 'recyPersonalBill'");
        target.recyPersonalBill = finder.castView(view, R.id.recy_personal_bill, "field 'recyPersonalBill'");
        view = finder.findRequiredView(source, R.id.recy_associated_bill, "field 'recyAssociatedBill'");
        target.recyAssociatedBill = finder.castView(view, R.id.recy_associated_bill, "field 'recyAssociatedBill'");
        view = finder.findRequiredView(source, R.id.btn_associated_detail, "field 'btnAssociatedDetail'");
        target.btnAssociatedDetail = finder.castView(view, R.id.btn_associated_detail, "field 'btnAssociatedDetail'");
        view = finder.findRequiredView(source, R.id.ll_associated_visibility, "field 'llAssociatedVisibility'");
        target.llAssociatedVisibility = finder.castView(view, R.id.ll_associated_visibility, "field 'llAssociatedVisibility'");
        view = finder.findRequiredView(source, R.id.recy_apportion_bill, "field 'recyApportionBill'");
        target.recyApportionBill = finder.castView(view, R.id.recy_apportion_bill, "field 'recyApportionBill'");
        view = finder.findRequiredView(source, R.id.ll_apportion_visibility, "field 'llApportionVisibility'");
        target.llApportionVisibility = finder.castView(view, R.id.ll_apportion_visibility, "field 'llApportionVisibility'");
    }

    /**
     * Clears the same fifteen fields that bind sets, so the activity holds no view references
     * after unbinding. A field added to bind without a matching line here would keep its view.
     */
    @Override
    public void unbind(T target) {
        target.tvAssociatedSumMoney = null;
        target.llAssociated = null;
        target.tvApportionSumMoney = null;
        target.llApportion = null;
        target.tvAssociatedOperation = null;
        target.tvApportionOperation = null;
        target.tvCheckinTime = null;
        target.tvSumMoney = null;
        target.tvRechargeSumMoney = null;
        target.recyPersonalBill = null;
        target.recyAssociatedBill = null;
        target.btnAssociatedDetail = null;
        target.llAssociatedVisibility = null;
        target.recyApportionBill = null;
        target.llApportionVisibility = null;
    }
}
