/*
 * Hosts two record lists in a ViewPager with tabs: index 0 is RechargeRecordFragment and index 1
 * is WithdrawalsRecordFragment. into builds the list, links the TabLayout, sets the adapter,
 * chooses the start page from the Walle_Type extra, and then labels the tabs. change is the single
 * switch point: it logs an analytics event for the page and moves the pager. It runs for the start
 * page and for every later page selection.
 */
package com.yk.ammeter.ui.mine.wallet;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.yk.ammeter.R;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.ui.mine.adpter.MingxianFragmentAdapter;
import com.yk.ammeter.ui.mine.fragment.RechargeRecordFragment;
import com.yk.ammeter.ui.mine.fragment.WithdrawalsRecordFragment;

import java.util.ArrayList;

/**
 * 钱包明细（充值、提现记录）!
 */
public class WalletDetailActivity extends TopBarActivity implements View.OnClickListener {
    /**
     * The order of this list sets the page indexes that change and the tab labels rely on: 0 for
     * recharge and 1 for withdrawals.
     */
    ArrayList<Fragment> listfragment;
    ViewPager viewPager;

    private TabLayout tb_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_detail);
        setLeftImgBack();
        setTitle(getString(R.string.detailed));
        into();
    }

    /**
     * 初始化
     */
    private void into() {
        listfragment = new ArrayList<>();
        listfragment.add(new RechargeRecordFragment());
        listfragment.add(new WithdrawalsRecordFragment());
        viewPager = (ViewPager) findViewById(R.id.vpg_mingxi);
        tb_layout = (TabLayout) getView(R.id.tb_layout);
        tb_layout.setTabMode(TabLayout.MODE_FIXED);
        // Linked before the adapter is set. The tabs are built from the adapter once it is
        // attached, which is why the labels are applied at the end of into.
        tb_layout.setupWithViewPager(viewPager);
        tb_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.setAdapter(new MingxianFragmentAdapter(getSupportFragmentManager(), listfragment));
        // An intent without the extra defaults to 1 and opens recharge. Any other value, such as 2
        // from WalletActivity, opens the withdrawal page.
        type = getIntent().getIntExtra("Walle_Type", 1);
        if (type == 1) {
            change(0);
        } else {
            change(1);
        }
        // Each page selection, whether from a swipe or a tab tap, goes through change and logs
        // that page's analytics event again.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                //当前的界面条目
                change(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


        // The labels are set after the adapter has created the tabs. The null check skips a
        // position that has no tab.
        for (int i = 0; i < 2; i++) {
            if (tb_layout.getTabAt(i) != null) {
                if (i == 0) {
                    tb_layout.getTabAt(i).setText(getString(R.string.recharge));
                }
                if (i == 1) {
                    tb_layout.getTabAt(i).setText(getString(R.string.withdrawals));
                }
            }
        }
    }

    /**
     * 切换提现或充值
     */
    private void change(int position) {
        switch (position) {
            case 0:
                //3_3_1_1	3_我的->3_3_个人钱包->3_3_1_1明细->明细：钱包明细列表'
                MobclickAgent.onEvent(this, "3_3_1_1");
                // Setting the item to the page already shown is harmless, so change can be called
                // from onPageSelected without a loop.
                viewPager.setCurrentItem(0);
                break;

            case 1:
                //3_3_1_2	3_我的->3_3_个人钱包->3_3_1_2明细->明细：钱包提现明细列表'
                MobclickAgent.onEvent(this, "3_3_1_2");
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Holds the Walle_Type extra read in into; it is only used there to pick the start page.
     */
    private int type=1;

    @Override
    public void onClick(View v) {
        // Routes the two ids to the same change call that the pager uses, recharge to page 0 and
        // withdrawals to page 1.
        switch (v.getId()) {
            case R.id.tv_chongzhi:
                change(0);
                break;

            case R.id.tv_tixian:
                change(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs "3_3_1_3" when the detail screen is destroyed.
        MobclickAgent.onEvent(this, "3_3_1_3");
    }
}
