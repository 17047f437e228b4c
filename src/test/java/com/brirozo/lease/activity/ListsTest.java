/*
 * Opens three list screens as the logged-in test user and waits for an entry the server gives
 * each. The entries are a project bought through BuyApi just before, an apartment in the lease
 * list and a company in the hall.
 */
package com.brirozo.lease.activity;

import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.testing.Api;
import com.brirozo.lease.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brirozo.lease.testing.Api.call;
import static com.brirozo.lease.testing.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void login() {
        Api.login("13800138000");
    }

    @Test
    public void myProjectsListTheUsersSubscriptions() {
        // Buying one unit of area of product 102 first makes sure My Projects has an entry to
        // show.
        call(ApiConfig.BuyApi, "product_id", "102", "area", "1");
        MineProjectActivity mine = start(MineProjectActivity.class);
        Wait.until(() -> texts(mine).contains("城南公寓三期"));
    }

    @Test
    public void theLeaseListShowsTheApartments() {
        LeaseActivity lease = start(LeaseActivity.class);
        // The list loads asynchronously, so the test waits for the apartment's title.
        Wait.until(() -> texts(lease).contains("滨海花园 2室1厅"));
    }

    @Test
    public void theHallListsTheMarketsProjects() {
        HallActivity hall = start(HallActivity.class);
        Wait.until(() -> texts(hall).contains("濠寓科技"));
    }
}
