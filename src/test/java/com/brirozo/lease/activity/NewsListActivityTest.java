/*
 * Opens the news list on a short screen, waits for the first page, then scrolls to the last row
 * and waits for the text shown when the list has run out. It then checks that the list holds the
 * server's four news items plus the footer. On each poll, later() advances the main looper by 100
 * ms so that posted and delayed steps, such as page loads and the scroll itself, get to run.
 */
package com.brirozo.lease.activity;

import android.app.Activity;
import android.os.Looper;

import com.brirozo.lease.R;
import com.brirozo.lease.testing.Wait;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static com.brirozo.lease.testing.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h400dp")
    public void scrollingToTheEndAsksForTheNextPageAndTellsWhenThereIsNone() {
        Activity news = start(NewsListActivity.class);
        SwipeRecyclerView list = news.findViewById(R.id.srv_news);
        Wait.until(() -> later() && texts(list).contains("濠寓科技发布年度租金报告"));

        // The last adapter position is the footer, and reaching it is what makes the list ask for
        // the next page; the server has none, so the footer changes to its end text.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        Wait.until(() -> later() && texts(list).contains("我是有底线的"));
        // The server's four news and the load-more footer.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    /** Lets the screen's delayed steps run. */
    private static boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }
}
