/*
 * Shows the device's summary bills as a paged list with pull-to-refresh and load-more, and opens a
 * detail screen for a tapped bill. onCreateView inflates and binds the layout once. initView then
 * wires the adapter, the divider and the refresh listener before requesting page 1. Paging is
 * driven by the page info the server returns, not by a local counter. The returned page index
 * decides whether rows are replaced or appended, and the next-page flag, kept in
 * basePageBaseEntity, tells onLoadMore whether to fetch and which page to ask for.
 */
package com.yk.ammeter.ui.energy.bill.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.BasePage;
import com.yk.ammeter.biz.model.EquipmentSummaryBill;
import com.yk.ammeter.ui.common.BaseActivity;
import com.yk.ammeter.ui.energy.bill.EquipmentSummaryBillDetailActivity;
import com.yk.ammeter.util.DateFormat;
import com.yr.recycleviewcommon.recycview.CommonAdapter;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;
import com.yr.recycleviewcommon.recycview.SimpleItemDecoration;
import com.yr.recycleviewcommon.recycview.iview.OnItemClickListener;

/**
 * @description 汇总账单
 */

public class SummaryBillFragment extends Fragment implements CommonAdapter.OnLoadMoretListener {
    RecyclerView recySummaryBill;
    SwipeRefreshLayout swLayout;
    /**
     * Device number from the arguments, sent with every request.
     */
    private String sn;
    private View mContentView;

    /**
     * Page wrapper from the last successful response. It starts without page info, which
     * onLoadMore treats as nothing loaded yet.
     */
    private BasePage<EquipmentSummaryBill> basePageBaseEntity = new BasePage<>();

    public static Fragment newInstance(String sn) {
        SummaryBillFragment fragment = new SummaryBillFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BaseActivity.DATA_KEY_1, sn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sn = getArguments().getString(BaseActivity.DATA_KEY_1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so setup and the first fetch run once for each inflated view.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.ac_equipment_bill_list, null);
            ButterKnife.bind(this, mContentView);
            initView();
        }

        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initView() {
        recySummaryBill.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.setLoadMoreEnabled(true);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemClicklistener(new OnItemClickListener<EquipmentSummaryBill>() {
            @Override
            public void onItemClickListener(View view, EquipmentSummaryBill data, int position) {
                startActivity(EquipmentSummaryBillDetailActivity.newIntent(getContext(), data));
            }

            @Override
            public void onItemLongClickListener(View view, EquipmentSummaryBill data, int position) {

            }
        });
        recySummaryBill.setAdapter(mAdapter);
        // Adds a divider of height 20 in the page background colour between rows.
        recySummaryBill.addItemDecoration(new SimpleItemDecoration.Builder(getContext()).dividerHeight(20).dividerColor(getResources().getColor(R.color.colorPageBg)).build());
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh asks for page 1 directly; the list is cleared in onSuccess only because
                // the response reports index 1.
                getSummaryBillList(1);
            }
        });
        getSummaryBillList(1);
    }

    private void getSummaryBillList(int pageNum) {
        XutilsHelper.getInstance(getActivity())
                .getSummaryBillList(sn, pageNum, new ResponseCommonCallback<BasePage<EquipmentSummaryBill>>(getContext(), new TypeToken<BaseEntity<BasePage<EquipmentSummaryBill>>>() {
                }) {
                    @Override
                    public void onSuccess(BaseEntity<BasePage<EquipmentSummaryBill>> entity) throws Exception {
                        // Stored before the rows are applied, so onLoadMore reads this response's
                        // page index and next-page flag.
                        basePageBaseEntity = entity.getData();
                        // Decided by the index the server reports, not the one requested: index 1
                        // replaces the list and turns load-more back on; any other index appends.
                        if (entity.getData().getPage().getPage_index() == 1) {
                            mAdapter.clearData();
                            mAdapter.setMore(true);
                            mAdapter.addAllData(entity.getData().getDatas());
                        } else {
                            mAdapter.addAllData(entity.getData().getDatas());
                        }
                        if (!entity.getData().getPage().isIs_next_page()) {                                                                              //没有数据了
                            mAdapter.setMore(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

                    }

                    @Override
                    public void onComplete1() throws Exception {
                        super.onComplete1();
                        // The refresh spinner and the load-more footer are reset here once the
                        // request ends.
                        mAdapter.onLoadComplete();
                        swLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onLoadMore(CommonViewHolder holder) {
        // Before any successful response there is no page info, so the footer is reset and nothing
        // is requested.
        if (basePageBaseEntity.getPage() == null) {
            mAdapter.onLoadComplete();
            return;
        }
        if (basePageBaseEntity.getPage().isIs_next_page()) {
            // For example, a stored index of 2 with a next page requests page 3.
            getSummaryBillList(basePageBaseEntity.getPage().getPage_index() + 1);
        } else {
            mAdapter.setMore(false);
            mAdapter.onLoadComplete();
        }
    }

    private CommonAdapter<EquipmentSummaryBill> mAdapter = new CommonAdapter<EquipmentSummaryBill>(R.layout.item_summary_bill) {
        @Override
        public void onMyBindViewHolder(CommonViewHolder holder, EquipmentSummaryBill data, int position) {
            // The amount gets a currency-sign prefix, and the creation time is formatted through
            // DateFormat.formatDate1.
            holder.setText(R.id.tv_sum_money, "￥" + data.getConsumeSum());
            holder.setText(R.id.tv_create_time, DateFormat.formatDate1(data.getCreateTime()));
            holder.setText(R.id.tv_des, data.getDescription() + "");
            holder.setText(R.id.tv_bill_no, data.getBillNo() + "");
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cached view makes the next onCreateView rebuild the view, bind it again and
        // refetch page 1.
        mContentView = null;
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getContext(),"1_6_0_1");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }
}
