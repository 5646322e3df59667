/*
 * Deletes the device whose serial arrives in the "sn" extra, after the user enters a verification
 * code. The timed button asks the server to send a code, and the confirm text view submits the
 * code with the serial. When the reply's code equals XutilsHelper.okCode, it clears a stored
 * delete flag, returns result 1002 with the original intent and finishes. A loading dialog covers
 * the delete request and is closed in onFinished.
 */
package com.yk.ammeter.ui.equipment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.biz.model.HttpMessge;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.AmmeterActionbarActivity;
import com.yk.ammeter.util.JudgeInternet;
import com.yk.ammeter.util.PrefAppStore;
import com.yk.ammeter.widgets.AmmeterLoadingDialog;
import com.yk.ammeter.widgets.CustomProgress;
import com.yk.ammeter.widgets.TimeButton;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

/**
 * 验证删除时的验证码
 */
public class EquipmentDeleteCodeActivity extends AmmeterActionbarActivity implements View.OnClickListener {
	private EditText edit_Code;
	private TimeButton btn_Code;
	private TextView tv_Add;
	String Sn;
    AmmeterLoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_code);
		setLeftBack();
		setTitle("验证码");
		into();
		// Sn is read once here and used later by the confirm click.
		getIntentMy();
	}

	private void into() {
		edit_Code = (EditText) findViewById(R.id.ed_code_edit);
		btn_Code = (TimeButton) findViewById(R.id.tv_ac_code_right);
		tv_Add = (TextView) findViewById(R.id.tv_code_add);
		// The countdown label shows "秒后重新获取" after the number, and "获取验证码" before the countdown
		// starts.
		btn_Code.setTextAfter("秒后重新获取").setTextBefore("获取验证码");
		btn_Code.setOnClickListener(this);
		btn_Code.setIsStart(true);
		tv_Add.setOnClickListener(this);
		tv_Add.setText("确认删除");
	}

	private void getIntentMy() {
		Sn = getIntent().getStringExtra("sn");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_ac_code_right:
				getSecurityCode();
                MobclickAgent.onEvent(this,"1_5_4_3_1");
				break;
			case R.id.tv_code_add:
				// The length checks use the trimmed text, which is also the code sent. Anything
				// under six characters is rejected.
				String code = edit_Code.getText().toString().trim();
				// An empty code gets one message and a code of 1 to 5 characters gets another.
				// Only 6 or more characters are submitted.
				if (code.length() == 0) {
					AToast.showShortToast("请输入验证码");
				}else if(code.length()<6){
					AToast.showShortToast("请输入完整验证码");
				} else {
                    MobclickAgent.onEvent(this,"1_5_4_3_2");
                    MobclickAgent.onEvent(this,"1_5_4_2");
					delete_Sn(Sn,code);
				}
				break;

			default:
				break;
		}
	}
	
	public void getSecurityCode() {
		new XutilsHelper(this).getSecurityCode_DeleteSn(this, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				 // The reply body is parsed as JSON into HttpMessge, and its message is shown only
				 // if parsing yields an object.
				 HttpMessge msg = new Gson().fromJson(result, HttpMessge.class);
					if (msg != null) {
						AToast.showShortToast(msg.getMsg());
					}
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				JudgeInternet.isInternetMsg(EquipmentDeleteCodeActivity.this);
			}

			@Override
			public void onCancelled(CancelledException arg0) {

			}
		});
	}
	private void delete_Sn(String sn,String verifyCode){
		// Kept in a field so onFinished, which runs after either success or error, can dismiss it.
		loadingDialog = CustomProgress.show(this, "正在提交", false, null);
		new XutilsHelper(this).delete_Sn(sn,verifyCode, new CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				HttpMessge msg = new Gson().fromJson(result, HttpMessge.class);
				// Only okCode counts as success. Any other code shows the server's message and
				// leaves the screen open so the user can retry.
				if (msg .getCode()== XutilsHelper.okCode) {
					AToast.showShortToast(msg.getMsg());
					PrefAppStore.setDelete_Wimp(EquipmentDeleteCodeActivity.this, false);
					// Result code 1002 plus the launching intent, which still carries "sn", is
					// what the caller receives.
					setResult(1002,getIntent());
					finish();
				}else {
					AToast.showShortToast(msg.getMsg());
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				// Network and server errors both go to JudgeInternet.isInternetMsg for the
				// user-facing message.
				JudgeInternet.isInternetMsg(EquipmentDeleteCodeActivity.this);
			}

			@Override
			public void onCancelled(Callback.CancelledException e) {

			}

			@Override
			public void onFinished() {
				loadingDialog.dismiss();
			}

		});
	}


    /**
     * The onResume and onPause calls are paired, which lets the analytics library track the time
     * spent on this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
