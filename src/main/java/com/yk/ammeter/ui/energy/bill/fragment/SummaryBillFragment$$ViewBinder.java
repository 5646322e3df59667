/*
 * Looks up the required list and swipe-refresh views of a SummaryBillFragment layout by id and
 * assigns them to its fields, ready for initView. unbind nulls both, so no view references outlive
 * the fragment's view.
 */
package com.yk.ammeter.ui.energy.bill.fragment;

import android.view.View;

import com.yk.ammeter.R;

public class SummaryBillFragment$$ViewBinder<T extends com.yk.ammeter.ui.energy.bill.fragment.SummaryBillFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
