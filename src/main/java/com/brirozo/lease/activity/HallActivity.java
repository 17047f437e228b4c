/*
 * Shows the market project list page by page. The field page is shared by the pull-to-refresh
 * listener, the load-more listener and HallListTask. Each trigger first sets page and then calls
 * loadList, which posts that number to MarketApi on a background AsyncTask. onPostExecute replaces
 * the adapter for page 1, appends rows for later pages, and steps page back when a later page
 * comes back empty.
 */
package com.brirozo.lease.activity;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.brirozo.lease.R;
import com.brirozo.lease.adapters.ProjectRecyclerViewAdapter;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.RecyclerViewUtils;
import com.rallaria.router.RouterActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * 资产（大厅）页面：市场上的资产项目（MarketApi，分页），下拉刷新、上拉加载更多；点击项目打开它的链接。
 */
@RouterActivity("hall")
public class HallActivity extends BaseActivity {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recycler_view)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private ProjectRecyclerViewAdapter mAdapter;
    /**
     * This is the 1-based number of the page last requested. Refresh resets it to 1 and load-more
     * raises it before the request, so it is always set before loadList reads it.
     */
    private int page = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_hall;
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleBar.setLeftClickListener(view -> finish());
        RecyclerViewUtils.initRecyclerView(recyclerView);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Refresh goes back to page 1, and onPostExecute answers that with a new adapter
            // rather than appending.
            page = 1;
            loadList();
        });
        // The default footer is driven by the loadMoreFinish calls in onPostExecute, which report
        // whether the list is empty and whether more pages may follow.
        recyclerView.useDefaultLoadMore();
        recyclerView.setLoadMoreListener(() -> {
            page++;
            loadList();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadList();
    }

    private void loadList() {
        // The page number is copied into the request when it is built, so later changes to page do
        // not alter a request already sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        new HallListTask().execute(params);
    }

    private class HallListTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                // postHttp's array is read in onPostExecute as [0] a success Boolean, [1] a
                // message and [2] the page's JSONArray.
                return HttpUtil.postHttp(HallActivity.this, ApiConfig.MarketApi, params[0],
                        "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                // A thrown request becomes null, and onPostExecute then only stops the refresh
                // spinner.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // The spinner is stopped before any check, so it also clears on a null result or a
            // server failure.
            swipeRefreshLayout.setRefreshing(false);
            if (result == null) {
                return;
            }
            if ((Boolean) result[0]) {
                JSONArray array = (JSONArray) result[2];
                if (page == 1) {
                    // Page 1 builds a new adapter, which drops rows shown before a refresh. The
                    // footer is marked empty when the first page has no rows, and more pages are
                    // still allowed.
                    mAdapter = new ProjectRecyclerViewAdapter(array);
                    recyclerView.setAdapter(mAdapter);
                    recyclerView.loadMoreFinish(array.length() == 0, true);
                } else if (array.length() > 0) {
                    // A non-empty later page is appended to the existing adapter, which page 1
                    // always created first.
                    mAdapter.loadMore(array);
                    recyclerView.loadMoreFinish(false, true);
                } else {
                    // 空页说明已到底，页码退回
                    page--;
                    // For example, if page 3 is empty, page drops back to 2 and the next pull asks
                    // for 3 again. Passing hasMore false tells the footer that the end has been
                    // reached.
                    recyclerView.loadMoreFinish(false, false);
                }
            } else {
                // On failure the server's message in result[1] is shown, and page keeps the value
                // that was requested.
                showToast(result[1].toString());
            }
        }
    }
}
