/*
 * Drives the app the way a user would under Robolectric. Tests start activities, tap views and get
 * each opened activity with next, then check both the screens and the server-side records in
 * state, UserApi and MeterWifiLink. Static helpers at the top handle navigation: mine opens the
 * fourth tab, tapMineRow lays out the Me list so its rows exist, and changePassword and logOut run
 * whole flows. Many taps finish their work later, so each is followed by waitFor on the result the
 * next step depends on.
 */
package com.yk.ammeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.v5kf.client.lib.V5ClientConfig;
import com.v5kf.client.ui.ClientChatActivity;
import com.yk.ammeter.backend.UserApi;
import com.yk.ammeter.config.AppConfig;
import com.yk.ammeter.stub.MeterWifiLink;
import com.yk.ammeter.ui.LoginActivity;
import com.yk.ammeter.ui.MainActivity;
import com.yk.ammeter.ui.SplashActivity;
import com.yk.ammeter.ui.common.TopBarActivity;
import com.yk.ammeter.ui.mine.AboutUsActivity;
import com.yk.ammeter.ui.mine.Customer_ServiceActivity;
import com.yk.ammeter.ui.mine.EditInfoActivity;
import com.yk.ammeter.ui.mine.EditPasswordActivity;
import com.yk.ammeter.ui.mine.FeedBackActivity;
import com.yk.ammeter.ui.mine.about_us.Contact_UsActivity;
import com.yk.ammeter.ui.mine.about_us.Function_Activity;
import com.yk.ammeter.ui.mine.about_us.PC_ProblemActivity;
import com.yk.ammeter.ui.mine.about_us.ProblemActivity;
import com.yk.ammeter.ui.mine.wifi.WIFICourseActivity;
import com.yk.ammeter.ui.mine.wifi.WifiConnectActivity;
import com.yk.ammeter.ui.news.NewsActivity;
import com.yk.ammeter.ui.sign.RestPasswordActivity;
import com.yk.ammeter.util.PrefAppStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account (password reset, privacy texts, profile, password, log out), the Me tab's pages, customer service, sharing the app, Wi-Fi set-up, news. */
public class AccountTest extends StandInTest {

    /**
     * The account most tests log in with. The reset test creates it directly in state through
     * register.
     */
    static final String PHONE = "13800000002";

    /** Me (我的) tab, laid out so that its list rows can be tapped. */
    static Fragment mine(MainActivity main) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // The fragment under this tag may not exist right after setCurrentTab, so the lookup below
        // runs only once it does.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("我的") != null);
        return main.getSupportFragmentManager().findFragmentByTag("我的");
    }

    /** Taps row `position` of the Me list: 1 Wi-Fi, 5 chat, 6 password, 7 about. */
    static void tapMineRow(MainActivity main, int position) {
        RecyclerView list = (RecyclerView) mine(main).getView().findViewById(R.id.recy_mine);
        // Before a measure and layout the RecyclerView has no holders, and
        // findViewHolderForAdapterPosition returns null. The row must also fall within the 1920px
        // height.
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void layout(View v) {
        // Fixed, exact 1080 by 1920 pixel bounds keep the layout the same whatever the test
        // display is.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    static void save(TopBarActivity a) {
        // Used for the edit, password and feedback pages, whose save action is the top bar's
        // right-hand button.
        a.getTopBar().getRightBtnView().performClick();
    }

    static String title(TopBarActivity a) {
        return a.getTopBar().getTitleView().getText().toString();
    }

    static String loadedUrl(PC_ProblemActivity page) {
        // Reads the last URL the page's WebView was asked to load, as recorded by Robolectric's
        // shadow.
        return shadowOf((WebView) page.findViewById(R.id.wb_pc_problem)).getLastLoadedUrl();
    }

    static void tapLink(TextView text) {
        Spanned spanned = (Spanned) text.getText();
        // Clicks the first ClickableSpan. The text must be a Spanned holding at least one span, or
        // the cast or the index fails.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
    }

    /** The TAlertDialog shown last: its positive button. */
    static void confirm() {
        // The latest dialog must have a tv_positive view; otherwise findViewById returns null and
        // the click throws.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
    }

    /** The screen a new start of the app reaches, with the privacy already agreed. */
    Class<?> restart() {
        // A new SplashActivity chooses where to go at start-up, so the class of the activity it
        // starts shows what a relaunch would open.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the intent queued, and getNextStartedActivity below takes it off.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return classOf(shadowOf(splash).getNextStartedActivity());
    }

    static Class<?> classOf(Intent intent) {
        try {
            // Turns the intent's component into a class so tests compare classes. An unknown name
            // fails the test as an AssertionError.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    EditPasswordActivity changePassword(MainActivity main, String old, String news, String com) {
        // Row 6 of the Me list opens the password page.
        tapMineRow(main, 6);
        EditPasswordActivity edit = next(main, EditPasswordActivity.class);
        type(edit, R.id.et_old, old);
        type(edit, R.id.et_new, news);
        type(edit, R.id.et_com, com);
        // The toast count from before saving lets the wait below notice the toast the save
        // produces, whether it reports success or refusal.
        int toasts = ShadowToast.shownToastCount();
        save(edit);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return edit;
    }

    LoginActivity logOut(MainActivity main) {
        mine(main).getView().findViewById(R.id.btn_login_out).performClick();
        // Log-out asks for confirmation in a dialog before login opens.
        confirm();
        return next(main, LoginActivity.class);
    }

    @Test
    public void editedUserNameIsSavedOnTheServerAndKept() {
        MainActivity main = startLoggedIn(PHONE, "secret1");
        mine(main).getView().findViewById(R.id.ll_user).performClick();
        EditInfoActivity edit = next(main, EditInfoActivity.class);
        type(edit, R.id.et_user_name, "房东老王");
        save(edit);
        // Waiting for the page to finish lets the save complete before the server record and the
        // locally stored user info are checked.
        waitFor(edit::isFinishing);
        assertEquals("房东老王", state.usersByPhone.get(PHONE).name);
        assertEquals("房东老王", PrefAppStore.getUserInfo(main).getData().getUser_name());
    }

    @Test
    public void changedPasswordLogsInAfterLogOut() {
        MainActivity main = startLoggedIn(PHONE, "secret1");
        EditPasswordActivity edit = changePassword(main, "secret1", "secret2", "secret2");
        // changePassword has already waited for the toast, so finishing can be checked at once.
        assertTrue(edit.isFinishing());
        assertEquals("secret2", state.usersByPhone.get(PHONE).password);
        // Logging in again after log-out shows the server now accepts the new password.
        logIn(logOut(main), PHONE, "secret2");
    }

    @Test
    public void passwordChangeWithAWrongOldOrUnequalNewPasswordsIsRefused() {
        MainActivity main = startLoggedIn(PHONE, "secret1");
        EditPasswordActivity edit = changePassword(main, "wrong", "secret2", "secret2");
        assertEquals("原密码错误", lastToast());
        // The refused page stays open with its fields.
        assertFalse(edit.isFinishing());
        edit = changePassword(main, "secret1", "secret2", "secret3");
        assertEquals("新密码与确认密码不一致", lastToast());
        assertFalse(edit.isFinishing());
        // Neither refusal changed the stored password.
        assertEquals("secret1", state.usersByPhone.get(PHONE).password);
    }

    @Test
    public void logOutReturnsToLoginAndForgetsTheLogin() {
        MainActivity main = startLoggedIn(PHONE, "secret1");
        // While logged in, a relaunch goes straight to MainActivity.
        assertEquals(MainActivity.class, restart());
        logOut(main);
        // Log-out leaves the saved UUID empty, and the next relaunch lands on login.
        assertEquals("", PrefAppStore.getsetUUID(main));
        assertEquals(LoginActivity.class, restart());
    }

    @Test
    public void aLoginTheServerNoLongerKnowsLogsOut() {
        MainActivity main = startLoggedIn(PHONE, "secret1");
        // Dropping all server sessions makes the app's next request fail as if the login had
        // expired, while the app still holds its UUID.
        state.sessions.clear();
        mine(main).getView().findViewById(R.id.ll_user).performClick();
        EditInfoActivity edit = next(main, EditInfoActivity.class);
        type(edit, R.id.et_user_name, "房东老王");
        save(edit);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The expiry dialog cannot be cancelled, so one of its buttons is the only way out; the
        // negative one is tested here.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button clears the saved UUID and opens login from the edit page.
        waitFor(() -> PrefAppStore.getsetUUID(main).isEmpty());
        next(edit, LoginActivity.class);
        // The rename never reached the server, so the user keeps the name the server already had.
        assertEquals("用户0002", state.usersByPhone.get(PHONE).name);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndLogsIn() {
        LoginActivity login = launchToLogin();
        register(PHONE, "secret1");
        login.findViewById(R.id.tv_forgot_password).performClick();
        RestPasswordActivity reset = next(login, RestPasswordActivity.class);
        type(reset, R.id.et_user_phone, PHONE);
        reset.findViewById(R.id.tv_security_code).performClick();
        // The code is read from the server's record, not from a message, once the request has
        // arrived.
        waitFor(() -> state.smsCodes.containsKey(PHONE));
        type(reset, R.id.et_code, state.smsCodes.get(PHONE));
        type(reset, R.id.et_password, "secret2");
        type(reset, R.id.et_confirm_password, "secret2");
        reset.findViewById(R.id.btn_rest).performClick();
        waitFor(reset::isFinishing);
        assertEquals("secret2", state.usersByPhone.get(PHONE).password);
        logIn(login, PHONE, "secret2");
    }

    void register(String phone, String password) {
        // Creates the account straight in the server state, without the sign-up screens. The id
        // comes from the state's counter.
        com.yk.ammeter.backend.State.User user = new com.yk.ammeter.backend.State.User();
        user.id = state.nextId();
        user.phone = phone;
        user.password = password;
        state.usersByPhone.put(phone, user);
    }

    @Test
    public void privacyTextsOpenFromTheLoginScreenAndThePrivacyDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the pending fragment commit so the privacy dialog exists before it is looked up
        // under the empty tag.
        splash.getFragmentManager().executePendingTransactions();
        Dialog privacy = ((DialogFragment) splash.getFragmentManager().findFragmentByTag("")).getDialog();
        tapLink((TextView) privacy.findViewById(R.id.pivacy_tv));
        // The link in the dialog opens the web page with the configured privacy URL.
        assertEquals(AppConfig.PRIVACY_URL, loadedUrl(next(splash, PC_ProblemActivity.class)));

        privacy.findViewById(R.id.pivacy_agree).performClick();
        // Agreeing lets the splash move on. With no login saved, it opens LoginActivity.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        LoginActivity login = next(splash, LoginActivity.class);
        tapLink((TextView) login.findViewById(R.id.tv_private_str));
        // The login screen's link loads a different text than the dialog's link.
        assertEquals("http://www.ammeter-app.example/privacy_agreement.txt", loadedUrl(next(login, PC_ProblemActivity.class)));
    }

    @Test
    public void feedbackOfFiveCharactersOrMoreReachesTheServer() {
        MainActivity main = startLoggedIn(PHONE, "secret1");
        tapMineRow(main, 7);
        AboutUsActivity about = next(main, AboutUsActivity.class);
        about.findViewById(R.id.rl_feedback).performClick();
        FeedBackActivity feedback = next(about, FeedBackActivity.class);
        type(feedback, R.id.et_content, "太短了");
        save(feedback);
        // Three characters is under the five-character minimum, so saving only shows this toast.
        assertEquals("字数太少,可能描述不清楚哦", lastToast());
        type(feedback, R.id.et_content, "充值后余额没有变化");
        save(feedback);
        // A long enough text asks for confirmation before it is sent.
        confirm();
        waitFor(feedback::isFinishing);
        assertEquals(1, UserApi.feedbacks.size());
        assertEquals("充值后余额没有变化", UserApi.feedbacks.get(0).get("content"));
        // The stored feedback carries the text and the logged-in user's id.
        assertEquals(state.usersByPhone.get(PHONE).id, UserApi.feedbacks.get(0).get("userId"));
    }

    @Test
    public void aboutPagesOpen() throws Exception {
        MainActivity main = startLoggedIn(PHONE, "secret1");
        tapMineRow(main, 7);
        AboutUsActivity about = next(main, AboutUsActivity.class);
        about.findViewById(R.id.rl_functio_introduction).performClick();
        assertEquals("功能介绍", title(next(about, Function_Activity.class)));
        about.findViewById(R.id.rl_contact_us).performClick();
        assertEquals("联系我们", title(next(about, Contact_UsActivity.class)));
        about.findViewById(R.id.rl_private_us).performClick();
        assertEquals("http://www.vendor-site.example/privacy.txt", loadedUrl(next(about, PC_ProblemActivity.class)));
        about.findViewById(R.id.rl_problem).performClick();
        ProblemActivity problem = next(about, ProblemActivity.class);
        // The FAQ link opens the same web page activity as the privacy texts.
        problem.findViewById(R.id.tv_problem_url).performClick();
        String faq = loadedUrl(next(problem, PC_ProblemActivity.class));
        // The FAQ page lives on the test server, and fetching it confirms it is actually served.
        assertEquals(server.url() + "/index.html", faq);
        assertTrue(fetch(faq).contains("<title>常见问题</title>"));
    }

    @Test
    public void customerServiceOpensTheChatAsTheUserAndClosesWithIt() {
        MainActivity main = startLoggedIn(PHONE, "secret1");
        tapMineRow(main, 5);
        Customer_ServiceActivity service = next(main, Customer_ServiceActivity.class);
        // Customer_ServiceActivity starts the chat as soon as it is created.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ClientChatActivity.class, classOf(chat));
        // The chat identifies the user by phone number and nickname.
        assertEquals(PHONE, V5ClientConfig.getInstance(service).getUid());
        assertEquals("用户0002", V5ClientConfig.getInstance(service).getNickname());
        Robolectric.buildActivity(ClientChatActivity.class, chat).setup().destroy();
        // Closing the chat also finishes the service page.
        assertTrue(service.isFinishing());
    }

    @Test
    public void shareSendsTheAppText() {
        MainActivity main = startLoggedIn(PHONE, "secret1");
        mine(main).getView().findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Sharing goes through a chooser that wraps a plain-text ACTION_SEND.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("云控电表-房东的好助手"));
    }

    @Test
    public void wifiSetUpFromTheTutorialSendsTheNetworkToTheMeter() {
        // lastSsid is static and carries over between tests, so it is cleared first.
        MeterWifiLink.lastSsid = null;
        MainActivity main = startLoggedIn(PHONE, "secret1");
        tapMineRow(main, 1);
        // Row 1 opens a dialog that offers the tutorial or direct set-up. The tutorial path comes
        // first, and the direct path below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tutorial).performClick();
        WIFICourseActivity course = next(main, WIFICourseActivity.class);
        course.findViewById(R.id.btn_to_wifi).performClick();
        WifiConnectActivity connect = next(course, WifiConnectActivity.class);
        type(connect, R.id.et_wifi_name, "HomeNet");
        type(connect, R.id.et_wifi_password, "pass1234");
        connect.findViewById(R.id.btn_connect).performClick();
        // The network name and password reach the meter link exactly as typed.
        assertEquals("HomeNet", MeterWifiLink.lastSsid);
        assertEquals("pass1234", MeterWifiLink.lastPassword);
        assertEquals("WiFi信息已发送到电表", lastToast());

        // Second path: the dialog's direct button skips the tutorial.
        tapMineRow(main, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_to_wifi).performClick();
        next(main, WifiConnectActivity.class);
    }

    @Test
    public void newsTabListsArticlesPageByPageAndOpensOne() {
        // Twelve articles are added in order, so the last one added is the newest.
        for (int i = 1; i <= 12; i++) {
            UserApi.addNews("资讯" + i, "摘要" + i, "");
        }
        MainActivity main = startLoggedIn(PHONE, "secret1");
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("发现") != null);
        RecyclerView list = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("发现").getView().findViewById(R.id.recy_news);
        // More than one row means the first page has arrived.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        // Scrolling near the end loads the next page. The count then settles at 13, one row more
        // than the twelve articles.
        list.scrollToPosition(10);
        layout(list);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        layout(list);
        list.scrollToPosition(0);
        layout(list);
        TextView first = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        // Newest first: the article added last is row 0.
        assertEquals("资讯12", first.getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        NewsActivity news = next(main, NewsActivity.class);
        waitFor(() -> "资讯12".contentEquals(((TextView) news.findViewById(R.id.tv_title)).getText()));
        assertEquals("摘要12", ((TextView) news.findViewById(R.id.tv_summary)).getText().toString());
        // Opening the article records one reading on the server for the twelfth article added, at
        // index 11.
        assertEquals(1, UserApi.news.get(11).get("reading"));
    }
}
