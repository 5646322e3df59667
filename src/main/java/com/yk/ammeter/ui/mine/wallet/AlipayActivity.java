/*
 * Lets the user withdraw wallet balance: it takes the balance text and a user level from its
 * launch intent, loads fee tiers into a list and shows a live fee as the amount is typed. The
 * button runs commit(), which validates the form, fills a confirmation view through MyViewHolder
 * and opens showComfirmDialog; for level 9 it first asks the server for an operation amount.
 * Confirming either submits directly, when the stored account matches the typed one, or hands the
 * same values to AlipayCodeActivity and closes when that returns result 1002. The fields rate,
 * withdrawalsType, lastTime and poundage hold the chosen tier and current fee, and every submit
 * path reads them at click time.
 */
package com.yk.ammeter.ui.mine.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.biz.model.AliPayRateBean;
import com.yk.ammeter.biz.model.WithdrawChannel;
import com.yk.ammeter.ui.common.AToast;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.util.CommonUtil;
import com.yk.ammeter.util.EditTextUtil;
import com.yk.ammeter.util.PrefAppStore;
import com.yk.ammeter.widgets.TAlertDialog;
import com.yr.recycleviewcommon.recycview.CommonAdapter;
import com.yr.recycleviewcommon.recycview.CommonViewHolder;
import com.yr.recycleviewcommon.recycview.ItemDecoration;
import com.yr.recycleviewcommon.recycview.iview.OnItemClickListener;

import java.util.List;

public class AlipayActivity extends TopBarActivity {

    /**
     * Reads the extras written by newInstence; the level becomes 0 when absent. It runs from
     * onCreate before init, which needs mBalance for the amount hint.
     */
    @Override
    public void bindIntent() {
        mBalance = getIntent().getStringExtra(DATA_KEY);
        userlevel = getIntent().getIntExtra(DATA_KEY_1, 0);
    }

    // Views are bound by AlipayActivity$$ViewBinder
    TextView tvTixianNum;
    EditText etAccount;
    TextView tvTixianName;
    EditText etName;
    TextView tvTixianMoney;
    EditText etMoney;
    Button btnWithdrawals;
    RecyclerView recyclerviewRate;
    TextView mTvAlipayPoundage;


    /**
     * Holds this activity for anonymous listeners and callbacks. It is set at the start of init,
     * and onResume, onPause and onDestroy pass it to MobclickAgent.
     */
    private Context that;


    /**
     * Builds the explicit launch intent. The balance travels as a string and is later parsed with
     * Float.parseFloat in commit, so it must be plain number text such as "120.50".
     */
    public static Intent newInstence(Context context, String mBalance,
                                     int userlevel) {
        Intent intent = new Intent();
        intent.putExtra(DATA_KEY, mBalance);
        intent.putExtra(DATA_KEY_1, userlevel);
        intent.setClass(context, AlipayActivity.class);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftImgBack();
        setTitle("支付宝提现");
        setContentView(R.layout.ac_alipay);
        // Binding needs the inflated layout, so it follows setContentView; init uses the bound
        // fields right after.
        ButterKnife.bind(this);
        bindIntent();
        init();
        // The loading state stays up until the rate request started in onResume completes and its
        // onComplete1 shows the content.
        statusLayoutManager.showLoading();
    }

    private void init() {
        that = this;
        etMoney.setHint("可提现余额" + mBalance + "元");

        // Prefills the account and name saved after the last successful withdrawal;
        // getWithdrawChannel may later replace and lock them.
        etName.setText(PrefAppStore.getZFB_Name(this));
        etAccount.setText(PrefAppStore.getZFB_Num(this));

        // Touching the page background closes the keyboard; returning false leaves the touch
        // unconsumed, so views underneath still receive it.
        findViewById(R.id.ll_page).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextUtil.closeEdit((Activity) that);
                return false;
            }
        });
        findViewById(R.id.rl_page).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditTextUtil.closeEdit((Activity) that);
                return false;
            }
        });

        // Fills in the whole balance and refreshes the fee for that amount.
        findViewById(R.id.tv_tatal_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMoney.setText(mBalance);
                calculatePoundage(etMoney.getText().toString());
            }
        });


        recyclerviewRate.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewRate.addItemDecoration(new ItemDecoration());
        mMyAdapter = new MyAdapter(R.layout.item_alipay_rate);
        recyclerviewRate.setAdapter(mMyAdapter);
        // Picking a tier moves the check mark and copies that tier's rate, type and time into the
        // shared fields, then recomputes the fee for the amount already typed.
        mMyAdapter.setOnItemClicklistener(new OnItemClickListener<AliPayRateBean>() {
            @Override
            public void onItemClickListener(View itemView, AliPayRateBean data, int position) {
                mMyAdapter.setCheckPosition(position);
                rate = data.getTransfer_rate();
                withdrawalsType = data.getWithdrawals_type();
                lastTime = data.getLatest_time();
                calculatePoundage(etMoney.getText().toString());

            }

            @Override
            public void onItemLongClickListener(View itemView, AliPayRateBean data, int position) {

            }
        });

        // Recomputes the fee on each edit, including edits made by setText.
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculatePoundage(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Intent key under which newInstence stores the balance and bindIntent reads it.
     */
    private static String DATA_KEY = "money";
    private String mBalance;
    private MyAdapter mMyAdapter;
    private int withdrawalsType;
    /**
     * Fee fraction of the chosen tier, so 0.01 means one percent; it is set by tier clicks and by
     * getAliPayRate.
     */
    private float rate;
    private String lastTime;
    /**
     * Fee shown and sent on submit. It is reset to 0 when the amount is empty, and in the level-9
     * path it is replaced by the fee on the net amount.
     */
    private float poundage;
    private int userlevel;

    /**
     * The fee is rate times amount, passed through CommonUtil.aFloatTo2f; for example, rate 0.01
     * and "250" give 2.5 before that call. Empty text or a lone dot hides the label and zeroes the
     * fee instead of parsing.
     */
    private void calculatePoundage(String s) {
        if (TextUtils.isEmpty(s) || s.equals(".")) {
            mTvAlipayPoundage.setText("");
            mTvAlipayPoundage.setVisibility(View.GONE);
            poundage = 0;
        } else {
            float withDrawalMoney = Float.parseFloat(s);
            poundage = rate * withDrawalMoney;
            poundage = CommonUtil.aFloatTo2f(poundage);
            mTvAlipayPoundage.setText("手续费：" + poundage + "元");
            mTvAlipayPoundage.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Checks run in order and stop at the first failure with a toast: account, name, amount
     * present, amount not a lone dot, amount within balance, amount above 0. With a balance of
     * "100", typing "150" stops at the balance check, while "0" passes it but fails the last
     * check.
     */
    private void commit() {
        if (etAccount.length() == 0) {
            AToast.showShortToast("请输入账号");
            return;
        }
        if (etName.length() == 0) {
            AToast.showShortToast("请输入姓名");
            return;
        }
        if (etMoney.length() == 0) {
            AToast.showShortToast("请输入提现金额");
            return;
        }
        if (etMoney.getText().toString().equals(".")) {
            AToast.showShortToast("请输入正确金额");
            return;
        }
        final String pay_name = etName.getText().toString();
        final String pay_account = etAccount.getText().toString();
        float pay_money = Float.parseFloat(etMoney.getText().toString().trim());
        final float withDrawalMoney = pay_money;
        float mHuhuiBice = Float.parseFloat(mBalance);
        if (pay_money > mHuhuiBice) {
            AToast.showShortToast("余额不足");
            return;
        }
        if (pay_money <= 0) {
            AToast.showShortToast("请输入大于0的金额");
            return;
        }
        // The dialog body is inflated fresh for each attempt and its views are reached through
        // MyViewHolder, so values set here stay on this copy only.
        final View mDialogView = LayoutInflater.from(that).inflate(
                R.layout.dailog_alipay, null);
        final MyViewHolder myViewHolder = new MyViewHolder(mDialogView);
        myViewHolder.tvAlipayAccount.setText(pay_account);
        myViewHolder.tvAlipayName.setText(pay_name);
        myViewHolder.tvWithdrawalMoney.setText(pay_money + "元");
        // Shows the rate as a percentage, so 0.5 becomes 50.0%, next to the fee last computed by
        // calculatePoundage.
        myViewHolder.tvRote.setText(rate * 100f + "%");
        myViewHolder.tvTax.setText(poundage + "元");
        // Level 9 shows the extra operation and actual-amount rows and waits for the server before
        // opening the dialog; other levels open it at once with those rows hidden.
        if (userlevel == 9) {
            myViewHolder.llActual.setVisibility(View.VISIBLE);
            myViewHolder.llOperationMoney.setVisibility(View.VISIBLE);
            myViewHolder.tvOperation.setVisibility(View.VISIBLE);
            XutilsHelper.getInstance(this).getWithdrawMoney(pay_money + "", new ResponseCommonCallback<Object>(this, new TypeToken<BaseEntity<Object>>() {
            }) {

                @Override
                public void onRequstStart() throws Exception {
                    super.onRequstStart();
                    showProgressDialog("", false);
                }

                @Override
                public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

                }

                @Override
                public void onSuccess(BaseEntity<Object> objectBaseEntity) throws Exception {

                    // The response data is read as text and parsed as the operation amount. With
                    // 100 entered and "5" returned, the actual amount is 95, and the fee becomes
                    // rate times 95, so 0.95 at rate 0.01 before aFloatTo2f.
                    String operationMoney = objectBaseEntity.getData().toString();
                    Float payMoney = withDrawalMoney - Float.parseFloat(operationMoney);
                    myViewHolder.tvOperationMoney.setText(operationMoney + "元");
                    myViewHolder.tvActualMony.setText(payMoney + "元");

                    poundage = rate * payMoney;
                    poundage =  CommonUtil.aFloatTo2f(poundage);
                    myViewHolder.tvTax.setText(poundage + "元");
                    // The dialog still receives the full entered amount, while poundage now holds
                    // the fee on the net amount; both are what the submit paths send.
                    showComfirmDialog(mDialogView, pay_name, pay_account, withDrawalMoney);
                }


            });
        } else {
            myViewHolder.llActual.setVisibility(View.GONE);
            myViewHolder.llOperationMoney.setVisibility(View.GONE);
            myViewHolder.tvOperation.setVisibility(View.GONE);
            showComfirmDialog(mDialogView, pay_name, pay_account, pay_money);
        }


    }

    /**
     * The positive button picks the route at click time. When a stored account and name both exist
     * and the stored account equals pay_account, it logs four events and submits with the current
     * tier fields. Any other case goes to AlipayCodeActivity with the same values.
     */
    private void showComfirmDialog(View mDialogView, final String pay_name, final String pay_account, final float real_money) {
        new TAlertDialog(this).builde().setTitle("请确认信息").setView(mDialogView)
                .setNegativeBotton(null, null)
                .setPositiveButton(null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(PrefAppStore.getZFB_Num(AlipayActivity.this)) && !TextUtils.isEmpty(PrefAppStore.getZFB_Name(AlipayActivity.this))) {
                                    if (PrefAppStore.getZFB_Num(AlipayActivity.this).equals(pay_account)) {
                                        MobclickAgent.onEvent(AlipayActivity.this, "3_3_3_1");
                                        MobclickAgent.onEvent(AlipayActivity.this, "3_3_3_2");
                                        MobclickAgent.onEvent(AlipayActivity.this, "3_3_3_3");
                                        MobclickAgent.onEvent(AlipayActivity.this, "3_3_3_4");
                                        commit(pay_name, pay_account, real_money, withdrawalsType, poundage + "", lastTime);
                                    } else {
                                        thatToAlipayCodeActivity(pay_name, pay_account, real_money);
                                    }
                                } else {
                                    thatToAlipayCodeActivity(pay_name, pay_account, real_money);
                                }
                            }
                        }).show();
    }

    /**
     * Passes the amount as a float extra and the fee as a string; request code 1001 is matched in
     * onActivityResult.
     */
    private void thatToAlipayCodeActivity(String pay_name, String pay_account, float real_money) {
        Intent intent = new Intent();
        intent.setClass(AlipayActivity.this, AlipayCodeActivity.class);
        intent.putExtra("pay_name", pay_name);
        intent.putExtra("pay_account", pay_account + "");
        intent.putExtra("money", real_money);
        intent.putExtra("poundage", poundage + "");
        intent.putExtra("withdrawals_type", withdrawalsType);
        intent.putExtra("latest_time", lastTime);
        startActivityForResult(intent, 1001);
    }

    /**
     * Closes this screen only when request 1001 comes back with result 1002; any other result
     * leaves the form as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1002) {
            finish();
        }
    }

    /**
     * Sends the withdrawal with a null fourth argument. The parameters poundage, withdrawalsType
     * and lastTime shadow the fields, so the values captured by the caller are the ones sent.
     */
    private void commit(final String pay_name, final String pay_account,
                        float pay_money, int withdrawalsType, String poundage, String lastTime) {
        new XutilsHelper(this).getWithDrawal_alipay(pay_name, pay_account,
                pay_money, null, withdrawalsType, poundage, lastTime, new ResponseCommonCallback<Object>(this, new TypeToken<BaseEntity<Object>>() {
        }) {

            @Override
            public void onRequstStart() throws Exception {
                super.onRequstStart();
                showProgressDialog();
            }

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {
            }


            @Override
            public void onSuccess(BaseEntity<Object> entity) throws Exception {
                // The result dialog cannot be dismissed without its button. Pressing it saves the
                // name and account, which later lets showComfirmDialog take the direct route for
                // the same account, and then closes the screen.
                new TAlertDialog(that).builde().setCancelable(false).setTitle(null).setMsg(entity.getMsg())
                        .setPositiveButton("我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PrefAppStore.setZFB_Name(that, pay_name);
                                PrefAppStore.setZFB_Num(that, pay_account);
                                finish();
                            }
                        }).show();
            }

        });
    }

    /**
     * Both lookups rerun on each resume, so returning from AlipayCodeActivity refreshes the tiers
     * and the account fields.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(that);
        getAliPayRate();
        getWithdrawChannel();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(that);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MobclickAgent.onEvent(that, "3_3_3_5");
    }

    /**
     * A retry from the error state refetches only the tiers.
     */
    @Override
    public void onReTry() {
        super.onReTry();
        getAliPayRate();
    }

    /**
     * Fills the tier list and the shared rate fields. A network failure shows the error state, and
     * a reply the callback treats as a code error shows the server message in a dialog whose
     * button closes the screen.
     */
    private void getAliPayRate() {
        XutilsHelper.getInstance(this).getAliPayWithDrawRate(new ResponseCommonCallback<List<AliPayRateBean>>(AlipayActivity.this, new TypeToken<BaseEntity<List<AliPayRateBean>>>() {
        }) {

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {
                statusLayoutManager.showNetWorkError();
            }

            @Override
            public void onSuccess(BaseEntity<List<AliPayRateBean>> entity) throws Exception {
                // The checked tier, or the first one if it no longer exists, sets rate, type and
                // time. This expects at least one entry. Because it runs on every resume, the
                // fee is refreshed for that tier too.
                int pos = mMyAdapter.checkPosition < entity.getData().size() ? mMyAdapter.checkPosition : 0;
                withdrawalsType = entity.getData().get(pos).getWithdrawals_type();
                rate = entity.getData().get(pos).getTransfer_rate();
                lastTime = entity.getData().get(pos).getLatest_time();
                mMyAdapter.checkPosition = pos;
                mMyAdapter.clearData();
                mMyAdapter.addAllData(entity.getData());
                mMyAdapter.notifyDataSetChanged();
                calculatePoundage(etMoney.getText().toString());
            }


            @Override
            public void onSuccessCodeError(BaseEntity<List<AliPayRateBean>> entity) throws Exception {
                new TAlertDialog(that).builde().setCancelable(false).setTitle("提示").setMsg(entity.getMsg())
                        .setPositiveButton("我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).show();
            }

            // Shows the content layout once the callback reports completion, ending the loading
            // state set in onCreate.
            @Override
            public void onComplete1() throws Exception {
                super.onComplete1();
                statusLayoutManager.showContent();
            }
        });


    }

    /**
     * Asks for a bound channel with argument 0. When one exists, its account and name replace the
     * typed ones and both fields are locked; otherwise the fields stay editable. A failed request
     * leaves the fields as they were.
     */
    private void getWithdrawChannel() {
        XutilsHelper.getInstance(this).getWithdrawChannel(0, new ResponseCommonCallback<WithdrawChannel>(AlipayActivity.this, new TypeToken<BaseEntity<WithdrawChannel>>() {
        }) {

            @Override
            public void onFailure(Throwable ex, boolean isOnCallback) throws Exception {

            }

            @Override
            public void onSuccess(BaseEntity<WithdrawChannel> entity) throws Exception {
                if (entity.getData() != null) {
                    etAccount.setText(entity.getData().getAccountNumber());
                    etName.setText(entity.getData().getAccountName());
                    etAccount.setEnabled(false);
                    etName.setEnabled(false);
                } else {
                    etAccount.setEnabled(true);
                    etName.setEnabled(true);
                }
            }

        });
    }

    /**
     * Wraps one inflated confirmation view. The constructor binds its views at once through
     * ButterKnife, so they are ready when commit fills them.
     */
    static class MyViewHolder {
        // Views are bound by AlipayActivity$MyViewHolder$$ViewBinder
        TextView tvOperation;
        TextView tvAlipayAccount;
        TextView tvAlipayName;
        TextView tvWithdrawalMoney;
        TextView tvOperationMoney;
        LinearLayout llOperationMoney;
        TextView tvActualMony;
        LinearLayout llActual;

        TextView tvRote;
        TextView tvTax;

        MyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class MyAdapter extends CommonAdapter<AliPayRateBean> {
        /**
         * Index of the checked tier. It starts at 0 and is reset to 0 by getAliPayRate when a
         * reload returns fewer rows.
         */
        private int checkPosition;


        public MyAdapter(int layoutId) {
            super(layoutId);
            checkPosition = 0;
        }

        @Override
        public void onMyBindViewHolder(CommonViewHolder holder, AliPayRateBean data, int position) {
            // Only the row at checkPosition gets the checked image; every other row gets the
            // unchecked one.
            if (position == checkPosition) {
                holder.setImage(R.id.iv_alipay_rate_check, R.drawable.selection_check);
            } else {
                holder.setImage(R.id.iv_alipay_rate_check, R.drawable.selection_no_check);
            }
            holder.setText(R.id.tv_alipay_rate_level, "到账时间:" + data.getWithdrawals_type() + "个工作日");
            holder.setText(R.id.tv_alipay_rate_rate, "手续费率：" + (data.getTransfer_rate() * 100f) + "%");
            holder.setText(R.id.tv_alipay_time, "预计到账时间：" + data.getLatest_time());
        }

        /**
         * Redraws the whole list so the previously checked row loses its mark.
         */
        public void setCheckPosition(int checkPosition) {
            this.checkPosition = checkPosition;
            notifyDataSetChanged();
        }
    }

    /**
     * Target of the click binding for the withdraw button; other ids fall through without action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_withdrawals:
                commit();
                break;
        }
    }
}
