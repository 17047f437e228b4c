/*
 * Tests the redeem screen on a holding of product 101. The setup buys one square metre through the
 * API and opens the screen from that product's own link in the first page of holdings. It then
 * enters 500 and confirms, so every test starts at the pay-password step. The right password leads
 * to the type 3 success screen and raises the balance by 500. A wrong one brings an error toast,
 * starts no screen and changes nothing. A separate screen whose maximum is not a number accepts no
 * amount.
 */
package com.brirozo.lease.activity;

import android.content.Intent;

import com.brirozo.lease.R;
import com.brirozo.lease.config.ApiConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brirozo.lease.testing.Api.call;
import static com.brirozo.lease.activity.Money.*;
import static com.brirozo.lease.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedeemActivityTest {

    private RedeemActivity redeem;

    /** Buys one square metre of product 101 and opens its redeem link from the holdings list. */
    @Before
    public void openAHolding() throws Exception {
        login();
        call(ApiConfig.BuyApi, "product_id", "101", "area", "1");
        JSONArray list = (JSONArray) call(ApiConfig.MineProjectApi, "page", "1");
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (item.getString("id").equals("101")) {
                // If product 101 is missing from the first page, redeem stays null and the next
                // line throws.
                redeem = start(item.getString("link"));
            }
        }
        type(redeem.findViewById(R.id.et_redeem_money), "500");
        tap(redeem.findViewById(R.id.btn_sure_redeem));
    }

    @Test
    public void redeemsPartOfTheHolding() throws Exception {
        double balance = balance();
        payPassword(PAY_PWD);
        Intent success = next(redeem);
        assertEquals("3", success.getStringExtra("type"));
        assertEquals("500", success.getStringExtra("money"));
        assertEquals(balance + 500, balance(), 0.001);
    }

    @Test
    public void aMaximumThatIsNotANumberAcceptsNoAmount() {
        // A maximum of abc cannot be read as a number, so even an amount as small as 5 must leave
        // confirm disabled.
        RedeemActivity other = start("lease://redeem?product_id=101&product_money=abc");
        type(other.findViewById(R.id.et_redeem_money), "5");
        assertFalse(other.findViewById(R.id.btn_sure_redeem).isEnabled());
    }

    @Test
    public void refusesAWrongPayPassword() throws Exception {
        double balance = balance();
        payPassword("654321");
        waitForToast("支付密码错误");
        assertNull(shadowOf(redeem).getNextStartedActivity());
        assertEquals(balance, balance(), 0.001);
    }
}
