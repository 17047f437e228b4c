package com.brirozo.lease.activity;

import android.app.Activity;
import android.content.Intent;

import com.brirozo.lease.testing.TestApp;
import com.brirozo.lease.testing.Wait;
import com.rallaria.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every route the app's own screens open reaches its screen, which starts. */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    @Test
    public void eachRouteThatTheScreensOpenStartsItsScreen() {
        Money.login();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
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
            Intent intent = shadowOf(main).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            Wait.until(() -> true);
            assertNotNull(route, screen.getWindow().getDecorView().findViewById(android.R.id.content));
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
