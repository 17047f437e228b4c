package com.brirozo.lease.activity;

import com.brirozo.lease.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brirozo.lease.activity.Assets.start;
import static com.brirozo.lease.activity.Assets.texts;

@RunWith(RobolectricTestRunner.class)
public class RentalDetailsTest {

    @Test
    public void theRentalDetailsListTheUsersRentIncome() {
        Assets.login();
        RentalDetailsActivity rental = start(RentalDetailsActivity.class);
        Wait.until(() -> texts(rental).contains("+"));
    }
}
