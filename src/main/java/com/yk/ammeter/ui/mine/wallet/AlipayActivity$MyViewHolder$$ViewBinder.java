/*
 * Binds the ten views of the withdrawal confirmation layout to the fields of
 * AlipayActivity.MyViewHolder. Each id is looked up in source with findRequiredView, which fails
 * with the given description if the view is absent, and is then cast to the field's type. No
 * listeners are attached. unbind nulls the same ten fields.
 */
package com.yk.ammeter.ui.mine.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yk.ammeter.R;

public class AlipayActivity$MyViewHolder$$ViewBinder<T extends AlipayActivity.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind in the MyViewHolder constructor with the freshly inflated
   * dialog view as source, so every lookup searches that view, not the activity window.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_operation, "field 'tvOperation'");
    target.tvOperation = finder.castView(view, R.id.tv_operation, "field 'tvOperation'");
    view = finder.findRequiredView(source, R.id.tv_alipay_account, "field 'tvAlipayAccount'");
    target.tvAlipayAccount = finder.castView(view, R.id.tv_alipay_account, "field 'tvAlipayAccount'");
    view = finder.findRequiredView(source, R.id.tv_alipay_name, "field 'tvAlipayName'");
    target.tvAlipayName = finder.castView(view, R.id.tv_alipay_name, "field 'tvAlipayName'");
    view = finder.findRequiredView(source, R.id.tv_withdrawal_money, "field 'tvWithdrawalMoney'");
    target.tvWithdrawalMoney = finder.castView(view, R.id.tv_withdrawal_money, "field 'tvWithdrawalMoney'");
    view = finder.findRequiredView(source, R.id.tv_operation_money, "field 'tvOperationMoney'");
    target.tvOperationMoney = finder.castView(view, R.id.tv_operation_money, "field 'tvOperationMoney'");
    view = finder.findRequiredView(source, R.id.ll_operation_money, "field 'llOperationMoney'");
    target.llOperationMoney = finder.castView(view, R.id.ll_operation_money, "field 'llOperationMoney'");
    view = finder.findRequiredView(source, R.id.tv_actual_mony, "field 'tvActualMony'");
    target.tvActualMony = finder.castView(view, R.id.tv_actual_mony, "field 'tvActualMony'");
    view = finder.findRequiredView(source, R.id.ll_actual, "field 'llActual'");
    target.llActual = finder.castView(view, R.id.ll_actual, "field 'llActual'");
    view = finder.findRequiredView(source, R.id.tv_rote, "field 'tvRote'");
    target.tvRote = finder.castView(view, R.id.tv_rote, "field 'tvRote'");
    view = finder.findRequiredView(source, R.id.tv_tax, "field 'tvTax'");
    target.tvTax = finder.castView(view, R.id.tv_tax, "field 'tvTax'");
  }

  /**
   * Resets every bound field to null, in the same order they were bound.
   */
  @Override public void unbind(T target) {
    target.tvOperation = null;
    target.tvAlipayAccount = null;
    target.tvAlipayName = null;
    target.tvWithdrawalMoney = null;
    target.tvOperationMoney = null;
    target.llOperationMoney = null;
    target.tvActualMony = null;
    target.llActual = null;
    target.tvRote = null;
    target.tvTax = null;
  }
}
