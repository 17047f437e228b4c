/*
 * Runs a paged project search. onSearchClicked reads and trims the keyword, goes back to page one
 * and starts a background request, and scrolling to the end raises page and asks for the next page
 * with the same stored keyword. SearchTask posts the keyword and page off the main thread. Back on
 * it, the task fills the list, shows the empty layout when a first page has no hits, or marks the
 * end of the results. mIds keeps each hit's id in list order, so a tapped row opens that project's
 * route.
 */
package com.brirozo.lease.activity.project;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.lease.R;
import com.brirozo.lease.adapters.SearchRecyclerViewAdapter;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.data.Item3;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.RecyclerViewUtils;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索: finds projects by name or code (searchList, paged); a result opens the project.
 */
@RouterActivity("SearchActivity")
public class SearchActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.srv_search)
    SwipeRecyclerView srvSearch;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Page of the next or latest request; 1 means a fresh search whose results replace the list.
     */
    private int page = 1;
    /**
     * Set only by onSearchClicked, so later pages keep the keyword of the last search, not what
     * the box holds now.
     */
    private String keyword;
    private final List<Item3> mItems = new ArrayList<>();
    /**
     * Ids in the same order as the rows; the item click looks up its position here.
     */
    private final List<String> mIds = new ArrayList<>();
    private SearchRecyclerViewAdapter mSearchAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setBackgroundResource(R.color.colorPrimary);
        titleBar.setTitle("搜索");
        titleBar.setLeftClickListener(v -> finish());
        llEmpty.setVisibility(View.GONE);
        RecyclerViewUtils.initRecyclerView(srvSearch);
        srvSearch.useDefaultLoadMore();
        srvSearch.setLoadMoreListener(() -> {
            page++;
            search();
        });
        mSearchAdapter = new SearchRecyclerViewAdapter(mItems);
        mSearchAdapter.setOnItemClickListener((view, position) ->
                Router.startActivity(SearchActivity.this, "lease://project?id=" + mIds.get(position)));
        srvSearch.setAdapter(mSearchAdapter);
        // Returns true for any editor action, so the keyboard's search or enter key runs the same
        // check as the search button.
        etSearch.setOnEditorActionListener((TextView v, int actionId, android.view.KeyEvent event) -> {
            onSearchClicked();
            return true;
        });
    }

    @OnClick(R.id.tv_search)
    public void onSearchClicked() {
        // For example "  abc " becomes "abc", while input of only spaces becomes empty and just
        // shows the toast.
        keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入项目名称或代码");
            return;
        }
        hideSoftKeyBoard();
        page = 1;
        search();
    }

    private void search() {
        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("page", String.valueOf(page));
        new SearchTask().execute(map);
    }

    private class SearchTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(SearchActivity.this, ApiConfig.searchList, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // A null result comes from an exception caught in doInBackground, and then nothing on
            // screen changes.
            if (result == null) return;
            // result[0] is the success flag, result[1] the message shown on failure and result[2]
            // the text of the JSON array.
            if (!(boolean) result[0]) {
                showToast(result[1].toString());
                return;
            }
            List<Item3> items = new ArrayList<>();
            try {
                JSONArray list = new JSONArray(result[2].toString());
                // Both lists are cleared only for a first page, and only after its answer arrives,
                // so the old results stay visible until then.
                if (page == 1) {
                    mItems.clear();
                    mIds.clear();
                }
                for (int i = 0; i < list.length(); i++) {
                    JSONObject o = list.getJSONObject(i);
                    items.add(new Item3(o.getString("stock_name"), o.getString("stock_code")));
                    mIds.add(o.getString("id"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (page == 1) {
                llEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                srvSearch.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
                srvSearch.loadMoreFinish(items.isEmpty(), true);
            } else if (items.isEmpty()) {
                // An empty later page steps page back, so the next load-more asks for the same
                // page again: if page 3 comes back empty it drops to 2, and the next scroll
                // requests 3.
                page--;
                srvSearch.loadMoreError(0, "我是有底线的");
                return;
            } else {
                srvSearch.loadMoreFinish(false, true);
            }
            mSearchAdapter.loadMore(items);
        }
    }
}
