/*
 * Copies the two views of the operation record screen into the activity's fields by id: the record
 * list and its pull-to-refresh container. Unbind clears both fields again. Each lookup is
 * required, so a layout missing either id fails the bind.
 */
package com.yk.ammeter.ui.energy;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.yk.ammeter.R;

public class EquipmentOperationRecordActivity$$ViewBinder<T extends com.yk.ammeter.ui.energy.EquipmentOperationRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recy_record, "field 'recyRecord'");
    target.recyRecord = finder.castView(view, R.id.recy_record, "field 'recyRecord'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
  }

  @Override public void unbind(T target) {
    target.recyRecord = null;
    target.swipeRefresh = null;
  }
}
