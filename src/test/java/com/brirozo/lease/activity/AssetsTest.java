/*
 * Checks the holdings page against the server as the logged-in test user. The page shows two lists
 * side by side, names on the left and figures on the right, matched by row index. row finds a
 * project's row in the names list, and the same index is read from the figures list. held and the
 * purchase call go straight to the API to set up and measure holdings. A row tap shows a popup
 * whose detail entry opens the detail screen with the project id.
 */
package com.brirozo.lease.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.brirozo.lease.R;
import com.brirozo.lease.activity.asset.AssetActivity;
import com.brirozo.lease.activity.asset.AssetDetailActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.testing.Api;
import com.brirozo.lease.testing.Wait;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static com.brirozo.lease.testing.Api.call;
import static com.brirozo.lease.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    @Before
    public void login() {
        // Each test runs as this account.
        Api.login("13800138000");
    }

    /** The number of shares of a project the user holds, from the server. */
    private static long held(String stockId) throws Exception {
        // The loadList reply is turned to text and parsed; its project array has an id and a
        // stock_number in each entry.
        JSONArray project = new JSONObject(call(ApiConfig.loadList).toString()).getJSONArray("project");
        for (int i = 0; i < project.length(); i++) {
            if (project.getJSONObject(i).getString("id").equals(stockId)) {
                return project.getJSONObject(i).getLong("stock_number");
            }
        }
        // A project not held counts as zero shares, so before + 10 also works for a first
        // purchase.
        return 0;
    }

    /** The row of the holdings table that shows a project's name. */
    private static int row(ListView names, String name) {
        // Only laid-out children are searched; -1 means the row isn't shown yet, which the waits
        // poll on.
        for (int i = 0; i < names.getChildCount(); i++) {
            if (texts(names.getChildAt(i)).contains(name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theAssetsPageShowsTheSharesHeldAfterAPurchase() throws Exception {
        long before = held("2");
        // Ten shares of project 2 are bought at 25.00 through the API before the page opens, so
        // its first load includes them.
        call(ApiConfig.EntrustPurchaseApi, "stock_id", "2", "price", "25.00", "number", "10");

        AssetActivity assets = start(AssetActivity.class);
        ListView names = (ListView) assets.findViewById(R.id.left_container_listview);
        ListView figures = (ListView) assets.findViewById(R.id.right_container_listview);
        // Holdings load asynchronously, so the test waits until the project's row exists.
        Wait.until(() -> row(names, "滨海花园A座") >= 0);
        // The figures row at the name's index must show the new count; for example, 5 held before
        // means it must contain 15.
        assertTrue(texts(figures.getChildAt(row(names, "滨海花园A座"))).contains(String.valueOf(before + 10)));
        // The rent paid for the holding (the rental details' records) is its rent income.
        assertEquals("1280.00", text(assets.findViewById(R.id.tvMarketRentCollection)));
    }

    @Test
    public void aHoldingsDetailListsItsTrades() {
        AssetActivity assets = start(AssetActivity.class);
        ListView names = (ListView) assets.findViewById(R.id.left_container_listview);
        Wait.until(() -> row(names, "滨海花园A座") >= 0);
        int row = row(names, "滨海花园A座");
        names.performItemClick(names.getChildAt(row), row, row);
        // Idles the main looper so the popup from the item click is showing before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest popup Robolectric recorded is the one this click opened; its detail entry
        // starts the detail screen.
        tap(shadowOf(assets.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_detail));

        Intent next = next(assets);
        // The test expects project 2 for this name, as in the held lookup above.
        assertEquals("2", next.getStringExtra("id"));
        AssetDetailActivity detail = start(next);
        // The trades load asynchronously; a buy record appearing marks the detail as loaded.
        Wait.until(() -> texts(detail).contains("买入"));
        assertTrue(texts(detail).contains("滨海花园A座"));
        assertTrue(texts(detail).contains("25.00"));
    }

    @Test
    public void afterASortIsUndoneTheLastRowOpensItsOwnDetail() {
        AssetActivity assets = start(AssetActivity.class);
        ListView names = (ListView) assets.findViewById(R.id.left_container_listview);
        Wait.until(() -> row(names, "滨海花园A座") >= 0);
        // Three taps on the first header; going by the test name, the last tap undoes the sort.
        for (int i = 0; i < 3; i++) {
            tap(assets.findViewById(R.id.tv_table_title_0));
        }
        int last = names.getCount() - 1;
        // The expected id follows from what the last row shows: 2 for this name, otherwise 1.
        String id = texts(names.getChildAt(last)).contains("滨海花园A座") ? "2" : "1";
        names.performItemClick(names.getChildAt(last), last, last);
        shadowOf(Looper.getMainLooper()).idle();
        tap(shadowOf(assets.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_detail));
        // The intent must carry the id of the row that was tapped.
        assertEquals(id, next(assets).getStringExtra("id"));
    }

    @Test
    public void aHeaderTappedBeforeTheHoldingsLoadSortsNothing() {
        PausedExecutorService requests = new PausedExecutorService();
        // Async tasks go to a paused executor, so the holdings request has not run when the header
        // is tapped.
        ShadowPausedAsyncTask.overrideExecutor(requests);
        AssetActivity assets = start(AssetActivity.class);
        tap(assets.findViewById(R.id.tv_table_title_0));
        // Running the held requests lets the load finish, and the wait then shows the page still
        // fills.
        requests.runAll();
        ListView names = (ListView) assets.findViewById(R.id.left_container_listview);
        Wait.until(() -> row(names, "滨海花园A座") >= 0);
    }

    @Test
    public void aReloadWithNoHoldingsLeavesNoneToRestore() {
        AssetActivity assets = start(AssetActivity.class);
        ListView names = (ListView) assets.findViewById(R.id.left_container_listview);
        Wait.until(() -> row(names, "滨海花园A座") >= 0);
        // Another account, holding nothing, signs in and the page is pulled down.
        Api.newUser();
        // The pull-down reloads the page for the new account.
        pullDown(assets.findViewById(R.id.srl_project));
        for (int i = 0; i < 3; i++) {
            tap(assets.findViewById(R.id.tv_table_title_0));
        }
        // Sorting after an empty reload must leave the list empty, with no rows of the earlier
        // account brought back.
        assertEquals(0, names.getCount());
    }
}
