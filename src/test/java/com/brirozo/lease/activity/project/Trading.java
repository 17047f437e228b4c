package com.brirozo.lease.activity.project;

import android.app.Dialog;
import android.widget.CheckBox;

import com.brirozo.lease.R;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.data.User;
import com.brirozo.lease.testing.TestApp;
import com.brirozo.lease.widget.dialog.BuySaleConfirmDialog;
import com.brirozo.lease.widget.dialog.ImageDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Random;
import java.util.UUID;

import static com.brirozo.lease.testing.Api.call;
import static com.brirozo.lease.testing.Api.post;
import static com.brirozo.lease.testing.Screens.*;

/** Helpers of the trading tests: a new user of the market, its orders, its trade dialogs. */
final class Trading {

    /**
     * Registers a new user with a real name, the risk test done, pay password 123456, the given
     * money and the given shares of project 1 (bought from the issuer's listed order), and logs it
     * in as the login and Mine screens do. Returns its phone.
     */
    static String newTrader(String money, int shares) throws Exception {
        // The number added to "139" is always in 10000000 to 99999999, so the phone always has 11
        // digits.
        String phone = "139" + (10000000 + new Random().nextInt(90000000));
        call(ApiConfig.getCodeNew, "type", "0", "phone", phone);
        User user = new User();
        user.userInfo = call(ApiConfig.checkCode, "type", "0", "account", phone, "code", TestApp.server().lastSmsCode(phone)).toString();
        // The user is stored right after the code check, before the calls that act for the
        // signed-in user.
        MainApp.getData().storeOrUpdate(user, "User");
        call(ApiConfig.PersonalVerifyApi, "real_name", "王五", "idcard", "110105199003071239");
        String uuid = UUID.randomUUID().toString();
        // The image code step comes first, and it sends a new SMS code, which the pay password
        // change below reads again.
        post(ApiConfig.ImageCodeApi, "id", uuid, "phone", phone);
        call(ApiConfig.AuthCodeApi, "id", uuid, "image_code", TestApp.server().imageCode(uuid));
        call(ApiConfig.ModifyPayPwdApi, "password", "123456", "code", TestApp.server().lastSmsCode(phone));
        post(TestApp.server().root() + "/page/risk", "answer", "1");
        // Posting the recharge's order number to the stub notify settles the payment, so the money
        // becomes available.
        post(TestApp.server().root() + "/stub/notify", "order_number",
                ((JSONObject) call(ApiConfig.RechargeApi, "money", money)).getString("order_number"));
        if (shares > 0) {
            // The shares are bought from the issuer's order at its price. This needs the money to
            // cover shares × price plus the fee.
            call(ApiConfig.TargetedPurchaseApi, "sell_id", issuerOrder(), "number", String.valueOf(shares));
        }
        // The details are stored last, so they show the money and shares after the recharge and
        // the purchase.
        user.userDetailInfo = call(ApiConfig.getDataNew).toString();
        MainApp.getData().storeOrUpdate(user, "User");
        return phone;
    }

    /** The issuer's listed sell order of project 1. */
    static String issuerOrder() throws Exception {
        JSONArray sells = (JSONArray) call(ApiConfig.SellListApi, "id", "1", "page", "1");
        // Only page 1 is searched. If it has no type "1" order, getJSONObject throws once i passes
        // the end.
        for (int i = 0; ; i++) {
            if (sells.getJSONObject(i).getString("type").equals("1")) return sells.getJSONObject(i).getString("id");
        }
    }

    /** The user's orders on the server, newest first. */
    static JSONArray orders() {
        return (JSONArray) call(ApiConfig.quoted, "page", "1");
    }

    /** Goes from the price and quantity dialog through the confirm dialog and the pay password. */
    static void confirmAndPay(Dialog trade) {
        tap(trade.findViewById(R.id.tvNext));
        Dialog confirm = shown(BuySaleConfirmDialog.class);
        ((CheckBox) confirm.findViewById(R.id.cbAgreement)).setChecked(true);
        tap(confirm.findViewById(R.id.tvNext));
        payPassword("123456");
    }

    /** The title of the result dialog, once it shows. */
    static String result() {
        return text(shown(ImageDialog.class).findViewById(R.id.title));
    }
}
