/*
 * Changes the password. The top bar's "确认修改" button runs submit, which checks that the old, new
 * and confirmation fields are non-empty and that the new password matches the confirmation. It
 * then sends all three with the stored token. The raw JSON reply is parsed into HttpMessge, its
 * message is shown, and code 200 leaves the screen. isSubmit blocks repeat submissions while a
 * request is in flight.
 */
package com.yk.ammeter.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.HttpMessge;
import com.yk.ammeter.biz.model.UserMo;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.EditTextUtil;
import com.yk.ammeter.util.PrefAppStore;
import com.yk.ammeter.util.StringUtils;
import com.yk.ammeter.widgets.TopBar;

public class EditPasswordActivity extends TopBarActivity {
	private EditText et_old;
	private EditText et_new;
	private EditText et_com;
	private BaseEntity<UserMo> userMo;
	/**
	 * Set to true just before the request and back to false in both callbacks. While it is true,
	 * submit returns at once.
	 */
	private Boolean isSubmit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_edit_password);
		initViews();
	}

	private void initViews() {
		setLeftImgBack();
		setTitle("修改密码");
		getTopBar().getRightBtnView().setText("确认修改");
		getTopBar().setRightBtnOnClickListener(new TopBar.OnClickListener.RightTextViewOnClickListener() {
			@Override public void onClick(View v) {
				submit();
			}
		});
		et_old = (EditText) findViewById(R.id.et_old);
		et_new = (EditText) findViewById(R.id.et_new);
		et_com = (EditText) findViewById(R.id.et_com);
		// The stored profile supplies the token used when submitting.
		userMo = PrefAppStore.getUserInfo(this);

		findViewById(R.id.ll_edit_info_auto).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				EditTextUtil.closeEdit(EditPasswordActivity.this);
			}
		});
	}
	/**
	 * Checks run in order and stop at the first failure with a toast; a valid form sends exactly
	 * one request until a callback clears isSubmit.
	 */
	private void submit() {
		if(isSubmit)return;
		String old = et_old.getText().toString();
		if(StringUtils.isEmpty(old)){
			AToast.showShortToast("旧密码不能为空");
			return;
		}
		String news = et_new.getText().toString();
		if(StringUtils.isEmpty(news)){
			AToast.showShortToast("新密码不能为空");
			return;
		}
		String com = et_com.getText().toString();
		if(StringUtils.isEmpty(com)){
			AToast.showShortToast("新密码不能为空");
			return;
		}
		// Exact, case-sensitive comparison of new and confirmation.
		if(!news.equals(com)){
			AToast.showShortToast("新密码与确认密码不一致");
			return;
		}
		isSubmit=true;
		// Both the new password and the confirmation are sent, even though they are equal at this
		// point.
		XutilsHelper.getInstance(this).apiUpdatePassword(userMo.getData().getToken(),old,news,com, new ResponseCommonCallback<Object>(this,
				new TypeToken<BaseEntity<Object>>() {}) {

			@Override
			public void onSuccess(String o) {
				HttpMessge httpMessge = new Gson().fromJson(o, HttpMessge.class);
				AToast.showShortToast(httpMessge.getMsg());
				isSubmit=false;
				// Only code 200 closes the screen; any other code keeps the form open with the
				// server's message shown.
				if(httpMessge.getCode()==200){
					onBackPressed();
				}
			}
			@Override public void onSuccess(BaseEntity<Object> objectBaseEntity) throws Exception {}

			@Override
			public void onFailure(Throwable arg0, boolean arg1) throws Exception {

				// Re-enables submission so the user can retry.
				isSubmit=false;
			}

		});
	}
}
