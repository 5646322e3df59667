/*
 * Hosts the bill lists for one device serial in two fragments, a summary bill fragment and a
 * normal bill fragment, both placed in rl_bill_content and switched by hide and show. getIntent
 * packs the serial, a flag saying whether summary bills exist and the user's role level, and init
 * uses these to decide whether tabs appear and which fragment shows first. checkFragment creates
 * each fragment on first use with a tag, so onCreate can pick up fragments the fragment manager
 * restored after recreation and reuse them instead of adding duplicates.
 */
package com.yk.ammeter.ui.energy.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.yk.ammeter.R;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.ui.energy.bill.fragment.NormalBillFragment;
import com.yk.ammeter.ui.energy.bill.fragment.SummaryBillFragment;
import com.yk.ammeter.union.UnionService;
import com.yk.ammeter.widgets.TopBar;

/**
 * SN的所有账单
 */
public class EquipmentBillActivity extends TopBarActivity{

    @Bind(R.id.tab_bill)
    TabLayout tabBill;
    @Bind(R.id.topBar_bill)
    TopBar topBarBill;
    private String sn;
    private Fragment summaryBillFragment;
    private Fragment normalBillFragment;
    /**
     * When false, only the normal bill fragment is shown and the tabs are hidden.
     */
    private boolean sumbillFlag = false;
    private int role_level = 0;//用户等级，为1时不显示切换标签
    /**
     * Tags shared by checkFragment, which adds fragments under them, and onCreate, which looks
     * them up.
     */
    private static final String TAG_SUMMARY_BILL = "summary_bill";
    private static final String TAG_NORMAL_BILL = "normal_bill";

    /**
     * DATA_KEY_1 to DATA_KEY_3 come from the base activity; bindIntent reads them back with
     * defaults of false and 0.
     */
    public static Intent getIntent(Context context, String sn,boolean sumbillFlag,int role_level) {
        Intent intent = new Intent(context, EquipmentBillActivity.class);
        intent.putExtra(DATA_KEY_1, sn);
        intent.putExtra(DATA_KEY_2, sumbillFlag);
        intent.putExtra(DATA_KEY_3, role_level);
        return intent;
    }

    @Override
    public void bindIntent() {
        this.sn = getIntent().getStringExtra(DATA_KEY_1);
        this.sumbillFlag = getIntent().getBooleanExtra(DATA_KEY_2,false);
        this.role_level = getIntent().getIntExtra(DATA_KEY_3,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_bill);
        ButterKnife.bind(this);
        // Looked up before init so checkFragment reuses a restored fragment rather than adding a
        // second one.
        summaryBillFragment = getSupportFragmentManager().findFragmentByTag(TAG_SUMMARY_BILL);
        normalBillFragment = getSupportFragmentManager().findFragmentByTag(TAG_NORMAL_BILL);
        hideTopBar();
        init();
    }

    @Override
    protected void loadNativeAD() {

        // Fills bill_ad_container with a native ad through UnionService.
        UnionService.fetchNativeAD(this, (ViewGroup) findViewById(R.id.bill_ad_container));
    }


    private void init() {
        topBarBill.setLeftImageViewOnClickListener(new TopBar.OnClickListener.LeftImageViewOnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });//返回
        topBarBill.setRightBtnOnClickListener(new TopBar.OnClickListener.RightTextViewOnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BillRecordActivity.getIntent(EquipmentBillActivity.this, sn, null, null));
            }
        });
        tabBill.setTabMode(TabLayout.MODE_FIXED);//设置TabLayout的标签的显示模式
        // Three outcomes: with summary bills and a role level other than 1, both tabs appear,
        // starting on the summary tab; with summary bills and role level 1, the summary list shows
        // without tabs; without summary bills, the normal list shows without tabs.
        if (sumbillFlag){
            if(role_level != 1){
                tabBill.addTab(tabBill.newTab().setText("新版账单"));
                tabBill.addTab(tabBill.newTab().setText("旧版账单"));
                checkFragment(0);
            }else{
                tabBill.setVisibility(View.GONE);//TabLayout隐藏
                topBarBill.getTitleView().setText("账单列表");
                checkFragment(0);
            }
        }else{
            tabBill.setVisibility(View.GONE);//TabLayout隐藏
            topBarBill.getTitleView().setText("账单列表");
            checkFragment(1);
        }
        // Attached after the tabs are added. TabLayout selects the first tab it adds, and because
        // no listener exists yet, that selection does not trigger a second checkFragment(0).
        tabBill.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                checkFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Maps position 0 to the summary fragment and 1 to the normal one; other values do nothing.
     * Each step is its own committed transaction: add on first use, hide the other fragment if it
     * exists, then show the chosen one, so switching back and forth keeps both fragments and their
     * state alive.
     */
    private void checkFragment(int position) {
        switch (position) {
            case 0://新版账单
                if (summaryBillFragment == null) {
                    summaryBillFragment = SummaryBillFragment.newInstance(sn);
                    //开始一段fragment事务，其中add为向容器中添加一个fragment
                    getSupportFragmentManager().beginTransaction().add(R.id.rl_bill_content, summaryBillFragment, TAG_SUMMARY_BILL).commit();
                }
                if (normalBillFragment != null) {//隐藏另外一个fragment
                    getSupportFragmentManager().beginTransaction().hide(normalBillFragment).commit();
                }
                // Show runs on every switch because a fragment hidden by the other case stays
                // hidden until it is shown again.
                getSupportFragmentManager().beginTransaction().show(summaryBillFragment).commit();
                break;
            case 1:// 旧版账单
                if (normalBillFragment == null) {
                    normalBillFragment = NormalBillFragment.newInstance(sn);
                    getSupportFragmentManager().beginTransaction().add(R.id.rl_bill_content, normalBillFragment, TAG_NORMAL_BILL).commit();
                }
                if (summaryBillFragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(summaryBillFragment).commit();
                }
                getSupportFragmentManager().beginTransaction().show(normalBillFragment).commit();
                break;
        }
    }



}
