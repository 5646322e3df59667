/*
 * Shows the user's recharge history in a pull-to-refresh list that loads pages of 20 rows through
 * XutilsHelper.getMystoredlog. onCreateView inflates the layout, then into() builds the helper,
 * list, adapter and loading dialog and wires both pull directions, and then intoData fetches page
 * 1. Pulling down reloads page 1 and replaces the rows, while pulling up advances pageNo so that
 * upintoData appends the next page to the list the adapter holds. In every request, onFinished
 * dismisses the loading dialog and ends the refresh animation, whether the request succeeded or
 * failed.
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
import com.yk.ammeter.ui.mine.adpter.RechargeBaseAdapter;
import com.yk.ammeter.ui.mine.modle.ChongZhiJLInfo;
import com.yk.ammeter.util.JudgeInternet;
import com.yk.ammeter.widgets.AmmeterLoadingDialog;
import com.yk.ammeter.widgets.CustomProgress;

import java.util.ArrayList;

import org.xutils.common.Callback;

public class RechargeRecordFragment extends Fragment {
    private View view;
    private XutilsHelper httpUtil;
    private PullToRefreshListView pov;
    private RechargeBaseAdapter adapter;
    private AmmeterLoadingDialog loadingDialog;
    /**
     * The adapter keeps this exact list, so results are cleared and added in place and followed by
     * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<ChongZhiJLInfo.DataBean> datalist;
    private ChongZhiJLInfo czinfo;

    /**
     * Number of the last page requested; the next pull-up asks for pageNo + 1.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private Gson gson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wallet_right, null);
        into();
        intoData(pageNo, pageSize);
        return view;
    }

    private void into() {
        httpUtil = new XutilsHelper(getActivity());
        datalist = new ArrayList<>();
        gson = new Gson();
        // Shown at once and dismissed by the first request's onFinished.
        loadingDialog = CustomProgress.show(getActivity(), "", false, null);
        pov = (PullToRefreshListView) view.findViewById(R.id.plv_ammeter_wallet_right);
        adapter = new RechargeBaseAdapter(getActivity(), datalist);
        pov.setAdapter(adapter);
        pov.setMode(PullToRefreshBase.Mode.BOTH);
        pov.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                intoData(pageNo, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter advances before the request; it is rolled back when the request
                // fails, but not when it returns no rows.
                pageNo++;
                upintoData(pageNo, pageSize);
            }
        });

    }

    private void upintoData(final int page, int size) {
        httpUtil.getMystoredlog(page, size, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Rows are appended after those already shown, so page 2 with 20 rows fills
                // positions 20 to 39.
                czinfo = gson.fromJson(result, ChongZhiJLInfo.class);
                if (czinfo.getData() != null && !czinfo.getData().equals("[]")) {
                    datalist.addAll(czinfo.getData());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The rollback happens only if no later pull-up has moved the counter past this
                // request's page. For example, if page 3 fails after pageNo has already reached 4,
                // the counter stays at 4.
                if (pageNo == page) {
                    pageNo--;
                }
                JudgeInternet.isInternetMsg(getActivity());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                pov.onRefreshComplete();
            }
        });
    }

    private void intoData(int pageNo, int pageSize) {
        // The fields are reset to page 1 and size 20 whatever the arguments are, so later pull-ups
        // continue from page 1. The request itself uses the parameters, which shadow the fields.
        this.pageNo = 1;
        this.pageSize = 20;
        httpUtil.getMystoredlog(pageNo, pageSize, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                czinfo = gson.fromJson(result, ChongZhiJLInfo.class);
                // The list is cleared only after a successful response, so a failed reload leaves
                // the old rows on screen.
                datalist.clear();
                if (czinfo.getData() != null && !czinfo.getData().equals("[]")) {
                    datalist.addAll(czinfo.getData());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                JudgeInternet.isInternetMsg(getActivity());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                pov.onRefreshComplete();
            }
        });
    }
}
