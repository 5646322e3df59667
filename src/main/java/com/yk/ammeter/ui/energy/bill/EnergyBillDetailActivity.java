/*
 * Loads one bill by its id and shows it on a detail screen. Callers build the Intent with
 * getIntent, and onCreate reads the extras and looks up the views. Each onResume calls
 * loadBillInfo again, and a successful response is passed to refreshView to fill the views. The
 * loading state set in onCreate is replaced by content in onComplete1.
 */
package com.yk.ammeter.ui.energy.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.BillInfoMo;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 能源账单－账单详情
 */
public class EnergyBillDetailActivity extends TopBarActivity {

	private TextView tv_bill_unit_price;
	private TextView tv_bill_money;
	private TextView tv_bill_no;
	public BillInfoMo data;
	// 账单上方时间
	private TextView tv_bottom;
	private TextView tv_real_energy;
	public String id;
	public String sn;
	private TextView tv_bill_des;
	private static final String INTENT_ID = "id";
	private static final String INTENT_SN = "sn";
	private TextView tv_bill_date;
	// 权重
	private TextView tv_quanzhong;
	private TextView tv_allprice;
	// 电量
	private TextView tv_dianliang;
	private TextView tv_bill_balance;

	/**
	 * Logs the analytics event each time an Intent is built, which is not necessarily when the
	 * screen opens.
	 */
	public static Intent getIntent(Context context, String id, String sn) {
		Intent intent = new Intent(context, EnergyBillDetailActivity.class);
		intent.putExtra(INTENT_ID, id);
		intent.putExtra(INTENT_SN, sn);

		MobclickAgent.onEvent(context, "1_6_1_1");
		return intent;
	}

	@Override
	public void bindIntent() {
		id = getIntent().getStringExtra(INTENT_ID);
		sn = getIntent().getStringExtra(INTENT_SN);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_energy_bill_item_detail);
		setTitle("账单详情");
		setLeftImgBack();
		statusLayoutManager.showLoading();
		// id must be read here because loadBillInfo in onResume, which runs after onCreate, sends
		// it.
		bindIntent();
		initView();
	}

	private void initView() {
		tv_bill_date = (TextView) findViewById(R.id.tv_bill_date);
		//账单日期

		tv_bill_des = (TextView) findViewById(R.id.tv_bill_des);
		tv_bill_money = (TextView) findViewById(R.id.tv_bill_money);
		//账单价格

		tv_bill_no = (TextView) findViewById(R.id.tv_bill_no);

		tv_real_energy = (TextView) findViewById(R.id.tv_real_energy);
		//实际耗电量

		tv_bill_unit_price = (TextView) findViewById(R.id.tv_bill_unit_price);
		//电价
		tv_nicename = (TextView) findViewById(R.id.tv_bill_nicename);

		tv_allprice = (TextView) findViewById(R.id.tv_bill_unit_price_all);

		tv_quanzhong  = (TextView) findViewById(R.id.tv_bill_unit_quanzhong);

		tv_dianliang = (TextView) findViewById(R.id.tv_bill_device_type_dl);
		tv_bill_balance = (TextView) findViewById(R.id.tv_bill_balance);

		tv_bottom = (TextView) findViewById(R.id.tv_bottom);


	}

	private TextView tv_nicename;
	/**
	 * A null bill returns early and leaves every view as it was; otherwise the bill is kept in the
	 * public data field.
	 */
	private void refreshView(BillInfoMo data) {
		if (data == null) {
			return;
		}
		this.data = data;
		// device_type 为 0 时按电表显示，否则按水表显示
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		// start_time and end_time are in seconds; multiplying by 1000L gives milliseconds as a
		// long, so 1,000,000,000 s becomes 1,000,000,000,000 ms without int overflow.
		String d1 = sdf.format(new Date(this.data.start_time * 1000L));
		String d2 = sdf.format(new Date(this.data.end_time * 1000L));
		if(this.data.device_type == 0){
			tv_dianliang.setText("实际耗电量：");
			tv_real_energy.setText(data.consumption +"(度)"+" kWh");
		}else{
			tv_dianliang.setText("实际耗水量：");
			tv_real_energy.setText(data.consumption +" 吨");
		}

		// Shows the billing period as the formatted start day, then the end day.
		tv_bottom.setText(d1 +" 到 "+ d2);
		tv_bill_no.setText(data.billNo);
		tv_bill_des.setText(data.bill_detailed);
		tv_bill_unit_price.setText(data.unit_price+"元");
		// createtime goes to formatDate4 unchanged, without the seconds-to-milliseconds step used
		// for the period dates above.
		tv_bill_date.setText(DateFormat.formatDate4(data.createtime));//账单日期
		tv_bill_money.setText(""+data.bill_price); //账单价格
		tv_nicename.setText(""+data.nicename);
		tv_allprice.setText(data.price+"元");
		tv_quanzhong.setText(""+data.wipm_group_size);

		if(Float.valueOf(data.bill_balance) != null){
			tv_bill_balance.setText(data.bill_balance +"元");
		}

	}

	public void loadBillInfo() {
		// Only id is sent; the result is parsed as BaseEntity of BillInfoMo through the TypeToken.
		XutilsHelper.getInstance(this).apiGetEneryBillInfo(id, new ResponseCommonCallback<BillInfoMo>(this,new TypeToken<BaseEntity<BillInfoMo>>() {
		}) {

			@Override
			public void onComplete1() throws Exception {
				super.onComplete1();
				statusLayoutManager.showContent();
			}

			@Override
			public void onSuccess(BaseEntity<BillInfoMo> result) throws Exception {
				refreshView(result.getData());
			}

			@Override
			public void onFailure(Throwable e, boolean bnetwork) throws Exception {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The bill is fetched again on every resume, so returning to the screen refreshes it.
		loadBillInfo();
		com.umeng.analytics.MobclickAgent.onResume(this);
		Map<String, String> map = new HashMap<>();
		// Sends the bill_detail event with an empty attribute map and a value of 1.
		com.umeng.analytics.MobclickAgent.onEventValue(this, "bill_detail", map, 1);
	}

	@Override protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
