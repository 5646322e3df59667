/*
 * Shows a paged list of payment and recharge records for one meter serial in a pull-to-refresh
 * list that can be pulled from either end. Callers build the launch Intent with getIntent, and
 * bindIntent reads the serial and the optional start and end times back out. Every load goes
 * through getBillData: page 1 replaces the list, later pages are appended, and the last page
 * object received decides whether a pull-up asks for another page. Whether a start time was passed
 * picks which of two request methods is called.
 */
package com.yk.ammeter.ui.energy.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.BasePage;
import com.yk.ammeter.biz.model.PaymentRecord;
import com.yk.ammeter.ui.adapter.BillRecordAdapter;
import com.yk.ammeter.ui.common.AmmeterAsyncTask;
import com.yk.ammeter.ui.common.TopBarActivity;

import java.util.ArrayList;
import java.util.List;

import org.akita.util.MessageUtil;

/**
 * 缴费记录
 */
public class BillRecordActivity extends TopBarActivity implements PullToRefreshBase.OnRefreshListener2 {
	private PullToRefreshListView pvw_listview;
	private List<PaymentRecord> data;
	private BillRecordAdapter mAdapter;
	private String wipm_sn;
	private static String DATA_SN = "data_sn";
	/**
	 * Last page received; its page info drives pull-up paging, and it stays null until the first
	 * successful response.
	 */
	private BasePage<PaymentRecord> billRecordInfoDeanBasePage;
	/**
	 * Null or empty means no date filter, which makes getBillData use the unfiltered request.
	 */
	private String startTime;
	private String endTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_bill_record);
		setLeftImgBack();
		setTitle(getString(R.string.recharge) + "/" + getString(R.string.cost));
		initview();
		bindIntent();
		// The loading state stays up until a response's onComplete1 switches to content.
		statusLayoutManager.showLoading();
	}

	@Override
	public void onReTry() {
		super.onReTry();
		// A retry always restarts from page 1.
		getBillData(1);
	}


	@Override
	public void bindIntent() {
		wipm_sn = getIntent().getStringExtra(DATA_SN);
		startTime = getIntent().getStringExtra(DATA_KEY_1);
		endTime = getIntent().getStringExtra(DATA_KEY_2);

	}

	private void initview() {
		data = new ArrayList<>();
		pvw_listview = (PullToRefreshListView) findViewById(R.id.pvw_listview);
		// BOTH enables pull-down refresh and pull-up load-more, which arrive at the two
		// OnRefreshListener2 callbacks below.
		pvw_listview.setMode(PullToRefreshBase.Mode.BOTH);
		pvw_listview.setOnRefreshListener(this);

		// The adapter holds this same list instance, so getBillData changes data in place and then
		// only has to notify it.
		mAdapter = new BillRecordAdapter(this, data);
		pvw_listview.setAdapter(mAdapter);

	}

	/**
	 * The extra keys used here must match the ones bindIntent reads.
	 */
	public static Intent getIntent(Context context, String wipm_sn,String startTime,String endTme) {
		Intent it = new Intent();
		it.putExtra(DATA_SN, wipm_sn);
		it.putExtra(DATA_KEY_1, startTime);
		it.putExtra(DATA_KEY_2, endTme);
		it.setClass(context, BillRecordActivity.class);
		return it;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume reloads page 1, which drops any later pages already shown; the call is
		// queued on the list view rather than run inline.
		pvw_listview.post(new Runnable() {
			@Override
			public void run() {
				getBillData(1);
			}
		});
	}

	public void getBillData(final int index) {
		// No start time means the serial-only request; otherwise the start and end times are sent
		// with the page index.
		if(TextUtils.isEmpty(startTime)){
			XutilsHelper.getInstance(this).getPays_tradedetails(wipm_sn, index, new ResponseCommonCallback<BasePage<PaymentRecord>>(this, new
					TypeToken<BaseEntity<BasePage<PaymentRecord>>>() {
					}) {

				@Override
				public void onFailure(Throwable e, boolean bnetwork) throws Exception {
					// bnetwork selects the network-error screen; any other failure shows the
					// general error screen.
					if(bnetwork){
						statusLayoutManager.showNetWorkError();
					}else{
						statusLayoutManager.showError();
					}
				}

				@Override
				public void onComplete1() throws Exception {
					super.onComplete1();
					statusLayoutManager.showContent();
					// Stops the pull indicator that a pull-down or pull-up started.
					pvw_listview.onRefreshComplete();
				}

				@Override
				public void onSuccess(BaseEntity<BasePage<PaymentRecord>> result) throws Exception {
					billRecordInfoDeanBasePage = result.getData();
					// Page 1 clears first, so after pages 1 and 2 a pull-down leaves only fresh
					// page-1 rows.
					if(index == 1){
						data.clear();
					}
					data.addAll(result.getData().getDatas());
					mAdapter.notifyDataSetChanged();
				}
			});
		}else{
			XutilsHelper.getInstance(this).getPaymentRecord(index, 3, wipm_sn, startTime, endTime, new ResponseCommonCallback<BasePage<PaymentRecord>>(this, new
					TypeToken<BaseEntity<BasePage<PaymentRecord>>>() {
					}) {

				@Override
				public void onFailure(Throwable e, boolean bnetwork) throws Exception {
					if(bnetwork){
						statusLayoutManager.showNetWorkError();
					}else{
						statusLayoutManager.showError();
					}
				}

				@Override
				public void onComplete1() throws Exception {
					super.onComplete1();
					statusLayoutManager.showContent();
					pvw_listview.onRefreshComplete();
				}

				@Override
				public void onSuccess(BaseEntity<BasePage<PaymentRecord>> result) throws Exception {
					billRecordInfoDeanBasePage = result.getData();
					if(index == 1){
						data.clear();
					}
					data.addAll(result.getData().getDatas());
					mAdapter.notifyDataSetChanged();
				}
			});
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		getBillData(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Example: page_index 2 with is_next_page true requests page 3. Before any successful
		// response, the page object is null and the else branch runs.
		if (billRecordInfoDeanBasePage != null && billRecordInfoDeanBasePage.getPage().isIs_next_page()) {
			getBillData(billRecordInfoDeanBasePage.getPage().getPage_index() + 1);
		} else {
			MessageUtil.showShortToast(this, "后面没有了哦");
			// No request is made here, so nothing else would stop the pull indicator.
			onComplete();
		}
	}

	/**
	 * onDoAsync sleeps 500 ms and returns an empty string; onUIAfter then calls onRefreshComplete,
	 * so the indicator stops about half a second after the toast.
	 */
	private void onComplete() {
		new AmmeterAsyncTask<String>() {

			@Override
			protected void onUIBefore() throws Exception {

			}

			@Override
			protected String onDoAsync() throws Exception {
				Thread.sleep(500);
				return "";
			}

			@Override
			protected void onUIAfter(String result) throws Exception {
				pvw_listview.onRefreshComplete();
			}
		}.fire();
	}

}
