package com.brirozo.lease.activity;

import android.content.Intent;

import com.brirozo.lease.R;
import com.brirozo.lease.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brirozo.lease.activity.Money.*;
import static com.brirozo.lease.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {

    private BuyActivity buy;

    @Before
    public void openTheProduct() {
        login();
        buy = start("lease://buy?product_id=102");
        // The remaining-area label starts with 剩余 only once the product has loaded.
        Wait.until(() -> text(buy.findViewById(R.id.tv_surplus)).startsWith("剩余"));
    }

    @Test
    public void buysAnAreaPaidFromTheBalance() throws Exception {
        // Balance and holding are read first, so the test checks their changes rather than fixed
        // figures.
        double balance = balance();
        double held = holding("102");
        type(buy.findViewById(R.id.et_money), "2.5");
        // 2.5 m² at 1500 per m² gives a total of 3750.0元.
        assertEquals("3750.0元", text(buy.findViewById(R.id.tv_total)));
        tap(buy.findViewById(R.id.btn_next));
        NativePayActivity pay = start(next(buy));
        // The pay screen's tv_real_money shows the area of 2.5 passed on from the buy screen.
        assertEquals("2.5", text(pay.findViewById(R.id.tv_real_money)));
        tap(pay.findViewById(R.id.btn_sure_pay));
        payPassword(PAY_PWD);
        Intent success = next(pay);
        // The success screen is started with type 2.
        assertEquals("2", success.getStringExtra("type"));
        // The whole 3750 leaves the balance and 2.5 is added to the holding, each within 0.001.
        assertEquals(balance - 3750, balance(), 0.001);
        assertEquals(held + 2.5, holding("102"), 0.001);
    }

    @Test
    public void anAreaCostingMoreThanTheBalanceIsOrderedForPayment() {
        // 100 m² at 1500.00 is more than the user's balance, though 100 is less.
        type(buy.findViewById(R.id.et_money), "100");
        tap(buy.findViewById(R.id.btn_next));
        // The order goes on to PayActivity rather than to the balance payment screen.
        next(buy, PayActivity.class);
    }

    @Test
    public void refusesAnAreaThatIsNotAMultipleOfHalf() {
        type(buy.findViewById(R.id.et_money), "1.3");
        tap(buy.findViewById(R.id.btn_next));
        assertEquals("面积必须是0.5的倍数", toast());
        // 1.3 is not a multiple of 0.5, so after the toast no screen is started.
        assertNull(shadowOf(buy).getNextStartedActivity());
    }
}
