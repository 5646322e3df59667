/*
 * Covers unit prices and meter bills through the app's screens. Each test seeds the backend state
 * with an owner, groups, meters, prices and recharges, then taps down from the 设备 and 我的 tabs to
 * the price, bill and recharge-record screens. Expected amounts are the daily readings times the
 * seeded prices: 19.2 kWh at 1.5 is 28.8 a day for the room meter, 1.2 t at 5 is 6.0 for the bound
 * water meter and 31.2 kWh at 1.5 is 46.8 for the public meter, 81.6 a day together. Static
 * helpers lay out lists, find rows by text, parse shown numbers and build record rows from a
 * list's adapter.
 */
package com.yk.ammeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yk.ammeter.backend.MoneyApi;
import com.yk.ammeter.backend.State;
import com.yk.ammeter.biz.model.EnergyGroupBean;
import com.yk.ammeter.biz.model.EnergyListBean;
import com.yk.ammeter.ui.MainActivity;
import com.yk.ammeter.ui.energy.bill.BillRecordActivity;
import com.yk.ammeter.ui.energy.bill.EnergyBillDetailActivity;
import com.yk.ammeter.ui.energy.bill.EquipmentBillActivity;
import com.yk.ammeter.ui.energy.bill.EquipmentSummaryBillDetailActivity;
import com.yk.ammeter.ui.fragment.EquitmentFragment;
import com.yk.ammeter.ui.fragment.MineFragment;
import com.yk.ammeter.ui.mine.EnergyPriceActivity;
import com.yk.ammeter.ui.mine.price.AddEnergyPriceActivity;
import com.yk.ammeter.ui.mine.price.SetItemEnergyPriceActivity;
import com.yk.ammeter.ui.mine.price.SetPriceActivity;
import com.yk.ammeter.widgets.TopBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;

/** Unit prices and the bills of a meter, from the readings of stubs/meters.json (each day alike, the last 90 days up to now). */
public class BillsTest extends StandInTest {

    /** The first day of last month: the whole month has readings. */
    static final LocalDate DAY = LocalDate.now().minusMonths(1).withDayOfMonth(1);
    /**
     * The day of the second row of the daily bill list, after today's, and the day that billNo's
     * bill numbers use.
     */
    static final LocalDate YESTERDAY = LocalDate.now().minusDays(1);

    /** The number of the meter's bill of YESTERDAY. */
    static String billNo(String sn) {
        // Serial, a dash, then yyyyMMdd: LocalDate's ISO text with its dashes removed.
        return sn + "-" + YESTERDAY.toString().replace("-", "");
    }

    /**
     * Owner phone and password; the tenant test also logs in as a second user.
     */
    static final String PHONE = "13800000009";
    static final String PASSWORD = "secret9";

    // --- the stand-in's state, as the owner's earlier work left it

    static State.Price price(State state, State.User owner, double electricity, double coldwater, State.Group... groups) {
        // Hot water, air conditioning, charging and the remark are fixed; only electricity and
        // cold water change between tests.
        State.Price p = new State.Price();
        p.pid = state.nextId();
        p.electricity = electricity;
        p.hotwater = 8;
        p.coldwater = coldwater;
        p.aircon = 1.2;
        p.charging = 2;
        p.remark = "公寓";
        for (State.Group g : groups) {
            p.groupIds.add(g.id);
        }
        state.prices.put(p.pid, p);
        // The owner of each price is kept in MoneyApi.priceOwners, keyed by pid.
        MoneyApi.priceOwners.put(p.pid, owner.id);
        return p;
    }

    // --- screens

    /** The row at the position of a RecyclerView, laid out. */
    static View row(RecyclerView list, int position) {
        // Laid out 8000 pixels tall; a row below that height gets no view holder, and itemView
        // then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the RecyclerView whose view id shows the text. */
    static View row(RecyclerView list, int id, String shown) {
        // Rows are laid out and compared in adapter order; the first match is returned, and no
        // match throws an AssertionError naming the text.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (shown.equals(text(row, id))) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + shown);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The number a view shows among its other characters ("￥57.6", "38.4度"). */
    static double number(View parent, int id) {
        // Every character except digits and dots is removed, so a minus sign is lost and a value
        // with two dots fails to parse.
        return Double.parseDouble(text(parent, id).replaceAll("[^0-9.]", ""));
    }

    /** Waits for a TAlertDialog and presses its positive button. */
    static void confirm() {
        // The latest dialog must be showing and have tv_positive; a dismissed dialog, or one
        // without that button, keeps the wait going.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
    }

    /** The meter's row in the 设备 tab: its group opened by a tap, the row built by the list's adapter. */
    static View meterRow(MainActivity main, String group, String sn) {
        EquitmentFragment devices = (EquitmentFragment) main.getSupportFragmentManager().findFragmentByTag("设备");
        ExpandableListView list = (ExpandableListView) devices.getView().findViewById(R.id.buddy_expandablelistview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The search by name starts once the adapter holds more than one group.
        waitFor(() -> adapter.getGroupCount() > 1);
        int g = 0;
        // Walks the groups by name until one matches; the meter's group must be among them.
        while (!group.equals(((EnergyGroupBean) adapter.getGroup(g)).getGroup_name())) {
            g++;
        }
        final int index = g;
        // Clicking the group at its flat list position expands it; its children are then polled
        // for.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
        waitFor(() -> adapter.getChildrenCount(index) > 0);
        for (int c = 0; c < adapter.getChildrenCount(g); c++) {
            if (sn.equals(((EnergyListBean) adapter.getChild(g, c)).getWipm_sn())) {
                // The adapter builds the child view with no view to reuse, so it is a new row
                // outside the list, with the adapter's click handlers.
                return adapter.getChildView(g, c, false, null, list);
            }
        }
        throw new AssertionError(sn + " not in " + group);
    }

    static EnergyPriceActivity prices(MainActivity main) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("我的") != null);
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("我的");
        // Row 2 of the 我的 menu opens the price list.
        row((RecyclerView) mine.getView().findViewById(R.id.recy_mine), 2).performClick();
        return next(main, EnergyPriceActivity.class);
    }

    // --- unit prices

    @Test
    public void ownerAddsAPriceAndBindsItToAGroup() {
        State.User owner = user(PHONE, PASSWORD);
        State.Group a = group(owner, "A栋", 1);
        EnergyPriceActivity list = prices(logIn(launchToLogin(), PHONE, PASSWORD));
        list.getTopBar().getRightImageView().performClick();
        AddEnergyPriceActivity add = next(list, AddEnergyPriceActivity.class);
        type(add, R.id.et_energy_price, "1.5");
        type(add, R.id.et_coldwater_price, "5");
        type(add, R.id.et_hotwater_price, "8");
        type(add, R.id.et_kt_price, "1.2");
        type(add, R.id.et_dq_price, "2");
        type(add, R.id.et_remark, "公寓");
        add.findViewById(R.id.bt_right).performClick();
        // The add screen asks for confirmation before sending, and the price is only read from
        // state after that.
        confirm();
        // No other price exists in this test, so the first value is the one just added.
        State.Price p = state.prices.values().iterator().next();
        assertEquals(1.5, p.electricity, 0.001);
        assertEquals(5, p.coldwater, 0.001);
        assertEquals(8, p.hotwater, 0.001);
        // The binding screen is started by the add screen, not by the list.
        SetPriceActivity bind = next(add, SetPriceActivity.class);
        RecyclerView groups = (RecyclerView) bind.findViewById(R.id.recy_listview);
        waitFor(() -> groups.getAdapter().getItemCount() > 0);
        row(groups, R.id.tv_group_name, "A栋").performClick();
        bind.findViewById(R.id.tv_ture).performClick();
        waitFor(bind::isFinishing);
        assertEquals(a.id, (int) p.groupIds.get(0));
    }

    @Test
    public void ownerEditsAPriceBindsAnotherGroupRemovesABindingAndDeletesThePrice() {
        State.User owner = user(PHONE, PASSWORD);
        State.Group a = group(owner, "A栋", 1);
        State.Group b = group(owner, "B栋", 1);
        State.Price p = price(state, owner, 1.0, 5, a);
        EnergyPriceActivity list = prices(logIn(launchToLogin(), PHONE, PASSWORD));
        RecyclerView prices = (RecyclerView) list.findViewById(R.id.recy_listview);
        waitFor(() -> prices.getAdapter().getItemCount() == 1);
        assertEquals("1.0", text(row(prices, 0), R.id.tv_energy_price));
        assertEquals("公寓", text(row(prices, 0), R.id.tv_lift));
        row(prices, 0).findViewById(R.id.ll_content).performClick();
        SetItemEnergyPriceActivity item = next(list, SetItemEnergyPriceActivity.class);
        RecyclerView bound = (RecyclerView) item.findViewById(R.id.recy_listview);
        waitFor(() -> bound.getAdapter().getItemCount() == 1);
        assertEquals("已选择此单价的设备组", text(item.getWindow().getDecorView(), R.id.tv_title));
        TextView action = item.getTopBar().getRightBtnView();
        action.performClick();
        // Item 0 of the action popup leads to the price being edited; the next tap on the same
        // button sends 1.6.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(0);
        type(item, R.id.et_energy_price, "1.6");
        action.performClick();
        waitFor(() -> Math.abs(p.electricity - 1.6) < 1e-6);

        action.performClick();
        // Item 1 opens the group picker, where B栋 is added after A栋.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(1);
        SetPriceActivity bind = next(item, SetPriceActivity.class);
        RecyclerView groups = (RecyclerView) bind.findViewById(R.id.recy_listview);
        waitFor(() -> groups.getAdapter().getItemCount() > 0);
        row(groups, R.id.tv_group_name, "B栋").performClick();
        bind.findViewById(R.id.tv_ture).performClick();
        waitFor(bind::isFinishing);
        assertEquals(Arrays.asList(a.id, b.id), p.groupIds);

        // The item screen's bound list is used again; removing A栋 leaves only B栋.
        row(bound, R.id.tv_group_name, "A栋").findViewById(R.id.tv_delete).performClick();
        waitFor(() -> p.groupIds.equals(Collections.singletonList(b.id)));

        // The price list screen stays open under the item screen, so its row can be deleted from
        // there after a confirmation.
        row(prices, 0).findViewById(R.id.tv_delete).performClick();
        confirm();
        waitFor(() -> prices.getAdapter().getItemCount() == 0);
        assertTrue(state.prices.isEmpty());
    }

    @Test
    public void priceFormRefusesAnEmptyFieldAMalformedPriceAndAZeroElectricityPrice() {
        AddEnergyPriceActivity add = Robolectric.buildActivity(AddEnergyPriceActivity.class).setup().get();
        View send = add.findViewById(R.id.bt_right);
        // With every field empty the remark's toast comes first, so the remark is checked before
        // the prices.
        send.performClick();
        assertEquals("您输入的备注为空,请重新输入", lastToast());
        type(add, R.id.et_remark, "公寓");
        type(add, R.id.et_energy_price, "1.5");
        type(add, R.id.et_coldwater_price, "5");
        send.performClick();
        assertEquals("您输入的热水价格为空,请重新输入", lastToast());
        type(add, R.id.et_hotwater_price, "8");
        type(add, R.id.et_kt_price, "1.2");
        type(add, R.id.et_dq_price, "2");
        // A unit written after the number makes the electricity price invalid.
        type(add, R.id.et_energy_price, "1.5元");
        send.performClick();
        assertEquals("您输入的电价不合法,请重新输入", lastToast());
        // 0.00 has a valid form but must be above zero.
        type(add, R.id.et_energy_price, "0.00");
        send.performClick();
        assertEquals("您输入的电价必须大于0,请重新输入", lastToast());
        // None of the refused forms adds a price.
        assertTrue(state.prices.isEmpty());
    }

    // --- bills

    /**
     * The owner's room meter E10000001 in A栋 with the public-area meter E10000002 apportioned to
     * it and the water meter W20000001 (B栋) bound to it, 1.5 a kWh and 5 a ton; a recharge of 20
     * the month before DAY and one of 50 on DAY. Logged in.
     */
    MainActivity ownerWithBills() {
        State.User owner = user(PHONE, PASSWORD);
        State.Group a = group(owner, "A栋", 1);
        State.Group b = group(owner, "B栋", 1);
        State.Meter room = meter(a, "E10000001");
        meter(a, "E10000002").useScenes = 1;
        meter(b, "W20000001");
        // The water meter's serial in room.bound ties its bill to the room meter as the associated
        // part.
        room.bound.add("W20000001");
        price(state, owner, 1.5, 5, a, b);
        // One recharge a month before DAY and one on DAY, both at 09:00, so only the 50 falls in
        // DAY's month.
        state.trade(room, 1, 20).time = time(DAY.minusMonths(1) + " 09:00:00");
        state.trade(room, 1, 50).time = time(DAY + " 09:00:00");
        return logIn(launchToLogin(), PHONE, PASSWORD);
    }

    static long time(String text) {
        try {
            // Parsed in the JVM's default time zone; a malformed text becomes a RuntimeException.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    static BillRecordActivity records(Activity from) {
        BillRecordActivity records = next(from, BillRecordActivity.class);
        // The screen is returned only once it shows at least one record.
        waitFor(() -> count(records) > 0);
        return records;
    }

    static ListView recordList(BillRecordActivity records) {
        return ((PullToRefreshListView) records.findViewById(R.id.pvw_listview)).getRefreshableView();
    }

    static int count(BillRecordActivity records) {
        ListView list = recordList(records);
        // ListView.getAdapter wraps the adapter when headers or footers exist and counts them, so
        // they are subtracted.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static View record(BillRecordActivity records, int index) {
        ListView list = recordList(records);
        // The adapter builds the row with no view to reuse, at the index shifted past the headers.
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void summaryBillShowsThePersonalAssociatedAndSharedPartsAndTheMonthsRecharges() {
        MainActivity main = ownerWithBills();
        meterRow(main, "A栋", "E10000001").findViewById(R.id.ll_zhangdan).performClick();
        EquipmentBillActivity bills = next(main, EquipmentBillActivity.class);
        RecyclerView summaries = (RecyclerView) bills.findViewById(R.id.recy_summary_bill);
        // Waits for more than two rows before row 1 is read.
        waitFor(() -> summaries.getAdapter().getItemCount() > 2);
        // Row 1 holds the summary of DAY's month.
        View summary = row(summaries, 1);
        int days = DAY.lengthOfMonth();
        // Each day gives 28.8 + 6.0 + 46.8 = 81.6, so a 30-day month gives 2448.
        assertEquals(days * 81.6, number(summary, R.id.tv_sum_money), 0.01);
        // DAY's ISO text cut to yyyy-MM names the month.
        assertEquals(DAY.toString().substring(0, 7) + " E10000001汇总账单", text(summary, R.id.tv_des));
        summary.performClick();
        EquipmentSummaryBillDetailActivity detail = next(bills, EquipmentSummaryBillDetailActivity.class);
        waitFor(() -> "E10000001".equals(text(detail.getWindow().getDecorView(), R.id.tv_sn)));
        View page = detail.getWindow().getDecorView();
        assertEquals(DAY + "至" + DAY.withDayOfMonth(days), text(page, R.id.tv_bill_cycle));
        // 19.2 kWh a day, e.g. 576 over 30 days; at 1.5 that is 28.8 a day.
        assertEquals(days * 19.2, number(page, R.id.tv_consumption), 0.01);
        assertEquals("1.5元/度", text(page, R.id.tv_unit_price));
        assertEquals(days * 28.8, number(page, R.id.tv_money), 0.01);
        // Only the 50 recharge on DAY falls inside the bill cycle; the 20 a month earlier is left
        // out.
        assertEquals("￥50.0", text(page, R.id.tv_recharge_sum_money));
        View associated = row((RecyclerView) page.findViewById(R.id.recy_associated_bill), 0);
        assertEquals("W20000001", text(associated, R.id.tv_sn));
        assertTrue(text(associated, R.id.tv_consumption).endsWith("吨"));
        // 1.2 tons a day at 5.0 a ton gives 6.0 a day.
        assertEquals(days * 1.2, number(associated, R.id.tv_consumption), 0.01);
        assertEquals("5.0元/吨", text(associated, R.id.tv_unit_price));
        assertEquals(days * 6.0, number(associated, R.id.tv_money), 0.01);
        View shared = row((RecyclerView) page.findViewById(R.id.recy_apportion_bill), 0);
        assertEquals("E10000002", text(shared, R.id.tv_sn));
        // 31.2 kWh a day of the public meter at 1.5 is 46.8; as the only shared meter, it makes up
        // the whole shared total.
        assertEquals(days * 31.2, number(shared, R.id.tv_consumption), 0.01);
        assertEquals(days * 46.8, number(shared, R.id.tv_money), 0.01);
        assertEquals(days * 46.8, number(page, R.id.tv_apportion_sum_money), 0.01);

        page.findViewById(R.id.btn_associated_detail).performClick();
        BillRecordActivity month = records(detail);
        assertEquals(1, count(month));
        assertEquals("+50.0", text(record(month, 0), R.id.tv_giveorhave));
        assertEquals("充值", text(record(month, 0), R.id.tv_remark));
        // The balance after the recharge: 20 from the earlier one plus 50.
        assertEquals("70.00", text(record(month, 0), R.id.tv_balance));
    }

    @Test
    public void olderBillsListEachDayAndTheRecordsListEveryRecharge() {
        MainActivity main = ownerWithBills();
        meterRow(main, "A栋", "E10000001").findViewById(R.id.ll_zhangdan).performClick();
        EquipmentBillActivity bills = next(main, EquipmentBillActivity.class);
        ((TabLayout) bills.findViewById(R.id.tab_bill)).getTabAt(1).select();
        // Selecting tab 1 brings up the daily bill list, hence the wait for its view.
        waitFor(() -> bills.findViewById(R.id.recy_bill) != null);
        RecyclerView days = (RecyclerView) bills.findViewById(R.id.recy_bill);
        waitFor(() -> days.getAdapter().getItemCount() > 2);
        // Row 0 is today's bill, so yesterday's is row 1.
        assertEquals(LocalDate.now() + " 电费", text(row(days, 0), R.id.tv_bill_des));
        View day = row(days, 1);
        assertEquals(YESTERDAY + " 电费", text(day, R.id.tv_bill_des));
        // One day of 19.2 kWh at 1.5 is 28.80.
        assertEquals("28.80", text(day, R.id.tv_bill_money));
        day.performClick();
        EnergyBillDetailActivity detail = next(bills, EnergyBillDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        waitFor(() -> billNo("E10000001").equals(text(page, R.id.tv_bill_no)));
        assertEquals("实际耗电量：", text(page, R.id.tv_bill_device_type_dl));
        assertEquals("19.2(度) kWh", text(page, R.id.tv_real_energy));
        assertEquals("1.5元", text(page, R.id.tv_bill_unit_price));
        assertEquals("28.80", text(page, R.id.tv_bill_money));
        String shown = YESTERDAY.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
        // A day's bill runs from that day to the same day, shown in the 年月日 pattern.
        assertEquals(shown + " 到 " + shown, text(page, R.id.tv_bottom));

        ((TopBar) bills.findViewById(R.id.topBar_bill)).getRightBtnView().performClick();
        BillRecordActivity all = records(bills);
        // The full record list shows both recharges, newest first; the older one left a balance of
        // 20.00.
        assertEquals(2, count(all));
        assertEquals("+50.0", text(record(all, 0), R.id.tv_giveorhave));
        assertEquals("+20.0", text(record(all, 1), R.id.tv_giveorhave));
        assertEquals("20.00", text(record(all, 1), R.id.tv_balance));
    }

    @Test
    public void waterMetersOlderBillIsInTons() {
        ownerWithBills();
        // Opened straight from an intent with the bill number and serial, without going through
        // the list.
        EnergyBillDetailActivity detail = Robolectric.buildActivity(EnergyBillDetailActivity.class,
                EnergyBillDetailActivity.getIntent(App.getAppCtx(), billNo("W20000001"), "W20000001")).setup().get();
        View page = detail.getWindow().getDecorView();
        waitFor(() -> billNo("W20000001").equals(text(page, R.id.tv_bill_no)));
        assertEquals("实际耗水量：", text(page, R.id.tv_bill_device_type_dl));
        // A water bill shows tons; 1.2 t at 5 is 6.00.
        assertEquals("1.2 吨", text(page, R.id.tv_real_energy));
        assertEquals("6.00", text(page, R.id.tv_bill_money));
    }

    @Test
    public void tenantWhoCheckedInBefore2018_03_13SeesOnlyTheOlderBills() {
        State.Group a = group(user(PHONE, PASSWORD), "A栋", 1);
        State.Meter room = meter(a, "E10000001");
        State.User tenant = user("13800000010", "secret0");
        // The room meter is shared with the tenant, and its check-in time lies before the cut-off
        // day named in the test.
        room.sharedWith.put(tenant.id, 1);
        room.checkinStatus = 0;
        room.checkInTime = time("2018-03-12 12:00:00");
        MainActivity main = logIn(launchToLogin(), tenant.phone, tenant.password);
        meterRow(main, "A栋", "E10000001").findViewById(R.id.ll_zhangdan).performClick();
        EquipmentBillActivity bills = next(main, EquipmentBillActivity.class);
        // The tab bar is hidden and the summary list never exists, so the tenant sees only the
        // daily bills.
        assertEquals(View.GONE, bills.findViewById(R.id.tab_bill).getVisibility());
        waitFor(() -> bills.findViewById(R.id.recy_bill) != null);
        assertEquals(null, bills.findViewById(R.id.recy_summary_bill));
    }
}
