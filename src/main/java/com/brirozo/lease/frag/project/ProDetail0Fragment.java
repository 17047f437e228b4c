/*
 * Shows a project's detail screen with two separately loaded parts: a price and volume chart, and
 * a paged list of buy and sell transaction records. The chart request stores its JSON in
 * mProChart; each period choice then flattens one part of that JSON into three parallel arrays,
 * writes them into the chartStr option template, and rebuilds a web view whose page pulls chartStr
 * through the ChartInterface bridge. The records request pages through results with page, creating
 * the adapter on page 1 and appending on later pages, while swipe-to-refresh restarts at page 1
 * and scrolling to the end asks for the next page. Both requests run as AsyncTasks and ignore
 * results that arrive after the view is gone.
 */
package com.brirozo.lease.frag.project;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brirozo.lease.R;
import com.brirozo.lease.adapters.BuySaleRecyclerViewAdapter;
import com.brirozo.lease.base.BaseFragment;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.data.Item5;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.RecyclerViewUtils;
import com.brirozo.lease.utils.ToastUtil;
import com.brirozo.lease.widget.echarts.Utils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be built through newInstance so the project id and the stock flag reach onCreateView
 * through the arguments.
 */
public class ProDetail0Fragment extends BaseFragment {

    private static final String ID = "ID";
    private static final String TYPE = "TYPE";
    /**
     * Period passed to handleChartView once chart data arrives: 1 today, 2 last week, 3 last half
     * year; nothing in this class changes it from 1, so today's chart is drawn first.
     */
    private int type = 1;    //统计图样式

    @BindView(R.id.rb_today)
    RadioButton rbToday;
    @BindView(R.id.rb_6day)
    RadioButton rb6day;
    @BindView(R.id.rb_6month)
    RadioButton rb6month;
    @BindView(R.id.rg_statistics)
    RadioGroup rgStatistics;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.ll_record_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_upper)
    TextView tvUpper;

    // 列表
    @BindView(R.id.recycler_view)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Guards enableLoadMore so the load-more footer and listener are set up once per created view;
     * onCreateView resets it to false because each inflate brings a new recycler view.
     */
    private boolean mEnableLoadMore;
    /**
     * One-based page of transaction records last requested; 1 means the list is rebuilt rather
     * than appended to.
     */
    private int page = 1;
    private BuySaleRecyclerViewAdapter mRecycleViewAdapter;
    private FragmentActivity mActivity;    // 上下文
    private String mProId;

    private Unbinder mUnbinder;
    private boolean mIsStock;

    /**
     * Whole chart response; stays null until the first successful chart request, and
     * handleChartView does nothing while it is null.
     */
    private JSONObject mProChart;
    /**
     * Parallel x-axis labels, volumes and prices, rebuilt by each period handler; index i in all
     * three describes the same point.
     */
    JSONArray jrTimes, jrNumbers, jrPrices;
    private ChartInterface mChartInterface;
    /**
     * ECharts option template with one category x axis, a bar series and a line series on the
     * second y axis; setChartsData replaces only their data arrays and stores the result back
     * here, so the page always receives the latest period.
     */
    private String chartStr = "{\"tooltip\":{\"trigger\":\"axis\"},\"toolbox\":{\"show\":false},\"calculable\":true,\"xAxis\":[{\"axisLine\":{\"lineStyle\":{\"color\":\"#999\"}},\"type\":\"category\",\"color\":\"#FE7700\",\"data\":[\"9:00\",\"9:10\",\"9:20\",\"9:30\",\"9:40\",\"9:50\",\"10:00\",\"10:10\",\"10:20\",\"10:30\",\"10:40\",\"10:50\",\"11:00\",\"11:10\",\"11:20\",\"11:30\",\"13:30\",\"13:40\",\"13:50\",\"14:00\",\"14:10\",\"14:20\",\"14:30\",\"14:40\",\"14:50\",\"15:00\",\"15:10\",\"15:10\",\"15:20\",\"15:30\",\"15:40\",\"15:50\",\"16:00\",\"16:10\",\"16:20\",\"16:30\"]}],\"yAxis\":[{\"show\":false,\"type\":\"value\",\"name\":\"成交量\",\"color\":\"#FE7700\",\"axisLabel\":{\"formatter\":\"{value}\"},\"boundaryGap\":true,\"boundaryGap\":[0,2]},{\"axisLine\":{\"lineStyle\":{\"color\":\"#fff\"}},\"position\":\"left\",\"type\":\"value\",\"color\":\"#FE7700\",\"axisLabel\":{\"formatter\":\"\"},\"boundaryGap\":true,\"boundaryGap\":[1,0]}],\"series\":[{\"name\":\"成交量\",\"type\":\"bar\",\"color\":\"#FE7700\",\"data\":[2.6,5.9,9.0,26.4,28.7,70.7,75.6,82.2,48.7,18.8,6.0,2.3,2.6,5.9,9.0,26.4,28.7,70.7,75.6,82.2,48.7,18.8,6.0,2.3,2.6,5.9,9.0,26.4,28.7,70.7,75.6,82.2,48.7,18.8,6.0,2.3]},{\"name\":\"价格\",\"type\":\"line\",\"color\":\"#FE7700\",\"yAxisIndex\":1,\"data\":[33,32,31,32,30,28,27,25,23,23,24,24,25,25,26,28,29,32,33,33,34,35,36,38,40,41,39,38,40,41,42,44,43,42,41,43]}]}";
    /**
     * Rows of the most recent page only; a new list is made for every non-empty page.
     */
    List<Item5> list = new ArrayList<>();
    Item5 item;

    /**
     * The id is sent as "id" in both the chart and the record requests.
     */
    public static ProDetail0Fragment newInstance(String id, boolean isStock) {
        ProDetail0Fragment fragment = new ProDetail0Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        bundle.putBoolean(TYPE, isStock);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as the Context for HTTP calls and toasts, and as the fallback place to look up
        // tvUpper.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read before any request starts, because getChartData and loadData both
        // send mProId.
        if (getArguments() != null) {
            mProId = getArguments().getString(ID);
            mIsStock = getArguments().getBoolean(TYPE);
        }
        View view = inflater.inflate(R.layout.frag_pro_detail1, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // The checked-change listener may fire before the chart data arrives; handleChartView
        // returns early in that case.
        initListener();
        getChartData();

        recyclerView.setFocusable(false); // 不获得焦点
        // Reset so the enableLoadMore call below wires the new recycler view.
        mEnableLoadMore = false;
        RecyclerViewUtils.initRecyclerView(recyclerView);
        // 设置圆圈的颜色，我设置了5个颜色
        swipeRefreshLayout.setColorSchemeColors(0xff0099cc,
                0xffff4444,
                0xff669900,
                0xffAA66CC,
                0xffff8800
        );
        // Starts page 1 of the records and turns on load-more; the enableLoadMore call inside
        // initListeners then finds the flag set and does nothing.
        loadData();
        initListeners();
        return view;
    }

    private void initListener() {
        // Ids not listed are ignored, leaving the chart as it is.
        rgStatistics.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_6day:
                    handleChartView(2);
                    break;
                case R.id.rb_6month:
                    handleChartView(3);
                    break;
                case R.id.rb_today:
                    handleChartView(1);
                    break;
            }
        });
    }

    private void getChartData() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", mProId);
        // The request runs in the background; drawing happens later in onPostExecute.
        new ChartViewTask().execute(map);
    }

    /**
     * Each call builds a new web view in flContainer, in place of the one before, registers a
     * fresh "Android" bridge object and passes the current chartStr to the page's loadChartView.
     * The data must be written into chartStr first, because the page reads it through that bridge.
     */
    private void handleChartView(int chartView) {
        // Choices made before the chart request succeeds are dropped; the chart is drawn from type
        // once data arrives.
        if (mProChart == null)
            return;

        // If a handler's JSON parsing throws, chartStr keeps its previous contents and the rebuilt
        // page shows those.
        switch (chartView) {
            case 1:
                todayCharts();
                break;
            case 2:
                lastWeekCharts();
                break;
            case 3:
                lastHalfYearCharts();
                break;
        }
        // The old web view is destroyed before its replacement is created in the same container.
        if (null != mAgentWeb) {
            mAgentWeb.destroy();
        }
        mAgentWeb = Utils.createAgentWeb(this, flContainer,
                "file:///android_asset/chart/src/template.html");

        mAgentWeb.getJsInterfaceHolder().addJavaObject("Android", mChartInterface = new ChartInterface());
        mAgentWeb.getJsAccessEntrace().quickCallJs("loadChartView", "chart", mChartInterface.makeBarChartOptions());
    }

    /**
     * 处理今日数据
     */
    private void todayCharts() {
        try {
            // Expects today as an object with "price_upper" and a "list" of points with time,
            // number and price; values are copied as strings in list order.
            JSONObject today = new JSONObject(mProChart.getString("today"));
            // After unbind tvUpper is null, so the label is looked up in the activity's view
            // hierarchy instead.
            if (tvUpper == null) {
                tvUpper = mActivity.findViewById(R.id.tv_upper);
            }
            tvUpper.setText(today.getString("price_upper"));
            JSONArray ja = new JSONArray(today.getString("list"));
            jrTimes = new JSONArray();
            jrNumbers = new JSONArray();
            jrPrices = new JSONArray();

            for (int i = 0; i < ja.length(); i++) {
                JSONObject jb = new JSONObject(ja.get(i).toString());
                jrTimes.put(i, jb.getString("time"));
                jrNumbers.put(i, jb.getString("number"));
                jrPrices.put(i, jb.getString("price"));
            }
            setChartsData(jrTimes, jrNumbers, jrPrices);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理近一周数据
     */
    private void lastWeekCharts() {
        try {
            jrTimes = new JSONArray();
            jrNumbers = new JSONArray();
            jrPrices = new JSONArray();
            // Expects lastWeek.list to hold one object per day with a "date" and its own "list" of
            // time points.
            JSONObject lastWeek = new JSONObject(mProChart.getString("lastWeek"));
            if (tvUpper == null) {
                tvUpper = mActivity.findViewById(R.id.tv_upper);
            }
            tvUpper.setText(lastWeek.getString("price_upper"));
            JSONArray ja = new JSONArray(lastWeek.getString("list"));
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jb = new JSONObject(ja.get(i).toString());
                JSONArray ja2 = new JSONArray(jb.getString("list"));
                for (int j = 0; j < ja2.length(); j++) {
                    JSONObject jc = new JSONObject(ja2.get(j).toString());
                    // Point (i, j) goes to index ja2.length()*i + j with the label "date time";
                    // with three points per day, day 1's third point (i=1, j=2) lands at index 5.
                    jrTimes.put(ja2.length() * i + j, jb.getString("date") + " " + jc.getString("time"));
                    jrNumbers.put(ja2.length() * i + j, jc.getString("number"));
                    jrPrices.put(ja2.length() * i + j, jc.getString("price"));
                }
            }
            setChartsData(jrTimes, jrNumbers, jrPrices);
        } catch (JSONException e) {
            showMylog("lastWeekCharts JSONException" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 处理近6个月
     */
    private void lastHalfYearCharts() {
        try {
            jrTimes = new JSONArray();
            jrNumbers = new JSONArray();
            jrPrices = new JSONArray();
            // Same nested shape as lastWeek, but labels use only each inner "time".
            JSONObject lastHalfYear = new JSONObject(mProChart.getString("lastHalfYear"));
            if (tvUpper == null) {
                tvUpper = mActivity.findViewById(R.id.tv_upper);
            }
            tvUpper.setText(lastHalfYear.getString("price_upper"));
            JSONArray ja = new JSONArray(lastHalfYear.getString("list"));
            // k counts points across all groups, so entries are written one after another whatever
            // each inner list's length; groups of 4 and 3 points fill indexes 0 to 6.
            int k = 0;
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jb = new JSONObject(ja.get(i).toString());
                JSONArray ja2 = new JSONArray(jb.getString("list"));
                for (int j = 0; j < ja2.length(); j++) {
                    JSONObject jc = new JSONObject(ja2.get(j).toString());
                    jrTimes.put(k, jc.getString("time"));
                    jrNumbers.put(k, jc.getString("number"));
                    jrPrices.put(k++, jc.getString("price"));
                }
            }
            setChartsData(jrTimes, jrNumbers, jrPrices);
        } catch (JSONException e) {
            showMylog("lastWeekCharts JSONException" + e.getMessage());
            e.printStackTrace();
        }
    }

    // 设置图表数据
    public void setChartsData(JSONArray x, JSONArray y, JSONArray z) throws JSONException {
        // Parses chartStr afresh on each call, so the template's styles survive and only the data
        // arrays change; parse errors propagate to the period handler's catch.
        JSONObject optionsjo = new JSONObject(chartStr);
        JSONArray jxAxis = new JSONArray(optionsjo.getString("xAxis"));
        JSONArray jseries = new JSONArray(optionsjo.getString("series"));

        // xAxis[0] is the category axis, series[0] the volume bars and series[1] the price line,
        // matching x, y and z.
        JSONObject objx = new JSONObject(jxAxis.get(0).toString());
        JSONObject numberobj = new JSONObject(jseries.get(0).toString());
        JSONObject priceobj = new JSONObject(jseries.get(1).toString());

        objx.put("data", x);
        numberobj.put("data", y);
        priceobj.put("data", z);

        jxAxis.put(0, objx);
        jseries.put(0, numberobj);
        jseries.put(1, priceobj);

        optionsjo.put("xAxis", jxAxis);
        optionsjo.put("series", jseries);
        chartStr = optionsjo.toString();
    }

    /**
     * Registered under the name "Android", so the page's script calls
     * Android.makeBarChartOptions() to fetch the current options string.
     */
    public class ChartInterface {
        @JavascriptInterface
        public String makeBarChartOptions() {
            return chartStr;
        }
    }

    /**
     * The result array is read as [0] success Boolean, [1] message, [2] chart JSONObject. A null
     * result means the request threw, and it is ignored without any message, as is a result that
     * arrives after the view was destroyed.
     */
    private class ChartViewTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            Object[] object = null;
            try {
                object = HttpUtil.postHttp(mActivity, ApiConfig.ProChartViewApi,
                        params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return object;
        }

        @Override
        protected void onPostExecute(Object[] object) {
            // 请求异常时没有结果；视图已解绑时不再填充
            if (object == null || getView() == null) {
                return;
            }
            // Unboxing assumes object[0] is a Boolean.
            Boolean success = (Boolean) object[0];
            if (success) {
                // Cached so later period changes redraw without a new request.
                mProChart = (JSONObject) object[2];
                handleChartView(type);
            } else {
                ToastUtil.showShortToast(mActivity, object[1].toString());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view; the task callbacks check getView() so they do not touch them
        // afterwards.
        mUnbinder.unbind();
    }

    /**
     * The page number is sent as a string under "page" alongside "id".
     */
    private void getTransactionRecord(String page) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page", page);
        map.put("id", mProId);
        new TransactionRecordTask().execute(map);
    }

    /**
     * Result array is read as [0] success Boolean, [1] message shown in a long toast on failure,
     * [2] the page's rows as JSON array text; a null result or a destroyed view is skipped.
     */
    private class TransactionRecordTask extends android.os.AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            Object[] object = null;
            try {
                object = HttpUtil.postHttp(mActivity, ApiConfig.ProTransactionRecordApi,
                        params[0], "TYPE_FORCE_NETWORK", 0);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return object;
        }

        @Override
        protected void onPostExecute(Object[] object) {
            // 请求异常时没有结果；视图已解绑时不再填充
            if (object == null || getView() == null) {
                return;
            }
            Boolean success = (Boolean) object[0];
            if (success) {
                try {
                    // object[2] is turned into text and parsed again, so both a JSONArray and its
                    // string form are accepted.
                    JSONArray rows = new JSONArray(object[2].toString());
                    if (rows.length() > 0) {
                        list = new ArrayList<>();
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject jobject = new JSONObject(rows.get(i).toString());
                            // Every row needs all five keys; one missing key throws, and the catch
                            // below drops the whole page without showing anything.
                            item = new Item5(jobject.getString("buyer_name"),
                                    jobject.getString("deal_type"),
                                    jobject.getString("seller_name"),
                                    jobject.getString("number"),
                                    jobject.getString("price"));
                            list.add(item);
                        }

                        // On page 1 a new adapter replaces any earlier one, so a refresh discards
                        // old rows; later pages append to the existing adapter.
                        if (page == 1) {
                            // 可以使用单个Item的适配器，和数据。
                            mRecycleViewAdapter = new BuySaleRecyclerViewAdapter(list, mIsStock);
                            recyclerView.setAdapter(mRecycleViewAdapter);
                        } else {
                            // 可以使用单个Item的适配器，和数据。
                            mRecycleViewAdapter.loadMore(list);
                            // 数据完更多数据，一定要掉用这个方法。
                            // 第一个参数：表示此次数据是否为空。
                            // 第二个参数：表示是否还有更多数据。
                            recyclerView.loadMoreFinish(false, true);
                        }
                    } else {
                        // 到底了。
                        if (page == 1) {
                            // An empty first page swaps the list for the empty-state layout.
                            setEmpty(true);
                        } else {
                            // Past the first page, an empty page ends load-more with this message.
                            recyclerView.loadMoreError(0, "我是有底线的");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showLongToast(mActivity, object[1].toString());
            }
        }
    }

    public void initData() {
        // Clears an earlier empty state so the list shows again while page 1 reloads.
        setEmpty(false);
        page = 1;
        getTransactionRecord(page + "");
    }

    public void addData() {
        // The response handler reads page when the response arrives, so any value above 1 makes it
        // append.
        page++;
        getTransactionRecord(page + "");
    }

    /**
     * 触发刷新。
     */
    protected void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the load-more footer before reloading from page 1.
                recyclerView.loadMoreFinish(false, true);
                loadData();
            }
        });
        swipeRefreshLayout.setRefreshing(false);
        enableLoadMore();
    }

    private void loadData() {
        initData();
        // The refresh spinner is stopped right after the request is sent, not when its response
        // arrives.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        enableLoadMore();
    }

    /**
     * The recycler calls this when scrolled to the end; each call requests the next page.
     */
    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            addData();
        }
    };

    private void enableLoadMore() {
        if (recyclerView != null) {
            if (!mEnableLoadMore) {
                mEnableLoadMore = true;
                recyclerView.useDefaultLoadMore();    // 使用默认的加载更多的View。
                recyclerView.setLoadMoreListener(mLoadMoreListener);    // 加载更多的监听。
                recyclerView.loadMoreFinish(false, true);    // 如果你有更多的数据，调用此行代码，并指定是否为空数据。
            }
        }
    }

    /**
     * 切换列表与空态的显示
     */
    public void setEmpty(boolean isEmpty) {
        if (isEmpty) {
            swipeRefreshLayout.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
    }
}
