package com.brirozo.lease.testing;

import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.data.User;
import com.brirozo.lease.http.HttpUtil;

import java.util.HashMap;
import java.util.Random;

import static org.junit.Assert.assertTrue;

/** The tests' own requests to the server stand-in, through the app's HttpUtil. */
public final class Api {

    /** A request with its form fields given as key, value, key, value...; returns HttpUtil's reply. */
    public static Object[] post(String url, String... keysAndValues) {
        HashMap<String, String> params = new HashMap<>();
        // Arguments come in pairs. A lone last key throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return HttpUtil.postHttp(MainApp.getApp(), url, params, "TYPE_FORCE_NETWORK", 0);
    }

    /** A request that must succeed; returns the reply's data. */
    public static Object call(String url, String... keysAndValues) {
        Object[] result = post(url, keysAndValues);
        // On failure, the assertion's message is the server's message.
        assertTrue(String.valueOf(result[1]), (Boolean) result[0]);
        return result[2];
    }

    /** A new account signed in with an SMS code, stored as the code login screen stores it, without
     * its details (real name not checked); returns its phone. */
    public static String newUser() {
        // "139" followed by eight digits from 10000000 to 99999999 gives 11 digits, e.g.
        // 13912345678.
        String phone = "139" + (10000000 + new Random().nextInt(90000000));
        call(ApiConfig.getCodeNew, "phone", phone, "type", "0");
        User user = new User();
        user.userInfo = call(ApiConfig.checkCode, "account", phone, "type", "0",
                "code", TestApp.server().lastSmsCode(phone)).toString();
        user.hasLogin = true;
        MainApp.getData().storeOrUpdate(user, "User");
        return phone;
    }

    /** Logs a seeded account in (password abc123) and stores it with its details, as the login and
     * Mine screens do. */
    public static User login(String phone) {
        User user = new User();
        user.userInfo = call(ApiConfig.check, "account", phone, "password", "abc123").toString();
        // The login is stored before its details are asked for, then stored again with them, in
        // the screens' order.
        MainApp.getData().storeOrUpdate(user, "User");
        user.userDetailInfo = call(ApiConfig.getDataNew).toString();
        MainApp.getData().storeOrUpdate(user, "User");
        return user;
    }
}
