/*
 * Logs in a second demo account, opens the rental details screen and waits until a plus sign
 * appears in any of its text, which the test takes as income rows having loaded.
 */
package com.brirozo.lease.activity;

import com.brirozo.lease.testing.Api;
import com.brirozo.lease.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brirozo.lease.testing.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class RentalDetailsTest {

    @Test
    public void theRentalDetailsListTheUsersRentIncome() {
        Api.login("13800138000");
        RentalDetailsActivity rental = start(RentalDetailsActivity.class);
        Wait.until(() -> texts(rental).contains("+"));
    }
}
