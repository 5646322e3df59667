/*
 * Drives the app's screens with Robolectric against the backend state of the base test class. The
 * tests cover administrators, their rights and managed groups, message lists and paging,
 * announcements, push taps and the update offer. Each test seeds state (users, UserApi.admins,
 * meters, messages, the latest version), logs in, then walks the screens: it taps views, takes the
 * next started activity and checks both the screen and the changed state. The static helpers lay
 * out lists so their rows exist, find showing dialogs by the text of a view and send the push
 * SDK's broadcast. call posts to the backend directly, changing state without going through the
 * app.
 */
package com.yk.ammeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;
import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.backend.BackendServer;
import com.yk.ammeter.backend.State;
import com.yk.ammeter.backend.UserApi;
import com.yk.ammeter.biz.model.MessageMo;
import com.yk.ammeter.db.DBHelper;
import com.yk.ammeter.ui.MainActivity;
import com.yk.ammeter.ui.common.TranslucentActivity;
import com.yk.ammeter.ui.energy.EquipmentDetailActivity;
import com.yk.ammeter.ui.energy.bill.EnergyBillDetailActivity;
import com.yk.ammeter.ui.message.MessageDetailActivity;
import com.yk.ammeter.ui.mine.AboutUsActivity;
import com.yk.ammeter.ui.mine.AdministratorsActivity;
import com.yk.ammeter.ui.mine.adminstrators.AddAdministratorActivity;
import com.yk.ammeter.ui.mine.adminstrators.ItemAdministratorsActivity;
import com.yk.ammeter.ui.mine.adminstrators.JurisdictionActivity;
import com.yk.ammeter.ui.mine.adminstrators.SetAdministratorsJurisdictionActivity;
import com.yk.ammeter.util.PrefAppStore;
import com.yk.ammeter.util.UpdateHelper;
import com.yk.ammeter.widgets.TopBar;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Administrators; messages, announcements and push; the update check. */
public class AdminMessagesTest extends StandInTest {

    /**
     * Eleven-digit phone numbers for the owner and for the administrator; ADMIN is registered only
     * where a test passes it to user.
     */
    static final String OWNER = "13800000001";
    static final String ADMIN = "13900000002";

    /** The announcement table is the app's own; each test starts with a fresh one. */
    @Before
    public void freshDatabase() {
        DBHelper.dbHelper = null;
    }

    /** A user that registered on the stand-in. */
    /** The screen that the activity started last, with its controller to pause and resume it. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // Takes the intent off the shadow's queue, so each call uses up one started activity and
        // two calls in a row look at two different starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from.getClass().getSimpleName(), intent != null);
        // Compares class names from the intent's component, so a wrong screen fails here and not
        // later at setup.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        System.out.println("screen: " + type.getSimpleName());
        // setup runs create, start, post-create, resume and visible; the controller is returned so
        // a test can pause and resume the screen to make it reload.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Taps row i of the 我的 tab's menu. */
    static void mineRow(MainActivity main, int i) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // The tab's fragment may not be attached at once, so the 我的 tag lookup is polled before
        // the fragment is used.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("我的") != null);
        RecyclerView menu = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("我的").getView().findViewById(R.id.recy_mine);
        // Rows only get view holders once the list has been measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null and the click throws.
        layOut(menu);
        menu.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    static void layOut(View v) {
        // An exact 1080 by 4000 pixel box; rows that fall below 4000 pixels get no view holder,
        // and row then fails on them.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    static View row(ViewGroup list, int i) {
        layOut(list);
        // RecyclerView rows are found by adapter position; a ListView position is shifted by its
        // header count because getChildAt counts header views, e.g. with one header, row 0 is
        // child 1.
        if (list instanceof RecyclerView) {
            return ((RecyclerView) list).findViewHolderForAdapterPosition(i).itemView;
        }
        return list.getChildAt(i + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The rows of a pull-to-refresh list, without its header and footer. */
    static int count(ListView list) {
        // getCount includes header and footer views, so a list with one header, one footer and 10
        // rows reports 12 here but 10 from count.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Waits for a dialog of that title and returns it. */
    static Dialog dialog(String title) {
        // Polls until a matching dialog shows, then looks it up again because the condition's
        // result is not kept.
        waitFor(() -> titled(title) != null);
        return titled(title);
    }

    /** The latest dialog showing with that title, or null. */
    static Dialog titled(String title) {
        List<Dialog> all = showing(R.id.tv_title, title);
        // Several dialogs can share a title, such as the update offers of the login screen and of
        // the main screen; the one shown last is taken.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The dialogs showing whose view of that id has that text. */
    static List<Dialog> showing(int id, String text) {
        List<Dialog> found = new ArrayList<>();
        // getShownDialogs also returns dialogs already dismissed, hence the isShowing check;
        // dialogs without a view of that id are skipped before any text is read.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null && text.equals(text(d.getWindow().getDecorView(), id))) {
                found.add(d);
            }
        }
        return found;
    }

    static void positive() {
        // Precondition: the dialog shown most recently has a tv_positive view, otherwise
        // findViewById returns null and the click throws.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_positive).performClick();
    }

    static void topRight(Activity a) {
        ((TopBar) a.findViewById(R.id.topbar)).getRightBtnView().performClick();
    }

    /** A tap on the push: the broadcast that the push SDK sends the app's receiver. */
    static void tap(NotificationMessage push) {
        Application app = RuntimeEnvironment.getApplication();
        // Category and package both name the app, so the broadcast goes to its own receiver,
        // carrying the opened-notification event and the message as extras.
        app.sendBroadcast(new Intent(JPushMessageReceiver.ACTION).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_EVENT, JPushMessageReceiver.NOTIFICATION_OPENED).putExtra(JPushMessageReceiver.EXTRA_MESSAGE, push));
        // Receivers run on the main looper, so idling it delivers the broadcast before the test
        // reads the activity it started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int appVersion() {
        // Version offers use this number plus one to look newer, or the number itself to look
        // current.
        return UpdateHelper.getApptVersion(RuntimeEnvironment.getApplication());
    }

    UserApi.Admin admin(State.User owner, State.User user) {
        // Puts the role straight into UserApi.admins as if the owner had added it earlier; tests
        // then read its permission and groupIds after the app's requests change them.
        UserApi.Admin a = new UserApi.Admin();
        a.roleId = state.nextId();
        a.ownerId = owner.id;
        a.userId = user.id;
        a.remark = "楼管";
        UserApi.admins.add(a);
        return a;
    }

    State.Meter meter(State.User owner, State.Group group) {
        State.Meter m = new State.Meter();
        // The serial is fixed and state.meters is keyed by serial, so a second call in one test
        // would replace the first meter.
        m.sn = "E10000001";
        m.notes = "101室";
        m.ownerId = owner.id;
        m.groupId = group.id;
        state.meters.put(m.sn, m);
        return m;
    }

    /** 我的 → 我的管家: the administrators' list. */
    static ActivityController<AdministratorsActivity> administrators(MainActivity main) {
        // Row 4 of the 我的 menu opens the administrators' screen.
        mineRow(main, 4);
        return open(main, AdministratorsActivity.class);
    }

    /** A request of the logged-in user from another device of his (the stand-in's state changes). */
    void call(String path, String... params) throws Exception {
        // The body starts with the uuid kept in the app's preferences, so the request speaks for
        // the user the app is logged in as.
        StringBuilder body = new StringBuilder("uuid=" + PrefAppStore.getsetUUID(RuntimeEnvironment.getApplication()));
        // params are name and value pairs: "a","1","b","2" gives uuid=…&a=1&b=2; only values are
        // URL-encoded, and an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // Any status other than 200 fails the test here, before the reply stream is opened and
        // closed.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /** Lets replies on the way arrive and be handled. */
    static void settle() {
        // The condition turns true only after 1500 ms of wall-clock time, so waitFor keeps running
        // for the whole span; it serves where the expected outcome is that nothing changes.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void ownerAddsListsAndDeletesAnAdministrator() {
        // ADMIN has to be registered; with an unregistered number the add screen stays open with a
        // toast, as the refusal test shows.
        user(ADMIN, "pw");
        ActivityController<AdministratorsActivity> list = administrators(startLoggedIn(OWNER, "secret1"));
        RecyclerView rows = (RecyclerView) list.get().findViewById(R.id.recy_listview);
        // The add screen opens from the top bar's right image.
        list.get().getTopBar().getRightImageView().performClick();
        AddAdministratorActivity add = next(list.get(), AddAdministratorActivity.class);
        type(add, R.id.edit_phone, ADMIN);
        type(add, R.id.edit_remark, "楼管");
        add.findViewById(R.id.btn_active_add).performClick();
        // Waiting for the add screen to finish covers the add request's round trip before
        // UserApi.admins is read.
        waitFor(add::isFinishing);
        assertEquals("楼管", UserApi.admins.get(0).remark);

        // Pausing and resuming the list, as coming back from the add screen would, lets it load
        // again; the wait then covers that load.
        list.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(ADMIN, text(row(rows, 0), R.id.tv_admini));
        assertEquals("楼管", text(row(rows, 0), R.id.tv_remark));
        row(rows, 0).findViewById(R.id.btnDelete).performClick();
        // Confirms the delete in the dialog that the delete button raises.
        positive();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertTrue(UserApi.admins.isEmpty());
    }

    @Test
    public void anAdministratorDeletedFromASearchStaysGoneWhenTheSearchIsCleared() {
        admin(user(OWNER, "pw"), user(ADMIN, "pw"));
        ActivityController<AdministratorsActivity> list = administrators(logIn(launchToLogin(), OWNER, "pw"));
        RecyclerView rows = (RecyclerView) list.get().findViewById(R.id.recy_listview);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // "139" matches the administrator's number, so the filtered list still has it as row 0.
        type(list.get(), R.id.et_search, "139");
        // Gives the search time to take effect before row 0 is tapped.
        settle();
        row(rows, 0).findViewById(R.id.btnDelete).performClick();
        positive();
        waitFor(() -> UserApi.admins.isEmpty());
        type(list.get(), R.id.et_search, "");
        settle();
        // Clearing the search must not bring the deleted administrator back from an earlier,
        // unfiltered copy of the list.
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void addingRefusesAWrongPhoneAndOneNotRegistered() {
        ActivityController<AdministratorsActivity> list = administrators(startLoggedIn(OWNER, "secret1"));
        list.get().getTopBar().getRightImageView().performClick();
        AddAdministratorActivity add = next(list.get(), AddAdministratorActivity.class);
        // Ten digits starting with 2 are refused before any request, so the toast can be read at
        // once without waiting.
        type(add, R.id.edit_phone, "2390000000");
        add.findViewById(R.id.btn_active_add).performClick();
        assertEquals("手机号输入错误，请重新输入", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_phone, ADMIN);
        add.findViewById(R.id.btn_active_add).performClick();
        // An eleven-digit number that nobody registered goes to the server; the reply's toast
        // comes later, hence the wait, and the screen stays open.
        waitFor(() -> "该手机号未注册".equals(lastToast()));
        assertFalse(add.isFinishing());
        assertTrue(UserApi.admins.isEmpty());
    }

    @Test
    public void rightsSavedAreTheBitsTickedAndTickedBackAfterASave() {
        UserApi.Admin admin = admin(user(OWNER, "pw"), user(ADMIN, "pw"));
        ActivityController<AdministratorsActivity> list = administrators(logIn(launchToLogin(), OWNER, "pw"));
        RecyclerView rows = (RecyclerView) list.get().findViewById(R.id.recy_listview);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).findViewById(R.id.btnAdmin).performClick();
        JurisdictionActivity rights = next(list.get(), JurisdictionActivity.class);
        ListView bits = (ListView) rights.findViewById(R.id.recy_listview);
        // Eleven rows, one for each character of the permission string; row 0 is the first
        // character.
        waitFor(() -> bits.getCount() == 11);
        assertEquals("开关电表", text(row(bits, 0), R.id.tv_group_name));
        // Saving with nothing toggled gives a toast and leaves the permission unchanged.
        topRight(rights);
        assertEquals("权限未发生变化", lastToast());

        // Starting from all eleven set, toggling rows 0 and 2 clears characters 0 and 2:
        // 11111111111 becomes 01011111111.
        row(bits, 0).performClick();
        row(bits, 2).performClick();
        topRight(rights);
        waitFor(() -> "修改成功".equals(lastToast()));
        assertEquals("01011111111", admin.permission);
        // Toggling the same rows back must save all eleven set again, so the screen works from the
        // value it last saved, not the one it opened with.
        row(bits, 0).performClick();
        row(bits, 2).performClick();
        topRight(rights);
        waitFor(() -> "11111111111".equals(admin.permission));
    }

    @Test
    public void managedGroupsAreSetAndRemoved() {
        State.User owner = user(OWNER, "pw");
        UserApi.Admin admin = admin(owner, user(ADMIN, "pw"));
        State.Group first = group(owner, "一号楼", 1);
        group(owner, "未分组", 0);
        ActivityController<AdministratorsActivity> list = administrators(logIn(launchToLogin(), OWNER, "pw"));
        RecyclerView rows = (RecyclerView) list.get().findViewById(R.id.recy_listview);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // rl_dianjia on the row opens that administrator's managed groups.
        row(rows, 0).findViewById(R.id.rl_dianjia).performClick();
        ActivityController<ItemAdministratorsActivity> item = open(list.get(), ItemAdministratorsActivity.class);
        assertEquals(ADMIN, text(item.get().getWindow().getDecorView(), R.id.tv_user_phone));
        // dataBeenGroup is read by reflection; a size of 1, with two groups in state (one made
        // with 0 as the last argument), shows the list has loaded before the picker is opened.
        waitFor(() -> ((List<?>) ReflectionHelpers.getField(item.get(), "dataBeenGroup")).size() == 1);
        topRight(item.get());

        SetAdministratorsJurisdictionActivity set = next(item.get(), SetAdministratorsJurisdictionActivity.class);
        ListView offered = (ListView) set.findViewById(R.id.swipe_listview);
        // Only 一号楼 is offered; 未分组, made with 0 as the last argument of group, is left out.
        assertEquals(1, offered.getCount());
        assertEquals("一号楼", text(row(offered, 0), R.id.tv_group_name));
        // Confirming with nothing selected shows a toast at once and binds nothing.
        set.findViewById(R.id.tv_ture).performClick();
        assertEquals("请选择绑定组", ShadowToast.getTextOfLatestToast());
        row(offered, 0).findViewById(R.id.rl_bg).performClick();
        set.findViewById(R.id.tv_ture).performClick();
        waitFor(set::isFinishing);
        assertEquals(Collections.singletonList(first.id), admin.groupIds);

        // Resuming the item screen after the picker finishes makes it load the managed groups
        // again.
        item.pause().resume();
        ListView managed = (ListView) item.get().findViewById(R.id.swipe_listview);
        waitFor(() -> managed.getCount() == 1);
        assertEquals("一号楼", text(row(managed, 0), R.id.tv_group_name));
        row(managed, 0).findViewById(R.id.tv_delete).performClick();
        positive();
        waitFor(() -> managed.getCount() == 0);
        assertTrue(admin.groupIds.isEmpty());
    }

    @Test
    public void messagesByTypeOpenTheMeterAndTheBill() throws Exception {
        State.User owner = user(OWNER, "pw");
        State.Meter meter = meter(owner, group(owner, "一号楼", 1));
        // Sets the meter's check-in state and a check-in time one day (86400000 ms) back, before
        // the check-out call below.
        meter.checkinStatus = 0;
        meter.checkInTime = System.currentTimeMillis() - 86400000L;
        MainActivity main = logIn(launchToLogin(), OWNER, "pw");
        // Both requests come from outside the app: switching the meter off and checking the room
        // out leave the two messages, and the second one's billNo is kept to match the bill
        // screen.
        call("apiOpenWipmState", "state", "off", "sn", meter.sn);
        call("outRoom", "sn", meter.sn);
        String billNo = state.messages.get(1).billNo;

        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Tab 2 is the message tab; its fragment is polled for by its tag.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("消息") != null);
        ListView types = ((PullToRefreshListView) main.getSupportFragmentManager().findFragmentByTag("消息").getView()
                .findViewById(R.id.plv_message)).getRefreshableView();
        // count leaves out the pull-to-refresh header, which is why item positions below start at
        // 1.
        waitFor(() -> count(types) == 2);
        assertEquals("设备动态", ((MessageMo) types.getItemAtPosition(1)).title);
        assertEquals("账单消息", ((MessageMo) types.getItemAtPosition(2)).title);

        // Position 1 is the first type row after the header.
        types.performItemClick(null, 1, 0);
        MessageDetailActivity meterMessages = next(main, MessageDetailActivity.class);
        ListView items = ((PullToRefreshListView) meterMessages.findViewById(R.id.plv_message_detail)).getRefreshableView();
        waitFor(() -> count(items) == 1);
        assertEquals("设备 E10000001 已断电", ((MessageMo) items.getItemAtPosition(1)).message);
        items.performItemClick(null, 1, 0);
        // A meter message opens that meter's detail, whose serial shows once the detail has
        // loaded.
        EquipmentDetailActivity detail = next(meterMessages, EquipmentDetailActivity.class);
        waitFor(() -> meter.sn.equals(text(detail.getWindow().getDecorView(), R.id.tv_equipment_sn)));

        // The type list belongs to the main screen, which stays open behind the detail screens, so
        // it can be tapped again.
        types.performItemClick(null, 2, 0);
        MessageDetailActivity billMessages = next(main, MessageDetailActivity.class);
        ListView bills = ((PullToRefreshListView) billMessages.findViewById(R.id.plv_message_detail)).getRefreshableView();
        waitFor(() -> count(bills) == 1);
        bills.performItemClick(null, 1, 0);
        EnergyBillDetailActivity bill = next(billMessages, EnergyBillDetailActivity.class);
        waitFor(() -> billNo.equals(text(bill.getWindow().getDecorView(), R.id.tv_bill_no)));
        assertTrue(text(bill.getWindow().getDecorView(), R.id.tv_bill_des).startsWith("退房账单"));
    }

    @Test
    public void aPageThatFailedIsTheOneLoadedOnRetry() throws Exception {
        State.User owner = user(OWNER, "pw");
        // 25 messages of type 1, added in order from 消息0 to 消息24.
        for (int i = 0; i < 25; i++) {
            State.Message m = new State.Message();
            m.id = state.nextId();
            m.userId = owner.id;
            m.type = 1;
            m.content = "消息" + i;
            state.messages.add(m);
        }
        logIn(launchToLogin(), OWNER, "pw");
        MessageMo type = new MessageMo();
        type.type = 1;
        type.title = "设备动态";
        MessageDetailActivity messages = Robolectric.buildActivity(MessageDetailActivity.class,
                MessageDetailActivity.newInstance(RuntimeEnvironment.getApplication(), type)).setup().get();
        ListView items = ((PullToRefreshListView) messages.findViewById(R.id.plv_message_detail)).getRefreshableView();
        // Ten a page: the first load shows 10 and one pull-up shows 20.
        waitFor(() -> count(items) == 10);
        messages.onPullUpToRefresh(null);
        waitFor(() -> count(items) == 20);

        // the connection drops while page 3 is asked for
        int port = server.port();
        // The port is kept so that the restarted server listens where the app sends its requests.
        server.stop();
        // Resetting toasts makes lastToast null until the failed page reports its error.
        ShadowToast.reset();
        messages.onPullUpToRefresh(null);
        waitFor(() -> lastToast() != null);
        server = new BackendServer(state).start(port);
        // The retry after the failed third page must ask for page 3 again, giving exactly 25 rows
        // and no repeated or skipped page.
        messages.onReTry();
        waitFor(() -> count(items) >= 25);
        assertEquals(25, count(items));
        // Position 25 is the last of 25 rows after the header; it must be 消息0, the first message
        // added, so rows run newest first across all three pages.
        assertEquals("消息0", ((MessageMo) items.getItemAtPosition(25)).message);
    }

    @Test
    public void announcementIsShownOnceAndMarkedRead() {
        // The '|' in the content is shown as a line break, as the check below expects.
        int id = UserApi.addAnnouncement("停电通知", "明日检修|请提前充值");
        startLoggedIn(OWNER, "secret1");
        Dialog notice = dialog("停电通知");
        assertEquals("明日检修\n请提前充值", text(notice.getWindow().getDecorView(), R.id.tv_msg));
        // Cancel marks the announcement read on the server and also records it in the app's
        // database under the uuid and the announcement's id.
        notice.findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> UserApi.readAnnouncements.containsKey(state.usersByPhone.get(OWNER).id));
        assertTrue(DBHelper.getInstentce(RuntimeEnvironment.getApplication())
                .queryAnnouncement_sevaInfoItemIsExistByaidAnduuid(XutilsHelper.getInstance(RuntimeEnvironment.getApplication())._uuid, id));

        // a server that still sends it: the app's own record keeps it from showing again
        UserApi.readAnnouncements.clear();
        // A new main screen asks for announcements again, and settle leaves time for a dialog to
        // show; none may, because of the local record.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertNull(titled("停电通知"));
    }

    @Test
    public void pushAboutAMeterOpensItForItsAdministratorWithTheRightsGiven() throws Exception {
        State.User owner = user(OWNER, "pw");
        UserApi.Admin admin = admin(owner, user(ADMIN, "pw"));
        State.Group group = group(owner, "一号楼", 1);
        State.Meter meter = meter(owner, group);
        // The administrator manages the meter's group, with the first permission character, the
        // 开关电表 row, cleared.
        admin.groupIds.add(group.id);
        admin.permission = "01111111111";
        logIn(launchToLogin(), ADMIN, "pw");
        Application app = RuntimeEnvironment.getApplication();

        NotificationMessage push = new NotificationMessage();
        // notificationExtras is a JSON string whose wipm_sn key names the meter to open.
        push.notificationExtras = "{\"wipm_sn\":\"" + meter.sn + "\"}";
        tap(push);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(meter.sn, opened.getStringExtra("sn"));
        EquipmentDetailActivity detail = Robolectric.buildActivity(EquipmentDetailActivity.class, opened).setup().get();
        View screen = detail.getWindow().getDecorView();
        waitFor(() -> meter.sn.equals(text(screen, R.id.tv_equipment_sn)));
        // With that character 0 the on/off button is disabled, while the room in/out button stays
        // enabled.
        assertFalse(screen.findViewById(R.id.btn_energy_onoroff).isEnabled());
        assertTrue(screen.findViewById(R.id.btn_roominorout).isEnabled());
    }

    @Test
    public void pushWithoutExtrasShowsItsTextInADialog() {
        launchToLogin();
        Application app = RuntimeEnvironment.getApplication();
        NotificationMessage push = new NotificationMessage();
        push.notificationTitle = "系统通知";
        push.notificationContent = "今晚维护";
        tap(push);
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Without extras there is no meter to open, so the tap starts TranslucentActivity, which
        // shows the title and content in a dialog.
        assertEquals(TranslucentActivity.class.getName(), opened.getComponent().getClassName());
        TranslucentActivity dialogScreen = Robolectric.buildActivity(TranslucentActivity.class, opened).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("系统通知", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("今晚维护", text(dialog.getWindow().getDecorView(), R.id.tv_msg));
        positive();
        // The positive button also finishes the screen that holds the dialog.
        waitFor(dialogScreen::isFinishing);
    }

    @Test
    public void newerVersionAtStartOffersTheDownloadAndInstallsIt() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress for the download
        // URL; every path answers with the three bytes of "apk".
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", exchange -> {
            byte[] apk = "apk".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        files.start();
        try {
            // One above the app's version and not forced, so the offer can be cancelled.
            UserApi.setLatestVersion(appVersion() + 1, false, "修复问题", "http://127.0.0.1:" + files.getAddress().getPort() + "/app.apk");
            MainActivity main = startLoggedIn(OWNER, "secret1");
            // the login screen offered it too; the last offer is the main screen's
            waitFor(() -> showing(R.id.tv_title, "发现新版本").size() == 2);
            Dialog offer = titled("发现新版本");
            assertEquals("修复问题", text(offer.getWindow().getDecorView(), R.id.tv_msg));
            assertTrue(shadowOf(offer).isCancelable());
            // Storage writing is granted beforehand so the download can go ahead.
            shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The empty loop drains every activity started so far, so the next started activity
            // read below is the installer.
            while (shadowOf(main).getNextStartedActivity() != null) {
                // the start's permission requests
            }
            offer.findViewById(R.id.tv_positive).performClick();
            // A second dialog asks whether to go on over mobile data; its positive button lets the
            // download start.
            showing(R.id.tv_msg, "当前网络为移动网络,确定继续更新?").get(0).findViewById(R.id.tv_positive).performClick();
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent install = shadowOf(main).getNextStartedActivity();
            // The install intent carries the APK MIME type and points at the file the app saved
            // under update_ammeter.apk.
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getData().getPath().endsWith("update_ammeter.apk"));
        } finally {
            files.stop(0);
        }
    }

    @Test
    public void forcedUpdateCannotBeDismissed() {
        // The URL points at port 1; the offer is only checked and never accepted, so nothing is
        // downloaded.
        UserApi.setLatestVersion(appVersion() + 1, true, "必须更新", "http://127.0.0.1:1/app.apk");
        launchToLogin();
        Dialog offer = dialog("发现新版本");
        assertFalse(shadowOf(offer).isCancelable());
        assertEquals(View.GONE, offer.findViewById(R.id.tv_cancel).getVisibility());
        // Back is ignored and the offer stays showing.
        offer.onBackPressed();
        assertTrue(offer.isShowing());
    }

    @Test
    public void aboutScreenSaysTheSameVersionIsCurrentAndOffersANewerOne() {
        MainActivity main = startLoggedIn(OWNER, "secret1");
        // Set after login, so only the about screen's check sees it; a value equal to the app's
        // version counts as current.
        UserApi.setLatestVersion(appVersion(), false, "当前版本", "http://127.0.0.1:1/app.apk");
        mineRow(main, 7);
        AboutUsActivity about = next(main, AboutUsActivity.class);
        assertEquals("Android 231", text(about.getWindow().getDecorView(), R.id.tv_versioncode));
        about.findViewById(R.id.ll_versioncode).performClick();
        // A current version gives a toast and no dialog.
        waitFor(() -> "已是最新版本".equals(lastToast()));
        assertNull(titled("发现新版本"));

        // One above the app's version makes the same tap show the offer with its message.
        UserApi.setLatestVersion(appVersion() + 1, false, "新功能", "http://127.0.0.1:1/app.apk");
        about.findViewById(R.id.ll_versioncode).performClick();
        assertEquals("新功能", text(dialog("发现新版本").getWindow().getDecorView(), R.id.tv_msg));
    }
}
