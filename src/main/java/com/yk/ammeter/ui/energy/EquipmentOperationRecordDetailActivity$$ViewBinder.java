/*
 * Copies the nine text views of the record detail screen into the activity's fields by id, and
 * clears all of them on unbind. Every lookup is required, so a layout missing any of these ids
 * fails the bind. castView turns each found view into the field's declared type.
 */
package com.yk.ammeter.ui.energy;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yk.ammeter.R;

public class EquipmentOperationRecordDetailActivity$$ViewBinder<T extends com.yk.ammeter.ui.energy.EquipmentOperationRecordDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs each id lookup and cast in turn. The description string passed with each id names the
   * target field, so a failure report points at the field that could not be filled.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_operandid, "field 'tvOperandid'");
    target.tvOperandid = finder.castView(view, R.id.tv_operandid, "field 'tvOperandid'");
    view = finder.findRequiredView(source, R.id.tv_operation_type, "field 'tvOperationType'");
    target.tvOperationType = finder.castView(view, R.id.tv_operation_type, "field 'tvOperationType'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
    target.tvBrand = finder.castView(view, R.id.tv_brand, "field 'tvBrand'");
    view = finder.findRequiredView(source, R.id.tv_phone_name, "field 'tvPhoneName'");
    target.tvPhoneName = finder.castView(view, R.id.tv_phone_name, "field 'tvPhoneName'");
    view = finder.findRequiredView(source, R.id.tv_mac, "field 'tvMac'");
    target.tvMac = finder.castView(view, R.id.tv_mac, "field 'tvMac'");
    view = finder.findRequiredView(source, R.id.tv_imei, "field 'tvImei'");
    target.tvImei = finder.castView(view, R.id.tv_imei, "field 'tvImei'");
    view = finder.findRequiredView(source, R.id.tv_operation_time, "field 'tvOperationTime'");
    target.tvOperationTime = finder.castView(view, R.id.tv_operation_time, "field 'tvOperationTime'");
    view = finder.findRequiredView(source, R.id.tv_operation_des, "field 'tvOperationDes'");
    target.tvOperationDes = finder.castView(view, R.id.tv_operation_des, "field 'tvOperationDes'");
  }

  /**
   * Sets every bound field back to null so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvOperandid = null;
    target.tvOperationType = null;
    target.tvMobile = null;
    target.tvBrand = null;
    target.tvPhoneName = null;
    target.tvMac = null;
    target.tvImei = null;
    target.tvOperationTime = null;
    target.tvOperationDes = null;
  }
}
