/*
 * Robolectric tests that drive the meter screens of the app against the in-memory `state` kept by
 * `StandInTest`, and check both what the views show and what the state maps hold afterwards. Each
 * test creates its owner first, then seeds groups and meters, logs in and reaches the device tab
 * through `deviceTab` or the search screen. The static helpers find list rows by the text of one
 * of their views, tap them, wait for a dialog with a given message, and hand a finished child
 * activity's result back to its parent. Screen changes go through `next`, and anything loaded
 * asynchronously is awaited with `waitFor` before it is asserted.
 */
package com.yk.ammeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.yk.ammeter.backend.State;
import com.yk.ammeter.ui.MainActivity;
import com.yk.ammeter.ui.energy.EquipmentAddActivity;
import com.yk.ammeter.ui.energy.EquipmentDetailActivity;
import com.yk.ammeter.ui.equipment.AddGroupActivity;
import com.yk.ammeter.ui.equipment.EquipmentGroupEditActivity;
import com.yk.ammeter.ui.equipment.EquipmentGroupUpdateActivity;
import com.yk.ammeter.ui.equipment.ScanEquipmentActivity;
import com.yk.ammeter.ui.equipment.SearchEquipmentActivity;
import com.yk.ammeter.util.PrefAppStore;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import com.yk.ammeter.biz.model.EnergyGroupBean;
import com.yr.recycleviewcommon.recycview.CommonAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Meters by group, adding a meter (scan, by hand, bound to a controller), groups, search. */
public class MetersTest extends StandInTest {

    /**
     * Login phone shared by `createOwner` and every `logIn` call; the password "secret1" must
     * match the one given to `user`.
     */
    static final String PHONE = "13800000001";
    /**
     * Set afresh before each test; `meter` stamps its id as each seeded meter's owner.
     */
    State.User owner;

    @Before
    public void createOwner() {
        owner = user(PHONE, "secret1");
    }

    /** A meter of the field (with its key) that the owner has added to the group. */
    State.Meter meter(String sn, State.Group g) {
        // Registers the serial with the key "K" + sn (e.g. "E30000000" gets "KE30000000") and also
        // makes the meter already added, so it shows in its group without any scan.
        State.Device d = new State.Device();
        d.sn = sn;
        d.key = "K" + sn;
        state.devices.put(sn, d);
        State.Meter m = new State.Meter();
        m.sn = sn;
        // Rows are later found by this note text, e.g. "房间E30000000", so tests that change `notes`
        // must search by the new value.
        m.notes = "房间" + sn;
        m.groupId = g.id;
        m.ownerId = owner.id;
        state.meters.put(sn, m);
        return m;
    }

    /**
     * Serials run from E30000000 upward: the format pads i to seven digits after "E3", so i = 24
     * gives "E30000024".
     */
    void meters(int count, State.Group g) {
        for (int i = 0; i < count; i++) {
            meter(String.format("E3%07d", i), g);
        }
    }

    /** Logged in from the launcher, on the device tab once its groups are shown. */
    ExpandableListView deviceTab() {
        // Each call starts a fresh launch and login, so a test that needs both the tab and search
        // must reuse the returned list rather than call this twice.
        MainActivity main = logIn(launchToLogin(), PHONE, "secret1");
        ExpandableListView list = main.findViewById(R.id.buddy_expandablelistview);
        // The default group row is the signal that the group list has loaded; before that the list
        // may be empty.
        waitFor(() -> groupRows(list).contains("未分组"));
        return list;
    }

    /** "name counts" of each group row shown; "未分组" alone for that group. */
    static List<String> groupRows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        // Only the rows currently laid out as children are read, so group rows scrolled off screen
        // are not returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txt_proup_name);
            // Child rows (meters) lack the group-name view and are skipped, leaving one entry per
            // visible group.
            if (name != null) {
                String counts = text(list.getChildAt(i), R.id.txt_in_out_num);
                // The default group's counts are dropped so expected strings do not depend on how
                // many meters land there.
                rows.add(name.getText().equals("未分组") ? "未分组" : name.getText() + " " + counts);
            }
        }
        return rows;
    }

    /** The shown row holding a view of that id with that text. */
    static View row(ViewGroup list, int id, String text) {
        // Waits for the row to appear and then looks it up again; if it never appears, the test
        // fails inside `waitFor`.
        waitFor(() -> find(list, id, text) != null);
        return find(list, id, text);
    }

    /**
     * Returns the direct child of the list that holds the matching view, not the view itself, or
     * null when none matches; the text must match exactly.
     */
    static View find(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void tap(ExpandableListView list, View row) {
        // The flat position is what `performItemClick` needs; for a group row this expands or
        // collapses it the way a user tap would.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    static void openGroup(ExpandableListView list, String name) {
        tap(list, row(list, R.id.txt_proup_name, name));
    }

    /** The latest dialog (TAlertDialog's), with its message. */
    static Dialog dialog(String message) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Null when no dialog exists yet, when the latest one is hidden, or when it has no
            // message view, so the wait keeps polling.
            TextView shown = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_msg);
            return shown != null && message.equals(shown.getText().toString());
        });
        // Returned only after the wait, so the caller always gets a dialog that is showing the
        // expected message.
        return ShadowDialog.getLatestDialog();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The child's result handed back to the activity that started it for a result. */
    static void returnResult(Activity from, Activity child) {
        // Fails unless the child has already called finish, which must happen before its result
        // can be passed on.
        assertTrue(child.isFinishing());
        // Pairs the child's starting intent with its result code, with no data, so the parent's
        // `onActivityResult` runs as if the child had returned.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), null);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The meter row opened from its group: the detail screen, loaded. */
    EquipmentDetailActivity detail(ExpandableListView list, String group, State.Meter m) {
        openGroup(list, group);
        // The click goes to the row's top area rather than to the row itself, because that inner
        // view opens the detail screen.
        row(list, R.id.tv_energy_data, m.notes).findViewById(R.id.ll_ammeter_top).performClick();
        EquipmentDetailActivity detail = next((Activity) list.getContext(), EquipmentDetailActivity.class);
        // The remark field showing the notes marks the detail screen as loaded from the state.
        waitFor(() -> m.notes.equals(text(detail.getWindow().getDecorView(), R.id.et_remark_name)));
        return detail;
    }

    @Test
    public void deviceTabShowsGroupCountsAndAGroupsMetersPageByPage() {
        State.Group g = group(owner, "一号楼", 1);
        meters(25, g);
        // Two meters not checked in and one with status 2 make the three counts differ: 25 total,
        // 24 after the status-2 meter, 23 after the two check-ins.
        state.meters.get("E30000000").checkinStatus = 0;
        state.meters.get("E30000001").checkinStatus = 0;
        state.meters.get("E30000002").status = 2;
        ExpandableListView list = deviceTab();
        // "未分组" comes last though its letter sorts first; total/online/not checked in.
        assertEquals("[一号楼 25/24/23, 未分组]", groupRows(list).toString());
        openGroup(list, "一号楼");
        // Opening the group loads a first page of 20 of the 25 meters.
        waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 20);
        assertEquals("￥0.00", text(row(list, R.id.tv_energy_data, "房间E30000000"), R.id.tv_energy_money));
        // Scrolling to the last row triggers the next page, bringing the count to 25.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 25);
        row(list, R.id.tv_energy_data, "房间E30000024");
    }

    @Test
    public void scannedCodeAddsTheMeterToTheGroupAndTheListReloads() {
        group(owner, "一号楼", 1);
        // Without the camera grant the scan screen would not be reachable from the add button.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ExpandableListView list = deviceTab();
        row(list, R.id.txt_proup_name, "一号楼").findViewById(R.id.img_add_db).performClick();
        MainActivity main = (MainActivity) list.getContext();
        ScanEquipmentActivity scan = next(main, ScanEquipmentActivity.class);
        // Called directly with a decoded text, in the "SN: PWD:" form, in place of a camera scan.
        scan.onScanQRCodeSuccess("SN:E10000001 PWD:K7431");
        dialog("添加成功").findViewById(R.id.tv_cancel).performClick();
        // The meter joined the group whose add button was tapped, not the default group.
        assertEquals("一号楼", state.groups.get(state.meters.get("E10000001").groupId).name);
        returnResult(main, scan);
        // The tab reloads only after the result is returned, so the new count 1/1/1 waits on
        // `returnResult`.
        waitFor(() -> groupRows(list).contains("一号楼 1/1/1"));
    }

    @Test
    public void aWrongScannedCodeOffersARescanAndAddsNothing() {
        ExpandableListView list = deviceTab();
        row(list, R.id.txt_proup_name, "未分组").findViewById(R.id.img_add_db).performClick();
        ScanEquipmentActivity scan = next((Activity) list.getContext(), ScanEquipmentActivity.class);
        // The comma form is read here, but this key is rejected, so the dialog's positive button
        // offers a rescan.
        scan.onScanQRCodeSuccess("E10000001,K0000");
        Dialog d = dialog("设备编号或密钥错误");
        assertEquals("重新扫描", text(d.getWindow().getDecorView(), R.id.tv_positive));
        assertTrue(state.meters.isEmpty());
    }

    @Test
    public void meterAddedByHandNeedsSnAndKeyThatTheFieldKnows() {
        State.Group g = group(owner, "一号楼", 1);
        ExpandableListView list = deviceTab();
        row(list, R.id.txt_proup_name, "一号楼").findViewById(R.id.img_add_db).performClick();
        ScanEquipmentActivity scan = next((Activity) list.getContext(), ScanEquipmentActivity.class);
        click(scan, R.id.btn_active_card);
        EquipmentAddActivity add = next(scan, EquipmentAddActivity.class);
        // Validation goes SN first, then key, each giving its own toast before any request is
        // made.
        click(add, R.id.btn_add_energy);
        assertEquals("请输入SN", lastToast());
        type(add, R.id.et_energy_sn, "E10000002");
        click(add, R.id.btn_add_energy);
        assertEquals("请输入密钥", lastToast());
        type(add, R.id.et_energy_pwd, "K7431");
        click(add, R.id.btn_add_energy);
        // The same serial is refused with key K7431 and accepted with K2207 below.
        waitFor(() -> "设备编号或密钥错误".equals(lastToast()));
        assertTrue(state.meters.isEmpty());
        type(add, R.id.et_energy_pwd, "K2207");
        click(add, R.id.btn_add_energy);
        dialog("添加成功").findViewById(R.id.tv_cancel).performClick();
        assertEquals(g.id, state.meters.get("E10000002").groupId);
        // The add screen closes itself once the success dialog is dismissed.
        assertTrue(add.isFinishing());
    }

    @Test
    public void newMeterScannedFromAControllersDetailIsBoundToIt() {
        State.Group g = group(owner, "一号楼", 1);
        State.Meter controller = meter("E30000000", g);
        ExpandableListView list = deviceTab();
        EquipmentDetailActivity detail = detail(list, "一号楼", controller);
        // The detail screen's top-bar menu holds the binding entry, and the dialog it opens offers
        // binding a new meter.
        detail.getTopBar().getRightImageView().performClick();
        RecyclerView menu = popup().getContentView().findViewById(R.id.recy_common);
        row(menu, R.id.tv_name, "设备绑定").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind_new_equipment).performClick();
        ScanEquipmentActivity scan = next(detail, ScanEquipmentActivity.class);
        scan.onScanQRCodeSuccess("E10000002,K2207");
        waitFor(() -> controller.bound.contains("E10000002"));
        // The bound meter also joins the controller's group.
        assertEquals(g.id, state.meters.get("E10000002").groupId);
    }

    @Test
    public void groupIsAddedFromThePopupWithSpacesRemovedAndANameTakenOnce() {
        group(owner, "一号楼", 1);
        ExpandableListView list = deviceTab();
        MainActivity main = (MainActivity) list.getContext();
        click(main, R.id.ll_right_set);
        popup().getContentView().findViewById(R.id.txt_addfz).performClick();
        AddGroupActivity add = next(main, AddGroupActivity.class);
        // An empty name is refused with a toast before any request.
        click(add, R.id.btn_active_add);
        assertEquals("请输入设备组的名称！", lastToast());
        type(add, R.id.edit_sbname, "一号楼");
        click(add, R.id.btn_active_add);
        waitFor(() -> "分组名称已存在".equals(lastToast()));
        // A duplicate name leaves the screen open so the user can edit it.
        assertFalse(add.isFinishing());
        type(add, R.id.edit_sbname, "二 号 楼");
        click(add, R.id.btn_active_add);
        waitFor(add::isFinishing);
        // Three groups: the default, 一号楼 and the new one, which is shown below with its inner
        // spaces removed.
        assertEquals(3, state.groups.size());
        returnResult(main, add);
        waitFor(() -> groupRows(list).contains("二号楼 0/0/0"));
    }

    @Test
    public void groupIsRenamedAndDeletedItsMetersGoingToTheDefaultGroup() {
        State.Group g = group(owner, "一号楼", 1);
        State.Meter m = meter("E30000000", g);
        ExpandableListView list = deviceTab();
        click((Activity) list.getContext(), R.id.ll_right_set);
        popup().getContentView().findViewById(R.id.txt_bjfz).performClick();
        EquipmentGroupEditActivity edit = next((Activity) list.getContext(), EquipmentGroupEditActivity.class);
        RecyclerView rows = edit.findViewById(R.id.recy_listview);
        View row = row(rows, R.id.et_groupname, "一号楼");
        TextView name = row.findViewById(R.id.et_groupname);
        View save = row.findViewById(R.id.txt_update);
        // Save clicks come in pairs here: one before each edit and one to submit it.
        save.performClick();
        name.setText(" ");
        save.performClick();
        assertEquals("请输入组名", lastToast());
        // A blank name is refused and the field is put back to the saved name.
        assertEquals("一号楼", name.getText().toString());
        save.performClick();
        save.performClick();
        assertEquals("组名没有发生变化", lastToast());
        save.performClick();
        name.setText("东楼");
        save.performClick();
        waitFor(() -> "东楼".equals(g.name));
        // the rename's reply reloads the list: wait until its rows hold the new name
        waitFor(() -> ((CommonAdapter<EnergyGroupBean>) rows.getAdapter()).getData().stream().anyMatch(b -> "东楼".equals(b.getGroup_name())));
        row(rows, R.id.et_groupname, "未分组").findViewById(R.id.tv_delete).performClick();
        // The default group passes the confirm dialog but the delete is refused with a toast.
        dialog("确定要删除:未分组").findViewById(R.id.tv_positive).performClick();
        waitFor(() -> "默认分组不能删除".equals(lastToast()));
        row(rows, R.id.et_groupname, "东楼").findViewById(R.id.tv_delete).performClick();
        dialog("确定要删除:东楼").findViewById(R.id.tv_positive).performClick();
        waitFor(() -> !state.groups.containsKey(g.id));
        // Deleting a group moves its meters to the default group rather than removing them.
        assertEquals("未分组", state.groups.get(m.groupId).name);
        waitFor(() -> find(rows, R.id.et_groupname, "东楼") == null);
    }

    @Test
    public void meterIsMovedToAnotherGroupFromItsDetail() {
        State.Group g = group(owner, "一号楼", 1);
        State.Group other = group(owner, "二号楼", 1);
        State.Meter m = meter("E30000000", g);
        EquipmentDetailActivity detail = detail(deviceTab(), "一号楼", m);
        click(detail, R.id.tv_group_chang);
        EquipmentGroupUpdateActivity move = next(detail, EquipmentGroupUpdateActivity.class);
        RecyclerView rows = move.findViewById(R.id.recy_listview);
        // The marked row is the meter's current group.
        assertEquals(View.VISIBLE, row(rows, R.id.tv_group_name, "一号楼").findViewById(R.id.rl_xuanzhong).getVisibility());
        row(rows, R.id.tv_group_name, "二号楼").findViewById(R.id.rl_auto).performClick();
        dialog("修改到组:二号楼").findViewById(R.id.tv_positive).performClick();
        waitFor(() -> m.groupId == other.id);
        // After the move the mark follows to the new group once the list reloads.
        waitFor(() -> row(rows, R.id.tv_group_name, "二号楼").findViewById(R.id.rl_xuanzhong).getVisibility() == View.VISIBLE);
    }

    /**
     * The device tab's left button opens search; it is called from the tab's activity so `next`
     * can find the started screen.
     */
    SearchEquipmentActivity search(ExpandableListView deviceList) {
        click((Activity) deviceList.getContext(), R.id.ll_left_set);
        return next((Activity) deviceList.getContext(), SearchEquipmentActivity.class);
    }

    @Test
    public void metersFoundOnEveryPageAreShownByGroupAndTheTermIsKept() {
        meters(22, group(owner, "一号楼", 1));
        meter("E40000000", group(owner, "二号楼", 1));
        meter("E40000001", group(owner, "三号楼", 1)).notes = "水泵";
        ExpandableListView deviceList = deviceTab();
        SearchEquipmentActivity search = search(deviceList);
        click(search, R.id.tv_search);
        // An empty term gives the hint text as a toast and starts no search.
        assertEquals(search.getString(R.string.search_hint), lastToast());
        // Spaces around the term are trimmed: the history below holds "房间".
        type(search, R.id.et_search, " 房间 ");
        click(search, R.id.tv_search);
        ExpandableListView found = search.findViewById(R.id.expand_list_search);
        // 三号楼 is left out because its only meter's note was changed to 水泵, which does not contain
        // the term.
        waitFor(() -> groupRows(found).size() == 2);
        // In the order of the device tab's groups.
        assertEquals("[二号楼 1/1/1, 一号楼 22/22/22]", groupRows(found).toString());
        // 22 meters exceed a 20-row page, so this count shows that later pages were merged in.
        assertEquals(22, found.getExpandableListAdapter().getChildrenCount(1));
        ViewGroup history = search.findViewById(R.id.tag_layout);
        assertEquals("房间", text(history.getChildAt(0), R.id.tv_value));
        // Pausing the first search screen before a second is opened; the second then shows the
        // same term in its history.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(search);

        SearchEquipmentActivity again = search(deviceList);
        ViewGroup kept = again.findViewById(R.id.tag_layout);
        assertEquals("房间", text(kept.getChildAt(0), R.id.tv_value));
        // Tapping a history entry reruns that search without typing.
        kept.getChildAt(0).findViewById(R.id.tv_value).performClick();
        ExpandableListView rerun = again.findViewById(R.id.expand_list_search);
        waitFor(() -> groupRows(rerun).size() == 2);
        click(again, R.id.tv_histroy_clear);
        // Clearing empties the stored history, not just the tags on screen.
        assertEquals("[]", PrefAppStore.getSearchHistory(again).toString());
    }

    @Test
    public void groupsAreFoundByNameAndOpenedShowTheirMeters() {
        meters(3, group(owner, "一号楼", 1));
        group(owner, "车库", 1);
        SearchEquipmentActivity search = search(deviceTab());
        ((Spinner) search.findViewById(R.id.spinner_search_type)).setSelection(1);
        // Spinner selection is reported through the main looper, so idling it applies the new type
        // before the search runs.
        shadowOf(Looper.getMainLooper()).idle();
        type(search, R.id.et_search, "楼");
        click(search, R.id.tv_search);
        ExpandableListView found = search.findViewById(R.id.expand_list_search);
        waitFor(() -> groupRows(found).size() == 1);
        // 车库 has no 楼 in its name, so only one group matches.
        assertEquals("[一号楼 3/3/3]", groupRows(found).toString());
        tap(found, row(found, R.id.txt_proup_name, "一号楼"));
        waitFor(() -> found.getExpandableListAdapter().getChildrenCount(0) == 3);
        row(found, R.id.tv_energy_data, "房间E30000000");
    }

    @Test
    public void groupsFoundOnEveryPageAreShownAndAnOpenGroupKeepsItsMeters() {
        for (int i = 1; i <= 21; i++) {
            meter(String.format("E5%07d", i), group(owner, i + "号楼", 1));
        }
        MainActivity main = logIn(launchToLogin(), PHONE, "secret1");
        ExpandableListView deviceList = main.findViewById(R.id.buddy_expandablelistview);
        // 21 named groups plus the default one give 22.
        waitFor(() -> deviceList.getExpandableListAdapter().getGroupCount() == 22);
        SearchEquipmentActivity search = search(deviceList);
        ((Spinner) search.findViewById(R.id.spinner_search_type)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        type(search, R.id.et_search, "楼");
        click(search, R.id.tv_search);
        ExpandableListView found = search.findViewById(R.id.expand_list_search);
        // 21 groups come in two pages of the search.
        waitFor(() -> found.getExpandableListAdapter().getGroupCount() > 0);
        // The default group does not match the term, leaving 21 found.
        assertEquals(21, found.getExpandableListAdapter().getGroupCount());
        tap(found, row(found, R.id.txt_proup_name, "1号楼"));
        waitFor(() -> found.getExpandableListAdapter().getChildrenCount(0) == 1);
        tap(found, row(found, R.id.txt_proup_name, "2号楼"));
        waitFor(() -> found.getExpandableListAdapter().getChildrenCount(1) == 1);
        // Opening a second group keeps the first group's loaded meter.
        assertEquals(1, found.getExpandableListAdapter().getChildrenCount(0));
    }
}
