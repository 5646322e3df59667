/*
 * Connects the views of the AlipayActivity layout to its fields for ButterKnife. bind looks up
 * each id in source through the Finder, requiring it to exist, casts it to the field's type and
 * stores it on the target. The withdraw button also gets a click listener that forwards to
 * onViewClicked. unbind sets all nine fields back to null.
 */
package com.yk.ammeter.ui.mine.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yk.ammeter.R;

public class AlipayActivity$$ViewBinder<T extends AlipayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tixian_num, "field 'tvTixianNum'");
    target.tvTixianNum = finder.castView(view, R.id.tv_tixian_num, "field 'tvTixianNum'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.tv_tixian_name, "field 'tvTixianName'");
    target.tvTixianName = finder.castView(view, R.id.tv_tixian_name, "field 'tvTixianName'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tv_tixian_money, "field 'tvTixianMoney'");
    target.tvTixianMoney = finder.castView(view, R.id.tv_tixian_money, "field 'tvTixianMoney'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    // The description names both the field and the method, so a missing button reports both. The
    // listener is set on the found view, and DebouncingOnClickListener drops rapid repeat clicks
    // before onViewClicked runs commit.
    view = finder.findRequiredView(source, R.id.btn_withdrawals, "field 'btnWithdrawals' and method 'onViewClicked'");
    target.btnWithdrawals = finder.castView(view, R.id.btn_withdrawals, "field 'btnWithdrawals'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerview_rate, "field 'recyclerviewRate'");
    target.recyclerviewRate = finder.castView(view, R.id.recyclerview_rate, "field 'recyclerviewRate'");
    view = finder.findRequiredView(source, R.id.tv_alipay_poundage, "field 'mTvAlipayPoundage'");
    target.mTvAlipayPoundage = finder.castView(view, R.id.tv_alipay_poundage, "field 'mTvAlipayPoundage'");
  }

  /**
   * Clears the view references so the target stops holding its views; the click listener set in
   * bind stays on the button.
   */
  @Override public void unbind(T target) {
    target.tvTixianNum = null;
    target.etAccount = null;
    target.tvTixianName = null;
    target.etName = null;
    target.tvTixianMoney = null;
    target.etMoney = null;
    target.btnWithdrawals = null;
    target.recyclerviewRate = null;
    target.mTvAlipayPoundage = null;
  }
}
