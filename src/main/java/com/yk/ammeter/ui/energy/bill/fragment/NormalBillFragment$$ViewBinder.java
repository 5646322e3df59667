/*
 * Looks up the two required views of a NormalBillFragment layout by id and stores them in its list
 * and swipe-refresh fields. unbind clears both fields so the fragment keeps no views once its view
 * is torn down.
 */
package com.yk.ammeter.ui.energy.bill.fragment;

import android.view.View;

import com.yk.ammeter.R;

public class NormalBillFragment$$ViewBinder<T extends com.yk.ammeter.ui.energy.bill.fragment.NormalBillFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recy_bill, "field 'recyBill'");
    target.recyBill = finder.castView(view, R.id.recy_bill, "field 'recyBill'");
    view = finder.findRequiredView(source, R.id.sw_layout, "field 'swLayout'");
    target.swLayout = finder.castView(view, R.id.sw_layout, "field 'swLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyBill = null;
    target.swLayout = null;
  }
}
