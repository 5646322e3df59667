/*
 * Shows the wallet balance figures and links to the withdrawal screen, the detail lists and the
 * rules page. Each onResume posts a refresh that calls intoDate. intoDate parses the stored info
 * into the info field, fills the five amount views, and then chains getOperationInfo, which stores
 * the user level and hides the withdraw controls for level 8. The pull-to-refresh gesture runs the
 * same chain, and either callback stops the spinner. The withdraw button reads info and userlevel
 * from these callbacks, so while info is still null it reloads instead of navigating.
 */
package com.yk.ammeter.ui.mine.wallet;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.api.ResponseCommonCallback;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.api.bean.BaseEntity;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.ui.mine.about_us.PC_ProblemActivity;
import com.yk.ammeter.ui.mine.modle.Mystoredinfo;
import com.yk.ammeter.union.UnionService;
import com.yk.ammeter.util.DisplayUtil;
import com.yk.ammeter.util.JudgeInternet;
import com.yk.ammeter.util.StatusBarUtil;
import com.yk.ammeter.widgets.TopBar;

import org.xutils.common.Callback;

import java.util.HashMap;

public class WalletActivity extends TopBarActivity {

    /**
     * Null until the first successful intoDate. The withdraw click tests it to decide between
     * navigating and reloading.
     */
    private Mystoredinfo info;
    private Gson gson;
    private TextView tv_ye_money; //余额
    private TextView tv_wallet_later; //等待提现
    private TextView tv_wallet_earning; //可提现
    private TopBar tb_wallet;
    private SwipeRefreshLayout swipe_refresh;
    private TextView tv_wallet_rule;
    private TextView tv_wallat_cash;
    private TextView tv_wallet_reward;
    /**
     * Stays 0 until getOperationInfo succeeds, so a withdraw tap before that passes 0 to
     * AlipayActivity.
     */
    private int userlevel = 0;
    private Button btnTiXian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wallet);
        // The default top bar is hidden; the layout's own TopBar, tb_wallet, provides the back
        // button and the detail button instead.
        hideTopBar();
        setTitle(getString(R.string.mywallet));
        into();
    }

    @Override
    protected void loadNativeAD() {
        // Puts a native ad into the wallet_container view through UnionService.
        UnionService.fetchNativeAD(this, (ViewGroup) findViewById(R.id.wallet_container));
    }

    /**
     * 初始化
     */
    private void into() {
        gson = new Gson();
        // The same view gets its click listener later through a second findViewById with the same
        // id; this field is used to disable, hide or show it.
        this.btnTiXian = (Button) this.findViewById(R.id.btn_tixian);
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        tv_ye_money = (TextView) findViewById(R.id.tv_ye_money);
        tv_wallet_later = (TextView) findViewById(R.id.tv_wallet_later);
        tv_wallet_earning = (TextView) findViewById(R.id.tv_wallet_earning);
        tv_wallat_cash = (TextView) findViewById(R.id.tv_wallat_cash);
        tv_wallet_reward = (TextView) findViewById(R.id.tv_wallet_reward);
        tv_wallet_rule = (TextView) findViewById(R.id.tv_wallet_rule);
        tv_wallet_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(WalletActivity.this, "3_3_2");
                // The rules link opens PC_ProblemActivity and passes the page to show in the
                // web_url extra.
                Intent intent = new Intent(v.getContext(), PC_ProblemActivity.class);
                intent.putExtra("web_url", "http://www.app-help.example/tixianshuoming.txt");
                startActivity(intent);
            }
        });

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                intoDate();
            }
        });
        tb_wallet = (TopBar) getView(R.id.tb_wallet);
        tb_wallet.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right button opens WalletDetailActivity without the Walle_Type extra, so that screen
        // starts on its first page.
        tb_wallet.getRightBtnView().setText(getString(R.string.detailed));
        tb_wallet.getRightBtnView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //3_3_1_1	3_我的->3_3_个人钱包->3_3_1_1明细->明细：钱包明细列表'
                MobclickAgent.onEvent(WalletActivity.this, "3_3_1_1");
                startActivity(new Intent(WalletActivity.this, WalletDetailActivity.class));
            }
        });
        // From KitKat on, the bar is made taller by the status bar height and padded down by the
        // same amount. For example, a 135 px dimension plus a 72 px status bar gives a 207 px bar
        // with 72 px top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //获取状态栏高度
            int statusBarHeight1 = StatusBarUtil.getStatusBarHeight(this);
            int result = (int) (getResources().getDimension(R.dimen.panding_45) + statusBarHeight1);
            tb_wallet.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getWindowWidth(this), result));
            tb_wallet.setPadding(0, statusBarHeight1, 0, 0);
        }

        findViewById(R.id.btn_tixian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null) {
                    MobclickAgent.onEvent(WalletActivity.this, "3_3_3");
                    // Both the non-null info and its balance are required before AlipayActivity is
                    // started with the balance and the current userlevel.
                    if (info != null && info.getBalance() != null)
                        startActivity(AlipayActivity.newInstence(WalletActivity.this, info.getBalance(), userlevel));
                } else {
                    // With no data loaded yet, the tap fetches the data instead of navigating.
                    intoDate();
                }
            }
        });

        findViewById(R.id.ll_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 1 opens the recharge list and type 2 opens the withdrawal list in
                // WalletDetailActivity.
                MystartActivity(1);
                MobclickAgent.onEvent(WalletActivity.this, "3_3_1_1");
            }
        });
        findViewById(R.id.ll_with).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MystartActivity(2);
                MobclickAgent.onEvent(WalletActivity.this, "3_3_1_2");
            }
        });

    }

    /**
     * 跳转到明细列表!
     *
     * @param Type 1 充值明细, 2 提现明细
     */
    private void MystartActivity(int Type) {
        MobclickAgent.onEvent(this, "mine_purse_detail");
        Intent intent = new Intent();
        intent.setClass(this, WalletDetailActivity.class);
        intent.putExtra("Walle_Type", Type);
        startActivity(intent);
    }


    /**
     * 获取余额等信息!
     */
    private void intoDate() {
        XutilsHelper.getInstance(this).getMystoredinfo(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The whole response replaces info on every refresh. The views below are filled
                // from it, with numbers turned into text by string concatenation.
                info = gson.fromJson(result, Mystoredinfo.class);
                tv_ye_money.setText(info.getBalance());
                //待提现
                tv_wallet_later.setText(info.getLater() + "");
                //可提现
                tv_wallet_earning.setText("" + info.getEarning());

                //已提现
                tv_wallat_cash.setText(info.getCash() + "");
                //广告奖励
                tv_wallet_reward.setText(info.getAdBalance() + "");

                //获取用户的等级!
                getOperationInfo();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                JudgeInternet.isInternetMsg();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Stops the spinner started in onResume or by the pull gesture, whether the
                // request succeeded or not.
                if (swipe_refresh.isRefreshing()) {
                    swipe_refresh.setRefreshing(false);
                }
            }
        });
    }


    /**
     * 获取用户的等级!
     */
    private void getOperationInfo() {
        XutilsHelper.getInstance(WalletActivity.this).getOperationInfo(new ResponseCommonCallback<Integer>(this, new TypeToken<BaseEntity<Integer>>() {
        }) {
            @Override
            public void onSuccess(BaseEntity<Integer> data) throws Exception {
                userlevel = data.getData();
                // 运营账户不能提现
                if (data.getData() == 8) {
                    btnTiXian.setEnabled(false);
                    btnTiXian.setText("抱歉，运营账户不能提现");
                    btnTiXian.setVisibility(View.GONE);
                    tv_wallet_rule.setVisibility(View.GONE);

                    findViewById(R.id.tv_operation_des).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_wallet_later_box).setVisibility(View.GONE);
                    findViewById(R.id.tv_wallet_later).setVisibility(View.GONE);
                    findViewById(R.id.tv_jsdz_money).setVisibility(View.GONE);
                } else {
                    // Other levels show the button and the rules link again. The views hidden only
                    // in the level-8 branch are not restored here.
                    btnTiXian.setVisibility(View.VISIBLE);
                    tv_wallet_rule.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable throwable, boolean b) throws Exception {
            }

            @Override
            public void onComplete1() throws Exception {
                super.onComplete1();
                // The spinner is also cleared here, because this request can finish after the info
                // request has already ended.
                if (swipe_refresh.isRefreshing()) {
                    swipe_refresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting to the view queue starts the spinner after the view is attached. The load then
        // runs on every resume, including the first.
        swipe_refresh.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh.setRefreshing(true);
                intoDate();
            }
        });

        // A "mine_purse" event with an empty attribute map and value 1 is logged on every resume.
        MobclickAgent.onEventValue(this, "mine_purse", new HashMap<String, String>(), 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onEvent(this, "3_3_4");
    }
}
