/*
 * Connects the refund screen's layout views to the activity's fields and sends submit-button
 * clicks to the activity's onViewClicked; unbind later clears those same fields.
 */
package com.yk.ammeter.ui.energy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yk.ammeter.R;

public class EquipmentBalanceRefundActivity$$ViewBinder<T extends com.yk.ammeter.ui.energy.EquipmentBalanceRefundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when source has no view with this id, and the quoted description only
    // names the field in that failure.
    view = finder.findRequiredView(source, R.id.edit_sn, "field 'edit_sn'");
    target.edit_sn = finder.castView(view, R.id.edit_sn, "field 'edit_sn'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    target.edit_phone = finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
    view = finder.findRequiredView(source, R.id.edit_ailipay_name, "field 'edit_ailipay_name'");
    target.edit_ailipay_name = finder.castView(view, R.id.edit_ailipay_name, "field 'edit_ailipay_name'");
    view = finder.findRequiredView(source, R.id.edit_ailipay, "field 'edit_ailipay'");
    target.edit_ailipay = finder.castView(view, R.id.edit_ailipay, "field 'edit_ailipay'");
    view = finder.findRequiredView(source, R.id.edit_amount, "field 'edit_amount'");
    target.edit_amount = finder.castView(view, R.id.edit_amount, "field 'edit_amount'");
    // The view is looked up once and used for both the field and the click listener, so its
    // description names both.
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submit_btn' and method 'onViewClicked'");
    target.submit_btn = finder.castView(view, R.id.submit_btn, "field 'submit_btn'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // which keeps a quick double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls every bound view field so the activity keeps no view references after unbinding; the
   * click listener set in bind stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.edit_sn = null;
    target.edit_phone = null;
    target.edit_ailipay_name = null;
    target.edit_ailipay = null;
    target.edit_amount = null;
    target.submit_btn = null;
  }
}
