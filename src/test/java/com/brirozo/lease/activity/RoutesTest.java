/*
 * Builds the route table that the router's generated initializer fills, mapping each host to its
 * activity class. It then opens each route in a fixed list from the main screen through
 * Router.startActivity, and each one must be accepted. The intent started next is taken with the
 * class registered for that route's host and is started itself, so the screen's creation runs with
 * the route's query parameters.
 */
package com.brirozo.lease.activity;

import android.app.Activity;
import android.net.Uri;

import com.brirozo.lease.testing.TestApp;
import com.rallaria.router.AptRouterInitializer;
import com.rallaria.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static com.brirozo.lease.testing.Screens.*;
import static org.junit.Assert.assertTrue;

/** Every route the app's own screens open reaches the screen registered for it, which starts. */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    @Test
    public void eachRouteThatTheScreensOpenStartsItsScreen() {
        Money.login();
        Map<String, Class<? extends Activity>> registered = new HashMap<>();
        // init fills the given map; the test reads it only to know which class each host should
        // open.
        new AptRouterInitializer().init(registered);
        Activity main = start(MainActivity.class);
        String[] routes = {
                "web?url=" + TestApp.server().root() + "/page/doc?name=about", "login", "pay_pwd",
                "auth?action=withdraw", "recharge", "VerificaCodeActivity?type=0&phonenum=13900000000",
                "LoginByPwdActivity?phonenum=13800138001", "SetNewPwdActivity?type=2&phonenum=13800138001",
                "success?type=2&money=10", "develop", "bind?title=换卡", "redeem?product_id=101&product_money=1",
                "news_list", "native?product_id=101&money=1&balance=0", "publish", "project?id=1&type=stock_type",
                "project_operate?id=1&isStock=true&selected=0", "cancel_order?type=撤单", "account_pwd",
                "SearchActivity", "AssetDetailActivity?id=1", "MyProApplyActivity", "TransferActivity", "card",
                "rental_details", "settings", "withdraw", "mineproject", "market", "hall", "buyHouse",
                "recover", "register", "AssetActivity", "CheckPwdActivity?phonenum=13800138001",
                "buy?product_id=101", "pay?order_number=none"};
        for (String route : routes) {
            assertTrue(route, Router.startActivity(main, "lease://" + route));
            start(next(main, registered.get(Uri.parse("lease://" + route).getHost())));
        }
    }
}
