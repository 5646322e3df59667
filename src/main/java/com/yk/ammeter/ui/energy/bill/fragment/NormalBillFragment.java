/*
 * Shows a paged list of bills for the device number in the fragment arguments, asking for twenty
 * rows per request, with pull-to-refresh and load-more. onCreateView inflates the layout once,
 * binds the views and calls initView, which wires the adapter and fetches page 1. loadEnergyBill
 * either clears the rows or appends to them, depending on the page it asked for. The refresh
 * listener, onLoadMore and the failure callback all use the pageNo counter. Tapping a row opens
 * the bill detail screen.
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
import com.yk.ammeter.biz.model.WipmBillMo;
import com.yk.ammeter.ui.common.BaseActivity;
import com.yk.ammeter.ui.energy.bill.EnergyBillDetailActivity;
import com.yr.recycleviewcommon.recycview.CommonAdapter;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;
import com.yr.recycleviewcommon.recycview.iview.OnItemClickListener;

import java.util.HashMap;
import java.util.List;

public class NormalBillFragment extends Fragment implements CommonAdapter.OnLoadMoretListener {
    private View mContentView;
    RecyclerView recyBill;
    SwipeRefreshLayout swLayout;
    /**
     * Device number read from the arguments in onCreate; it is sent with every request and passed
     * on to the detail screen.
     */
    private String sn;
    /**
     * Last page requested: onLoadMore raises it before requesting, and onFailure steps it back.
     */
    private int pageNo = 1;

    public static Fragment newInstance(String sn) {
        NormalBillFragment fragment = new NormalBillFragment();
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
        // The inflated view is cached, so binding, initView and the first fetch run only when
        // there is no cached view.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_normal_bill_list, null);
            ButterKnife.bind(this, mContentView);
            initView();
        }
        return mContentView;
    }

    private void initView() {
        recyBill.setLayoutManager(new LinearLayoutManager(getContext()));
        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the success callback clear the list before adding the fresh
                // rows.
                pageNo = 1;
                loadEnergyBill(pageNo);
            }
        });
        commonAdapter.setLoadMoreEnabled(true);
        commonAdapter.setOnLoadMoreListener(this);
        recyBill.setAdapter(commonAdapter);
        commonAdapter.setOnItemClicklistener(new OnItemClickListener<WipmBillMo>() {
            @Override
            public void onItemClickListener(View view, WipmBillMo data, int position) {
                startActivity(EnergyBillDetailActivity.getIntent(getContext(), data.billNo, sn));
            }

            @Override
            public void onItemLongClickListener(View view, WipmBillMo data, int position) {

            }
        });
        loadEnergyBill(1);
    }

    /**
     * Holds only the most recently loaded page, not the whole list; onLoadMore reads its size.
     */
    private List<WipmBillMo> wipmBillMos;

    /**
     * The parameter shadows the field, so the callbacks compare against the page this request
     * asked for, not the field's value when the response arrives.
     */
    private void loadEnergyBill(final int pageNo) {
        XutilsHelper.getInstance(getActivity())
                .apiGetWipmBillList(sn, pageNo, 20,
                        new ResponseCommonCallback<List<WipmBillMo>>(getContext(), new TypeToken<BaseEntity<List<WipmBillMo>>>() {
                        }) {
                            @Override
                            public void onRequstStart() throws Exception {
                                super.onRequstStart();
                                // The view's tag is a one-shot flag: the progress dialog shows
                                // only for the first request on this view.
                                if (mContentView.getTag() == null) {
                                    showProgressDialog();
                                    mContentView.setTag(true);
                                }
                            }

                            @Override
                            public void onSuccess(BaseEntity<List<WipmBillMo>> entity) throws Exception {
                                // Page 1 replaces the list and turns load-more back on, so a
                                // refresh restores paging after the end was reached.
                                if (pageNo == 1) {
                                    commonAdapter.clearData();
                                    commonAdapter.setMore(true);
                                }
                                wipmBillMos = entity.getData();
                                commonAdapter.addAllData(entity.getData());
                                // A short page marks the end: 7 rows when 20 were asked for turns
                                // load-more off, while a full 20 leaves it on.
                                if (entity.getData().size() == 0 || entity.getData().size() < 20) {
                                    commonAdapter.setMore(false);
                                }
                            }

                            @Override
                            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {
                                // Rolls back only if the counter still equals this failed page: a
                                // failed page 3 sets it to 2, so the next load-more asks for page
                                // 3 again.
                                if (pageNo > 1 && NormalBillFragment.this.pageNo == pageNo) {
                                    NormalBillFragment.this.pageNo = pageNo - 1;
                                }
                            }

                            @Override
                            public void onComplete1() throws Exception {
                                super.onComplete1();
                                commonAdapter.onLoadComplete();
                                swLayout.setRefreshing(false);
                            }
                        });
    }

    /**
     * The status text is a constant, not read from the bill.
     */
    CommonAdapter<WipmBillMo> commonAdapter = new CommonAdapter<WipmBillMo>(R.layout.item_energy_bill) {
        @Override
        public void onMyBindViewHolder(CommonViewHolder holder, WipmBillMo data, int position) {
            holder.setText(R.id.tv_bill_des, data.order_name + "");
            holder.setText(R.id.tv_bill_money, data.price + "");
            holder.setText(R.id.tv_bill_no, data.billNo + "");
            holder.setText(R.id.tv_bill_play, "已支付");
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached view makes the next onCreateView inflate a fresh one, which also
        // brings the progress dialog back.
        mContentView = null;
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMore(CommonViewHolder holder) {
        if (wipmBillMos == null) {
            return;
        }
        // Judged from the last page: fewer than 20 rows ends paging; otherwise the counter goes up
        // first, e.g. from 1 to 2, and that page is requested.
        if (wipmBillMos.size() == 0 || wipmBillMos.size() < 20) {
            commonAdapter.setMore(false);
            commonAdapter.onLoadComplete();
        } else {
            loadEnergyBill(++pageNo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getContext(),"1_6");
        MobclickAgent.onEvent(getContext(),"1_6_1");
        MobclickAgent.onEventValue(getContext(), "bill_list", new HashMap(), 1);
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
        MobclickAgent.onEvent(getContext(),"bill_detail_closebill");
    }
}
