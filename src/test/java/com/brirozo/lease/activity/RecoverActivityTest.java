/*
 * Creates a 300 recharge order through the API without paying it, then opens the recover screen
 * and waits for it to show that order's amount as 300.00. Paying again must open the pay screen
 * carrying the same order number.
 */
package com.brirozo.lease.activity;

import android.content.Intent;

import com.brirozo.lease.R;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.testing.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brirozo.lease.testing.Api.call;
import static com.brirozo.lease.activity.Money.*;
import static com.brirozo.lease.testing.Screens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecoverActivityTest {

    @Test
    public void paysTheUnpaidOrderAgain() throws Exception {
        login();
        // The order is left unpaid so that the recover screen has one to offer.
        JSONObject order = (JSONObject) call(ApiConfig.RechargeApi, "money", "300");
        RecoverActivity recover = start("lease://recover");
        Wait.until(() -> "300.00".equals(text(recover.findViewById(R.id.tv_order_money))));
        tap(recover.findViewById(R.id.btn_pay_again));
        Intent pay = next(recover, PayActivity.class);
        assertEquals(order.getString("order_number"), pay.getStringExtra("order_number"));
    }
}
