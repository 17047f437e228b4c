/*
 * Logs in, binds the demo card if none is bound yet, and opens the withdraw screen, which must
 * show the card's last four digits. One test withdraws 500, with a fee of 0.50 shown, pays with
 * the pay password and expects the type 1 success screen and the balance down by 500.50. The other
 * enters more than the balance and expects the warning shown and confirm disabled.
 */
package com.brirozo.lease.activity;

import android.content.Intent;
import android.view.View;

import com.brirozo.lease.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brirozo.lease.activity.Money.*;
import static com.brirozo.lease.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    private WithdrawActivity withdraw;

    @Before
    public void openWithABoundCard() throws Exception {
        login();
        bindCard();
        withdraw = start("lease://withdraw");
        assertEquals("尾号(4567)", text(withdraw.findViewById(R.id.tv_card_info)));
    }

    @Test
    public void withdrawsToTheBoundCard() throws Exception {
        double balance = balance();
        type(withdraw.findViewById(R.id.et_withdraw_money), "500");
        assertEquals("0.50", text(withdraw.findViewById(R.id.tv_withdrawal_amount)));
        tap(withdraw.findViewById(R.id.btn_sure_withdraw));
        payPassword(PAY_PWD);
        Intent success = next(withdraw);
        assertEquals("1", success.getStringExtra("type"));
        assertEquals("500", success.getStringExtra("money"));
        assertEquals("尾号(4567)", success.getStringExtra("card_info"));
        // the balance had room for the fee, so it is taken on top of the amount, as the screen showed
        assertEquals(balance - 500.50, balance(), 0.001);
    }

    @Test
    public void refusesAnAmountPastTheWithdrawableMoney() throws Exception {
        // The balance is truncated to whole units before one is added; for 1234.56 the input is
        // 1235, which is 0.44 past the balance.
        type(withdraw.findViewById(R.id.et_withdraw_money), String.valueOf((long) balance() + 1));
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.tv_warn).getVisibility());
        assertFalse(withdraw.findViewById(R.id.btn_sure_withdraw).isEnabled());
    }
}
