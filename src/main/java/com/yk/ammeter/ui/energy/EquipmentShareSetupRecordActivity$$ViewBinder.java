/*
 * Connects EquipmentShareSetupRecordActivity's two view fields to its layout. bind looks up each
 * view by id in the source and casts it onto the target, and unbind sets both fields back to null.
 */
package com.yk.ammeter.ui.energy;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.yk.ammeter.R;

public class EquipmentShareSetupRecordActivity$$ViewBinder<T extends EquipmentShareSetupRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, so the field is
    // never left null.
    view = finder.findRequiredView(source, R.id.recy_weight, "field 'recyWeight'");
    target.recyWeight = finder.castView(view, R.id.recy_weight, "field 'recyWeight'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.recyWeight = null;
    target.swipeRefresh = null;
  }
}
