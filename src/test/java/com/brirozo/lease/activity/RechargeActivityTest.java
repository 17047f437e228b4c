/*
 * Drives a recharge of 200 from the amount screen to the pay screen that the resulting order
 * intent opens. The pay screen must show the amount, the order number and two pay channels. Paying
 * with the default channel ends in a failure toast, the screen stays open, the order stays in
 * state 0 and the balance is unchanged. The second test opens the pay screen for an unknown order
 * and checks that tapping pay then does nothing.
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
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void rechargeOpensThePayScreenOfItsOrderAndAlipayLeavesItUnpaid() throws Exception {
        login();
        double balance = balance();
        RechargeActivity recharge = start("lease://recharge");
        type(recharge.findViewById(R.id.et_money), "200");
        tap(recharge.findViewById(R.id.btn_next));
        Intent order = next(recharge);

        PayActivity pay = start(order);
        // Waits for the order to load: the amount is shown with two decimals, so 200 becomes
        // 200.00, and both channels must be listed.
        Wait.until(() -> "200.00".equals(text(pay.findViewById(R.id.pay_tv_real_money))) && pay.payLvChannel.getCount() == 2);
        assertEquals(order.getStringExtra("order_number"), text(pay.findViewById(R.id.pay_tv_order_number)));
        tap(pay.findViewById(R.id.pay_btn_sure));
        waitForToast("订单支付失败");
        assertFalse(pay.isFinishing());
        // Reads the order back from the server by the number on screen; state 0 is the unpaid
        // state the test expects.
        JSONObject detail = (JSONObject) call(ApiConfig.OrderDetailApi, "order_number", text(pay.findViewById(R.id.pay_tv_order_number)));
        assertEquals("0", detail.getString("state"));
        assertEquals(balance, balance(), 0.001);
    }

    @Test
    public void aTapOnPayBeforeTheOrderIsKnownDoesNothing() {
        login();
        PayActivity pay = start("lease://pay?order_number=none");
        waitForToast("订单不存在");
        tap(pay.findViewById(R.id.pay_btn_sure));
        assertFalse(pay.isFinishing());
    }
}
