/*
 * Binds the bill TabLayout and the TopBar of EquipmentBillActivity by id into the target's fields,
 * failing with the field name in the message if a view is missing or has the wrong type; unbind
 * nulls both fields again.
 */
package com.yk.ammeter.ui.energy.bill;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.yk.ammeter.R;
import com.yk.ammeter.widgets.TopBar;

public class EquipmentBillActivity$$ViewBinder<T extends EquipmentBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_bill, "field 'tabBill'");
    target.tabBill = (TabLayout) finder.castView(view, R.id.tab_bill, "field 'tabBill'");
    view = finder.findRequiredView(source, R.id.topBar_bill, "field 'topBarBill'");
    target.topBarBill = (TopBar) finder.castView(view, R.id.topBar_bill, "field 'topBarBill'");
  }

  @Override public void unbind(T target) {
    target.tabBill = null;
    target.topBarBill = null;
  }
}
