/*
 * Lets the user rename themselves. The stored profile fills the name field with the cursor at the
 * end. The top bar's save button rejects an empty or unchanged name, and otherwise sends the new
 * name to the server. On success the stored profile is reloaded, its user name replaced and
 * written back, and the screen closes. Taps on the surrounding layout close the keyboard, and
 * analytics events are sent on submit, on resume and on destroy.
 */
package com.yk.ammeter.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.UserMo;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.EditTextUtil;
import com.yk.ammeter.util.PrefAppStore;
import com.yk.ammeter.util.StringUtils;
import com.yk.ammeter.widgets.TopBar;

import java.util.HashMap;

import org.akita.util.AndroidUtil;

public class EditInfoActivity extends TopBarActivity {
	private BaseEntity<UserMo> userMo;
	private EditText et_user_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_edit_info);
		initViews();
	}

	private void initViews() {
		setLeftImgBack();
		setTitle("个人信息");
		getTopBar().getRightBtnView().setText("保存");
		getTopBar().setRightBtnOnClickListener(new TopBar.OnClickListener.RightTextViewOnClickListener() {
			@Override
			public void onClick(View v) {
				// Read at tap time, so it reflects the current edit.
				final String userName = et_user_name.getText().toString();
				if(StringUtils.isEmpty(userName)){
					AToast.showShortToast("用户名不能为空");
					MobclickAgent.onEvent(EditInfoActivity.this, "3_2_1");
				}else{
					// Compared against the profile loaded in initViews. A null stored name always
					// counts as a change and is submitted.
					String user_name = userMo.getData().getUser_name();
					if(user_name != null && user_name.equals(userName)){
						AToast.showLongToast("用户名无变化");
					}else{
						asyncEditUserName(userName);			// 提交数据
					}
				}
			}
		});
		et_user_name = (EditText) findViewById(R.id.et_user_name);
		// Loaded once for display and comparison; onSuccess reads it again before saving.
		userMo = PrefAppStore.getUserInfo(this);
		if(userMo !=null && userMo.getData().getUser_name() !=null){
			et_user_name.setText(userMo.getData().getUser_name());
			et_user_name.setSelection(userMo.getData().getUser_name().length());
		}
		findViewById(R.id.ll_edit_info_auto).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				EditTextUtil.closeEdit(EditInfoActivity.this, et_user_name);
			}
		});
	}

	private void asyncEditUserName(final String userName) {
		MobclickAgent.onEvent(this, "3_2_2");
		MobclickAgent.onEvent(this, "mine_userinformation_submitalert");
		// The reply is parsed as BaseEntity<Object> through the TypeToken; only success or failure
		// matters here.
		XutilsHelper.getInstance(this).apiUserEdit(userName, new ResponseCommonCallback<Object>(this,
				new TypeToken<BaseEntity<Object>>() {}) {

			@Override
			public void onRequstStart() throws Exception {
				super.onRequstStart();
				// A progress dialog is shown as soon as the request starts.
				showProgressDialog();
			}

			@Override
			public void onSuccess(BaseEntity<Object> object) throws Exception {
				AndroidUtil.hideIME(EditInfoActivity.this, true);
				// Reloads the stored profile so the write-back starts from what is stored now,
				// changing only the user name.
				userMo = PrefAppStore.getUserInfo(EditInfoActivity.this);
				if(userMo ==null){
					userMo=new BaseEntity<UserMo>();
				}
				userMo.getData().setUser_name(userName);
				PrefAppStore.setUserInfo(EditInfoActivity.this,userMo);
				finish();
			}

			@Override
			public void onFailure(Throwable arg0, boolean arg1) throws Exception {

			}

		});
	}

	/**
	 * 个人信息页面
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Sends the page-view event with an empty attribute map and a value of 1.
		MobclickAgent.onEventValue(this, "mine_userInformation", new HashMap<String, String>(), 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MobclickAgent.onEvent(EditInfoActivity.this, "3_2_2");

	}
}
