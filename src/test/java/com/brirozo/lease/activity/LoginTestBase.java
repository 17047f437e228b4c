/*
 * Holds what the login and account tests share. A subscriber records each String event posted to
 * the default EventBus while a test runs. API shortcuts make accounts and try logins. signUp asks
 * the server for a sign-up code, registers with it and, if asked, stores a logged-in User so
 * screens open as that account.
 */
package com.brirozo.lease.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brirozo.lease.testing.Api;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.data.User;
import com.brirozo.lease.testing.TestApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;

import stub.server.LeaseServer;

/** Helpers of the login and account tests: the events posted, and test accounts. */
public abstract class LoginTestBase {

    /** The events posted while a test runs. */
    protected final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        // Registered before and unregistered after each test, so events holds only this test's
        // posts.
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

    protected static String newPhone() {
        // 139 followed by eight digits from 10000000 to 99999999; for example, a draw of 1234567
        // gives 13911234567.
        return "139" + (10000000 + new Random().nextInt(90000000));
    }

    protected static boolean post(String url, String... keyValues) {
        // Element 0 of the reply is the success flag; the cast unboxes it, so a null there throws.
        return (Boolean) Api.post(url, keyValues)[0];
    }

    protected static boolean passwordLogin(String phone, String password) {
        return post(ApiConfig.check, "account", phone, "password", password);
    }

    /** A new account with this password, made through the server; logged in if asked. */
    protected static String signUp(String password, boolean logIn) {
        String phone = newPhone();
        // Type 0 asks for a sign-up code, which is then read back from the server.
        assertTrue(post(ApiConfig.getCodeNew, "type", "0", "phone", phone));
        Object[] reply = Api.post(ApiConfig.registerNew, "account", phone, "code", server().lastSmsCode(phone),
                "password", password);
        // Element 2 is the user data of the register reply.
        assertNotNull(reply[2]);
        if (logIn) {
            User user = new User();
            user.userInfo = reply[2].toString();
            user.hasLogin = true;
            user.fromAccount = true;
            // Stored under the User key, the login the app reads, marked as logged in from an
            // account.
            MainApp.getData().storeOrUpdate(user, "User");
        }
        return phone;
    }
}
