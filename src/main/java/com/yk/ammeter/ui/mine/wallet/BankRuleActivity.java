/*
 * Shows the static withdrawal-rules layout and logs the analytics event "3_3_2_1" when the screen
 * is destroyed.
 */
package com.yk.ammeter.ui.mine.wallet;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.ui.common.TopBarActivity;

/**
 * 提现规则界面!
 */
public class BankRuleActivity extends TopBarActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_rule);
		setLeftImgBack();
		setTitle("提现规则");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MobclickAgent.onEvent(this, "3_3_2_1");
	}
}
