/*
 * Binds the eight TextViews of the apportioned-bill detail screen by resource id into the target
 * activity's fields. These are money, consumption, balance, bill number, serial, unit price, date
 * and description. Each view is looked up as required, then cast to the field's type. Unbind sets
 * all eight fields to null so the activity stops referencing the views once the binding is
 * released.
 */
package com.yk.ammeter.ui.energy.bill;

import android.view.View;

import butterknife.ButterKnife;

import com.yk.ammeter.R;

public class SummaryBillItemDetailActivity$$ViewBinder<T extends SummaryBillItemDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is looked up as required; the quoted field name labels the error raised when the
    // layout does not contain that id.
    view = finder.findRequiredView(source, R.id.tv_bill_money, "field 'tvBillMoney'");
    target.tvBillMoney = finder.castView(view, R.id.tv_bill_money, "field 'tvBillMoney'");
    view = finder.findRequiredView(source, R.id.tv_consumption, "field 'tvConsumption'");
    target.tvConsumption = finder.castView(view, R.id.tv_consumption, "field 'tvConsumption'");
    view = finder.findRequiredView(source, R.id.tv_bill_balance, "field 'tvBillBalance'");
    target.tvBillBalance = finder.castView(view, R.id.tv_bill_balance, "field 'tvBillBalance'");
    view = finder.findRequiredView(source, R.id.tv_bill_no, "field 'tvBillNo'");
    target.tvBillNo = finder.castView(view, R.id.tv_bill_no, "field 'tvBillNo'");
    view = finder.findRequiredView(source, R.id.tv_bill_sn, "field 'tvBillSn'");
    target.tvBillSn = finder.castView(view, R.id.tv_bill_sn, "field 'tvBillSn'");
    view = finder.findRequiredView(source, R.id.tv_bill_unit_price, "field 'tvBillUnitPrice'");
    target.tvBillUnitPrice = finder.castView(view, R.id.tv_bill_unit_price, "field 'tvBillUnitPrice'");
    view = finder.findRequiredView(source, R.id.tv_bill_date, "field 'tvBillDate'");
    target.tvBillDate = finder.castView(view, R.id.tv_bill_date, "field 'tvBillDate'");
    view = finder.findRequiredView(source, R.id.tv_bill_des, "field 'tvBillDes'");
    target.tvBillDes = finder.castView(view, R.id.tv_bill_des, "field 'tvBillDes'");
  }

  @Override
  public void unbind(T target) {
    // These fields are cleared in the same set as bind assigned them, so none is left pointing at
    // a released view.
    target.tvBillMoney = null;
    target.tvConsumption = null;
    target.tvBillBalance = null;
    target.tvBillNo = null;
    target.tvBillSn = null;
    target.tvBillUnitPrice = null;
    target.tvBillDate = null;
    target.tvBillDes = null;
  }
}
