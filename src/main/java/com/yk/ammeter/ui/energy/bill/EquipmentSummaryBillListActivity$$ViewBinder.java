/*
 * Finds the list activity's RecyclerView and SwipeRefreshLayout in the given source by resource id
 * and stores them in the target's fields. Unbind sets both fields back to null.
 */
package com.yk.ammeter.ui.energy.bill;

import android.view.View;

import butterknife.ButterKnife;

import com.yk.ammeter.R;

public class EquipmentSummaryBillListActivity$$ViewBinder<T extends EquipmentSummaryBillListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the label ButterKnife uses in its error when a required view id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.recy_summary_bill, "field 'recySummaryBill'");
    target.recySummaryBill = finder.castView(view, R.id.recy_summary_bill, "field 'recySummaryBill'");
    view = finder.findRequiredView(source, R.id.sw_layout, "field 'swLayout'");
    target.swLayout = finder.castView(view, R.id.sw_layout, "field 'swLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recySummaryBill = null;
    target.swLayout = null;
  }
}
