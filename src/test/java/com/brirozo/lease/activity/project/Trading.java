package com.brirozo.lease.activity.project;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brirozo.lease.R;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.data.User;
import com.brirozo.lease.testing.TestApp;
import com.brirozo.lease.testing.Wait;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Random;
import java.util.UUID;

import static com.brirozo.lease.testing.Api.call;
import static com.brirozo.lease.testing.Api.post;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the trading tests: a new user of the market, its screens, its dialogs. */
final class Trading {

    /**
     * Registers a new user with a real name, the risk test done, pay password 123456, the given
     * money and the given shares of project 1 (bought from the issuer's listed order), and logs it
     * in as the login and Mine screens do. Returns its phone.
     */
    static String newTrader(String money, int shares) throws Exception {
        String phone = "139" + (10000000 + new Random().nextInt(90000000));
        call(ApiConfig.getCodeNew, "type", "0", "phone", phone);
        User user = new User();
        user.userInfo = call(ApiConfig.checkCode, "type", "0", "account", phone, "code", TestApp.server().lastSmsCode(phone)).toString();
        MainApp.getData().storeOrUpdate(user, "User");
        call(ApiConfig.PersonalVerifyApi, "real_name", "王五", "idcard", "110105199003071239");
        String uuid = UUID.randomUUID().toString();
        post(ApiConfig.ImageCodeApi, "id", uuid, "phone", phone);
        call(ApiConfig.AuthCodeApi, "id", uuid, "image_code", TestApp.server().imageCode(uuid));
        call(ApiConfig.ModifyPayPwdApi, "password", "123456", "code", TestApp.server().lastSmsCode(phone));
        post(TestApp.server().root() + "/page/risk", "answer", "1");
        post(TestApp.server().root() + "/stub/notify", "order_number",
                ((JSONObject) call(ApiConfig.RechargeApi, "money", money)).getString("order_number"));
        if (shares > 0) {
            call(ApiConfig.TargetedPurchaseApi, "sell_id", issuerOrder(), "number", String.valueOf(shares));
        }
        user.userDetailInfo = call(ApiConfig.getDataNew).toString();
        MainApp.getData().storeOrUpdate(user, "User");
        return phone;
    }

    /** The issuer's listed sell order of project 1. */
    static String issuerOrder() throws Exception {
        JSONArray sells = (JSONArray) call(ApiConfig.SellListApi, "id", "1", "page", "1");
        for (int i = 0; ; i++) {
            if (sells.getJSONObject(i).getString("type").equals("1")) return sells.getJSONObject(i).getString("id");
        }
    }

    /** The user's orders on the server, newest first. */
    static JSONArray orders() {
        return (JSONArray) call(ApiConfig.quoted, "page", "1");
    }

    /** Starts a screen with the intent its route gives it. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(MainApp.getApp(), type);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return start(type, intent);
    }

    /** A tap as a user makes it, with a pause so that the app's double-tap guard lets it through. */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        assertTrue(view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** The showing dialog of a type, once it shows. */
    static <T extends Dialog> T shown(Class<T> type) {
        Object[] found = new Object[1];
        Wait.until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(dialog) && dialog.isShowing()) found[0] = dialog;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Goes from the price and quantity dialog through the confirm dialog and the pay password. */
    static void confirmAndPay(Dialog trade) throws InterruptedException {
        tap(trade.findViewById(R.id.tvNext));
        Dialog confirm = shown(com.brirozo.lease.widget.dialog.BuySaleConfirmDialog.class);
        ((CheckBox) confirm.findViewById(R.id.cbAgreement)).setChecked(true);
        tap(confirm.findViewById(R.id.tvNext));
        Dialog keyboard = shown(com.brirozo.lease.view.KeyboardDialog.class);
        for (int key : new int[]{R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6}) {
            keyboard.findViewById(key).performClick();
        }
    }

    /** The title of the result dialog, once it shows. */
    static String result() {
        return text(shown(com.brirozo.lease.widget.dialog.ImageDialog.class).getWindow().getDecorView(), R.id.title);
    }
}
