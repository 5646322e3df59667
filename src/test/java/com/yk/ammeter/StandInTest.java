package com.yk.ammeter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.yk.ammeter.api.XutilsHelper;
import com.yk.ammeter.backend.BackendServer;
import com.yk.ammeter.backend.State;
import com.yk.ammeter.config.HttpConfig;
import com.yk.ammeter.ui.LoginActivity;
import com.yk.ammeter.ui.MainActivity;
import com.yk.ammeter.ui.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: the backend stand-in runs in-process on a free port of 127.0.0.1 and the
 * app is pointed at it; helpers wait for the replies on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected BackendServer server;
    protected State state;

    @Before
    public void startServer() throws Exception {
        XutilsHelper.clear();
        state = State.load();
        server = new BackendServer(state).start(0);
        HttpConfig.strUrlApi = server.url();
        System.setProperty("zsppay.gateway", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The launcher: the privacy dialog agreed, the SDKs started, the login screen reached. */
    protected LoginActivity launchToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("screen: SplashActivity (privacy dialog)");
        splash.getFragmentManager().executePendingTransactions();
        DialogFragment privacy = (DialogFragment) splash.getFragmentManager().findFragmentByTag("");
        privacy.getDialog().findViewById(R.id.pivacy_agree).performClick();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash, LoginActivity.class);
    }

    protected MainActivity logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.et_user_phone, phone);
        type(login, R.id.et_user_psw, password);
        ((CheckBox) login.findViewById(R.id.tv_check_box)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.isFinishing());
        return next(login, MainActivity.class);
    }

    /** A user that has registered (the stand-in's state), logged in from the launcher. */
    protected MainActivity startLoggedIn(String phone, String password) {
        user(phone, password);
        return logIn(launchToLogin(), phone, password);
    }

    // --- the stand-in's state, as earlier work left it

    /** A user named after the last four digits of the phone. */
    protected State.User user(String phone, String password) {
        State.User u = new State.User();
        u.id = state.nextId();
        u.phone = phone;
        u.password = password;
        u.name = "用户" + phone.substring(7);
        state.usersByPhone.put(phone, u);
        return u;
    }

    protected State.Group group(State.User owner, String name, int level) {
        State.Group g = new State.Group();
        g.id = state.nextId();
        g.ownerId = owner.id;
        g.name = name;
        g.level = level;
        state.groups.put(g.id, g);
        return g;
    }

    /** A meter of the data file (or a new one without readings) added to the group. */
    protected State.Meter meter(State.Group g, String sn) {
        if (!state.devices.containsKey(sn)) {
            State.Device d = new State.Device();
            d.sn = sn;
            state.devices.put(sn, d);
        }
        State.Meter m = new State.Meter();
        m.sn = sn;
        m.notes = sn;
        m.ownerId = g.ownerId;
        m.groupId = g.id;
        m.deviceType = state.devices.get(sn).device_type;
        state.meters.put(sn, m);
        return m;
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The activity that the given one started last, created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from.getClass().getSimpleName(), intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        System.out.println("screen: " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of the latest toast, custom view (AToast) or plain. */
    /** The page at the address, as a WebView would load it (Robolectric's WebView fetches nothing). */
    protected static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view != null ? ((TextView) view.findViewById(R.id.message)).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }
}
