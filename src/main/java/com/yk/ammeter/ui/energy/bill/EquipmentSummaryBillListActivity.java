/*
 * Shows a paged list of summary bills for one device serial, with pull-to-refresh and load-more.
 * The serial is passed in the launch intent. onCreate shows the loading state, wires the views and
 * requests page 1. Each server response is stored in basePageBaseEntity, and onLoadMore reads that
 * stored page data to pick the next page index. Page 1 replaces the adapter's contents and later
 * pages are appended. Refresh and retry both restart from page 1. Tapping a row opens that bill's
 * detail screen, and the top-bar button opens the recharge/cost record screen for the same serial.
 */
package com.yk.ammeter.ui.energy.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.BasePage;
import com.yk.ammeter.biz.model.EquipmentSummaryBill;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.DateFormat;
import com.yk.ammeter.widgets.TopBar;
import com.yr.recycleviewcommon.recycview.CommonAdapter;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;
import com.yr.recycleviewcommon.recycview.SimpleItemDecoration;
import com.yr.recycleviewcommon.recycview.iview.OnItemClickListener;

//设备汇总账单
public class EquipmentSummaryBillListActivity extends TopBarActivity implements CommonAdapter.OnLoadMoretListener {

    private String sn;

    /**
     * Latest page response, replaced on every success; its page metadata drives onLoadMore, which
     * first checks that the metadata is present.
     */
    private BasePage<EquipmentSummaryBill> basePageBaseEntity = new BasePage<>();


    /**
     * Puts the serial under DATA_KEY_1, the key bindIntent reads it back from.
     */
    public static Intent getInstance(Context context, String sn) {
        Intent intent = new Intent();
        intent.putExtra(DATA_KEY_1, sn);
        intent.setClass(context, EquipmentSummaryBillListActivity.class);
        return intent;
    }

    @Override
    public void bindIntent() {
        super.bindIntent();
        // The serial is used both as the request parameter and as the argument for the record
        // screen.
        sn = getIntent().getStringExtra(DATA_KEY_1);
    }

    RecyclerView recySummaryBill;

    SwipeRefreshLayout swLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_equipment_bill_list);
        // Binding must follow setContentView so the generated binder can find recySummaryBill and
        // swLayout; init dereferences both, so it has to run after this.
        ButterKnife.bind(this);
        setLeftImgBack();
        setTitle("账单");
        // The loading state is replaced in onComplete1 once the first request finishes.
        statusLayoutManager.showLoading();
        init();
        getSummaryBillList(1);

    }

    @Override
    public void onReTry() {
        super.onReTry();
        getSummaryBillList(1);
    }

    private void init() {

        // The button label is built from two string resources joined by a slash.
        getTopBar().getRightBtnView().setText(getString(R.string.recharge) + "/" + getString(R.string.cost));
        getTopBar().setRightBtnOnClickListener(new TopBar.OnClickListener.RightTextViewOnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(BillRecordActivity.getIntent(EquipmentSummaryBillListActivity.this, sn, null, null));
            }
        });

        recySummaryBill.setLayoutManager(new LinearLayoutManager(this));
        // With load-more on, the adapter calls back into this activity's onLoadMore.
        mAdapter.setLoadMoreEnabled(true);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemClicklistener(new OnItemClickListener<EquipmentSummaryBill>() {
            @Override
            public void onItemClickListener(View view, EquipmentSummaryBill data, int position) {
                startActivity(EquipmentSummaryBillDetailActivity.newIntent(EquipmentSummaryBillListActivity.this, data));
            }

            @Override
            public void onItemLongClickListener(View view, EquipmentSummaryBill data, int position) {

            }
        });
        recySummaryBill.setAdapter(mAdapter);
        recySummaryBill.addItemDecoration(new SimpleItemDecoration.Builder(this)
                .dividerHeight(20)
                .dividerColor(getResources().getColor(R.color.colorPageBg))
                .build());

        swLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSummaryBillList(1);
            }
        });
    }


    /**
     * Created as a field initializer, so it already exists when init attaches it. Each row shows
     * the consume sum with a currency sign, the formatted creation time, the description and the
     * bill number. Appending an empty string turns a null value into the text "null".
     */
    private CommonAdapter<EquipmentSummaryBill> mAdapter = new CommonAdapter<EquipmentSummaryBill>(R.layout.item_summary_bill) {
        @Override
        public void onMyBindViewHolder(CommonViewHolder holder, EquipmentSummaryBill data, final int position) {

            holder.setText(R.id.tv_sum_money, "￥" + data.getConsumeSum());
            holder.setText(R.id.tv_create_time, DateFormat.formatDate1(data.getCreateTime()));
            holder.setText(R.id.tv_des, data.getDescription() + "");
            holder.setText(R.id.tv_bill_no, data.getBillNo() + "");
        }
    };

    //汇总列表
    private void getSummaryBillList(final int pageIndex) {
        XutilsHelper.getInstance(this).getSummaryBillList(sn, pageIndex, new ResponseCommonCallback<BasePage<EquipmentSummaryBill>>(this, new TypeToken<BaseEntity<BasePage<EquipmentSummaryBill>>>() {
        }) {
            @Override
            public void onSuccess(BaseEntity<BasePage<EquipmentSummaryBill>> basePageEntity) throws Exception {
                basePageBaseEntity = basePageEntity.getData();
                // A first-page response clears old rows and re-enables load-more; any other page
                // appends. For example, page 1 with 10 rows and is_next_page true leaves 10 rows
                // with more on. Page 2 with is_next_page false appends its rows, then the check
                // below turns more off.
                if (basePageEntity.getData().getPage().getPage_index() == 1) {
                    mAdapter.clearData();
                    mAdapter.addAllData(basePageEntity.getData().getDatas());
                    mAdapter.setMore(true);
                } else {
                    mAdapter.addAllData(basePageEntity.getData().getDatas());
                }
                // This check runs for every page, including page 1, so a single-page result
                // disables load-more at once.
                if (!basePageEntity.getData().getPage().isIs_next_page()) {
                    mAdapter.setMore(false);
                }

            }

            @Override
            public void onFailure(Throwable throwable, boolean b) throws Exception {
                statusLayoutManager.showError();

            }

            @Override
            public void onComplete1() throws Exception {
                super.onComplete1();
                // Stops the pull-to-refresh spinner and ends the adapter's load-more state, so a
                // new load can be triggered.
                swLayout.setRefreshing(false);
                statusLayoutManager.showContent();
                mAdapter.onLoadComplete();
            }
        });
    }


    @Override
    public void onLoadMore(CommonViewHolder commonViewHolder) {
        // Returns without a request while no page metadata is stored.
        if (basePageBaseEntity.getPage() == null) {
            return;
        }
        if (basePageBaseEntity.getPage().isIs_next_page()) {
            // The next index is one past the last received page, e.g. 3 after page 2 was loaded.
            getSummaryBillList(basePageBaseEntity.getPage().getPage_index() + 1);
        } else {
            // When no further page exists, load-more is switched off and the pending load state is
            // closed so the footer does not keep waiting.
            mAdapter.setMore(false);
            mAdapter.onLoadComplete();

        }
    }
}
