/*
 * Shows the trading record of one holding: a header with its name, code, days held and profit or
 * loss, followed by a list of its buy and sell deals. The holding id arrives through the router
 * field proId, and initData posts it to the detail endpoint on a background task. onPostExecute
 * parses the JSON, builds the header on the first success only, and replaces the adapter with a
 * fresh list each time. Pull-to-refresh reruns the same request. The task's callback writes into
 * the list view prepared in init, so init has to run before any response is applied.
 */
package com.brirozo.lease.activity.asset;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brirozo.lease.R;
import com.brirozo.lease.adapters.DealDetailRecyclerViewAdapter;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.data.DealDetailItem;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.RecyclerViewUtils;
import com.brirozo.lease.utils.StringUtils;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RouterActivity("AssetDetailActivity")
public class AssetDetailActivity extends BaseActivity {

    /**
     * Filled from the route's "id" value and sent unchanged as the request's id parameter.
     */
    @RouterField("id")
    String proId;
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recycler_view)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private DealDetailRecyclerViewAdapter mRecycleViewAdapter;
    private Handler mHandler = new Handler();
    private int count = 0;
    private boolean mEnableLoadMore;
    private Context mContext;

    @Override
    protected void initView() {
        super.initView();
        mTitleBar.setBackgroundResource(R.color.colorPrimary);
        mTitleBar.setLeftClickListener(view -> finish());
        init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_asset_detail;
    }

    /**
     * Looks the list and refresh views up again by id and applies the shared list setup before
     * listeners are attached. The item click listener has an empty body, so tapping a deal row
     * does nothing.
     */
    public void init() {
        mContext = getApplicationContext();
        count = 0;
        mEnableLoadMore = false;
        recyclerView = (SwipeRecyclerView) findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        RecyclerViewUtils.initRecyclerView(recyclerView);
        swipeRefreshLayout.setColorSchemeColors(
                0xff0099cc, 0xffff4444, 0xff669900, 0xffaa66cc, 0xffff8800
        );
        initListeners();
        recyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
            }
        });

    }


    private void loadList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id",proId);
        new loadDetail().execute(params);
    }

    @Override
    public void initData() {
        loadList();
    }

    /**
     * A pull resets the page counter and the list's load-more state before reloading the same
     * request.
     */
    protected void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(
                () -> {
                    count = 0;
                    recyclerView.loadMoreFinish(false, true);
                    loadData();
                }
        );
    }

    TextView tvAssetName;
    TextView tvAssetId;
    TextView tvAssetDuration;
    TextView tvAssetProfitLoss;
    TextView tvAssetProfitLossYuan;
    LinearLayout asset_detail_head;

    /**
     * Inflates the header layout, fills it from the first response and adds it above the list
     * rows. The initHeader flag is cleared after the first call, so later refreshes leave the
     * header text as it was first loaded.
     */
    public void initHeader(String stock_name, String stock_code, String holder_time, String stock_pl) {
        asset_detail_head = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_asset_detail_head, null);
        tvAssetName = asset_detail_head.findViewById(R.id.tvAssetName);
        tvAssetId = asset_detail_head.findViewById(R.id.tvAssetId);
        tvAssetDuration = asset_detail_head.findViewById(R.id.tvAssetDuration);
        tvAssetProfitLoss = asset_detail_head.findViewById(R.id.tvAssetProfitLoss);
        tvAssetProfitLossYuan = asset_detail_head.findViewById(R.id.tvAssetProfitLossYuan);
        tvAssetName.setText(stock_name);
        tvAssetId.setText(stock_code);
        tvAssetDuration.setText("参与中，已持有"+holder_time+"天");
        tvAssetProfitLoss.setText(showMoney(stock_pl));
        // The sign test is textual. "-12.5" picks 0xff43a649, while "12.5" and "0" both pick red.
        // The same rule colours the amount and its unit label.
        tvAssetProfitLoss.setTextColor(stock_pl.contains("-")?0xff43a649:Color.RED);
        tvAssetProfitLossYuan.setTextColor(stock_pl.contains("-")?0xff43a649:Color.RED);
        recyclerView.addHeaderView(asset_detail_head);
        // Ends any refresh spinner once the header is in place.
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Reruns the request and hides the spinner immediately, so the spinner does not wait for the
     * response to arrive.
     */
    private void loadData() {
        initData();

        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);//关闭刷新事件
        }
    }

    @Override
    protected void onDestroy() {
        // Drops anything still queued on mHandler so that no posted work runs after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

     //秒转日期
    public static String stampToDate(String s) {
        // Formats with the device's default locale and time zone. A non-numeric string makes
        // Long.valueOf throw NumberFormatException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = Long.valueOf(s);
        // Multiplying by 1000 turns seconds into the milliseconds Date expects; for example, "60"
        // becomes 60000 ms, one minute after the epoch.
        Date date = new Date(lt * 1000);
        return simpleDateFormat.format(date);
    }
    /**
     * Rebuilt on every successful response rather than appended to.
     */
    List<DealDetailItem> list = new ArrayList<DealDetailItem>();
    /**
     * Stays true until the first successful response has built the header.
     */
    boolean initHeader = true;

    /**
     * Runs the detail request off the main thread and applies the result on it. The result array
     * holds a success flag, a message shown on failure, and the body text.
     */
    private class loadDetail extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                // The request is made with a forced-network option; any exception falls through to
                // the failure array below.
                return HttpUtil.postHttp(AssetDetailActivity.this, ApiConfig.loadDetail, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On any exception the task ends as a failed request.
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] result) {

            // On failure, the message in result[1] is shown as a toast and the list keeps its
            // current rows.
            if ((boolean) result[0]) {
                try {
                    JSONObject json = new JSONObject(result[2].toString());

                    // Header fields are read only on the first success, so a later response with
                    // different values does not change them.
                    if (initHeader) {
                        String stock_name = json.getString("stock_name");
                        String stock_code = json.getString("stock_code");
                        String holder_time = json.getString("holder_time");
                        String stock_pl = json.getString("stock_pl");

                        //设置头部
                        initHeader(stock_name,stock_code, holder_time, stock_pl);
                        initHeader = false;
                    }
                    // A new list and a new adapter replace the old rows each time, so a refresh
                    // never duplicates deals.
                    list=new ArrayList<DealDetailItem>();
                    String project = json.getString("project");



                    // An empty "project" string skips parsing and installs an empty adapter, which
                    // clears the list. A missing key makes getString throw, and nothing below
                    // runs.
                    if (project.length()!=0){
                        // The value is read as a string and parsed again, which accepts the array
                        // whether the server sent it as JSON or as text.
                        JSONArray proArray = new JSONArray(json.getString("project"));
                        for (int i = 0; i < proArray.length(); i++) {
                            JSONObject item = new JSONObject(proArray.get(i).toString());
                            // For each row, create_time becomes a date and status "0" picks one
                            // trade label while any other status picks the other. The three prices
                            // go through showMoney with false, and stock_number is used as given.
                            DealDetailItem detail = new DealDetailItem(
                                    stampToDate(item.getString("create_time")),
                                    StringUtils.equals(item.getString("status"), "0") ? "买入" : "卖出",
                                    showMoney(item.getString("deal_price"),false),
                                    showMoney(item.getString("total_price"),false),
                                    item.getString("stock_number"),
                                    showMoney(item.getString("service_price"),false)
                            );
                            list.add(detail);
                        }
                    }
                    //设置数据

                    mRecycleViewAdapter = new DealDetailRecyclerViewAdapter(list);
                    recyclerView.setAdapter(mRecycleViewAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                showToast(result[1].toString());
            }
        }
    }


}
