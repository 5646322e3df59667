/*
 * Tests the meter detail screen and the screens it opens. Each test writes users, groups, meters
 * and prices straight into the shared backend state, logs in through the UI, and then checks both
 * what the screens show and how the state's fields changed. openDetail goes from the main screen's
 * "设备" tab to a meter's detail screen. start takes the next started intent, checks its target
 * class and builds that activity. dialog, confirm, find, row and tap locate views by their text,
 * measuring and laying out recycler views first so that their rows exist, and menu opens the
 * detail screen's popup menu. Server answers arrive asynchronously, so each step waits with
 * waitFor before asserting.
 */
package com.yk.ammeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.yk.ammeter.backend.State;
import com.yk.ammeter.ui.MainActivity;
import com.yk.ammeter.ui.energy.EquipmentBalanceConvertActivity;
import com.yk.ammeter.ui.energy.EquipmentBalanceRefundActivity;
import com.yk.ammeter.ui.energy.EquipmentDetailActivity;
import com.yk.ammeter.ui.energy.EquipmentOperationRecordActivity;
import com.yk.ammeter.ui.energy.EquipmentOperationRecordDetailActivity;
import com.yk.ammeter.ui.energy.EquipmentShareSetupActivity;
import com.yk.ammeter.ui.energy.InviteUserActivity;
import com.yk.ammeter.ui.energy.JurisdictionSetActivity;
import com.yk.ammeter.ui.energy.bill.EquipmentCheckOutBillActivity;
import com.yk.ammeter.ui.equipment.AddEquipmentActivity;
import com.yk.ammeter.ui.fragment.EquitmentFragment;
import com.yk.ammeter.ui.mine.OnekeyShareActivity;
import com.yk.ammeter.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Meter detail, switching, check-in/out and the other meter operations, weights, sharing. */
public class MeterDetailTest extends StandInTest {

    /**
     * E1 is the meter most tests open, and E2 is a second meter in the same group.
     */
    static final String E1 = "E10000001";
    static final String E2 = "E10000002";

    MainActivity login(State.User u) {
        return logIn(launchToLogin(), u.phone, u.password);
    }

    /** 设备 tab: opens the group, taps the meter row's top. */
    EquipmentDetailActivity openDetail(MainActivity main, int group, int child) {
        EquitmentFragment f = (EquitmentFragment) main.getSupportFragmentManager().findFragmentByTag("设备");
        ExpandableListView list = (ExpandableListView) f.getView().findViewById(R.id.buddy_expandablelistview);
        // The groups load asynchronously. A group is clicked only while it is collapsed, because
        // clicking an expanded group collapses it again.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() > group);
        if (!list.isGroupExpanded(group)) {
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
        }
        waitFor(() -> list.getExpandableListAdapter().getChildrenCount(group) > child);
        // The child row is built straight from the adapter, not taken from the laid-out list, and
        // its ll_ammeter_top is clicked.
        list.getExpandableListAdapter().getChildView(group, child, false, null, list).findViewById(R.id.ll_ammeter_top).performClick();
        EquipmentDetailActivity detail = start(main, EquipmentDetailActivity.class).get();
        // Waiting for dataBean means callers get a screen whose fields are already filled from the
        // server.
        waitFor(() -> detail.dataBean != null);
        return detail;
    }

    static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // taken once. A wrong target fails at once on the class-name check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        System.out.println("screen: " + type.getSimpleName());
        // setup() runs the activity through create, start and resume, so its views and first
        // requests exist on return.
        return Robolectric.buildActivity(type, intent).setup();
    }

    static void idle() {
        // Runs every task queued on the main looper, such as posted clicks and dialog shows,
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first TextView whose text contains, not equals, the given text,
     * so "入住" also matches longer texts that contain it. Returns null if none matches.
     */
    static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The showing dialog with that text. */
    static Dialog dialog(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog down, skipping dismissed ones, so a freshly shown dialog
        // wins over an older one with the same text.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && find(shown.get(i).getWindow().getDecorView(), text) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Waits for the dialog with that text and taps its positive button. */
    static void confirm(String text) {
        waitFor(() -> dialog(text) != null);
        // Assumes the dialog's layout has a tv_positive button. idle() then lets the click's
        // follow-up work run.
        dialog(text).findViewById(R.id.tv_positive).performClick();
        idle();
    }

    /** Lays the list out and taps the row that shows the text. */
    static void tap(RecyclerView list, String text) {
        View row = row(list, text);
        assertTrue("no row " + text, row != null);
        row.performClick();
        idle();
    }

    static View row(RecyclerView list, String text) {
        // The list is measured and laid out at 1080 x 4000 px so that rows get bound. Only rows
        // that fit in that height are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The detail screen's menu (top bar settings icon). */
    static RecyclerView menu(EquipmentDetailActivity detail) {
        detail.getTopBar().getRightImageView().performClick();
        idle();
        // The menu list is taken from the latest popup window the application opened.
        return (RecyclerView) shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recy_common);
    }

    static List<?> items(RecyclerView list) {
        // Reads the adapter's backing data, which does not depend on which rows are laid out.
        return ((com.yr.recycleviewcommon.recycview.CommonAdapter<?>) list.getAdapter()).getData();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // meter detail and switching

    @Test
    public void ownerSeesUsersAndBoundMetersAndSwitchesTheMeterOff() {
        State.User owner = user("13800000001", "secret1");
        State.User tenant = user("13800000002", "secret1");
        State.Group g = group(owner, "一号楼", 0);
        State.Meter m = meter(g, E1);
        meter(g, E2);
        // 1 is the share value these tests give a tenant. The invite test later stores 2 for a
        // manager.
        m.sharedWith.put(tenant.id, 1);
        m.bound.add(E2);
        EquipmentDetailActivity detail = openDetail(login(owner), 0, 0);
        RecyclerView users = (RecyclerView) detail.findViewById(R.id.recy_user);
        // Two users are expected, the owner and the tenant.
        waitFor(() -> users.getAdapter().getItemCount() == 2);
        assertTrue(row(users, "13800000002") != null);
        ListView bound = (ListView) detail.findViewById(R.id.recy_bindequipment);
        waitFor(() -> bound.getAdapter().getCount() == 1);
        assertTrue(find(bound.getAdapter().getView(0, null, bound), E2) != null);
        assertEquals("通电", text(detail, R.id.tv_equipment_state));
        detail.findViewById(R.id.btn_energy_onoroff).performClick();
        confirm("您确定需要断电吗");
        // Once the meter is off, the button offers "通电" and one operation is logged, with
        // operation_type 0 and status 0.
        waitFor(() -> "通电".equals(text(detail, R.id.btn_energy_onoroff)) && m.operations.size() == 1);
        assertEquals(0, m.status);
        assertEquals("断电", text(detail, R.id.tv_equipment_state));
        assertEquals(0, m.operations.get(0).get("operation_type"));
    }

    @Test
    public void roleAndPermissionBitsDisableWhatTheyForbid() {
        State.User landlord = user("13800000009", "secret1");
        State.User u = user("13800000001", "secret1");
        u.userLevel = 8;
        State.Group g = group(landlord, "一号楼", 0);
        State.Meter managed = meter(g, E1);
        State.Meter rented = meter(g, "E10000003");
        meter(g, E2);
        managed.bound.add(E2);
        managed.sharedWith.put(u.id, 2);
        managed.permissionBits.put(u.id, "01011111110");
        rented.sharedWith.put(u.id, 1);
        MainActivity main = login(u);
        // Child 0 is opened as the managed meter, and child 1 below as the rented one.
        EquipmentDetailActivity detail = openDetail(main, 0, 0);
        waitFor(() -> ((ListView) detail.findViewById(R.id.recy_bindequipment)).getCount() == 1);
        assertFalse(detail.findViewById(R.id.btn_energy_onoroff).isEnabled());
        assertTrue(detail.findViewById(R.id.btn_roominorout).isEnabled());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.iv_edit_maxa).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_innvitation).getVisibility());
        List<?> items = items(menu(detail));
        assertTrue(items.contains("设备绑定"));
        assertFalse(items.contains("设备解绑"));

        EquipmentDetailActivity tenant = openDetail(main, 0, 1);
        assertFalse(tenant.findViewById(R.id.btn_energy_onoroff).isEnabled());
        assertFalse(tenant.findViewById(R.id.btn_roominorout).isEnabled());
        tenant.findViewById(R.id.tv_refund).performClick();
        waitFor(() -> dialog("退还费用请联系房东") != null);
        // The tenant's menu holds exactly these three items in this order.
        assertEquals("[设备充值, 删除设备, 操作记录]", items(menu(tenant)).toString());
        tap(menu(tenant), "删除设备");
        assertEquals("运营账户app中不能删除", lastToast());
        // The refused delete leaves the tenant's share value at 1.
        assertEquals(1, (int) rented.sharedWith.get(u.id));
    }

    // the other meter operations

    @Test
    public void checkInIsLoggedAndTheLogShowsItsDetail() {
        State.User owner = user("13800000001", "secret1");
        State.Meter m = meter(group(owner, "一号楼", 0), E1);
        EquipmentDetailActivity detail = openDetail(login(owner), 0, 0);
        assertEquals("入住", text(detail, R.id.btn_roominorout));
        detail.findViewById(R.id.btn_roominorout).performClick();
        confirm("入住后");
        // Check-in logs one operation and then offers a weight dialog, which is cancelled. A
        // checkinStatus of 0 marks the checked-in state here, just as the check-out test starts
        // from 0 and ends at 1.
        waitFor(() -> dialog("修改该房间分摊权重?") != null && m.operations.size() == 1);
        dialog("修改该房间分摊权重?").findViewById(R.id.tv_cancel).performClick();
        assertEquals(0, m.checkinStatus);
        waitFor(() -> "退房".equals(text(detail, R.id.btn_roominorout)));
        tap(menu(detail), "操作记录");
        EquipmentOperationRecordActivity log = start(detail, EquipmentOperationRecordActivity.class).get();
        RecyclerView rows = (RecyclerView) log.findViewById(R.id.recy_record);
        waitFor(() -> items(rows).size() == 1);
        // A tap that lands after the list is refreshed and before it is laid out again is let go.
        View stale = row(rows, "13800000001");
        rows.getAdapter().notifyDataSetChanged();
        stale.performClick();
        // A fresh tap after layout opens the record's detail.
        tap(rows, "13800000001");
        EquipmentOperationRecordDetailActivity record = start(log, EquipmentOperationRecordDetailActivity.class).get();
        assertEquals("入住", text(record, R.id.tv_operation_type));
        assertEquals(E1, text(record, R.id.tv_operandid));
        // The phone name shown is Build.MODEL of the device that made the operation, here the test
        // device.
        assertEquals(android.os.Build.MODEL, text(record, R.id.tv_phone_name));
    }

    @Test
    public void operationLogLoadsEveryPage() {
        State.User owner = user("13800000001", "secret1");
        State.Meter m = meter(group(owner, "一号楼", 0), E1);
        // 45 records with operation_type alternating 0 and 1, so the log must load more than one
        // page to show all of them.
        for (int i = 0; i < 45; i++) {
            Map<String, Object> r = new HashMap<>();
            r.put("operand_id", E1);
            r.put("operation_type", i % 2);
            r.put("operate_time", System.currentTimeMillis());
            r.put("mobile", owner.phone);
            m.operations.add(r);
        }
        EquipmentDetailActivity detail = openDetail(login(owner), 0, 0);
        tap(menu(detail), "操作记录");
        RecyclerView rows = (RecyclerView) start(detail, EquipmentOperationRecordActivity.class).get().findViewById(R.id.recy_record);
        // Laid out whole each time, so the load-more footer is bound once the last page shown ends.
        waitFor(() -> {
            // At 40000 px the list is tall enough for every row and the load-more footer.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 40000);
            return items(rows).size() == 45;
        });
    }

    @Test
    public void checkOutShowsTheBillOfTheStay() {
        State.User owner = user("13800000001", "secret1");
        State.Group g = group(owner, "一号楼", 0);
        State.Meter m = meter(g, E1);
        State.Price p = new State.Price();
        p.pid = state.nextId();
        p.electricity = 1.5;
        p.groupIds.add(g.id);
        state.prices.put(p.pid, p);
        m.checkinStatus = 0;
        // Checked in three hours earlier with a balance of 500 and an electricity price of 1.5, so
        // the stay has usage to bill.
        m.checkInTime = System.currentTimeMillis() - 3 * 3600000L;
        m.balance = 500;
        EquipmentDetailActivity detail = openDetail(login(owner), 0, 0);
        detail.findViewById(R.id.btn_roominorout).performClick();
        confirm("你确定用户要退房吗");
        // Both dialogs are shown together. Check-out sets checkinStatus to 1 and logs
        // operation_type 5.
        waitFor(() -> dialog("清空余额？") != null && dialog("生成账单成功") != null && m.operations.size() == 1);
        assertEquals(1, m.checkinStatus);
        assertEquals(5, m.operations.get(0).get("operation_type"));
        confirm("生成账单成功");
        EquipmentCheckOutBillActivity bill = start(detail, EquipmentCheckOutBillActivity.class).get();
        // The expected charge is whatever the backend deducted, e.g. 500 - 471.2 gives the float
        // 28.8 and the text "￥28.8".
        float charged = (float) (500 - m.balance);
        assertEquals("￥" + charged, text(bill, R.id.tv_sum_money));
        assertTrue(row((RecyclerView) bill.findViewById(R.id.recy_personal_bill), charged + "元") != null);
    }

    @Test
    public void useSceneChangesOnlyOnceTheBalanceIsCleared() {
        State.User owner = user("13800000001", "secret1");
        State.Meter m = meter(group(owner, "一号楼", 0), E1);
        m.balance = 20;
        EquipmentDetailActivity detail = openDetail(login(owner), 0, 0);
        detail.findViewById(R.id.tv_use_scenes_change).performClick();
        // With a balance of 20, choosing "公共区域" first asks for the balance to be cleared. The two
        // clear dialogs differ only by a full-width or ASCII question mark.
        tap(scenes(), "公共区域");
        confirm("电表有余额，清零后才可操作");
        confirm("清空余额？");
        confirm("清空余额?");
        waitFor(() -> "0.00".equals(text(detail, R.id.tv_recharge_money)));
        // After clearing, the scene is still 0. It changes to 1 only on the second pick, made with
        // a zero balance.
        assertEquals(0, m.useScenes);
        assertEquals(0.0, m.balance, 0);
        detail.findViewById(R.id.tv_use_scenes_change).performClick();
        tap(scenes(), "公共区域");
        waitFor(() -> "公共区域".equals(text(detail, R.id.tv_use_scenes)));
        assertEquals(1, m.useScenes);
    }

    static RecyclerView scenes() {
        // idle() first, so the scene bottom dialog is shown before its list is looked up.
        idle();
        return (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recy_bottomdialog);
    }

    @Test
    public void currentLimitIsSaved() {
        State.User owner = user("13800000001", "secret1");
        State.Meter m = meter(group(owner, "一号楼", 0), E1);
        EquipmentDetailActivity detail = openDetail(login(owner), 0, 0);
        // The screen shows 60 before any edit.
        assertEquals("60", text(detail, R.id.et_maxa_num));
        detail.findViewById(R.id.iv_edit_maxa).performClick();
        waitFor(() -> dialog("修改限制电流") != null);
        ((TextView) dialog("修改限制电流").findViewById(R.id.et_maxa_num)).setText("32");
        confirm("修改限制电流");
        waitFor(() -> "32".equals(text(detail, R.id.et_maxa_num)));
        assertEquals(32, m.maxA);
    }

    @Test
    public void remarkIsSaved() {
        State.User owner = user("13800000001", "secret1");
        State.Meter m = meter(group(owner, "一号楼", 0), E1);
        EquipmentDetailActivity detail = openDetail(login(owner), 0, 0);
        // The first press makes the remark field editable, and the second press saves it.
        detail.findViewById(R.id.rl_remarks_btn).performClick();
        assertTrue(detail.findViewById(R.id.et_remark_name).isEnabled());
        type(detail, R.id.et_remark_name, "301室");
        idle();
        detail.findViewById(R.id.rl_remarks_btn).performClick();
        waitFor(() -> "301室".equals(m.notes));
        assertEquals("301室", text(detail, R.id.et_remark_name));
    }

    @Test
    public void roomWeightIsSaved() {
        State.User owner = user("13800000001", "secret1");
        State.Group g = group(owner, "一号楼", 0);
        State.Meter m = meter(g, E1);
        meter(g, E2);
        EquipmentDetailActivity detail = openDetail(login(owner), 0, 0);
        // Shows this room's weight over the group's total weight: two meters of weight 1 give
        // "1/2", and setting this one to 3 gives 3/(3+1) = "3/4".
        assertEquals("1/2", text(detail, R.id.tv_weight_num));
        detail.findViewById(R.id.tv_change_weight).performClick();
        waitFor(() -> dialog("权重") != null);
        ((TextView) dialog("权重").findViewById(R.id.ev_weight)).setText("3");
        // Saving takes two steps, the weight dialog's positive button and then a confirmation that
        // repeats the new value.
        dialog("权重").findViewById(R.id.tv_positive).performClick();
        confirm("确定要将分摊权重设置为: 3 ?");
        waitFor(() -> "3/4".equals(text(detail, R.id.tv_weight_num)));
        assertEquals(3, m.weight);
    }

    @Test
    public void anExistingMeterIsBoundThenUnbound() {
        State.User owner = user("13800000001", "secret1");
        State.Group g = group(owner, "一号楼", 0);
        State.Meter m = meter(g, E1);
        meter(g, E2);
        MainActivity main = login(owner);
        EquipmentDetailActivity detail = openDetail(main, 0, 0);
        // The unbind item is absent while nothing is bound.
        assertFalse(items(menu(detail)).contains("设备解绑"));
        tap(menu(detail), "设备绑定");
        // In the bind dialog, tv_bind_old_equipment chooses an existing meter, which opens
        // AddEquipmentActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind_old_equipment).performClick();
        AddEquipmentActivity add = start(detail, AddEquipmentActivity.class).get();
        RecyclerView list = (RecyclerView) add.findViewById(R.id.lv_addequipment);
        // Only one meter is offered, and the tap that follows selects E2 from it.
        waitFor(() -> items(list).size() == 1);
        tap(list, E2);
        confirm("确定绑定设备:" + E2);
        waitFor(() -> add.isFinishing());
        assertEquals("[" + E2 + "]", m.bound.toString());

        // The detail screen is opened again so that it loads the bound list, now holding E2.
        detail = openDetail(main, 0, 0);
        ListView bound = (ListView) detail.findViewById(R.id.recy_bindequipment);
        waitFor(() -> bound.getCount() == 1);
        tap(menu(detail), "设备解绑");
        // After the menu's unbind item, the row's delete icon is pressed and the confirmation
        // names E2.
        bound.getAdapter().getView(0, null, bound).findViewById(R.id.iv_equipment_delete).performClick();
        confirm("删除关联设备: " + E2);
        waitFor(() -> bound.getCount() == 0);
        assertTrue(m.bound.isEmpty());
    }

    @Test
    public void deletedMeterIsGoneAndTheListIsToldSo() {
        State.User owner = user("13800000001", "secret1");
        meter(group(owner, "一号楼", 0), E1);
        EquipmentDetailActivity detail = openDetail(login(owner), 0, 0);
        tap(menu(detail), "删除设备");
        confirm("是否删除设备");
        waitFor(() -> detail.isFinishing());
        assertFalse(state.meters.containsKey(E1));
        // RESULT_OK is the result the detail screen leaves for the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void balanceMovesToAnotherMeterWhichThenOpens() {
        State.User owner = user("13800000001", "secret1");
        State.Group g = group(owner, "一号楼", 0);
        State.Meter from = meter(g, E1);
        State.Meter to = meter(g, E2);
        from.balance = 30;
        to.balance = 5;
        EquipmentDetailActivity detail = openDetail(login(owner), 0, 0);
        tap(menu(detail), "余额转换");
        EquipmentBalanceConvertActivity convert = start(detail, EquipmentBalanceConvertActivity.class).get();
        assertEquals("余额：30.00元", text(convert, R.id.tv_switching_equipment_balance));
        type(convert, R.id.et_switched_sn, E2);
        convert.findViewById(R.id.btn_balance_convert).performClick();
        // The confirmation shows the target meter's own balance, 5.00.
        confirm("目标设备余额:5.00元");
        waitFor(() -> convert.isFinishing() && from.operations.size() == 1 && to.operations.size() == 1);
        assertEquals(0.0, from.balance, 0);
        // The whole balance of 30 moves, so the target holds 5 + 30 = 35.
        assertEquals(35.0, to.balance, 0);
        assertEquals("设备 [E10000001] 转移了 30.00 元到设备 [E10000002]", to.operations.get(0).get("description"));
        // After the move, the detail screen for the target meter opens, carrying its serial in the
        // "sn" extra.
        assertEquals(E2, start(convert, EquipmentDetailActivity.class).get().getIntent().getStringExtra("sn"));
    }

    @Test
    public void refundIsRefusedWithoutAnAmountOrAboveTheBalanceAndSentUpToIt() {
        State.User owner = user("13800000001", "secret1");
        owner.enableBalanceRefund = true;
        State.Meter m = meter(group(owner, "一号楼", 0), E1);
        m.balance = 40;
        login(owner);
        // The user's properties are read when the app starts with a stored login.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        EquipmentDetailActivity detail = openDetail(start(splash, MainActivity.class).get(), 0, 0);
        tap(menu(detail), "余额退回");
        EquipmentBalanceRefundActivity refund = start(detail, EquipmentBalanceRefundActivity.class).get();
        // The amount field is prefilled with the whole balance.
        assertEquals("40.00", text(refund, R.id.edit_amount));
        type(refund, R.id.edit_phone, "13800000002");
        type(refund, R.id.edit_ailipay_name, "张三");
        type(refund, R.id.edit_ailipay, "zhangsan@example.com");
        // A lone "." is refused as no amount.
        type(refund, R.id.edit_amount, ".");
        refund.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入退回金额", lastToast());
        idle();
        // 40.01 exceeds the balance of 40 and is refused, and the submit button stays enabled for
        // a retry.
        type(refund, R.id.edit_amount, "40.01");
        refund.findViewById(R.id.submit_btn).performClick();
        assertEquals("退回金额不能超过房间余额", lastToast());
        assertTrue(refund.findViewById(R.id.submit_btn).isEnabled());
        idle();
        // The exact balance is accepted and empties the meter.
        type(refund, R.id.edit_amount, "40");
        refund.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> refund.isFinishing());
        assertEquals(0.0, m.balance, 0);
    }

    // weights and one-key apportionment

    @Test
    public void areaWeightsAreSavedFromTheShareSetup() {
        State.User owner = user("13800000001", "secret1");
        State.Group g = group(owner, "一号楼", 0);
        State.Meter room = meter(g, E1);
        // E2 is set to scene 1 and a water meter is added. The setup lists two rows, each of
        // weight 1, so the sum is "2", and setting E1 to 3 makes it 4.
        meter(g, E2).useScenes = 1;
        meter(g, "W20000001");
        EquipmentDetailActivity detail = openDetail(login(owner), 0, 1);
        detail.findViewById(R.id.tv_change_weight).performClick();
        EquipmentShareSetupActivity setup = start(detail, EquipmentShareSetupActivity.class).get();
        RecyclerView rows = (RecyclerView) setup.findViewById(R.id.recy_weight);
        waitFor(() -> items(rows).size() == 2);
        assertEquals("2", text(setup, R.id.tv_sum_weight));
        ((TextView) row(rows, E1).findViewById(R.id.ev_weight)).setText("3");
        setup.getTopBar().getRightBtnView().performClick();
        confirm("你确定要修改分摊权重?");
        waitFor(() -> dialog("是否继续修改?") != null && "4".equals(text(setup, R.id.tv_sum_weight)));
        assertEquals(3, room.weight);
    }

    @Test
    public void aWeightEditedFurtherDownTheShareSetupIsSaved() {
        State.User owner = user("13800000001", "secret1");
        State.Group g = group(owner, "一号楼", 0);
        meter(g, E2).useScenes = 1;
        State.Meter last = null;
        // Twelve meters, E10000010 to E10000021, with weight 5. Only the last is then set to 1.
        for (int i = 10; i < 22; i++) {
            last = meter(g, "E100000" + i);
            last.weight = 5;
        }
        last.weight = 1;
        EquipmentDetailActivity detail = openDetail(login(owner), 0, 0);
        detail.findViewById(R.id.tv_change_weight).performClick();
        EquipmentShareSetupActivity setup = start(detail, EquipmentShareSetupActivity.class).get();
        RecyclerView rows = (RecyclerView) setup.findViewById(R.id.recy_weight);
        waitFor(() -> items(rows).size() == 12);
        // Scrolled to its end: the first row shown is not the first row of the data.
        rows.scrollToPosition(11);
        idle();
        View row = rows.getLayoutManager().findViewByPosition(11);
        assertEquals(last.sn, ((TextView) row.findViewById(R.id.tv_sn)).getText().toString());
        ((TextView) row.findViewById(R.id.ev_weight)).setText("5");
        setup.getTopBar().getRightBtnView().performClick();
        confirm("你确定要修改分摊权重?");
        waitFor(() -> dialog("是否继续修改?") != null);
        assertEquals(5, last.weight);
    }

    @Test
    public void oneKeyShareChargesTheRoomsOfTheGroup() {
        State.User owner = user("13800000001", "secret1");
        State.Group g = group(owner, "一号楼", 0);
        State.Price p = new State.Price();
        p.pid = state.nextId();
        p.electricity = 1;
        p.groupIds.add(g.id);
        state.prices.put(p.pid, p);
        State.Meter room = meter(g, E1);
        room.balance = 200;
        // The room E1 has a balance of 200 and an electricity price of 1, and E2 is set to scene
        // 1.
        meter(g, E2).useScenes = 1;
        MainActivity main = login(owner);
        android.support.v4.app.FragmentTabHost tabs = (android.support.v4.app.FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // Tab index 3 holds the fragment tagged "我的", whose list has the "一键分摊" entry.
        tabs.setCurrentTab(3);
        idle();
        View mine = main.getSupportFragmentManager().findFragmentByTag("我的").getView();
        tap((RecyclerView) mine.findViewById(R.id.recy_mine), "一键分摊");
        OnekeyShareActivity share = start(main, OnekeyShareActivity.class).get();
        RecyclerView groups = (RecyclerView) share.findViewById(R.id.recy_listview);
        waitFor(() -> row(groups, "一号楼") != null);
        tap(groups, "一号楼");
        confirm("您确定对: 一号楼 进行分摊吗?");
        waitFor(() -> "分摊成功".equals(lastToast()));
        // Only a drop in balance is checked, not the amount charged.
        assertTrue(room.balance < 200);
    }

    // sharing a meter

    @Test
    public void invitedManagerIsSharedWithAndThenRemoved() {
        State.User owner = user("13800000001", "secret1");
        State.User manager = user("13800000002", "secret1");
        State.Meter m = meter(group(owner, "一号楼", 0), E1);
        MainActivity main = login(owner);
        EquipmentDetailActivity detail = openDetail(main, 0, 0);
        detail.findViewById(R.id.tv_innvitation).performClick();
        InviteUserActivity invite = start(detail, InviteUserActivity.class).get();
        // A ten-digit number is refused with a toast before any request.
        type(invite, R.id.et_user_phone, "1380000000");
        invite.findViewById(R.id.btn_invite).performClick();
        assertEquals("手机号输入错误，请重新输入", lastToast());
        type(invite, R.id.et_user_phone, manager.phone);
        ((RadioButton) invite.findViewById(R.id.item_have)).setChecked(true);
        invite.findViewById(R.id.btn_invite).performClick();
        waitFor(() -> invite.isFinishing());
        assertEquals(2, (int) m.sharedWith.get(manager.id));
        // The rights screen opens ticked with the manager's bits and saves them as they stand.
        JurisdictionSetActivity rights = Robolectric.buildActivity(JurisdictionSetActivity.class,
                JurisdictionSetActivity.getIntent(main, E1, manager.id, "00000000001")).setup().get();
        rights.findViewById(R.id.bt_right).performClick();
        waitFor(() -> rights.isFinishing());
        assertEquals("00000000001", m.permissionBits.get(manager.id));

        detail = openDetail(main, 0, 0);
        RecyclerView users = (RecyclerView) detail.findViewById(R.id.recy_user);
        waitFor(() -> items(users).size() == 2);
        // The user's row is found by phone, and the confirmation names the user.
        row(users, manager.phone).findViewById(R.id.tv_delete).performClick();
        confirm("删除用户:" + manager.name);
        waitFor(() -> items(users).size() == 1);
        assertTrue(m.sharedWith.isEmpty());
    }
}
