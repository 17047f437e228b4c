package com.brirozo.lease.activity;

import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.data.User;
import com.brirozo.lease.testing.Api;
import com.brirozo.lease.testing.TestApp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;

import static com.brirozo.lease.testing.Api.call;
import static com.brirozo.lease.testing.Api.post;

/** The money screens' tests: a demo user of the server stand-in, logged in, its money and card. */
final class Money {

    /**
     * Both bindCard() and the withdraw tests use this number, as the login phone and as the card's
     * phone.
     */
    static final String PHONE = "13800138001";
    static final String PAY_PWD = "123456";
    /**
     * The withdraw tests expect "尾号(4567)", the last four digits of this number.
     */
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

    /**
     * Each call fetches the details again and stores them. A test compares two calls made around
     * an action.
     */
    static double balance() throws Exception {
        return detail().getDouble("avaliable_money");
    }

    /** The area of a product the user holds. */
    static double holding(String productId) throws Exception {
        // Only page 1 is searched. A holding on a later page reads as 0.
        JSONArray list = (JSONArray) call(ApiConfig.MineProjectApi, "page", "1");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("id").equals(productId)) {
                return list.getJSONObject(i).getDouble("hold_area");
            }
        }
        // A product the user does not hold gives 0, not an error.
        return 0;
    }

    /** Binds the demo card with the codes its owner reads, unless one is bound. */
    static void bindCard() throws Exception {
        // An empty "bank_card" means no card is bound. A card already bound is kept even when it
        // is not CARD.
        if (!detail().getString("bank_card").isEmpty()) {
            return;
        }
        // A fresh id per call keeps this image code apart from any earlier one.
        String uuid = UUID.randomUUID().toString();
        // The image code must be asked for first. The auth code request sends it back, and only
        // then is there an SMS code to read.
        post(ApiConfig.ImageCodeApi, "id", uuid, "phone", PHONE);
        call(ApiConfig.AuthCodeApi, "id", uuid, "image_code", TestApp.server().imageCode(uuid));
        call(ApiConfig.BindCardApi, "bank_card", CARD, "card_user", "李四", "card_phone", PHONE,
                "code", TestApp.server().lastSmsCode(PHONE));
        // Fetches the details again so the stored user holds the new card, as the Mine screen
        // would store it.
        detail();
    }
}
