/*
 * Shows a paged, pull-to-refresh list of energy bills for one device serial number, with the
 * stored balance above the list and a top-bar link to the recharge/cost record screen. getIntent
 * packs the serial, balance and name into extras, and onCreate reads them through bindIntent
 * before initView builds the views and loads page one. Pull-down resets pageNo to 1 and replaces
 * the rows through loadEnergyBill, while pull-up advances pageNo and appends through
 * uPloadEnergyBill; both share the pageNo and pageSize fields and the adapter. Tapping a row opens
 * the bill detail for that row's bill number.
 */
package com.yk.ammeter.ui.energy.bill;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.UserMo;
import com.yk.ammeter.biz.model.WipmBillMo;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.ui.energy.EnergyPayMoneyActivity;
import com.yk.ammeter.util.DisplayUtil;
import com.yk.ammeter.util.PrefAppStore;
import com.yk.ammeter.util.StatusBarUtil;
import com.yk.ammeter.widgets.TAlertDialog;
import com.yk.ammeter.widgets.TopBar;

import java.util.HashMap;
import java.util.List;

import org.akita.ui.adapter.AkBaseAdapter;

public class EnergyBillListActivity extends TopBarActivity implements View.OnClickListener {


    /**
     * Extra keys shared by getIntent, which writes them, and bindIntent, which reads them back.
     */
    private static final String INTENT_SN = "SN";
    private static final String INTENT_STORE_MONEY = "stor_money";
    private static final String INTENT_NAME = "intent_name";
    private static final String INTENT_WIPM_STATE = "wipm_state";
    private String sn;
    private String storeMoney;
    private String name;
    private PullToRefreshListView plv_bill;
    /**
     * One-based page index, shared by both loaders. Pull-up bumps it before the request and the
     * append's failure callback steps it back, so after a failed request for page 3 it returns to
     * 2 and the next pull-up asks for page 3 again.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private Adapter mAdapter;
    private TopBar mTopBarBill;
    private TextView tv_over_money;
    /**
     * Filled from stored preferences only when the bt_right branch of onClick runs.
     */
    private BaseEntity<UserMo> userMo;


    /**
     * Builds the launch intent and records two analytics events at that moment, so the events
     * count launches requested, not screens actually shown.
     */
    public static Intent getIntent(Context context, String sn, String storeMoney, String name) {
        Intent intent = new Intent(context, EnergyBillListActivity.class);
        intent.putExtra(INTENT_SN, sn);
        intent.putExtra(INTENT_STORE_MONEY, storeMoney);
        intent.putExtra(INTENT_NAME, name);
        MobclickAgent.onEvent(context, "1_6");
        MobclickAgent.onEvent(context, "1_6_1");
        return intent;
    }

    @Override
    public void bindIntent() {
        sn = getIntent().getStringExtra(INTENT_SN);
        storeMoney = getIntent().getStringExtra(INTENT_STORE_MONEY);
        name = getIntent().getStringExtra(INTENT_NAME);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_energy_bill);
        // The loading state stays until a list request reaches its onComplete1 callback, which
        // switches to content.
        statusLayoutManager.showLoading();
        // The base top bar is hidden because this layout carries its own TopBar, tb_bill,
        // configured in initView.
        hideTopBar();
        // bindIntent must run before initView, because initView reads storeMoney and the first
        // load sends sn.
        bindIntent();
        initView();
    }

    private void initView() {
        plv_bill = (PullToRefreshListView) findViewById(R.id.plv_bill);
        mTopBarBill = (TopBar) findViewById(R.id.tb_bill);
        mTopBarBill.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTopBarBill.getRightBtnView().setText(getString(R.string.recharge) + "/" + getString(R.string.cost));
        mTopBarBill.setRightBtnOnClickListener(new TopBar.OnClickListener.RightTextViewOnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(BillRecordActivity.getIntent(EnergyBillListActivity.this, sn, null, null));
            }
        });
        // On KitKat and later the custom top bar is made taller by the status bar height and
        // padded at the top by the same amount, so its content sits below the status bar; a 24px
        // status bar and a 90px panding_45 give a 114px bar with 24px of top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(EnergyBillListActivity.this);
            int titleBarHeight = (int) (this.getResources().getDimension(R.dimen.panding_45) + statusBarHeight);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.getWindowWidth(EnergyBillListActivity.this), titleBarHeight);
            mTopBarBill.setLayoutParams(lp);
            mTopBarBill.setPadding(0, statusBarHeight, 0, 0);
        }
        tv_over_money = (TextView) findViewById(R.id.tv_over_money);
        // A fixed sentinel text in storeMoney means the balance must not be shown, so a dash
        // placeholder replaces it; any other value is displayed exactly as passed in.
        if (storeMoney.equals("设备绑定不显示")) {
            tv_over_money.setText("--");
        } else {
            tv_over_money.setText(storeMoney);
        }
        mAdapter = new Adapter(this);
        // BOTH enables pull-down and pull-up, which the OnRefreshListener2 below splits into full
        // reload and next-page append.
        plv_bill.setMode(PullToRefreshBase.Mode.BOTH);
        plv_bill.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Back to the first page so loadEnergyBill fetches page 1 and replaces the adapter
                // contents.
                pageNo = 1;
                loadEnergyBill();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advanced before the request so the append asks for the next page; the failure
                // path in uPloadEnergyBill undoes this increment.
                pageNo++;
                uPloadEnergyBill(pageNo, pageSize);
            }
        });
        plv_bill.setAdapter(mAdapter);
        plv_bill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the header views of the wrapped ListView, so only positions at
                // or past the header count map to data; with one header, position 1 opens the bill
                // at adapter index 0 and position 0 does nothing.
                if (position > plv_bill.getRefreshableView().getHeaderViewsCount() - 1) {
                    startActivity(EnergyBillDetailActivity.getIntent(EnergyBillListActivity.this, mAdapter.getData().get(position - plv_bill.getRefreshableView().getHeaderViewsCount()).billNo, sn));
                }
            }
        });
        loadEnergyBill();
    }

    /**
     * For the bt_right id, asks the server for the user's level on this device, with a progress
     * dialog from request start, and routes the recharge by that level.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_right:
                userMo = PrefAppStore.getUserInfo(EnergyBillListActivity.this);
                XutilsHelper xutilsHelper = new XutilsHelper(EnergyBillListActivity.this);
                xutilsHelper.getUserLevel(sn, userMo.getData().getUser_id(), new ResponseCommonCallback<Object>(EnergyBillListActivity.this, new TypeToken<BaseEntity<Object>>() {
                }) {
                    @Override
                    public void onRequstStart() throws Exception {
                        super.onRequstStart();
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseEntity<Object> data) throws Exception {
                        // The payload is typed as Object, so Gson yields a Double for a JSON
                        // number and toString gives text like "2.0". Level 2 opens the in-app pay
                        // screen, level 1 offers a jump to an Alipay mini program, and any other
                        // value does nothing.
                        String object_data = data.getData().toString();
                        if (object_data.equals("2.0")) {
                            startActivity(EnergyPayMoneyActivity.getIntent(EnergyBillListActivity.this, name, sn));
                        } else {
                            if (object_data.equals("1.0")) {
                                new TAlertDialog(EnergyBillListActivity.this).builde().
                                        setTitle(null)
                                        .setMsg("即将跳转到支付宝小程序进行充值")
                                        .setPositiveButton(null, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The deep link carries the device serial and the
                                                // phone number of the stored user, read again from
                                                // preferences when the button is tapped.
                                                Uri uri = Uri.parse("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=pages/login/login&appType=android&deviceSn=" + sn + "&platformType=2&userPhone=" + PrefAppStore.getUserInfo(EnergyBillListActivity.this).getData().getUser_phone());
                                                Intent intent = new Intent("android.intent.action.VIEW", uri);
                                                startActivity(intent);
                                            }
                                        }).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, boolean isOnCallback) throws Exception {

                    }
                });

                break;
        }
    }

    /**
     * Caches the four row TextViews in the row view's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tv_bill_des;
        TextView tv_bill_money;
        TextView tv_bill_no;
        TextView tv_bill_play;
    }

    /**
     * Renders WipmBillMo rows; the item list belongs to AkBaseAdapter and is changed only by the
     * two loaders through clearItems and addItemList.
     */
    class Adapter extends AkBaseAdapter<WipmBillMo> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so the root layout params of item_energy_bill are
                // not applied and the ListView supplies its defaults.
                convertView = getLayoutInflater().inflate(R.layout.item_energy_bill, null);
                holder.tv_bill_des = (TextView) convertView.findViewById(R.id.tv_bill_des);
                holder.tv_bill_money = (TextView) convertView.findViewById(R.id.tv_bill_money);
                holder.tv_bill_no = (TextView) convertView.findViewById(R.id.tv_bill_no);
                holder.tv_bill_play = (TextView) convertView.findViewById(R.id.tv_bill_play);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A null entry leaves the recycled view's previous texts in place.
            WipmBillMo billMo = getData().get(position);
            if (billMo != null) {
                holder.tv_bill_des.setText(billMo.order_name);
                // When price is empty the TextView is cleared.
                if (!TextUtils.isEmpty(billMo.price)) {
                    holder.tv_bill_money.setText(billMo.price);
                } else {
                    holder.tv_bill_money.setText("");
                }
                holder.tv_bill_no.setText(billMo.billNo);
                // A bill counts as paid when ispay is set or, failing that, when snpay_state is 0;
                // any other snpay_state shows the unpaid label.
                if (billMo.ispay) {
                    holder.tv_bill_play.setText("已支付");
                } else {
                    if (billMo.snpay_state == 0) {
                        holder.tv_bill_play.setText("已支付");
                    } else {
                        holder.tv_bill_play.setText("未支付");
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * Appends one page; its parameters shadow the fields of the same name, so the field is reached
     * through the outer class in onFailure.
     */
    private void uPloadEnergyBill(int pageNo, int pageSize) {
        XutilsHelper.getInstance(EnergyBillListActivity.this).apiGetWipmBillList(sn, pageNo, pageSize, new ResponseCommonCallback<List<WipmBillMo>>(EnergyBillListActivity.this, new TypeToken<BaseEntity<List<WipmBillMo>>>() {
        }) {
            @Override
            public void onSuccess(BaseEntity<List<WipmBillMo>> data) throws Exception {
                mAdapter.addItemList(data.getData());
            }

            @Override
            public void onFailure(Throwable error, boolean isOnCallback) throws Exception {
                // Rolls the shared page index back so the next pull-up requests the same page
                // again.
                EnergyBillListActivity.this.pageNo--;
            }

            @Override
            public void onComplete1() throws Exception {
                super.onComplete1();
                // Ends the pull-up spinner and clears the loading state set in onCreate.
                plv_bill.onRefreshComplete();
                statusLayoutManager.showContent();
            }
        });
    }

    /**
     * Fetches the page held in pageNo, which is 1 on first load and after pull-down, and replaces
     * the adapter data on success.
     */
    private void loadEnergyBill() {
        XutilsHelper.getInstance(EnergyBillListActivity.this).apiGetWipmBillList(sn, pageNo, pageSize, new ResponseCommonCallback<List<WipmBillMo>>(EnergyBillListActivity.this, new TypeToken<BaseEntity<List<WipmBillMo>>>() {
        }) {
            @Override
            public void onSuccess(BaseEntity<List<WipmBillMo>> data) throws Exception {
                // Clearing only inside onSuccess keeps the old rows visible when a refresh fails.
                mAdapter.clearItems();
                mAdapter.addItemList(data.getData());
            }

            @Override
            public void onFailure(Throwable error, boolean isOnCallback) throws Exception {

            }

            @Override
            public void onComplete1() throws Exception {
                super.onComplete1();
                plv_bill.onRefreshComplete();
                statusLayoutManager.showContent();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts one bill_list event on each resume, including returns from the detail, record or
        // pay screens.
        MobclickAgent.onEventValue(EnergyBillListActivity.this, "bill_list", new HashMap(), 1);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The session pause pairs with MobclickAgent.onResume, and a close event is logged on
        // every pause.
        MobclickAgent.onPause(this);
        MobclickAgent.onEvent(EnergyBillListActivity.this, "bill_detail_closebill");
    }
}
