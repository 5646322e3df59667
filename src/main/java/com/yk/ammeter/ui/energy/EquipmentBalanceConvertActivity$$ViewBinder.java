/*
 * Binds the balance conversion screen's views by id onto the activity's package-private fields,
 * and routes clicks on the convert button to onViewClicked; unbind clears those field references.
 */
package com.yk.ammeter.ui.energy;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yk.ammeter.R;

public class EquipmentBalanceConvertActivity$$ViewBinder<T extends EquipmentBalanceConvertActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field in the error.
    view = finder.findRequiredView(source, R.id.et_switching_sn, "field 'etSwitchingSn'");
    target.etSwitchingSn = finder.castView(view, R.id.et_switching_sn, "field 'etSwitchingSn'");
    view = finder.findRequiredView(source, R.id.et_switched_sn, "field 'etSwitchedSn'");
    target.etSwitchedSn = finder.castView(view, R.id.et_switched_sn, "field 'etSwitchedSn'");
    view = finder.findRequiredView(source, R.id.btn_balance_convert, "field 'btnBalanceConvert' and method 'onViewClicked'");
    target.btnBalanceConvert = finder.castView(view, R.id.btn_balance_convert, "field 'btnBalanceConvert'");
    // The debouncing listener suppresses rapid repeat taps, so one burst of taps starts only one
    // lookup request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_switching_equipment_balance, "field 'tvSwitchingEquipmentBalance'");
    target.tvSwitchingEquipmentBalance = finder.castView(view, R.id.tv_switching_equipment_balance, "field 'tvSwitchingEquipmentBalance'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener stays attached to the button view.
    target.etSwitchingSn = null;
    target.etSwitchedSn = null;
    target.btnBalanceConvert = null;
    target.tvSwitchingEquipmentBalance = null;
  }
}
