/*
 * Searches projects by name on the search screen, which is started from its deep link. The test
 * checks the first result's name and code, then checks that tapping it opens the detail screen
 * with that project's id.
 */
package com.brirozo.lease.activity.project;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brirozo.lease.R;
import com.brirozo.lease.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brirozo.lease.testing.Screens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void aProjectFoundByNameOpensItsDetail() throws Exception {
        // The screen is started from its URI route rather than its class.
        SearchActivity activity = start("lease://SearchActivity");
        type(activity.findViewById(R.id.et_search), "滨海");
        tap(activity.findViewById(R.id.tv_search));
        RecyclerView results = (RecyclerView) activity.findViewById(R.id.srv_search);
        // The list's load-more footer shows before the results come.
        Wait.until(() -> results.getChildCount() > 0 && results.getChildAt(0).findViewById(R.id.tvName) != null);
        // The name and code are joined with a space, so one assertion checks both fields of the
        // row.
        assertEquals("滨海花园A座 BH0001", text(results.getChildAt(0).findViewById(R.id.tvName)) + " "
                + text(results.getChildAt(0).findViewById(R.id.tvCode)));

        tap(results.getChildAt(0));
        Intent next = next(activity, ProDetailActivity.class);
        // 2 is the id of 滨海花园A座 on the test server.
        assertEquals("2", next.getStringExtra("id"));
    }
}
