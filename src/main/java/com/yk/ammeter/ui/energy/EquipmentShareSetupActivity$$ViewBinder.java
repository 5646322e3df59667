/*
 * Copies three views of the share setup screen into the activity's fields by id: the weight list,
 * its refresh container and the total weight text. Unbind clears all three. Each lookup is
 * required, so a layout missing one of these ids fails the bind.
 */
package com.yk.ammeter.ui.energy;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yk.ammeter.R;

public class EquipmentShareSetupActivity$$ViewBinder<T extends com.yk.ammeter.ui.energy.EquipmentShareSetupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recy_weight, "field 'recyWeight'");
    target.recyWeight = finder.castView(view, R.id.recy_weight, "field 'recyWeight'");
    view = finder.findRequiredView(source, R.id.sw_layout, "field 'swLayout'");
    target.swLayout = finder.castView(view, R.id.sw_layout, "field 'swLayout'");
    view = finder.findRequiredView(source, R.id.tv_sum_weight, "field 'tvSumWeight'");
    target.tvSumWeight = finder.castView(view, R.id.tv_sum_weight, "field 'tvSumWeight'");
  }

  /**
   * Clears all three fields so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.recyWeight = null;
    target.swLayout = null;
    target.tvSumWeight = null;
  }
}
