/*
 * Runs the wallet, withdrawal, ad-reward and meter recharge flows against the in-process backend,
 * driving the real screens and checking both what they show and what the backend state recorded.
 * The helpers chain: a user is logged in and given a meter, the wallet is reached through the 我的
 * tab, and from it the withdrawal screen, whose submit opens a confirm dialog that confirm()
 * accepts. Money enters the backend through state.trade. Withdrawals, payment channels and ad
 * rewards are kept in static maps of MoneyApi and UserApi, and the pay gateway address is a system
 * property that @Before points at the server and a test may override.
 */
package com.yk.ammeter;

import static com.yk.ammeter.AdminMessagesTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yk.ammeter.backend.BackendServer;
import com.yk.ammeter.backend.MoneyApi;
import com.yk.ammeter.backend.State;
import com.yk.ammeter.backend.UserApi;
import com.yk.ammeter.ui.MainActivity;
import com.yk.ammeter.ui.SplashActivity;
import com.yk.ammeter.ui.energy.EnergyPayMoneyActivity;
import com.yk.ammeter.ui.energy.EquipmentDetailActivity;
import com.yk.ammeter.ui.fragment.EquitmentFragment;
import com.yk.ammeter.ui.fragment.MineFragment;
import com.yk.ammeter.ui.mine.wallet.AlipayActivity;
import com.yk.ammeter.ui.mine.wallet.AlipayCodeActivity;
import com.yk.ammeter.ui.mine.wallet.WalletActivity;
import com.yk.ammeter.ui.mine.wallet.WalletDetailActivity;
import com.yk.ammeter.union.UnionService;
import com.yk.ammeter.util.PrefAppStore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The wallet, withdrawing to Alipay, recharging a meter, watching an ad for credit. */
public class WalletTest extends StandInTest {

    /**
     * The phone of the owner in every test; adRewardsToday and the helpers look this user up by
     * it.
     */
    static final String PHONE = "13800000001";
    static final String ACCOUNT = "zhang@example.com";

    /**
     * UnionService.DAY_UPPER_LIMIT is static and outlives the test, so a limit learned in the
     * daily-limit test would otherwise block ads in later tests.
     */
    @After
    public void noAdLimitKnown() {
        UnionService.DAY_UPPER_LIMIT = false;
    }

    /** A meter of the data file owned by the user, in a group of his. */
    State.Meter meter(String sn) {
        // Each call creates a new level 0 group for the owner, so calling it twice leaves the
        // meter in the second group.
        State.Meter m = meter(group(state.usersByPhone.get(PHONE), "默认分组", 0), sn);
        m.notes = "101室";
        return m;
    }

    /** An owner who had a meter when he logged in from the launcher: the app shows him ads. */
    MainActivity ownerLoggedIn() {
        // The meter is added before the login, because the app decides at login whether to show
        // this owner ads.
        user(PHONE, "secret1");
        meter("E10000001");
        return logIn(launchToLogin(), PHONE, "secret1");
    }

    /** 我的 → 钱包, its figures loaded. */
    static WalletActivity openWallet(MainActivity main) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // The tab's fragment is attached asynchronously and is found by its tag "我的", so it is
        // polled for before use.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("我的") != null);
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("我的");
        // Position 0 of the 我的 list opens the wallet.
        click(mine.getView().findViewById(R.id.recy_mine), 0);
        WalletActivity wallet = next(main, WalletActivity.class);
        // A non-empty balance text shows that the wallet's reply has arrived.
        waitFor(() -> text(wallet, R.id.tv_ye_money).length() > 0);
        return wallet;
    }

    /** The wallet of a logged-in owner into whose meter the given amount was recharged. */
    WalletActivity wallet(double recharged) {
        // The recharge is recorded after the login but before the wallet opens, so the wallet's
        // first load includes it.
        MainActivity main = startLoggedIn(PHONE, "secret1");
        state.trade(meter("E10000001"), 1, recharged);
        return openWallet(main);
    }

    /** The wallet's 提现 → the withdrawal screen, its rates loaded. */
    static AlipayActivity alipay(WalletActivity wallet) {
        wallet.findViewById(R.id.btn_tixian).performClick();
        AlipayActivity alipay = next(wallet, AlipayActivity.class);
        RecyclerView rates = (RecyclerView) alipay.findViewById(R.id.recyclerview_rate);
        // The withdrawal tiers come from the server; a non-empty adapter shows they have arrived.
        waitFor(() -> rates.getAdapter().getItemCount() > 0);
        return alipay;
    }

    static void submit(AlipayActivity alipay, String account, String name, String money) {
        type(alipay, R.id.et_account, account);
        type(alipay, R.id.et_name, name);
        type(alipay, R.id.et_money, money);
        alipay.findViewById(R.id.btn_withdrawals).performClick();
        // waitFor idles the main looper once before checking, so a condition that is always true
        // just runs the pending main-thread work and returns.
        waitFor(() -> true);
    }

    /** The user level that the wallet got from getOperationInfo and hands to the withdrawal screen. */
    static int level(WalletActivity wallet) {
        try {
            // userlevel is a private field of WalletActivity, so it is read by reflection; a
            // missing field becomes an AssertionError that fails the test.
            java.lang.reflect.Field f = WalletActivity.class.getDeclaredField("userlevel");
            f.setAccessible(true);
            return f.getInt(wallet);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The list of the shown page of the wallet detail screen. */
    static View page(WalletDetailActivity detail, int index) {
        ViewPager pager = (ViewPager) detail.findViewById(R.id.vpg_mingxi);
        // Checks that the button which opened the detail screen selected this page before its list
        // is read.
        assertEquals(index, pager.getCurrentItem());
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.plv_ammeter_wallet_right);
    }

    /** The text of the view id in each data row of the list. */
    static List<String> rows(View list, int id) {
        ListView lv = ((PullToRefreshListView) list).getRefreshableView();
        ListAdapter adapter = lv.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Positions without a data item are skipped, so only data rows are counted and read.
            if (adapter.getItem(i) != null) {
                // Each row view is built fresh from the adapter rather than taken from the
                // laid-out list, so rows show even if the list has no size.
                texts.add(((TextView) adapter.getView(i, null, lv).findViewById(id)).getText().toString());
            }
        }
        return texts;
    }

    static void click(View recycler, int position) {
        // With no parent laying it out, the RecyclerView has no view holders; measuring with
        // unspecified specs and laying it out at 1000 by 2000 creates them, otherwise
        // findViewHolderForAdapterPosition returns null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        ((RecyclerView) recycler).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether the newest started intent opens a screen of that type. */
    static boolean started(Activity from, Class<?> type) {
        // peek leaves the intent in place, so next() can still take it afterwards.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName());
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A text of the latest dialog (TAlertDialog's tv_msg, or a view set into it), or null. */
    static String dialogText(int id) {
        // Null when no dialog has been shown or the latest dialog has no view of that id.
        View view = dialog() == null ? null : dialog().findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    static void confirm() {
        // Accepts the latest dialog; it must exist and have the positive button.
        dialog().findViewById(R.id.tv_positive).performClick();
    }

    List<String> adRewardsToday() {
        // Rewards are keyed by "<user id> <today's date>"; a user without rewards today gets an
        // empty list.
        return UserApi.adRewards.getOrDefault(state.usersByPhone.get(PHONE).id + " " + LocalDate.now(), new ArrayList<>());
    }

    static void watchAd(MainActivity main) {
        EquitmentFragment equipment = (EquitmentFragment) main.getSupportFragmentManager().findFragmentByTag("设备");
        // Lets pending main-thread work run before the banner is clicked.
        waitFor(() -> true);
        equipment.getView().findViewById(R.id.ad_banner).performClick();
    }

    /** The first meter row of the 设备 tab, its group opened. */
    static View meterRow(MainActivity main) {
        EquitmentFragment equipment = (EquitmentFragment) main.getSupportFragmentManager().findFragmentByTag("设备");
        ExpandableListView list = (ExpandableListView) equipment.getView().findViewById(R.id.buddy_expandablelistview);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        // Clicking the position just past the header views expands the first group, which loads
        // its meters.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) > 0);
        // Builds the view of the first child row directly from the adapter.
        return list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
    }

    // the wallet

    @Test
    public void walletShowsTheFiguresAndTheRechargeHistory() {
        // The meter and its trades are added after the login; only the wallet, opened afterwards,
        // reads them.
        MainActivity main = startLoggedIn(PHONE, "secret1");
        State.Meter m = meter("E10000001");
        state.trade(m, 1, 50);
        state.trade(m, 1, 30.5);
        // Type 1 trades are recharges and appear in the figures: 50 + 30.5 = 80.50; the type 2
        // trade of -12 is not in these figures nor in the recharge rows.
        state.trade(m, 2, -12);
        WalletActivity wallet = openWallet(main);
        assertEquals("80.50", text(wallet, R.id.tv_ye_money));
        assertEquals("0.00", text(wallet, R.id.tv_wallet_later));
        assertEquals("80.50", text(wallet, R.id.tv_wallet_earning));
        assertEquals("0.00", text(wallet, R.id.tv_wallat_cash));
        assertEquals("0.00", text(wallet, R.id.tv_wallet_reward));

        wallet.findViewById(R.id.ll_recharge).performClick();
        View list = page(next(wallet, WalletDetailActivity.class), 0);
        waitFor(() -> rows(list, R.id.item_item_detail_money).size() == 2);
        // Newest first: the 30.5 recharge, then the 50.
        assertEquals(Arrays.asList("+30.50", "+50.00"), rows(list, R.id.item_item_detail_money));
        assertEquals("支付宝充值", rows(list, R.id.itme_detial_typexx).get(0));
    }

    @Test
    public void anOperationsAccountCannotWithdraw() {
        MainActivity main = startLoggedIn(PHONE, "secret1");
        // Level 8 is set after the login, so it takes effect when the wallet loads the operation
        // info.
        state.usersByPhone.get(PHONE).userLevel = 8;
        WalletActivity wallet = openWallet(main);
        // The withdrawal button is hidden once the reply arrives, so it is polled for.
        waitFor(() -> wallet.findViewById(R.id.btn_tixian).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.tv_operation_des).getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.tv_wallet_later).getVisibility());
    }

    // withdrawing to Alipay

    @Test
    public void withdrawalConfirmedBySmsCodeIsRecordedAndListed() {
        WalletActivity wallet = wallet(50);
        AlipayActivity alipay = alipay(wallet);
        // The tier at position 1 is chosen; on 20 its fee is 0.06, a rate of 0.3% (20 × 0.003 =
        // 0.06).
        click(alipay.findViewById(R.id.recyclerview_rate), 1);
        submit(alipay, ACCOUNT, "张三", "20");
        assertEquals("手续费：0.06元", text(alipay, R.id.tv_alipay_poundage));
        assertEquals("0.3%", dialogText(R.id.tv_rote));
        assertEquals("0.06元", dialogText(R.id.tv_tax));
        confirm();
        // The intent is kept so that the code screen's result can be handed back to the withdrawal
        // screen below.
        Intent toCode = shadowOf(alipay).peekNextStartedActivity();
        AlipayCodeActivity code = next(alipay, AlipayCodeActivity.class);

        code.findViewById(R.id.tv_ac_code_right).performClick();
        waitFor(() -> "验证码已发送".equals(lastToast()));
        // A code other than the one the backend stored for the phone is refused, and no withdrawal
        // is recorded.
        type(code, R.id.ed_code_edit, "000000");
        code.findViewById(R.id.tv_code_add).performClick();
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertTrue(MoneyApi.withdrawals.isEmpty());

        // The backend stored the code under the user's phone when the code was requested.
        type(code, R.id.ed_code_edit, state.smsCodes.get(PHONE));
        code.findViewById(R.id.tv_code_add).performClick();
        waitFor(() -> "提现申请已提交，预计3个工作日到账".equals(dialogText(R.id.tv_msg)));
        MoneyApi.Withdrawal w = MoneyApi.withdrawals.get(0);
        assertEquals(20.0, w.money, 0);
        assertEquals(ACCOUNT, w.account);
        assertEquals("0.06", w.poundage);
        confirm();
        // 1002 is the result code the code screen ends with after a successful withdrawal; the
        // account is saved in the app's preferences at the same time.
        assertEquals(1002, shadowOf(code).getResultCode());
        assertEquals(ACCOUNT, PrefAppStore.getZFB_Num(code));
        // Hands the code screen's result back to the withdrawal screen, which finishes on it.
        shadowOf(alipay).receiveResult(toCode, 1002, shadowOf(code).getResultIntent());
        assertTrue(alipay.isFinishing());

        wallet.findViewById(R.id.ll_with).performClick();
        // The withdrawals button of the wallet opens the detail screen on its second page.
        View list = page(next(wallet, WalletDetailActivity.class), 1);
        waitFor(() -> rows(list, R.id.item_item_detail_money).size() == 1);
        assertEquals("-20.00", rows(list, R.id.item_item_detail_money).get(0));
        assertEquals("处理中..", rows(list, R.id.itme_detial_typexx).get(0));
    }

    @Test
    public void theTierChosenStaysWhenTheScreenComesBack() {
        WalletActivity wallet = wallet(50);
        wallet.findViewById(R.id.btn_tixian).performClick();
        ActivityController<AlipayActivity> screen = Robolectric.buildActivity(AlipayActivity.class, shadowOf(wallet).getNextStartedActivity()).setup();
        View rates = screen.get().findViewById(R.id.recyclerview_rate);
        waitFor(() -> ((RecyclerView) rates).getAdapter().getItemCount() > 0);
        click(rates, 1);
        // Pausing and resuming the screen must keep the tier picked on position 1, which is sent
        // as withdrawals_type 3.
        screen.pause().resume();
        settle();
        submit(screen.get(), ACCOUNT, "张三", "20");
        assertEquals("0.06元", dialogText(R.id.tv_tax));
        confirm();
        assertEquals(3, shadowOf(screen.get()).getNextStartedActivity().getIntExtra("withdrawals_type", 0));
    }

    @Test
    public void anAmountAboveTheBalanceOrNotAboveZeroIsRefused() {
        AlipayActivity alipay = alipay(wallet(50));
        Dialog before = dialog();
        // 50.01 is just above the balance of 50; it and 0 are refused with toasts before any
        // confirm dialog opens, so the latest dialog stays the one from before.
        submit(alipay, ACCOUNT, "张三", "50.01");
        assertEquals("余额不足", lastToast());
        submit(alipay, ACCOUNT, "张三", "0");
        assertEquals("请输入大于0的金额", lastToast());
        assertEquals(before, dialog());
    }

    @Test
    public void theBoundAccountWithdrawsWithoutTheCodeScreen() {
        WalletActivity wallet = wallet(50);
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("accountName", "张三");
        channel.put("accountNumber", ACCOUNT);
        // A payment channel in the backend plus the same name and account in the preferences make
        // the account count as bound.
        MoneyApi.channels.put(state.usersByPhone.get(PHONE).id, channel);
        PrefAppStore.setZFB_Name(wallet, "张三");
        PrefAppStore.setZFB_Num(wallet, ACCOUNT);
        AlipayActivity alipay = alipay(wallet);
        // With the account bound, its field is filled and disabled once the channel reply arrives.
        waitFor(() -> !alipay.findViewById(R.id.et_account).isEnabled());
        assertEquals(ACCOUNT, text(alipay, R.id.et_account));
        type(alipay, R.id.et_money, "10");
        alipay.findViewById(R.id.btn_withdrawals).performClick();
        confirm();
        waitFor(() -> "提现申请已提交，预计1个工作日到账".equals(dialogText(R.id.tv_msg)));
        // Every intent started from the withdrawal screen is drained; none may name a screen, so
        // no code screen was opened.
        for (Intent i; (i = shadowOf(alipay).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent());
        }
        assertEquals(10.0, MoneyApi.withdrawals.get(0).money, 0);
        confirm();
        assertTrue(alipay.isFinishing());
    }

    @Test
    public void aLevel9AccountPaysTheOperationFee() {
        MainActivity main = startLoggedIn(PHONE, "secret1");
        // Level 9 is set before the wallet opens; level() then reads it from the wallet's private
        // field.
        state.usersByPhone.get(PHONE).userLevel = 9;
        state.trade(meter("E10000001"), 1, 200);
        WalletActivity wallet = openWallet(main);
        waitFor(() -> level(wallet) == 9);
        AlipayActivity alipay = alipay(wallet);
        submit(alipay, ACCOUNT, "张三", "100");
        // For level 9 an operation fee of 5.00 is taken from the 100: 100 - 5 = 95.0 is paid out.
        waitFor(() -> "5.00元".equals(dialogText(R.id.tv_operation_money)));
        assertEquals("95.0元", dialogText(R.id.tv_actual_mony));
        assertEquals("0.57元", dialogText(R.id.tv_tax));
        confirm();
        Intent toCode = shadowOf(alipay).getNextStartedActivity();
        // The code screen still receives the full 100 entered, not the 95 after the fee.
        assertEquals(100f, toCode.getFloatExtra("money", 0), 0);
        assertEquals("0.57", toCode.getStringExtra("poundage"));
    }

    // watching an ad for credit

    @Test
    public void watchingTheRewardVideoPostsTheRewardToTheWallet() {
        MainActivity main = ownerLoggedIn();
        watchAd(main);
        // The reward is stored per user and day in the backend, and the app confirms it in a
        // dialog; the wallet then shows 0.10 as reward.
        waitFor(() -> adRewardsToday().size() == 1 && "电费已到账".equals(dialogText(R.id.tv_msg)));
        assertEquals("0.10", text(openWallet(main), R.id.tv_wallet_reward));
    }

    @Test
    public void theDailyLimitBlocksTheAdAtTheNextStart() {
        MainActivity main = ownerLoggedIn();
        // watched copies the loop counter so the lambda can capture it; each round waits until
        // that many rewards are stored.
        for (int i = 1; i <= UserApi.AD_REWARD_DAY_LIMIT; i++) {
            int watched = i;
            watchAd(main);
            waitFor(() -> adRewardsToday().size() == watched);
        }
        // A fresh launch while still logged in goes from the splash straight to the main screen,
        // and during start-up the app learns that today's limit is reached.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> started(splash, MainActivity.class) && UnionService.DAY_UPPER_LIMIT);
        watchAd(next(splash, MainActivity.class));
        // The ad is refused in a dialog, and the reward count stays at the limit.
        waitFor(() -> "看广告赢电费已达到上限".equals(dialogText(R.id.tv_msg)));
        assertEquals(UserApi.AD_REWARD_DAY_LIMIT, adRewardsToday().size());
    }

    // recharging a meter

    @Test
    public void aLevel1UserRechargesThroughTheAlipayMiniProgram() {
        MainActivity main = ownerLoggedIn();
        // The level string "1.0" makes the recharge button ask to continue in the Alipay mini
        // program instead of opening the recharge screen.
        state.usersByPhone.get(PHONE).level = "1.0";
        meterRow(main).findViewById(R.id.ll_chongzi).performClick();
        waitFor(() -> "即将跳转到支付宝小程序进行充值".equals(dialogText(R.id.tv_msg)));
        confirm();
        // Confirming starts an ACTION_VIEW intent whose data carries the meter's serial and the
        // user's phone.
        Intent alipay = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, alipay.getAction());
        assertEquals("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=pages/login/login&appType=android"
                + "&deviceSn=E10000001&platformType=2&userPhone=" + PHONE, alipay.getDataString());
    }

    /** The recharge screen: the amount entered and paid through the pay library. */
    static EnergyPayMoneyActivity pay(Activity from, String money) {
        // The recharge screen is started asynchronously, so the intent is polled for before next()
        // takes it.
        waitFor(() -> started(from, EnergyPayMoneyActivity.class));
        EnergyPayMoneyActivity pay = next(from, EnergyPayMoneyActivity.class);
        assertEquals("E10000001", text(pay, R.id.tv_sn));
        type(pay, R.id.et_money, money);
        pay.findViewById(R.id.btn_pay).performClick();
        // A non-empty result text shows that the pay library has answered.
        waitFor(() -> text(pay, R.id.tv_pay_result).length() > 0);
        return pay;
    }

    @Test
    public void aLevel2UserRechargesFromTheDetailAndTheGatewayLeavesItUnpaid() {
        MainActivity main = ownerLoggedIn();
        meterRow(main).findViewById(R.id.ll_ammeter_top).performClick();
        EquipmentDetailActivity detail = next(main, EquipmentDetailActivity.class);
        // dataBean is set when the meter's detail reply arrives; the top bar menu is used only
        // after that.
        waitFor(() -> detail.dataBean != null);
        detail.getTopBar().getRightImageView().performClick();
        waitFor(() -> true);
        // The first entry of the popup menu opens the recharge screen.
        click(shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recy_common), 0);
        assertEquals("支付失败：未支付", text(pay(detail, "30"), R.id.tv_pay_result));
        // The gateway does not credit the meter when it reports the payment unpaid, so the balance
        // stays 0.
        assertEquals(0, state.meters.get("E10000001").balance, 0);
    }

    @Test
    public void aRechargeThatTheGatewayReportsPaidCreditsTheMeter() {
        MainActivity main = ownerLoggedIn();
        // the gateway set to paid, here in the test alone: it credits the meter of the order
        server.openRoute("trx/sd/nonenativeali/url", call -> {
            // The request body is JSON whose sdkInfo field is itself a JSON string, so it is
            // parsed twice to reach the order's sn and money.
            Map<?, ?> order = server.gson.fromJson((String) server.gson.fromJson(call.body, Map.class).get("sdkInfo"), Map.class);
            // The order's money is credited to its meter as a type 1 trade, so a paid order of 30
            // raises the balance from 0 to 30.
            state.trade(state.meters.get(order.get("sn")), 1, Double.parseDouble(order.get("money").toString()));
            BackendServer.TopLevel reply = new BackendServer.TopLevel();
            reply.put("retCode", "0000");
            reply.put("retMsg", "支付成功");
            reply.put("url", server.url() + "/trx/sd/nonenativeali/paid");
            return reply;
        });
        meterRow(main).findViewById(R.id.ll_chongzi).performClick();
        EnergyPayMoneyActivity pay = pay(main, "30");
        assertEquals("已启动支付宝支付", text(pay, R.id.tv_pay_result));
        assertEquals(30, state.meters.get("E10000001").balance, 0);
        // The pay screen opens the url from the gateway reply with a view intent.
        assertEquals(server.url() + "/trx/sd/nonenativeali/paid", shadowOf(pay).getNextStartedActivity().getDataString());
    }

    @Test
    public void aRechargeWhileTheGatewayIsUnreachableReportsTheFailure() {
        MainActivity main = ownerLoggedIn();
        // Set after the login, and it takes effect for this payment; nothing listens on port 1, so
        // the call fails, and @Before points the property back at the server for the next test.
        System.setProperty("zsppay.gateway", "http://127.0.0.1:1");
        meterRow(main).findViewById(R.id.ll_chongzi).performClick();
        assertEquals("支付失败：系统异常", text(pay(main, "30"), R.id.tv_pay_result));
    }
}
