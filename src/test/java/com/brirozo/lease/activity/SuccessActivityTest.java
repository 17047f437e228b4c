/*
 * Opens the success screen from the router helper's URL for types 1, 3 and 2, each with money 500
 * and the same card tail. It checks the result text, the amount with its unit and that the card
 * row is hidden for type 3. A native pay screen is opened before the type 2 screen, and the done
 * button there must finish both.
 */
package com.brirozo.lease.activity;

import android.view.View;

import com.brirozo.lease.R;
import com.rallaria.router.RouterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brirozo.lease.activity.Money.*;
import static com.brirozo.lease.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SuccessActivityTest {

    /**
     * Every call builds the same URL apart from the type, so the screens differ only by it.
     */
    private static SuccessActivity open(int type) {
        return start(RouterHelper.getSuccessActivityHelper()
                .withType(type).withMoney("500").withCard_info("尾号(4567)").getUrl());
    }

    @Test
    public void showsTheResultOfEachTypeAndDoneClosesThePayingScreen() {
        login();
        SuccessActivity withdrawal = open(1);
        assertEquals("提现申请已提交", text(withdrawal.findViewById(R.id.tv_result)));
        assertEquals("500元", text(withdrawal.findViewById(R.id.tv_money)));
        assertEquals("尾号(4567)", text(withdrawal.findViewById(R.id.tv_card_info)));
        SuccessActivity redemption = open(3);
        assertEquals("赎回成功", text(redemption.findViewById(R.id.tv_result)));
        assertEquals(View.GONE, redemption.findViewById(R.id.ll_card).getVisibility());

        NativePayActivity paying = start("lease://native?product_id=102&money=1&balance=10");
        SuccessActivity payment = open(2);
        assertEquals("支付成功", text(payment.findViewById(R.id.tv_result)));
        tap(payment.findViewById(R.id.btn_finish));
        assertTrue(payment.isFinishing() && paying.isFinishing());
    }
}
