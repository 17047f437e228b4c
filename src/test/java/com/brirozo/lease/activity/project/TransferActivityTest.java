/*
 * Tests the holdings table screen, which has project names in a left list and their figures in a
 * right list that share row positions. Picking a name fills the transfer field, and the transfer
 * button opens the transfer dialog for that project. The tests check holding counts, that the
 * picked row survives sorting, and where a large loss shown in 万元 lands when a column is sorted.
 */
package com.brirozo.lease.activity.project;

import android.app.Dialog;
import android.widget.ListView;

import com.brirozo.lease.R;
import com.brirozo.lease.activity.TransferActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.testing.Api;
import com.brirozo.lease.testing.Wait;
import com.brirozo.lease.widget.dialog.TransferPurchaseDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brirozo.lease.activity.project.Trading.*;
import static com.brirozo.lease.testing.Api.call;
import static com.brirozo.lease.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {

    @Test
    public void aHoldingPickedInTheTableIsOfferedForTransfer() throws Exception {
        newTrader("3000", 200);
        TransferActivity activity = start(TransferActivity.class);
        ListView names = (ListView) activity.findViewById(R.id.left_container_listview);
        // The list counts more than its data rows, so the test waits for more than one child.
        Wait.until(() -> names.getChildCount() > 1);
        ListView figures = (ListView) activity.findViewById(R.id.right_container_listview);
        // item12 of the first figures row shows the 200 shares newTrader bought.
        assertEquals("200", text(figures.getChildAt(0).findViewById(R.id.tv_table_content_right_item12)));
        names.performItemClick(names.getChildAt(0), 0, 0);
        assertEquals("濠寓科技", text(activity.findViewById(R.id.etTransfer)));

        tap(activity.findViewById(R.id.tvTransfer));
        Dialog transfer = shown(TransferPurchaseDialog.class);
        type(transfer.findViewById(R.id.etNumber1), "11");
        type(transfer.findViewById(R.id.etNumber2), "200");
        confirmAndPay(transfer);
        assertEquals("委托转让成功！", result());
        JSONObject order = orders().getJSONObject(0);
        assertEquals("委托卖出 200 11.00 0", order.getString("deal_type") + " " + order.getString("quoted_number")
                + " " + order.getString("unit_price") + " " + order.getString("state"));
        // After the sell order rests, the sellable count must fall to 0. The row can be rebuilt
        // while the list refreshes, so the test checks for null before reading it.
        Wait.until(() -> figures.getChildAt(0) != null && text(figures.getChildAt(0).findViewById(R.id.tv_table_content_right_item12)).equals("0"));
    }

    @Test
    public void afterASortIsUndoneThePickedRowIsTheProjectOffered() {
        // An existing account that holds several projects, so the table can be sorted.
        Api.login("13800138000");
        TransferActivity activity = start(TransferActivity.class);
        ListView names = (ListView) activity.findViewById(R.id.left_container_listview);
        Wait.until(() -> names.getChildCount() > 2);
        // The first column header is tapped three times. The row picked afterwards must be the one
        // the dialog names, so the table's rows and the data behind them stay in step.
        for (int i = 0; i < 3; i++) {
            tap(activity.findViewById(R.id.tv_table_title_1));
        }
        names.performItemClick(names.getChildAt(0), 0, 0);
        String picked = text(activity.findViewById(R.id.etTransfer));
        tap(activity.findViewById(R.id.tvTransfer));
        assertEquals(picked, text(shown(TransferPurchaseDialog.class).findViewById(R.id.tvProjectName)));
    }

    @Test
    public void aLossShownInTenThousandsSortsWithTheOtherHoldings() throws Exception {
        // The first trader places a buy of 100 at 9.00 on project 1 as a counterpart.
        newTrader("1000", 0);
        call(ApiConfig.EntrustPurchaseApi, "stock_id", "1", "price", "9.00", "number", "100");
        // The second trader holds 30000 shares. Its sell of 100 at 9.00 meets that buy and lowers
        // the last price, so the loss across the holding is large enough to show in 万元.
        newTrader("350000", 30000);
        call(ApiConfig.EntrustTransferApi, "stock_id", "1", "price", "9.00", "number", "100");
        // A buy on project 2 gives the table a second project to sort against.
        call(ApiConfig.EntrustPurchaseApi, "stock_id", "2", "price", "25.00", "number", "10");
        TransferActivity activity = start(TransferActivity.class);
        ListView names = (ListView) activity.findViewById(R.id.left_container_listview);
        Wait.until(() -> names.getChildCount() > 2);
        ListView figures = (ListView) activity.findViewById(R.id.right_container_listview);
        // The loss figure of the first row is written in units of ten thousand.
        assertTrue(text(figures.getChildAt(0).findViewById(R.id.tv_table_content_right_item0)).endsWith("万元"));
        tap(activity.findViewById(R.id.tv_table_title_0));
        // Sorting by column 0 must compare the 万元 figure as the same amount as the others, so
        // 滨海花园A座 comes first.
        assertEquals("滨海花园A座", text(names.getChildAt(0).findViewById(R.id.tv_table_content_item_left1)));
        // the last price of 濠寓科技 back at 10.00, as the other cases find it
        call(ApiConfig.TargetedPurchaseApi, "sell_id", issuerOrder(), "number", "100");
    }
}
