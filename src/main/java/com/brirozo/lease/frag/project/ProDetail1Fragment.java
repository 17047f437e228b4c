/*
 * Shows one project's detail page, which has two parts: a trade-record list that pages in from the
 * server, and a price and volume chart drawn by a web page inside flContainer. onCreateView reads
 * the id and stock flag, binds the views and starts two background requests. The chart reply is
 * kept in mProChart, and the record reply fills the list adapter. The chosen range lives in type;
 * each chart build turns the matching part of mProChart into the JSON text chartStr and passes it
 * to the page. mPageNumber is shared by refresh, load-more and the record task, which uses it to
 * decide whether to replace or append rows.
 */
package com.brirozo.lease.frag.project;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.base.BaseFragment;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.data.Config;
import com.brirozo.lease.data.Item5;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.RecyclerViewUtils;
import com.brirozo.lease.utils.StringUtils;
import com.brirozo.lease.utils.ToastUtil;
import com.brirozo.lease.widget.echarts.Utils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProDetail1Fragment extends BaseFragment {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.rb_today)
    RadioButton rbToday;
    @BindView(R.id.rb_6day)
    RadioButton rb6day;
    @BindView(R.id.rb_6month)
    RadioButton rb6month;
    @BindView(R.id.rg_statistics)
    RadioGroup rgStatistics;
    @BindView(R.id.tv_upper)
    TextView tvUpper;

    @BindView(R.id.tv_floor)
    TextView tv_floor;
    @BindView(R.id.tv_bottom1)
    TextView tv_bottom1;
    @BindView(R.id.tv_bottom2)
    TextView tv_bottom2;
    @BindView(R.id.tv_bottom3)
    TextView tv_bottom3;
    @BindView(R.id.tv_bottom4)
    TextView tv_bottom4;
    @BindView(R.id.tv_bottom5)
    TextView tv_bottom5;
    @BindView(R.id.tv_bottom6)
    TextView tv_bottom6;

    @BindView(R.id.srv_detail1)
    SwipeRecyclerView srvDetail1;
    @BindView(R.id.srl_detail1)
    SwipeRefreshLayout srlDetail1;
    @BindView(R.id.ll_record_empty)
    LinearLayout llEmpty;
    private FragmentActivity mActivity;

    /**
     * Both come from the fragment arguments written by newInstance; with no arguments, mProId
     * stays null and is sent as the id in both requests.
     */
    private String mProId;
    private boolean mIsStock;
    private Unbinder mUnbinder;
    /**
     * Holds only the most recently received page of records, not the whole list.
     */
    private JSONArray mRecordInfo;
    /**
     * jrTimes, jrNumbers and jrPrices are parallel arrays: index i in each is one chart point (x
     * label, bar value, line value). Each range method rebuilds all three before calling
     * setChartsData.
     */
    JSONArray jrTimes;
    JSONArray jrNumbers;
    JSONArray jrPrices;
    private ChartInterface mChartInterface;
    private BuySaleRecyclerViewAdapter mTradeRecordAdapter;
    /**
     * Selected chart range: 1 today, 2 six days, 3 six months, matching the three radio buttons.
     * It is kept even before chart data arrives, so the chart reply and onResume draw the last
     * chosen range.
     */
    private int type = 1;
    /**
     * Page requested next by TradeRecordTask; 1 means a fresh list, larger values mean append.
     */
    private int mPageNumber = 1;
    /**
     * Guards enableLoadMore so the load-more footer and listener are set up only once per view.
     */
    private boolean mEnableLoadMore;

    private Handler mHandler = new Handler();

    /**
     * Whole chart reply, with "today", "lastWeek" and "lastHalfYear" objects; null until
     * ChartViewTask succeeds.
     */
    private JSONObject mProChart;

    /**
     * Kept so onDestroyView can cancel the requests still in flight.
     */
    ChartViewTask chartViewTask;
    TradeRecordTask recordTask;

    private static final String ID = "ID";
    private static final String TYPE = "TYPE";

    /**
     * Packs the project id and stock flag into arguments so they are rebuilt with the fragment;
     * onCreateView reads them back under the same ID and TYPE keys.
     */
    public static ProDetail1Fragment newInstance(String id, boolean isStock) {
        ProDetail1Fragment fragment = new ProDetail1Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        bundle.putBoolean(TYPE, isStock);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (getArguments() != null) {
            mProId = getArguments().getString(ID);
            mIsStock = getArguments().getBoolean(TYPE);
        }

        View view = inflater.inflate(R.layout.frag_pro_detail1, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initListener();
        // The arguments must be read first, because initViewAndData starts both requests with
        // mProId.
        initViewAndData();
        return view;
    }

    private void initListener() {
        // A range change rebuilds the chart right away when data exists; otherwise handleChartView
        // only records the new type.
        rgStatistics.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_today:
                    handleChartView(1);
                    break;
                case R.id.rb_6day:
                    handleChartView(2);
                    break;
                case R.id.rb_6month:
                    handleChartView(3);
                    break;
                default:
                    break;
            }
        });
    }

    private void initViewAndData() {
        // Resets paging so the first reply goes through initData and replaces the list.
        mPageNumber = 1;
        mEnableLoadMore = false;
        srvDetail1.setFocusable(false);
        RecyclerViewUtils.initRecyclerView(srvDetail1);
        srlDetail1.setColorSchemeColors(0xFF0099CC, 0xFFFF4444, 0xFF669900, 0xFFAA66CC, 0xFFFF8800);
        // Pull-to-refresh reloads only the record list from page 1; the chart is not fetched
        // again.
        srlDetail1.setOnRefreshListener(() -> {
            mPageNumber = 1;
            initListData();
        });
        srlDetail1.setRefreshing(false);
        enableLoadMore();

        // Starts the list request and then the chart request; the two run independently and finish
        // in any order.
        loadData();
    }

    private void loadData() {
        initListData();
        initChartData();
    }

    private void initChartData() {

        HashMap<String, String> postValues = new HashMap<>();
        postValues.put("id", mProId);
        chartViewTask = new ChartViewTask();
        chartViewTask.execute(postValues);

    }

    /**
     * Fills chartStr for the given range and then rebuilds the web view that shows it. The range
     * methods catch their own errors, so if parsing fails, chartStr keeps its previous value and
     * the page gets that.
     */
    private void handleChartView(int type) {
        this.type = type;
        // Before the chart reply arrives there is nothing to draw; ChartViewTask calls back in
        // here with the saved type once mProChart is set.
        if (mProChart == null) {
            return;
        }

        switch (type) {
            case 1:
                todayCharts();
                break;
            case 2:
                lastWeekCharts();
                break;
            case 3:
                lastHalfYearCharts();
                break;
            default:
                break;
        }
        // A new web view is built on every call, in place of the one before, and the chart page
        // template is loaded from assets. The "Android" JS object and the loadChartView call then
        // hand chartStr to the page.
        if (null != mAgentWeb) {
            mAgentWeb.destroy();
        }
        mAgentWeb = Utils.createAgentWeb(mActivity, flContainer, "file:///android_asset/chart/src/template.html");
        mAgentWeb.getJsInterfaceHolder().addJavaObject("Android", mChartInterface = new ChartInterface());
        mAgentWeb.getJsAccessEntrace().quickCallJs("loadChartView", "chart", mChartInterface.makeBarChartOptions());
    }


    /**
     * The web view is torn down on pause and the field cleared, so onResume can tell it must be
     * built again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != mAgentWeb) {
            mAgentWeb.destroy();
            mAgentWeb = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the chart only when onPause removed it. With no chart data yet, handleChartView
        // just stores the type again.
        if (null == mAgentWeb) {
            handleChartView(this.type);
        }
    }

    /**
     * Builds the intraday series from mProChart.today. Its list holds points with time, number and
     * price; any missing key or bad JSON ends the method in the catch, leaving the labels and
     * chart as they were.
     */
    private void todayCharts() {
        try {
            JSONObject today = new JSONObject(
                    mProChart.getString("today"));
            // The bound views are used when present; otherwise the same ids are looked up in the
            // activity layout.
            if (tvUpper == null)
                tvUpper = mActivity.findViewById(
                        R.id.tv_upper);
            if (tv_floor == null)
                tv_floor = mActivity.findViewById(
                        R.id.tv_floor);

            // A floor or upper value given as the text "null" is shown as 0.
            tv_floor.setText(
                    StringUtils.equals(today.getString("price_floor"), "null") ? "0" : today.getString("price_floor"));
            tvUpper.setText(
                    StringUtils.equals(today.getString("price_upper"), "null") ? "0" : today.getString("price_upper"));

            JSONArray dateJr = new JSONArray(
                    today.getString("list"));
            jrTimes = new JSONArray();
            jrNumbers = new JSONArray();
            jrPrices = new JSONArray();
            // Prices carry forward: a point priced "0" reuses the last non-zero price. For
            // example, 5, 0, 6 becomes 5, 5, 6. Leading zeros stay "0" because price starts at
            // "0".
            String price = "0";
            for (int i = 0; i < dateJr.length(); i++) {
                JSONObject time = new JSONObject(
                        dateJr.get(i).toString());
                jrTimes.put(i, time.getString("time"));
                jrNumbers.put(i, time.getString("number"));
                if (!StringUtils.equals(time.getString("price"), "0")) {
                    price = time.getString("price");
                }
                jrPrices.put(i, price);
            }
            // The bottom labels show only the open time at the left and the close time at the
            // right; the four middle labels are set to blank full-width spaces.
            Config config = MainApp.getData().load(Config.class,"Config");
            tv_bottom1.setText(config.mOpenTime);
            tv_bottom2.setText("　　　");
            tv_bottom3.setText("　　　");
            tv_bottom4.setText("　　　");
            tv_bottom5.setText("　　　");
            tv_bottom6.setText(config.mCloseTime);

                // 补充至收盘时间
                if(config.mCloseTime.length()>0 && dateJr.length()>0){
                    // 计算日均补充到多少点
                    JSONObject time = new JSONObject(
                            dateJr.get(dateJr.length() - 1).toString());
                    // Pads the day out to the close time with empty slots. Both times are parsed
                    // on the same fixed date in the same formatter, so only their difference
                    // matters.
                    SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    SimpleDateFormat hformater = new SimpleDateFormat("HH:mm");
                    long lastTimes = formater.parse("1970-01-01 " + time.getString("time")).getTime();
                    // 截至时间
                    long endTimes = formater.parse("1970-01-01 " + config.mCloseTime).getTime();
                    // Number of whole 10-minute steps to the close. For example, last point 15:20
                    // and close 16:00 give 40 minutes, so 4 slots (15:30, 15:40, 15:50, 16:00). A
                    // last point at or after the close gives zero or fewer, and nothing is added.
                    int times = (int) ((endTimes - lastTimes) / 1000 / 60 / 10);
                    for (int i = 0; i < times; i++) {
                        jrTimes.put(i + dateJr.length(), hformater.format(lastTimes + ((i + 1) * 10 * 60 * 1000)));
                        // "-" values keep the x labels for the padded slots while giving no bar or
                        // line value there.
                        jrNumbers.put(i + dateJr.length(), "-");
                        jrPrices.put(i + dateJr.length(), "-");
                    }
                }
                // The line axis runs from floor minus the spread up to upper. For example, floor
                // 10 and upper 14 give min 6 and max 14, so the line sits in the top half of the
                // plot.
                if(StringUtils.equals(today.getString("price_floor"), "null")){
                    chartsMin = "0";
                    chartsMax = "0";
                }else{
                    double min = Double.parseDouble(today.getString("price_floor"))-(Double.parseDouble(today.getString("price_upper"))-Double.parseDouble(today.getString("price_floor")));
                    chartsMin = min+"";
                    chartsMax = today.getString("price_upper");
                }
                // Splices min and max into the template as the second y-axis bounds; setChartsData
                // then parses this text, so the two values must form valid JSON numbers.
                chartStr = chartStr1 + chartsMin + chartStr2 + chartsMax + chartStr3;
                setChartsData(jrTimes, jrNumbers, jrPrices);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the six-day series from mProChart.lastWeek, whose list holds day objects (date plus
     * their own list of points). Each x label is the date and time joined by a space. Prices carry
     * forward across days as well as within one.
     */
    private  void lastWeekCharts(){
        try {
            jrTimes = new JSONArray();
            jrNumbers = new JSONArray();
            jrPrices = new JSONArray();
            JSONObject lastWeek = new JSONObject(
                    mProChart.getString("lastWeek"));
            if (tvUpper == null)
                tvUpper = mActivity.findViewById(
                        R.id.tv_upper);
            if (tv_floor == null)
                tv_floor = mActivity.findViewById(
                        R.id.tv_floor);
            tv_floor.setText(
                    StringUtils.equals(lastWeek.getString("price_floor"), "null") ? "0" : lastWeek.getString("price_floor"));
            tvUpper.setText(
                    StringUtils.equals(lastWeek.getString("price_upper"), "null") ? "0" :lastWeek.getString("price_upper"));

            JSONArray dateJr = new JSONArray(
                    lastWeek.getString("list"));

            String price = "0";
            for (int i = 0; i < dateJr.length(); i++) {
                JSONObject date = new JSONObject(
                        dateJr.get(i).toString());
                JSONArray ar = new JSONArray(
                        date.getString("list"));
                for(int j =0;j<ar.length();j++){
                    JSONObject time = new JSONObject(
                            ar.get(j).toString());
                    // A point goes to index j + ar.length()*i. With 4 points per day, day 2's
                    // first point lands at 8; this lays the days end to end when every day has the
                    // same number of points.
                    jrTimes.put(j+ar.length()*i, date.getString("date") + " " + time.getString("time") );
                    jrNumbers.put(j+ar.length()*i, time.getString("number"));
                    if (!StringUtils.equals(time.getString("price"), "0")) {
                        price = time.getString("price");
                    }
                    jrPrices.put(j+ar.length()*i, price);
                }

            }
            // Reads entries 0 to 5, so the list must have at least six days. With fewer, get
            // throws, the catch logs it, and chartStr is left unchanged. The first entry goes to
            // the leftmost label.
            JSONObject date6 = new JSONObject(dateJr.get(0).toString());
            JSONObject date5 = new JSONObject(dateJr.get(1).toString());
            JSONObject date4 = new JSONObject(dateJr.get(2).toString());
            JSONObject date3 = new JSONObject(dateJr.get(3).toString());
            JSONObject date2 = new JSONObject(dateJr.get(4).toString());
            JSONObject date1 = new JSONObject(dateJr.get(5).toString());
            tv_bottom1.setText(date6.getString("date"));
            tv_bottom2.setText(date5.getString("date"));
            tv_bottom3.setText(date4.getString("date"));
            tv_bottom4.setText(date3.getString("date"));
            tv_bottom5.setText(date2.getString("date"));
            tv_bottom6.setText(date1.getString("date"));
            if(StringUtils.equals(lastWeek.getString("price_floor"), "null")){
                chartsMin = "0";
                chartsMax = "0";
            }else{
                double min = Double.parseDouble(lastWeek.getString("price_floor"))-(Double.parseDouble(lastWeek.getString("price_upper"))-Double.parseDouble(lastWeek.getString("price_floor")));
                chartsMin = min+"";
                chartsMax = lastWeek.getString("price_upper");
            }
            chartStr = chartStr1 + chartsMin + chartStr2 + chartsMax + chartStr3;
            setChartsData(jrTimes, jrNumbers, jrPrices);
        } catch (Exception e) {
            showMylog("lastWeekCharts Exception" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same flow as lastWeekCharts for mProChart.lastHalfYear, but the x labels are only the point
     * times and the positions come from a running counter.
     */
    private void lastHalfYearCharts(){
        try {
            jrTimes = new JSONArray();
            jrNumbers = new JSONArray();
            jrPrices = new JSONArray();
            JSONObject lastHalfYear = new JSONObject(
                    mProChart.getString("lastHalfYear"));
            if (tvUpper == null)
                tvUpper = mActivity.findViewById(
                        R.id.tv_upper);
            if (tv_floor == null)
                tv_floor = mActivity.findViewById(
                        R.id.tv_floor);
            tv_floor.setText(
                    StringUtils.equals(lastHalfYear.getString("price_floor"), "null") ? "0" : lastHalfYear.getString("price_floor"));
            tvUpper.setText(
                    StringUtils.equals(lastHalfYear.getString("price_upper"), "null") ? "0" : lastHalfYear.getString("price_upper"));

            JSONArray dateJr = new JSONArray(
                    lastHalfYear.getString("list"));

            String price = "0";
            int kk=0;
            for (int i = 0; i < dateJr.length(); i++) {
                JSONObject date = new JSONObject(
                        dateJr.get(i).toString());
                JSONArray ar = new JSONArray(
                        date.getString("list"));
                for(int j =0;j<ar.length();j++){
                    JSONObject time = new JSONObject(
                            ar.get(j).toString());
                    // kk counts every point across all groups, so groups of different sizes still
                    // pack together with no gaps or overlaps.
                    jrTimes.put(kk, time.getString("time") );
                    jrNumbers.put(kk, time.getString("number"));
                    if (!StringUtils.equals(time.getString("price"), "0")) {
                        price = time.getString("price");
                    }
                    jrPrices.put(kk, price);
                    kk++;
                }
            }
            // As with six days, this needs at least six groups, and their dates fill the bottom
            // labels from left to right.
            JSONObject date6 = new JSONObject(dateJr.get(0).toString());
            JSONObject date5 = new JSONObject(dateJr.get(1).toString());
            JSONObject date4 = new JSONObject(dateJr.get(2).toString());
            JSONObject date3 = new JSONObject(dateJr.get(3).toString());
            JSONObject date2 = new JSONObject(dateJr.get(4).toString());
            JSONObject date1 = new JSONObject(dateJr.get(5).toString());
            tv_bottom1.setText(date6.getString("date"));
            tv_bottom2.setText(date5.getString("date"));
            tv_bottom3.setText(date4.getString("date"));
            tv_bottom4.setText(date3.getString("date"));
            tv_bottom5.setText(date2.getString("date"));
            tv_bottom6.setText(date1.getString("date"));
            if(StringUtils.equals(lastHalfYear.getString("price_floor"), "null")){
                chartsMin = "0";
                chartsMax = "0";
            }else{
                double min = Double.parseDouble(lastHalfYear.getString("price_floor"))-(Double.parseDouble(lastHalfYear.getString("price_upper"))-Double.parseDouble(lastHalfYear.getString("price_floor")));
                chartsMin = min+"";
                chartsMax = lastHalfYear.getString("price_upper");
            }
            chartStr = chartStr1 + chartsMin + chartStr2 + chartsMax + chartStr3;
            setChartsData(jrTimes, jrNumbers, jrPrices);
        } catch (Exception e) {
            showMylog("lastWeekCharts Exception" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Parses the current chartStr, puts the given arrays in place of the template's data in
     * xAxis[0], series[0] (bars) and series[1] (line), and writes the result back to chartStr. The
     * template must therefore have at least one x axis and two series.
     */
    public void setChartsData(JSONArray jrTimes, JSONArray jrNumbers, JSONArray jrPrices) throws Exception {
        JSONObject constant = new JSONObject(chartStr);
        JSONArray xAxisArray = new JSONArray(constant.getString("xAxis"));
        JSONArray seriesArray = new JSONArray(
                constant.getString("series"));
        JSONObject xAxisObj = new JSONObject(xAxisArray.get(0).toString());
        JSONObject seriesObjOne = new JSONObject(seriesArray.get(0).toString());
        JSONObject seriesObjTwo = new JSONObject(seriesArray.get(1).toString());
        xAxisObj.put("data", jrTimes);
        seriesObjOne.put("data", jrNumbers);
        seriesObjTwo.put("data", jrPrices);
        xAxisArray.put(0, xAxisObj);
        seriesArray.put(0, seriesObjOne);
        seriesArray.put(1, seriesObjTwo);
        constant.put("xAxis", xAxisArray);
        constant.put("series", seriesArray);
        // The result comes back through the chartStr field rather than a return value;
        // handleChartView reads it right after the range method returns.
        chartStr = constant.toString();
    }


    /**
     * Bounds used only until a range method has run; each range method overwrites both.
     */
    private String chartsMin = "-100";
    private String chartsMax = "100";
    /**
     * chartStr1, chartStr2 and chartStr3 are three fixed slices of one chart options object, split
     * exactly where the second y-axis min and max numbers go. Their sample data arrays are always
     * replaced in setChartsData.
     */
    private String chartStr1 = "{\"tooltip\":{\"trigger\":\"axis\"},\"toolbox\":{\"show\":false},\"calculable\":true,\"xAxis\":[{\"show\":false,\"axisLine\":{\"lineStyle\":{\"color\":\"#999\"}},\"type\":\"category\",\"color\":\"#FE7700\",\"data\":[\"9:00\",\"9:10\",\"9:20\",\"9:30\",\"9:40\",\"9:50\",\"10:00\",\"10:10\",\"10:20\",\"10:30\",\"10:40\",\"10:50\",\"11:00\",\"11:10\",\"11:20\",\"11:30\",\"13:30\",\"13:40\",\"13:50\",\"14:00\",\"14:10\",\"14:20\",\"14:30\",\"14:40\",\"14:50\",\"15:00\",\"15:10\",\"15:10\",\"15:20\",\"15:30\",\"15:40\",\"15:50\",\"16:00\",\"16:10\",\"16:20\",\"16:30\"]}],\"yAxis\":[{\"show\":false,\"type\":\"value\",\"name\":\"成交量\",\"color\":\"#FE7700\",\"axisLabel\":{\"formatter\":\"{value}\"},\"boundaryGap\":true,\"boundaryGap\":[0,2]},{\"axisLine\":{\"lineStyle\":{\"color\":\"#fff\"}},\"position\":\"left\",\"type\":\"value\",\"color\":\"#FE7700\",\"axisLabel\":{\"show\":false,\"formatter\":\"\"},\"min\":";
    private String chartStr2 = ",\"max\":";
    private String chartStr3 = ",\"boundaryGap\":true,\"boundaryGap\":[1,0]}],\"series\":[{\"name\":\"成交量\",\"type\":\"bar\",\"color\":\"#FE7700\",\"data\":[2.6,5.9,9.0,26.4,28.7,70.7,75.6,82.2,48.7,18.8,6.0,2.3,2.6,5.9,9.0,26.4,28.7,70.7,75.6,82.2,48.7,18.8,6.0,2.3,2.6,5.9,9.0,26.4,28.7,70.7,75.6,82.2,48.7,18.8,6.0,2.3]},{\"symbol\":\"none\",\"name\":\"平均单价\",\"type\":\"line\",\"color\":\"#FE7700\",\"yAxisIndex\":1,\"data\":[33,32,31,32,30,28,27,25,23,23,24,24,25,25,26,28,29,32,33,33,34,35,36,38,40,41,39,38,40,41,42,44,43,42,41,43]}]}";
    private String chartStr;

    /**
     * Exposed to the page as the "Android" object, so page script can pull the current chartStr as
     * well as receiving it through loadChartView.
     */
    public class ChartInterface {

        @JavascriptInterface
        public String makeBarChartOptions() {
            return chartStr;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        // cancel(true) stops onPostExecute from running, which keeps the tasks from touching views
        // that unbind has just released.
        recordTask.cancel(true);
        chartViewTask.cancel(true);
    }

    /**
     * Posts the project id to the chart endpoint. The reply array is {ok flag, message, payload};
     * any exception becomes a failure carrying the no-network message.
     */
    private class ChartViewTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(mActivity, ApiConfig.ProChartViewApi, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            boolean ok = (boolean) result[0];
            if (ok) {

                // The payload is cast straight to JSONObject, which the chart endpoint's reply
                // must therefore be on success.
                mProChart = (JSONObject) result[2];
                handleChartView(type);
            } else {
                ToastUtil.showShortToast(mActivity, result[1].toString());
            }
        }
    }

    /**
     * Sends the current mProId and mPageNumber; the reply decides whether rows are replaced or
     * appended.
     */
    private void initListData() {
        HashMap<String, String> postValues = new HashMap<>();
        postValues.put("page", String.valueOf(mPageNumber));
        postValues.put("id", this.mProId);
        recordTask = new TradeRecordTask();
        recordTask.execute(postValues);
    }

    /**
     * Posts to the record endpoint with the same {ok, message, payload} reply shape and the same
     * failure fallback as ChartViewTask.
     */
    private class TradeRecordTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(mActivity, ApiConfig.ProTransactionRecordApi, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // The spinner is stopped on every reply, whether it succeeded or failed.
            srlDetail1.setRefreshing(false);
            boolean ok = (boolean) result[0];
            if (ok) {
                try {
                    mRecordInfo = new JSONArray(result[2].toString());
                    // Page 1 (first load or refresh) rebuilds the list; later pages are appended.
                    if (mPageNumber == 1)
                        initData(mRecordInfo);
                    else
                        addData(mRecordInfo);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A failed further page is asked for again by the next load-more.
                if (mPageNumber > 1) {
                    mPageNumber--;
                    // Resets the load-more footer so the user can try the same page again.
                    srvDetail1.loadMoreFinish(false, true);
                }
                ToastUtil.showLongToast(mActivity, result[1].toString());
            }

        }
    }

    /**
     * Replaces the rows with one page. An empty page swaps the list for the empty view. A record
     * missing any of the five keys is skipped, and the rest still load.
     */
    public void initData(JSONArray data) {
        if (data == null || data.length() == 0) {
            setEmpty(true);
        } else {
            setEmpty(false);
            // Clears in place: the adapter is first built with this same list object.
            mItemList.clear();

            for (int i = 0; i < data.length(); i++) {
                try {
                    JSONObject jd = new JSONObject(data.get(i).toString());
                    mItem5 = new Item5(jd.getString("buyer_name"),
                            jd.getString("deal_type"),
                            jd.getString("seller_name"),
                            jd.getString("number"),
                            jd.getString("price"));

                    mItemList.add(mItem5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The adapter is created on the first non-empty page and reused after that; later
            // refreshes hand it the new rows through updateData.
            if (mTradeRecordAdapter == null) {
                mTradeRecordAdapter = new BuySaleRecyclerViewAdapter(mItemList, mIsStock);
                srvDetail1.setAdapter(mTradeRecordAdapter);

            } else {
                srvDetail1.loadMoreFinish(false, true);
                mTradeRecordAdapter.updateData(mItemList);
            }
        }
    }

    /**
     * Appends a later page. An empty page means there is nothing more: mPageNumber goes back down,
     * so the next load-more asks for the same page again, and the footer shows its end-of-data
     * message.
     */
    public void addData(JSONArray data) {
        if (data == null || data.length() == 0) {
            mPageNumber--;
            srvDetail1.loadMoreError(0, "我是有底线的");
        } else {
            // A fresh list holds only the new page's rows for loadMore. From here on, mItemList is
            // this list, and the next refresh clears and fills it.
            mItemList = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                try {
                    JSONObject jd = new JSONObject(data.get(i).toString());
                    mItem5 = new Item5(jd.getString("buyer_name"),
                            jd.getString("deal_type"),
                            jd.getString("seller_name"),
                            jd.getString("number"),
                            jd.getString("price"));

                    mItemList.add(mItem5);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            srvDetail1.loadMoreFinish(false, true);
            mTradeRecordAdapter.loadMore(mItemList);
        }
    }

    /**
     * Working list of rows built from the last page parsed; mItem5 is just the row being built.
     */
    List<Item5> mItemList = new ArrayList<>();
    Item5 mItem5;

    /**
     * Load-more asks for the next page by raising mPageNumber before the request. A failed or
     * empty reply brings it back down.
     */
    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener =
            () -> {
                mPageNumber++;
                initListData();
            };

    /**
     * 启用加载更多。
     */
    private void enableLoadMore() {
        if (srvDetail1 != null && !mEnableLoadMore) {
            mEnableLoadMore = true;
            srvDetail1.useDefaultLoadMore();// 使用默认的加载更多的View。
            srvDetail1.setLoadMoreListener(mLoadMoreListener); // 加载更多的监听。
            // Marks loading as finished with more data available, so the footer is ready for the
            // first scroll to the end.
            srvDetail1.loadMoreFinish(false, true);
        }
    }

    /**
     * 数据为空的时候显示
     */
    public void setEmpty(boolean isEmptyData) {
        try {
            // The refresh layout and the empty view are shown one at a time: a page with rows
            // shows the list, an empty first page shows the empty view.
            if (isEmptyData) {
                srlDetail1.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                srlDetail1.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
