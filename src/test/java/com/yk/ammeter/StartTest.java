/*
 * Runs the start of the app against the in-process backend: launcher and privacy dialog,
 * registration by SMS code, and login with a right or a wrong password. register drives the
 * sign-up screen and reads the SMS code that the backend state recorded for the phone. The tests
 * then check the backend's user records, the login screen's toast and the main screen's tabs.
 */
package com.yk.ammeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentTabHost;
import android.widget.CheckBox;

import com.yk.ammeter.ui.LoginActivity;
import com.yk.ammeter.ui.MainActivity;
import com.yk.ammeter.ui.sign.SignUpActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The start: launcher, privacy gate, register, log in. Prints the screens reached. */
public class StartTest extends StandInTest {

    /**
     * Same phone as the other tests use; each test starts with freshly loaded backend state, so it
     * is not yet registered.
     */
    static final String PHONE = "13800000001";

    /**
     * With rightCode false, "000000" is typed instead of the code the backend stored for the
     * phone.
     */
    void register(LoginActivity login, String phone, String password, boolean rightCode) {
        login.findViewById(R.id.btn_sign_up).performClick();
        SignUpActivity signUp = next(login, SignUpActivity.class);
        type(signUp, R.id.et_user_phone, phone);
        signUp.findViewById(R.id.tv_security_code).performClick();
        // The code request goes over HTTP; the test can only read the code once the backend has
        // put it in smsCodes.
        waitFor(() -> state.smsCodes.containsKey(phone));
        type(signUp, R.id.et_code, rightCode ? state.smsCodes.get(phone) : "000000");
        type(signUp, R.id.et_password, password);
        type(signUp, R.id.et_confirm_password, password);
        // The toast count taken before the click lets the wait below spot a new toast, which is
        // how a refused registration ends.
        int toasts = ShadowToast.shownToastCount();
        signUp.findViewById(R.id.btn_login).performClick();
        // Returns on either outcome: the screen finishing on success, or a new toast on failure.
        waitFor(() -> signUp.isFinishing() || ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void launcherAgreedPrivacyReachesLogin() {
        launchToLogin();
        // Agreeing to the privacy dialog leaves the app instance marked as having checked
        // permissions.
        assertTrue(App.newInstance().isCheckPermission());
    }

    @Test
    public void newUserRegistersLogsInAndSeesFourTabs() {
        LoginActivity login = launchToLogin();
        register(login, PHONE, "secret1", true);
        assertEquals("secret1", state.usersByPhone.get(PHONE).password);
        MainActivity main = logIn(login, PHONE, "secret1");
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        assertEquals(4, tabs.getTabWidget().getTabCount());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = launchToLogin();
        register(login, PHONE, "secret1", true);
        type(login, R.id.et_user_phone, PHONE);
        type(login, R.id.et_user_psw, "wrong");
        ((CheckBox) login.findViewById(R.id.tv_check_box)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // Waits for the message sent by the server, not a local text; the login screen neither
        // finishes nor starts another screen.
        waitFor(() -> "手机号或密码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerWithAWrongCodeFails() {
        LoginActivity login = launchToLogin();
        register(login, PHONE, "secret1", false);
        // A wrong code leaves no user stored for the phone.
        assertNull(state.usersByPhone.get(PHONE));
    }
}
