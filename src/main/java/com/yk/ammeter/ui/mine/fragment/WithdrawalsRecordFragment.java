/*
 * Shows the user's withdrawal history in a pull-to-refresh list, loading pages of pageSize rows
 * through XutilsHelper.getMywithdrawallog. into() creates the helper, loading dialog, list and
 * adapter and wires both pull directions. intoData then reloads page 1, and upintoData appends
 * later pages to the same datalist the adapter holds. The dialog dismissal and onRefreshComplete
 * run inside onSuccess and onError, which leaves onFinished empty.
 */
package com.yk.ammeter.ui.mine.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yk.ammeter.R;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.ui.mine.adpter.WithdrawalsRecordAdapter;
import com.yk.ammeter.ui.mine.modle.Mywithdrawallog;
import com.yk.ammeter.util.JudgeInternet;
import com.yk.ammeter.widgets.AmmeterLoadingDialog;
import com.yk.ammeter.widgets.CustomProgress;

import java.util.ArrayList;

import org.xutils.common.Callback;

public class WithdrawalsRecordFragment extends Fragment {
	View view;

	/**
	 * The field shares its type's name, and inside expressions the name resolves to this field, so
	 * calls such as XutilsHelper.getMywithdrawallog go to the instance created in into().
	 */
	XutilsHelper XutilsHelper;
	PullToRefreshListView pov;
	WithdrawalsRecordAdapter adapter;
	AmmeterLoadingDialog loadingDialog;
	ArrayList<Mywithdrawallog.Data> datalist;
	Mywithdrawallog infollog;
	Gson gson;
	/**
	 * Page last requested; a pull-down resets it to 1, and a pull-up advances it before
	 * requesting.
	 */
	private int pageNo = 1;
	private int pageSize = 20;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_wallet_right, null);
		into();
		intoData();
		return view;
	}

	private void into() {
		XutilsHelper = new XutilsHelper(getActivity());
		infollog = new Mywithdrawallog();
		loadingDialog = CustomProgress.show(getActivity(), "", false, null);
		datalist = new ArrayList<Mywithdrawallog.Data>();
		pov = (PullToRefreshListView) view
				.findViewById(R.id.plv_ammeter_wallet_right);
		adapter = new WithdrawalsRecordAdapter(getActivity(), datalist);
		pov.setAdapter(adapter);
		pov.setMode(PullToRefreshBase.Mode.BOTH);
		pov.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				intoData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The counter advances before the request and is rolled back on an error but not on
				// an empty page.
				pageNo++;
				upintoData(pageNo, pageSize);
			}

		});
	}

	private void upintoData(int pageNo, int pageSize) {
		XutilsHelper.getMywithdrawallog(pageNo, pageSize, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				gson = new Gson();
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				infollog = gson.fromJson(result, Mywithdrawallog.class);
				if (infollog.getData() != null
						&& !infollog.getData().equals("[]")) {
					// Later pages are appended, so page 2 with 20 rows fills positions 20 to 39.
					datalist.addAll(infollog.getData());
				}
				adapter.notifyDataSetChanged();
				pov.onRefreshComplete();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				JudgeInternet.isInternetMsg(getActivity());
				// The field is named explicitly because the parameter pageNo shadows it;
				// decrementing the parameter would leave the counter advanced after a failed load.
				WithdrawalsRecordFragment.this.pageNo--;
				pov.onRefreshComplete();
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	private void intoData() {
		// Paging restarts here, and the request asks for page 1 directly, not through the field.
		pageNo = 1;
		XutilsHelper.getMywithdrawallog(1, pageSize, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				// 处理列表信息
				gson = new Gson();
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				infollog = gson.fromJson(result, Mywithdrawallog.class);
				if (infollog.getData() != null
						&& !infollog.getData().equals("[]")) {
					// Old rows are cleared only when the reload returned data, so a response with
					// null data keeps the previous list on screen.
					datalist.clear();
					datalist.addAll(infollog.getData());
				}
				adapter.notifyDataSetChanged();
				pov.onRefreshComplete();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				JudgeInternet.isInternetMsg(getActivity());
				// On error the rows already shown stay, and only the refresh indicator is stopped.
				pov.onRefreshComplete();
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}
}
