/*
 * Shows a paged news list with pull-to-refresh and load-more. mPageNumber is the page being
 * requested. A pull resets it to 1, and load-more increments it before a delayed fetch.
 * InfoDataTask posts that page number. A successful page 1 replaces the list's contents, and later
 * pages are appended. A failed or empty later page rolls the number back, so the next load-more
 * asks for the same page again.
 */
package com.brirozo.lease.activity;

import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.brirozo.lease.R;
import com.brirozo.lease.adapters.InformationRecyclerViewAdapter;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.AppConfig;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.RecyclerViewUtils;
import com.brirozo.lease.utils.ToastUtil;
import com.rallaria.router.RouterActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.HashMap;

import org.json.JSONArray;

@RouterActivity("news_list")
public class NewsListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.srv_news)
    SwipeRecyclerView srvNews;
    @BindView(R.id.srl_news)
    SwipeRefreshLayout srlNews;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private InformationRecyclerViewAdapter mInfoAdapter;
    private JSONArray mLatestNews;
    /**
     * Guards enableLoadMore so the load-more footer and listener are installed only once.
     */
    private boolean mEnableLoadMore;
    private int mPageNumber = 1;

    private Handler mHandler = new Handler();
    /**
     * The 200 ms delay precedes the increment; after page 1 has loaded, a scroll to the end
     * requests page 2.
     */
    private SwipeRecyclerView.LoadMoreListener onLoadMoreListener = () -> mHandler.postDelayed(() -> {
        mPageNumber++;
        doRefresh();
    }, 200);

    @Override
    protected int setLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        initViewAndData();
    }

    private void initTitleBar() {
        setStatusBarMode(false, toolbar, R.color.colorWhite);
        // The empty view stays hidden until a first page comes back empty.
        llEmpty.setVisibility(View.GONE);
    }

    private class InfoDataTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @SafeVarargs
        @Override
        final protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(NewsListActivity.this, ApiConfig.InfoApi, params[0],
                        "TYPE_FORCE_NETWORK", AppConfig.HOME_CACHE_SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] results) {

            // The spinner stops for every outcome, including failure.
            srlNews.setRefreshing(false);
            if (results == null) {
                return;
            }
            if ((Boolean) results[0]) {
                // Slot [2] holds the page's items as a JSONArray.
                mLatestNews = (JSONArray) results[2];
                if (mPageNumber == 1) {
                    initData(mLatestNews);
                } else {
                    addData(mLatestNews);
                }
            } else {
                // A failed further page is asked for again by the next load-more.
                if (mPageNumber > 1) {
                    mPageNumber--;
                    srvNews.loadMoreFinish(false, true);
                }
                ToastUtil.showShortToast(NewsListActivity.this, results[1].toString());
            }
        }
    }

    private void doRefresh() {
        //渲染新闻
        HashMap<String, String> infoParams = new HashMap<>();
        infoParams.put("page", String.valueOf(mPageNumber));
        new InfoDataTask().execute(infoParams);
    }


    /**
     * Page 1 with no items shows the empty view instead of the list. The first non-empty page
     * creates the adapter; later refreshes swap its data and reset the load-more footer.
     */
    public void initData(JSONArray array) {
        if (array != null && array.length() != 0) {
            llEmpty.setVisibility(View.GONE);
            srvNews.setVisibility(View.VISIBLE);
            if (mInfoAdapter == null) {
                mInfoAdapter = new InformationRecyclerViewAdapter(array);
                srvNews.setAdapter(mInfoAdapter);
            } else {
                srvNews.loadMoreFinish(false, true);
                mInfoAdapter.updateData(array);
            }
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            srvNews.setVisibility(View.GONE);
        }
    }

    /**
     * If page 3 comes back empty, mPageNumber drops to 2 and the footer shows the end message; the
     * next load-more asks for page 3 again.
     */
    public void addData(JSONArray array) {
        if (array != null && array.length() != 0) {
            srvNews.loadMoreFinish(false, true);
            mInfoAdapter.loadMore(array);
        } else {
            mPageNumber--;
            srvNews.loadMoreError(0, "我是有底线的");
        }
    }

    /**
     * 初始化视图和数据
     */
    private void initViewAndData() {
        //初始化页码
        mPageNumber = 1;
        //是否显示加载更多
        mEnableLoadMore = false;
        //设置列表控件样式
        RecyclerViewUtils.initRecyclerView(srvNews);
        // The refresh spinner cycles through these five opaque ARGB colors.
        srlNews.setColorSchemeColors(0xFF0099CC, 0xFFFF4444, 0xFF669900, 0xFFAA66CC, 0xFFFF8800);
        srlNews.setOnRefreshListener(() -> {
            //刷新页码
            mPageNumber = 1;
            // A pull restarts from page 1 after a 500 ms delay; load-more is not switched off
            // meanwhile.
            mHandler.postDelayed(this::doRefresh, 500);
        });
        // Load-more is set up before the first fetch so the footer exists when results arrive.
        enableLoadMore();
        loadData();
    }

    private void loadData() {
        // The spinner is shown by hand because this first load does not come from a pull gesture.
        srlNews.setRefreshing(true);
        mHandler.postDelayed(this::doRefresh, 500);
    }


    private void enableLoadMore() {
        if (srvNews != null && !mEnableLoadMore) {
            mEnableLoadMore = true;
            srvNews.useDefaultLoadMore();
            srvNews.setLoadMoreListener(onLoadMoreListener);
            // Puts the footer in its idle state, with data not empty and more pages to come.
            srvNews.loadMoreFinish(false, true);
        }
    }

}
