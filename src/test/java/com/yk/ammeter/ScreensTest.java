/*
 * Opens every activity declared in the manifest, one after another, against the in-process
 * backend, and checks that each one comes up and, for top-bar screens, shows its content; a second
 * test checks that TopBar reads its XML attributes. The first test logs in through the launcher
 * and seeds the backend state with a group, a meter, a price, an administrator, a news item and a
 * message, so each screen's requests find data. It then builds one intent per screen with the
 * extras its callers pass. Failures are collected rather than thrown, so one run lists every
 * broken screen, and any manifest activity never opened is added to that list.
 */
package com.yk.ammeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;

import com.caldemex.zsppay_lib.IPayListener;
import com.caldemex.zsppay_lib.ZSPPayApi;
import com.caldemex.zsppay_lib.ZSP_Param;
import com.google.gson.Gson;
import com.yk.ammeter.backend.State;
import com.yk.ammeter.backend.UserApi;
import com.yk.ammeter.biz.model.BillInfoMo;
import com.yk.ammeter.biz.model.CheckInAndOutBillVo;
import com.yk.ammeter.biz.model.EquipmentSummaryBill;
import com.yk.ammeter.biz.model.EquipmentSummaryBillDetail;
import com.yk.ammeter.biz.model.MessageMo;
import com.yk.ammeter.biz.model.OperationRecordBean;
import com.yk.ammeter.biz.model.UnitListBean;
import com.yk.ammeter.ui.MainActivity;
import com.yk.ammeter.ui.analysis.*;
import com.yk.ammeter.ui.common.*;
import com.yk.ammeter.ui.energy.*;
import com.yk.ammeter.ui.energy.bill.*;
import com.yk.ammeter.ui.equipment.*;
import com.yk.ammeter.ui.message.MessageDetailActivity;
import com.yk.ammeter.ui.mine.*;
import com.yk.ammeter.ui.mine.about_us.*;
import com.yk.ammeter.ui.mine.adminstrators.*;
import com.yk.ammeter.ui.mine.meterprice.*;
import com.yk.ammeter.ui.mine.price.*;
import com.yk.ammeter.ui.mine.wallet.*;
import com.yk.ammeter.ui.mine.wifi.*;
import com.yk.ammeter.ui.news.NewsActivity;
import com.yk.ammeter.ui.sign.*;
import com.yk.ammeter.widgets.TopBar;
import com.v5kf.client.ui.ClientChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Every screen of the manifest opens with the extras its callers put; the TopBar styleable. */
public class ScreensTest extends StandInTest {

    /**
     * Serial of the one meter the screens are opened for; meter() reuses a device of that serial
     * from the data file if the state has one.
     */
    static final String SN = "E10000001";

    @Test
    public void everyScreenOfTheManifestOpensAndShowsItsContent() throws Exception {
        // Registers the user in the backend state, then goes through the splash privacy dialog and
        // the login screen; the result is the resumed main screen.
        MainActivity c = startLoggedIn("13800000001", "secret1");
        State.User owner = state.usersByPhone.get("13800000001");
        // Group of level 1 owned by the logged-in user; the meter, the price and the administrator
        // below all point at its id.
        State.Group group = group(owner, "一楼", 1);
        State.Meter meter = meter(group, SN);
        meter.notes = "101室";
        // A non-zero balance, the same 50 that the balance screens below receive as the string
        // "50.0".
        meter.balance = 50;
        State.Price price = new State.Price();
        price.pid = state.nextId();
        price.electricity = 1.2;
        price.groupIds.add(group.id);
        // Prices are keyed by pid, which SetPriceActivity and SetItemEnergyPriceActivity below are
        // opened with.
        state.prices.put(price.pid, price);
        // A second registered user without a password, who only serves as the keeper that the
        // administrator entry points at.
        State.User keeper = user("13800000002", null);
        keeper.name = "管家";
        UserApi.Admin admin = new UserApi.Admin();
        admin.roleId = state.nextId();
        admin.ownerId = owner.id;
        admin.userId = keeper.id;
        admin.remark = "二楼管家";
        admin.groupIds.add(group.id);
        // The roleId taken from nextId is the key that the administrator screens below are opened
        // with.
        UserApi.admins.add(admin);
        // addNews returns the id that NewsActivity.newInstance is given further down.
        int news = UserApi.addNews("节电小贴士", "随手关灯", "");
        // A type 1 message for the owner about the meter, so the message lists have a row.
        state.notify(owner.id, 1, "设备消息", "电表已合闸", SN);
        FragmentTabHost tabs = c.findViewById(android.R.id.tabhost);
        // i % 4 visits tabs 1, 2, 3 and then 0, so every tab's fragment is created and the host
        // ends on the first tab.
        for (int i = 1; i <= 4; i++) {
            tabs.setCurrentTab(i % 4);
            // Each tab loads over HTTP on other threads; settle gives the replies time to arrive
            // before the next switch.
            settle();
        }
        ZSP_Param pay = new ZSP_Param("{}");
        // With a page requested, the pay library starts a screen from the main activity; that
        // intent becomes the first entry of the list below.
        pay.setNeedPage(true);
        // The callbacks do nothing: only the screen that the call starts matters here.
        ZSPPayApi.INSTANCE.startPay(c, pay, new IPayListener() {
            public void onPageOpen() {
            }

            public <T> void onSuccess(T result) {
            }

            public void onFail(String errorCode, String errorMsg) {
            }

            public void onPageClose() {
            }
        });
        // Gson parses leniently, so the model objects below are built from JSON with unquoted keys
        // and single-quoted strings.
        Gson gson = new Gson();
        // The group id goes in as a string inside a string array list under "data".
        Intent addGroup = new Intent(c, AddGroupActivity.class).putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(group.id + "")));
        // The extras match the ones the withdrawal screen passes: money as a float, poundage as a
        // string, withdrawals_type as an int.
        Intent alipayCode = new Intent(c, AlipayCodeActivity.class).putExtra("pay_name", "张三").putExtra("pay_account", "zhang@example.com")
                .putExtra("money", 9.9f).putExtra("poundage", "0.1").putExtra("withdrawals_type", 1).putExtra("latest_time", "2026-12-20");
        // getNextStartedActivity takes the intent most recently started from the main screen, read
        // right after startPay asked for a page.
        List<Intent> intents = Arrays.asList(shadowOf(c).getNextStartedActivity(),
                new Intent(c, ClientChatActivity.class),
                AnalysisActivity1.getIntent(c, SN, "101室"),
                WAnalysisActivity.getIntent(c, SN, "101室"),
                ElectricitySelectDetailedActivity.getIntent(c, SN, 1),
                new Intent(c, ElectricitySelectDetailedActivity.class).putExtra("sn", SN).putExtra("type", 1),
                new Intent(c, WaterElectricitySelectDetailedActivity.class).putExtra("sn", SN).putExtra("type", 2),
                new Intent(c, BaseActivity.class),
                new Intent(c, TranslucentActivity.class).putExtra("title", "通知").putExtra("message", "电表已充值").putExtra("extras", "{}"),
                new Intent(c, WebActivity.class),
                EnergyPayMoneyActivity.getIntent(c, "101室", SN),
                new Intent(c, EnergySolutionActivity.class).putExtra("SN", SN),
                EquipmentAddActivity.getIntent(c, group.id, null),
                EquipmentBalanceConvertActivity.getIntent(c, SN, "50.0"),
                EquipmentBalanceRefundActivity.getIntent(c, SN, "50.0"),
                EquipmentDetailActivity.newInstence(c, SN, "50.0"),
                EquipmentOperationRecordActivity.getIntent(c, SN),
                EquipmentOperationRecordDetailActivity.getIntent(c, gson.fromJson("{operation_type:1,operate_time:1797000000000,"
                        + "description:'合闸',mobile:'13800000001',mobile_name:'用户0001'}", OperationRecordBean.class)),
                EquipmentShareSetupActivity.getIntent(c, SN),
                EquipmentShareSetupRecordActivity.getInstance(c, SN),
                InviteUserActivity.getIntent(c, SN),
                JurisdictionSetActivity.getIntent(c, SN, admin.userId, UserApi.ALL_PERMISSIONS),
                BillRecordActivity.getIntent(c, SN, null, null),
                EnergyBillDetailActivity.getIntent(c, BillsTest.billNo(SN), SN),
                EnergyBillInfoActivity.getIntent(c, gson.fromJson("{billNo:'" + BillsTest.billNo(SN) + "',consumption:'12.5',price:'15.0'}", BillInfoMo.class)),
                EnergyBillListActivity.getIntent(c, SN, "50.0", "101室"),
                EquipmentBillActivity.getIntent(c, SN, true, 1),
                EquipmentCheckOutBillActivity.newIntent(c, gson.fromJson("{remainingSum:20,rechargeSum:50,billNo:'B1',startTime:1796000000000,"
                        + "endTime:1797000000000,actualPayMoney:30,consumeTotalMoney:30,personalBill:{deviceSn:'" + SN + "'}}", CheckInAndOutBillVo.class)),
                EquipmentSummaryBillDetailActivity.newIntent(c, gson.fromJson("{id:1202612,billNo:'S1',startTime:1796000000000,"
                        + "endTime:1797000000000,consumeSum:30}", EquipmentSummaryBill.class)),
                EquipmentSummaryBillListActivity.getInstance(c, SN),
                SummaryBillItemDetailActivity.getIntent(c, gson.fromJson("{id:1,wipmSn:'" + SN + "',consumption:12.5,price:15,"
                        + "unitPrice:1.2,startTime:1796000000000,endTime:1797000000000}", EquipmentSummaryBillDetail.ApportionBillListBean.class)),
                AddEquipmentActivity.getIntent(c, SN),
                addGroup,
                new Intent(c, EquipmentDeleteCodeActivity.class).putExtra("sn", SN),
                new Intent(c, EquipmentGroupEditActivity.class),
                new Intent(c, EquipmentGroupUpdateActivity.class).putExtra("sn", SN).putExtra("group_id", group.id),
                ScanEquipmentActivity.getIntent(c, group.id, null),
                new Intent(c, SearchEquipmentActivity.class),
                MessageDetailActivity.newInstance(c, gson.fromJson("{type:1,title:'设备消息',message:'电表已合闸'}", MessageMo.class)),
                new Intent(c, AboutUsActivity.class),
                new Intent(c, AdministratorsActivity.class),
                Billing_QuantityActivity.getIntent(c, SN),
                new Intent(c, Customer_ServiceActivity.class),
                new Intent(c, EditInfoActivity.class),
                new Intent(c, EditPasswordActivity.class),
                new Intent(c, EnergyPriceActivity.class),
                new Intent(c, FeedBackActivity.class),
                new Intent(c, MeterPriceCatalogActivity.class),
                MeterPriceCatalogInfoActivity.getIntent(c, 1200f),
                new Intent(c, OnekeyShareActivity.class),
                new Intent(c, Contact_UsActivity.class),
                new Intent(c, Function_Activity.class).putExtra("isFromAboutUs", true),
                new Intent(c, PC_ProblemActivity.class).putExtra("web_url", server.url() + "/privacy.html"),
                new Intent(c, ProblemActivity.class),
                new Intent(c, Version_DetectionActivity.class),
                new Intent(c, AddAdministratorActivity.class),
                ItemAdministratorsActivity.getIntent(c, admin.roleId, "13800000002", "管家", "二楼管家"),
                JurisdictionActivity.getIntent(c, admin.roleId),
                SetAdministratorsJurisdictionActivity.getIntent(c, admin.roleId, "[{group_id:" + group.id + ",group_name:'一楼'}]", new ArrayList<>()),
                MeterPriceCatalogItemActivity.getIntent(c, "备注"),
                MeterPriceLocationActivity.getIntent(c),
                new Intent(c, AddEnergyPriceActivity.class),
                SetItemEnergyPriceActivity.getIntent(c, gson.fromJson("{unit_price_pid:" + price.pid + ",unit_price_electricity:'1.2'}", UnitListBean.class)),
                SetPriceActivity.getIntent(c, price.pid, group.id + ""),
                AlipayActivity.newInstence(c, "50.0", 1),
                alipayCode,
                new Intent(c, BankRuleActivity.class),
                new Intent(c, WalletActivity.class),
                new Intent(c, WalletDetailActivity.class).putExtra("Walle_Type", 2),
                new Intent(c, WIFICourseActivity.class),
                new Intent(c, WifiConnectActivity.class),
                NewsActivity.newInstance(c, news),
                new Intent(c, RestPasswordActivity.class),
                new Intent(c, SignUpActivity.class));
        // The splash, login and main screens were already opened by the login above and are not in
        // the list, so they are counted as opened from the start.
        Set<String> opened = new TreeSet<>(Arrays.asList("com.yk.ammeter.ui.SplashActivity", "com.yk.ammeter.ui.LoginActivity", MainActivity.class.getName()));
        // Every failure is kept as "class: reason", and the test asserts on all of them at once at
        // the end.
        List<String> faults = new ArrayList<>();
        for (Intent intent : intents) {
            String name = intent.getComponent().getClassName();
            // Recorded before the attempt, so a screen that throws is reported only for its
            // exception and not again as not opened.
            opened.add(name);
            System.out.println("screen: " + name);
            try {
                // setup() drives the activity through create, start, resume and visible with the
                // given intent.
                Activity a = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
                // Lets the screen's requests finish and its lists lay out before the content is
                // checked.
                settle();
                ViewGroup content = a.findViewById(R.id.rl_content);
                // Only top-bar screens with something in rl_content are checked: the first view
                // inside the content's first child must become visible, and waitFor fails after 30
                // seconds.
                if (a instanceof TopBarActivity && content.getChildCount() > 0) {
                    ViewGroup status = (ViewGroup) content.getChildAt(0);
                    waitFor(() -> status.getChildAt(0).getVisibility() == View.VISIBLE);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                faults.add(name + ": " + e);
            }
        }
        // Reads the activity list of the app's own manifest; any entry not added to opened above
        // becomes a fault.
        for (ActivityInfo info : c.getPackageManager().getPackageInfo(c.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (!opened.contains(info.name)) {
                faults.add(info.name + ": not opened");
            }
        }
        // An empty expected string passes only when there are no faults; otherwise the failure
        // message shows every fault, one per line.
        assertEquals("", String.join("\n", faults));
    }

    /** Lets the replies arrive and the lists lay out their rows. */
    static void settle() throws InterruptedException {
        // 15 rounds of 20 ms real sleep plus 100 ms of looper time: about 300 ms of wall time for
        // the HTTP threads, and 1.5 s of simulated time for posted and delayed main-thread work.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void topBarReadsItsAttributesByTheStyleablesOrder() {
        // The attributes come from Robolectric's attribute set builder rather than a layout, so
        // only the four attributes given are set.
        TopBar bar = new TopBar(Robolectric.buildActivity(Activity.class).get(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tbTitle, "标题").addAttribute(R.attr.tbTitleTextColor, "#ff0000")
                .addAttribute(R.attr.tbLeftText, "返回").addAttribute(R.attr.tbRightText, "保存").build());
        assertEquals("标题", bar.getTitleView().getText().toString());
        // "#ff0000" has no alpha digits, so it parses to fully opaque red: 0xffff0000.
        assertEquals(0xffff0000, bar.getTitleView().getCurrentTextColor());
        assertEquals("返回", bar.getLeftBtnView().getText().toString());
        assertEquals("保存", bar.getRightBtnView().getText().toString());
        // No left-image attribute is given, so the left image view stays without a drawable.
        assertTrue(bar.getLeftImageView().getDrawable() == null);
    }
}
