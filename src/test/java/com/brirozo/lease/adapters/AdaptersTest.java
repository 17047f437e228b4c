/*
 * Checks list adapters on rows that are recycled or bound to odd values. Each adapter is built
 * straight from a JSONArray, and getView, onCreateViewHolder and onBindViewHolder are called by
 * hand rather than through a laid-out list. Views come from the Robolectric application;
 * recyclerView() gives the RecyclerView adapters a parent with a LinearLayoutManager. It also
 * checks MyFragmentAdapter refilled with its own list and ProjectInfoAdapter2's data-change
 * notice.
 */
package com.brirozo.lease.adapters;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.brirozo.lease.R;
import com.brirozo.lease.adapters.home.ProjectInfoAdapter2;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The list adapters' rules for rows that are reused or hold unexpected values. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * Context for every adapter and view here; shadowOf(app) also records any activity started
     * from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private RecyclerView recyclerView() {
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        return list;
    }

    @Test
    public void aRecycledProductRowShowsTheNextProductsTopTagAndOnlyItsOwnTags() throws Exception {
        // The first product has tags and no top_tag, the second a top_tag and no tags, so binding
        // the second into the first's row shows whether the first's label state lingers.
        JSONArray products = new JSONArray("[{\"name\":\"甲\",\"tags\":[{\"name\":\"稳健\"}]},{\"name\":\"乙\",\"top_tag\":\"新品\"}]");
        for (BaseAdapter adapter : new BaseAdapter[]{new HotProductAdapter(app, products), new HotProductAdapter2(app, products)}) {
            ViewGroup list = new ListView(app);
            // The row built for position 0 is passed back as convertView for position 1, as a
            // ListView reuses rows.
            View row = adapter.getView(1, adapter.getView(0, null, list), list);
            assertEquals(View.VISIBLE, row.findViewById(R.id.item_hot_product_rl_main_label).getVisibility());
            // Zero children means the reused row's tag container was emptied of product 甲's tag.
            assertEquals(0, ((ViewGroup) row.findViewById(R.id.item_hot_product_label)).getChildCount());
        }
    }

    @Test
    public void aScheduleThatIsNotAPlainNumberShowsNoProgress() throws Exception {
        // ".5" and "" are not plain digit strings; both must bind without throwing and leave
        // progress at 0.
        ProjectRecyclerViewAdapter adapter = new ProjectRecyclerViewAdapter(new JSONArray("[{\"schedule\":\".5\"},{\"schedule\":\"\"}]"));
        for (int i = 0; i < 2; i++) {
            // A fresh holder for each position, so no earlier bind sets the progress being read.
            ProjectRecyclerViewAdapter.ItemHolder row = adapter.onCreateViewHolder(recyclerView(), 0);
            adapter.onBindViewHolder(row, i);
            assertEquals(0, row.progress.getProgress());
        }
    }

    @Test
    public void aNewsLinkWithoutASchemeOpensNothing() throws Exception {
        InformationRecyclerViewAdapter adapter = new InformationRecyclerViewAdapter(new JSONArray("[{\"title\":\"新闻\",\"link\":\"news/1\"}]"));
        InformationRecyclerViewAdapter.ItemHolder row = adapter.onCreateViewHolder(recyclerView(), 0);
        adapter.onBindViewHolder(row, 0);
        // "news/1" has no scheme, so the click is expected to start no activity at all.
        row.iItem.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theSameFragmentListRefilledKeepsItsPages() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Fragment> pages = new ArrayList<>(Arrays.asList(new Fragment(), new Fragment()));
        MyFragmentAdapter adapter = new MyFragmentAdapter(activity.getSupportFragmentManager(), pages);
        // The very list the adapter was given is changed and passed back; a count of 2, not 4,
        // shows it is not appended to itself.
        pages.set(0, new Fragment());
        adapter.addFragmentList(pages);
        assertEquals(2, adapter.getCount());
    }

    @Test
    public void theHomeProjectListIsRedrawnWhenToldItsDataChanged() throws Exception {
        ProjectInfoAdapter2 adapter = new ProjectInfoAdapter2(new JSONArray("[]"));
        // A one-element array lets the anonymous observer set a flag the test can read.
        boolean[] told = new boolean[1];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        adapter.notifyListDataSetChanged();
        assertTrue(told[0]);
    }
}
