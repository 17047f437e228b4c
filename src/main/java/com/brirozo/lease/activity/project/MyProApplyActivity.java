/*
 * Lists the user's applications page by page, fetched by POST to ApiConfig.apply, with
 * pull-to-refresh and load-more on a SwipeRecyclerView. initView styles the title bar and status
 * bar white and calls init, which sets up the list and its listeners. initData requests page 1 and
 * addData requests the next page, both through applyList and applyListTask. Each JSON array
 * response becomes MyProApplyItem objects; page 1 replaces the adapter, later pages are appended,
 * and an empty first page switches to the no-data layout. The tvApply button opens the publish
 * screen and closes this one.
 */
package com.brirozo.lease.activity.project;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.lease.R;
import com.brirozo.lease.adapters.MyProApplyRecyclerViewAdapter;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.data.MyProApplyItem;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.RecyclerViewUtils;
import com.brirozo.lease.utils.status.MyStatusBarUtil;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RouterActivity("MyProApplyActivity")
public class MyProApplyActivity extends BaseActivity {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    private Handler mHandler = new Handler();
    private Context mContext;
    /**
     * Guards enableLoadMore so the footer and listener are installed once per init.
     */
    private boolean mEnableLoadMore;

    @BindView(R.id.recycler_view)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.lyNoData)
    LinearLayout lyNoData;
    private MyProApplyRecyclerViewAdapter mRecycleViewAdapter;
    /**
     * Set to 1 by initData and incremented by addData before sending; onPostExecute reads it to
     * choose between replacing and appending.
     */
    private int page = 1;
    MyProApplyItem item;
    /**
     * Rebuilt for each response, so it holds only the items of the page just received.
     */
    List<MyProApplyItem> list = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_project_applyl;
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleBar.setBackgroundResource(R.color.white);
        MyStatusBarUtil.setStatusBarColor(this, R.color.white);
        mTitleBar.setLeftClickListener(view -> finish());
        init();
    }

    public void init() {
        // Stores the application context rather than the activity.
        mContext = getApplicationContext();
        mEnableLoadMore = false;
        recyclerView = (SwipeRecyclerView) findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        RecyclerViewUtils.initRecyclerView(recyclerView);
        //刷新监听。
        swipeRefreshLayout.setColorSchemeColors(0xff0099cc, 0xffff4444, 0xff669900, 0xffaa66cc, 0xffff8800);
        initListeners();

        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
            }
        });
    }

    /**
     * Uses the same three-slot result as other requests: success flag, failure message, and
     * response body text.
     */
    private class applyListTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(MyProApplyActivity.this, ApiConfig.apply, params[0],
                        "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] rs) {
            if ((boolean) rs[0]) {
                try {
                    JSONArray jsonArray = new JSONArray(rs[2].toString());
                    if (jsonArray.length() > 0) {
                        JSONObject info;
                        list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            info = new JSONObject(jsonArray.get(i).toString());
                            // Every element must have type, create_time, state, name, diff and
                            // address. A missing key throws JSONException, which the catch below
                            // only logs, so nothing from that page is shown.
                            item = new MyProApplyItem(info.getString("type"), info.getString("create_time"), info.getString("state"), info.getString("name"), info.getString("diff"), info.getString("address"));
                            list.add(item);
                        }
                        if (page == 1) {
                            // Page 1 always builds a new adapter, so a refresh replaces the whole
                            // list instead of updating it.
                            mRecycleViewAdapter = new MyProApplyRecyclerViewAdapter(list);
                            recyclerView.setAdapter(mRecycleViewAdapter);

                        } else {
                            // Later pages append this page's items and tell the footer more may
                            // follow.
                            mRecycleViewAdapter.loadMore(list);
                            recyclerView.loadMoreFinish(false, true);
                        }
                    } else {
                        // An empty page 1 shows the no-data layout. An empty later page ends
                        // paging with the end-of-list message.
                        if (page == 1) {
                            setEmpty(true);
                        } else {
                            recyclerView.loadMoreError(0, "我是有底线的");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                showToastLong(rs[1].toString());
            }

        }



    }

    private void applyList(String page) {
        // 网络请求
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page);
        new applyListTask().execute(map);
    }

    @Override
    public void initData() {
        // The list is made visible again before the request, so a refresh after an empty result
        // shows the list until the new result arrives.
        setEmpty(false);
        page = 1;
        applyList("1");
    }

    /**
     * 加载数据
     */
    public void addData() {
        page++;
        applyList(page + "");
    }

    protected void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer is re-armed before reloading so paging can resume after an earlier
                // end-of-list.
                recyclerView.loadMoreFinish(false, true);
                loadData();
            }
        });
        // The spinner is stopped at setup, and enableLoadMore attaches the load-more listener.
        swipeRefreshLayout.setRefreshing(false);
        enableLoadMore();
    }

    private void loadData() {
        initData();
        // The spinner is cleared right after the request starts, not when its response arrives.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        enableLoadMore();
    }

    /**
     * 启用加载更多
     */
    private void enableLoadMore() {
        if (recyclerView != null && !mEnableLoadMore) {
            mEnableLoadMore = true;
            recyclerView.useDefaultLoadMore();
            recyclerView.setLoadMoreListener(mLoadMoreListener);
            recyclerView.loadMoreFinish(false, true);
        }
    }

    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener
            = new SwipeRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            addData();
        }
    };


    @OnClick({R.id.tvApply})
    public void onClick(View v) {
        // finish removes this screen, so going back from the publish screen does not return here.
        Router.startActivity(MyProApplyActivity.this, "lease://publish");
        finish();
    }

    /**
     * 切换空数据提示与列表的显示
     */
    public void setEmpty(boolean isempty) {
        // The two views always get opposite visibility, so exactly one of them is shown.
        lyNoData.setVisibility(isempty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isempty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Pending callbacks and messages on mHandler are dropped before the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }
}
