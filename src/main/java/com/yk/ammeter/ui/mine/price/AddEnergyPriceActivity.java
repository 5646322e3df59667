/*
 * Collects six values for a new unit-price group: a note and prices for electricity, hot water,
 * cold water, air conditioning and public appliances. Pressing the action-bar "添加" button runs
 * setdata, which stops at the first empty, non-numeric or invalid field with a toast. Otherwise it
 * stores the parsed prices in fields and calls setPrice. setPrice posts those fields through
 * XutilsHelper with a loading dialog. On a successful code it offers to open SetPriceActivity for
 * the new group or simply close.
 */
package com.yk.ammeter.ui.mine.price;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.biz.model.UnitItemBean;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.AmmeterActionbarActivity;
import com.yk.ammeter.util.CommonUtil;
import com.yk.ammeter.util.EditTextUtil;
import com.yk.ammeter.util.JudgeInternet;
import com.yk.ammeter.util.StringUtils;
import com.yk.ammeter.widgets.TAlertDialog;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

public class AddEnergyPriceActivity extends AmmeterActionbarActivity implements
		View.OnClickListener {

	/**
	 * Set only by setdata just before setPrice reads them; they keep their last values if
	 * validation fails later.
	 */
	private float dianjia = 0.0f;
	private float hodwater = 0.0f;
	private float coldwater = 0.0f;
	private float airConditioningPrice = 0.0f;// 空调价格
	private float chargingPrice = 0.0f;// 电器柜

	EditText et_energy_price, et_coldwater_price, et_hotwater_price,
			et_kt_price, et_dq_price, et_remark;
	private String remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLeftBack();
		setTitle("添加单价组");
		setRightText("添加", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setdata();
			}
		});
		setContentView(R.layout.ac_addenergyprice);
		init();
	}

	private void init() {
		et_energy_price = (EditText) findViewById(R.id.et_energy_price);
		et_coldwater_price = (EditText) findViewById(R.id.et_coldwater_price);
		et_hotwater_price = (EditText) findViewById(R.id.et_hotwater_price);
		et_kt_price = (EditText) findViewById(R.id.et_kt_price);
		et_dq_price = (EditText) findViewById(R.id.et_dq_price);
		et_remark = (EditText) findViewById(R.id.et_remark);
		// Any touch on the outer layout hides the keyboard for the note field; returning false
		// lets the touch reach other handlers.
		findViewById(R.id.ll_addenergyprice_auto).setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						EditTextUtil.closeEdit(AddEnergyPriceActivity.this,
								et_remark);
						return false;
					}
				});
	}

	/**
	 * Checks run in a fixed order: note and every price must be non-empty, then every price must
	 * pass CommonUtil.isNum. Only electricity must also be above zero, so "0" is accepted for cold
	 * water but rejected for electricity.
	 */
	private void setdata() {
		if (TextUtils.isEmpty(et_remark.getText().toString())) {
			AToast.showShortToast("您输入的备注为空,请重新输入");
			return;
		}
		if (StringUtils.isEmpty(et_energy_price.getText().toString())) {
			AToast.showShortToast("您输入的电价为空,请重新输入");
			return;
		}
		if (StringUtils.isEmpty(et_hotwater_price.getText().toString())) {
			AToast.showShortToast("您输入的热水价格为空,请重新输入");
			return;
		}
		if (StringUtils.isEmpty(et_coldwater_price.getText().toString())) {
			AToast.showShortToast("您输入的冷水价格为空,请重新输入");
			return;
		}
		if (StringUtils.isEmpty(et_kt_price.getText().toString())) {
			AToast.showShortToast("您输入的空调价格为空,请重新输入");
			return;
		}
		if (StringUtils.isEmpty(et_dq_price.getText().toString())) {
			AToast.showShortToast("您输入的公共电器价格为空,请重新输入");
			return;
		}

		// These analytics events fire once all fields are non-empty, before the numeric checks, so
		// they are logged even when a later check rejects the input.
		MobclickAgent.onEvent(AddEnergyPriceActivity.this, "3_6_1_1");
		MobclickAgent.onEvent(AddEnergyPriceActivity.this, "3_6_1_2");
		MobclickAgent.onEvent(AddEnergyPriceActivity.this, "3_6_1_3");
		MobclickAgent.onEvent(AddEnergyPriceActivity.this, "3_6_1_4");
		MobclickAgent.onEvent(AddEnergyPriceActivity.this, "3_6_1_5");
		MobclickAgent.onEvent(AddEnergyPriceActivity.this, "3_6_1_6");
		MobclickAgent.onEvent(AddEnergyPriceActivity.this, "3_6_1_10");

		if (!CommonUtil.isNum(et_energy_price.getText().toString())) {
			AToast.showShortToast("您输入的电价不合法,请重新输入");
			return;
		}
		if (!CommonUtil.isNum(et_coldwater_price.getText().toString())) {
			AToast.showShortToast("您输入的冷水价格不合法,请重新输入");
			return;
		}
		if (!CommonUtil.isNum(et_hotwater_price.getText().toString())) {
			AToast.showShortToast("您输入的热水价格不合法,请重新输入");
			return;
		}
		if (!CommonUtil.isNum(et_kt_price.getText().toString())) {
			AToast.showShortToast("您输入的空调价格不合法,请重新输入");
			return;
		}
		if (!CommonUtil.isNum(et_dq_price.getText().toString())) {
			AToast.showShortToast("您输入的公共电器价格不合法,请重新输入");
			return;
		}
		// Parsed only after isNum has accepted the same text.
		dianjia = Float.parseFloat(et_energy_price.getText().toString());

		if (dianjia <= 0f) {
			AToast.showShortToast("您输入的电价必须大于0,请重新输入");
			return;
		}
		coldwater = Float.parseFloat(et_coldwater_price.getText().toString());
		hodwater = Float.parseFloat(et_hotwater_price.getText().toString());
		airConditioningPrice = Float.parseFloat(et_kt_price.getText()
				.toString());
		chargingPrice = Float.parseFloat(et_dq_price.getText().toString());
		remark = et_remark.getText().toString();
		setPrice();
	}

	private void setPrice() {
		// The dialog is closed in onFinished, which covers success, error and cancel alike.
		showLoadinDialog(this);
		// Arguments go in the order electricity, hot water, cold water, air conditioning, public
		// appliances, note.
		XutilsHelper.getInstance(this).equipments_unit_add(dianjia, hodwater,
				coldwater, airConditioningPrice, chargingPrice, remark, new CommonCallback<String>() {

					@Override
					public void onSuccess(String result) {
						final UnitItemBean info = gson.fromJson(result.toString(),
								UnitItemBean.class);
						// Any code other than XutilsHelper.okCode shows the server's message and
						// leaves the form open for another try.
						if (info.getCode() != XutilsHelper.okCode) {
							AToast.showShortToast(info.getMsg());
						} else {
							// Not cancelable, so the user must pick a button. Both buttons close
							// this screen; the positive one first opens SetPriceActivity with the
							// new group's unit_price_pid from the response.
							new TAlertDialog(AddEnergyPriceActivity.this).builde()
									.setCancelable(false).setTitle(null)
									.setMsg(info.getMsg() + ",是否去绑定组?")
									.setPositiveButton(null, new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											startActivity(SetPriceActivity.getIntent(AddEnergyPriceActivity.this, info.getData().getUnit_price_pid(), null));
											finish();
										}
									})
									.setNegativeBotton(null, new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											finish();
										}
									}).show();
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// Network or parse errors only show the connectivity message; the entered
						// values stay in the form.
						JudgeInternet.isInternetMsg(AddEnergyPriceActivity.this);
					}

					@Override
					public void onCancelled(CancelledException cex) {
					}

					@Override
					public void onFinished() {
						closeLoadinDialog();
					}
				});
	}

	@Override
	public void onClick(View v) {
		// No view ids are handled here; the add action is wired separately in onCreate.
		switch (v.getId()) {
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Logged on every destruction, whether or not a group was added.
		MobclickAgent.onEvent(AddEnergyPriceActivity.this, "3_6_1_11");
	}
}
