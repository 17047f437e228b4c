/*
 * Shows the market's projects in pages and reloads from page one on pull-to-refresh, on a new
 * filter from MarketDialog and on the refresh-market event. loadMarket sends the page and the
 * three filter values, and MarketTask posts them off the main thread. On return it fills the list,
 * adds a later page or marks the end. The base activity also runs initData once after initView,
 * which makes the first load.
 */
package com.brirozo.lease.activity.project;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.lease.R;
import com.brirozo.lease.adapters.ProjectRecyclerViewAdapter;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.AppConfig;
import com.brirozo.lease.config.EventConfig;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.RecyclerViewUtils;
import com.brirozo.lease.widget.dialog.MarketDialog;
import com.rallaria.router.RouterActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 交易市场: the projects on the market, paged, filtered and sorted through the MarketDialog
 * (type: all/stock/estate, state: all/start/end, price order: all/reverse/positive).
 */
@RouterActivity("market")
public class TradeMarketActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.srv_project)
    SwipeRecyclerView srvProject;
    @BindView(R.id.srl_project)
    SwipeRefreshLayout srlProject;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private int page = 1;
    /**
     * The filter in request order: type, state and sort at indices 0, 1 and 2, each "all" at the
     * start. loadMarket reads all three, so a list from the dialog must have three entries.
     */
    private List<String> mFilter = new ArrayList<>(Arrays.asList("all", "all", "all"));
    private ProjectRecyclerViewAdapter mProjectAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_trade_market;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setBackgroundResource(R.color.colorPrimary);
        titleBar.setTitle("交易市场");
        titleBar.setLeftClickListener(v -> finish());
        llEmpty.setVisibility(View.GONE);
        RecyclerViewUtils.initRecyclerView(srvProject);
        // Five ARGB colours that the refresh spinner cycles through.
        srlProject.setColorSchemeColors(0xff0099cc, 0xffff4444, 0xff669900, 0xffaa66cc, 0xffff8800);
        srlProject.setOnRefreshListener(this::initData);
        srvProject.useDefaultLoadMore();
        srvProject.setLoadMoreListener(() -> {
            page++;
            loadMarket();
        });
        srvProject.loadMoreFinish(false, true);
    }

    @Override
    protected void initData() {
        page = 1;
        loadMarket();
    }

    @OnClick(R.id.tv_sort)
    public void onViewClicked() {
        new MarketDialog.Builder(this).createDialog(filterList -> {
            // The whole filter list is replaced and loading starts again from page one.
            mFilter = filterList;
            initData();
        }).show();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Any other string event is ignored.
        if (EventConfig.EVENT_REFRESH_TRADE_MARKET.equals(event)) {
            initData();
        }
    }

    private void loadMarket() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("type", mFilter.get(0));
        map.put("state", mFilter.get(1));
        map.put("sort", mFilter.get(2));
        new MarketTask().execute(map);
    }

    private class MarketTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(TradeMarketActivity.this, ApiConfig.MarketApi, params[0], "TYPE_FORCE_NETWORK", AppConfig.HOME_CACHE_SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // The spinner stops first, so it also stops on a failed or null result.
            srlProject.setRefreshing(false);
            if (result == null) return;
            if (!(boolean) result[0]) {
                showToast(result[1].toString());
                return;
            }
            // The third slot is cast straight to JSONArray, whereas the search screen parses it
            // from text.
            JSONArray list = (JSONArray) result[2];
            if (page == 1) {
                llEmpty.setVisibility(list.length() == 0 ? View.VISIBLE : View.GONE);
                srvProject.setVisibility(list.length() == 0 ? View.GONE : View.VISIBLE);
                // The adapter is made on the first answer and then reused, with its data replaced
                // for each later first page.
                if (mProjectAdapter == null) {
                    mProjectAdapter = new ProjectRecyclerViewAdapter(list);
                    srvProject.setAdapter(mProjectAdapter);
                } else {
                    mProjectAdapter.updateData(list);
                }
                srvProject.loadMoreFinish(false, true);
            } else if (list.length() == 0) {
                // An empty later page steps page back, so the next scroll asks for the same page
                // again, while the end text shows.
                page--;
                srvProject.loadMoreError(0, "我是有底线的");
            } else {
                mProjectAdapter.loadMore(list);
                srvProject.loadMoreFinish(false, true);
            }
        }
    }
}
