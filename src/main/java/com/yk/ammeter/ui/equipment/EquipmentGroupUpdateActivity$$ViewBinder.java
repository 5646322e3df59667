/*
 * Binds the RecyclerView and the IndexBar from the layout into EquipmentGroupUpdateActivity's
 * recyListview and indexBar fields, and sets both to null on unbind. findRequiredView fails when
 * an id is absent from the layout.
 */
package com.yk.ammeter.ui.equipment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.yk.ammeter.R;
import com.yk.ammeter.widgets.IndexBar;

public class EquipmentGroupUpdateActivity$$ViewBinder<T extends com.yk.ammeter.ui.equipment.EquipmentGroupUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recy_listview, "field 'recyListview'");
    target.recyListview = finder.castView(view, R.id.recy_listview, "field 'recyListview'");
    view = finder.findRequiredView(source, R.id.indexBar, "field 'indexBar'");
    target.indexBar = finder.castView(view, R.id.indexBar, "field 'indexBar'");
  }

  @Override public void unbind(T target) {
    target.recyListview = null;
    target.indexBar = null;
  }
}
