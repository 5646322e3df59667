/*
 * Fills an address field from a one-shot AMap location fix and lets the user confirm or edit it.
 * Each time the screen resumes, getCiTy replaces any running client with a new low-power client
 * that also fetches the address, then shows a placeholder. onLocationChanged hands each non-null
 * fix to mHandler. The handler writes the formatted address and destroys the client, so locating
 * stops after the first fix. Confirming returns the non-empty text under "location" with result
 * code 1003.
 */
package com.yk.ammeter.ui.mine.meterprice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.yk.ammeter.R;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.AmmeterActionbarActivity;
import com.yk.ammeter.util.MapUtils;

/**
 *
 * 地址定位
 * **/
public class MeterPriceLocationActivity extends AmmeterActionbarActivity implements RadioGroup.OnCheckedChangeListener,
		AMapLocationListener {

	private EditText et_location;
	/**
	 * 定位
	 **/
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;

	/**
	 * Created as a field, so it is bound to the main thread's looper and can safely touch
	 * et_location; what 0 means locating has started, what 1 carries an AMapLocation in obj.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				et_location.setText("正在定位...");
				break;

			case 1:
				String mAddress = MapUtils.getLocationStr((AMapLocation) msg.obj);
				et_location.setText(mAddress);
				// Guarded because onDestroy may already have released the client; nulling both
				// fields lets the next getCiTy start from scratch.
				if (null != locationClient) {
					locationClient.onDestroy();
					locationClient = null;
					locationOption = null;
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLeftBack();
		setTitle("定位");
		setContentView(R.layout.ac_location);
		et_location = (EditText) findViewById(R.id.et_location);
		findViewById(R.id.tv_Settlement).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(et_location.getText().length()>0){
					Intent i= new Intent();
					i.putExtra("location",et_location.getText().toString());
					setResult(1003,i);
					finish();
				}else {
					AToast.showLongToast("请输入地址！");
				}
			}
		});
	}

	public static Intent getIntent(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MeterPriceLocationActivity.class);
		return intent;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so returning to this screen starts a new fix
		// and overwrites whatever the field holds.
		getCiTy();
	}

	private void getCiTy() {
		// Releases a client still running from an earlier resume before replacing it, so two
		// clients never report into the same listener.
		if (null != locationClient) {
			locationClient.onDestroy();
		}
		locationClient = new AMapLocationClient(this.getApplicationContext());
		locationOption = new AMapLocationClientOption();
		// 设置定位模式为低功耗模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		// 设置定位监听
		locationClient.setLocationListener(this);
		locationOption.setNeedAddress(true);
		locationOption.setLocationCacheEnable(true);
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
		// Sent after startLocation; a cached fix arriving first would still be queued behind this
		// placeholder, since both go through the same handler in order.
		mHandler.sendEmptyMessage(0);
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Null fixes are dropped, leaving the placeholder text and the client running.
		if (location != null) {
			Message msg = mHandler.obtainMessage();
			msg.obj = location;
			msg.what = 1;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != locationClient) {
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}
}
