package com.brirozo.lease.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brirozo.lease.R;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.data.User;
import com.brirozo.lease.testing.Api;
import com.brirozo.lease.testing.TestApp;
import com.brirozo.lease.testing.Wait;
import com.rallaria.router.Router;


import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import static com.brirozo.lease.testing.Api.call;
import static com.brirozo.lease.testing.Api.post;
import static org.robolectric.Shadows.shadowOf;

/** The money screens' tests: a demo user of the server stand-in, logged in, and its screens. */
final class Money {

    static final String PHONE = "13800138001";
    static final String PAY_PWD = "123456";
    static final String CARD = "6217000010001234567";

    /** Logs the demo user in and stores it as the login and Mine screens do. */
    static void login() {
        Api.login(PHONE);
    }

    /** The user's details from the server, stored as the Mine screen stores them. */
    static JSONObject detail() {
        User user = MainApp.getData().load(User.class, "User");
        JSONObject detail = (JSONObject) call(ApiConfig.getDataNew);
        user.userDetailInfo = detail.toString();
        MainApp.getData().storeOrUpdate(user, "User");
        return detail;
    }

    static double balance() throws Exception {
        return detail().getDouble("avaliable_money");
    }

    /** The area of a product the user holds. */
    static double holding(String productId) throws Exception {
        JSONArray list = (JSONArray) call(ApiConfig.MineProjectApi, "page", "1");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("id").equals(productId)) {
                return list.getJSONObject(i).getDouble("hold_area");
            }
        }
        return 0;
    }

    /** Binds the demo card with the codes its owner reads, unless one is bound. */
    static void bindCard() throws Exception {
        if (!detail().getString("bank_card").isEmpty()) {
            return;
        }
        String uuid = UUID.randomUUID().toString();
        post(ApiConfig.ImageCodeApi, "id", uuid, "phone", PHONE);
        call(ApiConfig.AuthCodeApi, "id", uuid, "image_code", TestApp.server().imageCode(uuid));
        call(ApiConfig.BindCardApi, "bank_card", CARD, "card_user", "李四", "card_phone", PHONE,
                "code", TestApp.server().lastSmsCode(PHONE));
        detail();
    }

    /** Starts the screen of a route address, with the extras the router gives it. */
    static <T extends Activity> T start(Class<T> type, String url) {
        return start(type, Router.getIntent(MainApp.getApp(), url));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the activity opens. */
    static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a view; the idle lets ButterKnife's debounce take the next tap. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the pay password on the keyboard dialog. */
    static void payPassword(String password) {
        int[] keys = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6,
                R.id.key7, R.id.key8, R.id.key9};
        Dialog keyboard = ShadowDialog.getLatestDialog();
        for (char c : password.toCharArray()) {
            keyboard.findViewById(keys[c - '0']).performClick();
        }
    }
}
