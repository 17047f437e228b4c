package com.brirozo.lease.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.brirozo.lease.testing.Api;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.data.User;
import com.brirozo.lease.testing.TestApp;
import com.brirozo.lease.testing.Wait;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.LeaseServer;

/** Helpers of the login and account tests: screens, typing, taps, waiting, and test accounts. */
public abstract class LoginTestBase {

    /** The events posted while a test runs. */
    protected final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Before
    public void registerRoutesAndListen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    protected static LeaseServer server() {
        return TestApp.server();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static Activity start(Class<? extends Activity> cls) {
        return start(new Intent(app(), cls));
    }

    @SuppressWarnings("unchecked")
    protected static Activity start(Intent intent) {
        try {
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity((Class<? extends Activity>) cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    private static long lastClick;

    /** Taps at a user's pace: MainApp drops a second tap on a view within 500 ms. */
    private static void click(View view) {
        long wait = lastClick + 600 - System.currentTimeMillis();
        try {
            Thread.sleep(Math.max(0, wait));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        lastClick = System.currentTimeMillis();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier condition) {
        Wait.until(condition);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        try {
            waitFor(() -> text.equals(toast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast " + text + ", shown: " + toast());
        }
    }

    /** The next screen the activity opened, which must be of the given class. */
    protected static Intent nextStarted(Activity activity, Class<? extends Activity> cls) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    protected static String newPhone() {
        return "139" + (10000000 + new Random().nextInt(90000000));
    }

    protected static boolean post(String url, String... keyValues) {
        return (Boolean) Api.post(url, keyValues)[0];
    }

    protected static boolean passwordLogin(String phone, String password) {
        return post(ApiConfig.check, "account", phone, "password", password);
    }

    /** A new account with this password, made through the server; logged in if asked. */
    protected static String signUp(String password, boolean logIn) {
        String phone = newPhone();
        assertTrue(post(ApiConfig.getCodeNew, "type", "0", "phone", phone));
        Object[] reply = Api.post(ApiConfig.registerNew, "account", phone, "code", server().lastSmsCode(phone),
                "password", password);
        assertNotNull(reply[2]);
        if (logIn) {
            User user = new User();
            user.userInfo = reply[2].toString();
            user.hasLogin = true;
            user.fromAccount = true;
            MainApp.getData().storeOrUpdate(user, "User");
        }
        return phone;
    }
}
