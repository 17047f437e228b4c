/*
 * Drives the order-cancel screen under Robolectric against the test server. A new trader places an
 * entrusted buy through the API, and the screen must list it as pending. Cancelling it through the
 * confirm dialog must mark it withdrawn and return the trader's full balance.
 */
package com.brirozo.lease.activity.project;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.brirozo.lease.R;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.testing.Wait;
import com.brirozo.lease.widget.dialog.TipsDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brirozo.lease.testing.Api.call;
import static com.brirozo.lease.activity.project.Trading.*;
import static com.brirozo.lease.testing.Screens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CancelOrderActivityTest {

    @Test
    public void aPendingOrderIsCancelledAndItsMoneyFreed() throws Exception {
        // A trader with 1000 and no shares. The entrusted buy of 100 at 9.00 ties up part of that
        // money until the order is cancelled.
        newTrader("1000", 0);
        call(ApiConfig.EntrustPurchaseApi, "stock_id", "1", "price", "9.00", "number", "100");
        CancelOrderActivity activity = start(CancelOrderActivity.class, "type", "撤单");
        RecyclerView orders = (RecyclerView) activity.findViewById(R.id.srv_order);
        // The list fills after the server answers, so the test polls before reading the first row.
        Wait.until(() -> orders.getChildCount() > 0);
        assertEquals("委托中", text(orders.getChildAt(0).findViewById(R.id.order_status)));

        tap(orders.getChildAt(0).findViewById(R.id.order_cancel));
        Dialog confirm = shown(TipsDialog.class);
        // The confirm message repeats the order's project name, code, price and quantity on
        // separate lines.
        assertEquals("名称：濠寓科技\n代码：HY0001\n价格：9.00\n数量：100", text(confirm.findViewById(R.id.tvTipsMessage)));
        tap(confirm.findViewById(R.id.btnTipsPositive));
        assertEquals("撤单成功！", result());
        // The status changes only after the cancel call returns, so the test polls again instead
        // of asserting at once.
        Wait.until(() -> text(orders.getChildAt(0).findViewById(R.id.order_status)).equals("已撤回"));
        // 1000.00 is the whole starting balance, which shows that the money locked by the order
        // was freed.
        assertEquals("1000.00", ((JSONObject) call(ApiConfig.getDataNew)).getString("avaliable_money"));
    }
}
