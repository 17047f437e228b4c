/*
 * Checks the market list on the trade market screen. The test first checks its default order, then
 * checks that picking options in the sort dialog reorders the rows. Rows are compared as one
 * string of names built by names().
 */
package com.brirozo.lease.activity.project;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brirozo.lease.R;
import com.brirozo.lease.testing.Wait;
import com.brirozo.lease.widget.dialog.MarketDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.brirozo.lease.activity.project.Trading.*;
import static com.brirozo.lease.testing.Screens.*;

/**
 * A fixed 360×800 dp screen decides how many rows the RecyclerView lays out as children. names()
 * can only read those rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TradeMarketActivityTest {

    /**
     * Joins the names of the laid-out rows with spaces. Rows without a name view, such as a
     * footer, are skipped, and trim drops the trailing space.
     */
    private static String names(RecyclerView rows) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View name = rows.getChildAt(i).findViewById(R.id.tv_pro_name);
            if (name != null) names.append(text(name)).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void theMarketIsListedAndSortedByPrice() throws Exception {
        TradeMarketActivity activity = start(TradeMarketActivity.class);
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.srv_project);
        // This is the default order. The test polls because the list fills after loading.
        Wait.until(() -> names(rows).equals("濠寓科技 滨海花园A座 城南公寓"));

        tap(activity.findViewById(R.id.tv_sort));
        Dialog sort = shown(MarketDialog.class);
        // These two options are picked in turn in the sort dialog. The list must then move 滨海花园A座
        // to the front.
        tap(sort.findViewById(R.id.btnMarket32));
        tap(sort.findViewById(R.id.btnMarket42));
        Wait.until(() -> names(rows).equals("滨海花园A座 濠寓科技 城南公寓"));
    }
}
