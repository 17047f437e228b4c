/*
 * Shows a paged list of quotes the user can withdraw, fetched by POST to ApiConfig.quoted with a
 * page parameter. initView sets the title and wires pull-to-refresh and load-more. initData
 * requests page 1 and addData requests the next page, both through quoted, which runs quotedTask
 * off the UI thread. quotedTask.onPostExecute parses a JSON array and creates, replaces or extends
 * the adapter depending on the shared page field. Tapping an item opens a confirmation dialog, and
 * confirming runs cancelQuotedTask, whose success reloads page 1 through loadData.
 */
package com.brirozo.lease.activity.project;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.brirozo.lease.R;
import com.brirozo.lease.adapters.CancelOrderRecyclerViewAdapter;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.LoginUtil;
import com.brirozo.lease.utils.RecyclerViewUtils;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RouterActivity("cancel_order")
public class CancelOrderActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.srv_order)
    SwipeRecyclerView srvOrder;
    @BindView(R.id.srl_order)
    SwipeRefreshLayout srlOrder;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Value bound to the router key type; initTitleBar shows it as the title text.
     */
    @RouterField("type")
    String type;

    private int count = 0;
    /**
     * Page last requested. initData resets it to 1 and addData increments it before sending, and
     * onPostExecute reads it when the response arrives to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Guards enableLoadMore so the load-more footer and listener are installed once; it is set
     * false only in initViewAndData, so later calls do nothing.
     */
    private boolean mEnableLoadMore;
    // 订单信息
    private JSONArray mOrderInfo;
    /**
     * Created lazily on the first non-empty page-1 response, and reused for every later page and
     * refresh.
     */
    private CancelOrderRecyclerViewAdapter mOrderAdapter;
    /**
     * Code and name of the quote being cancelled, stored when the user confirms so that
     * cancelQuotedTask's result dialogs can show them.
     */
    String currentID;
    String currentName;



    @Override
    protected int setLayoutId() {
        return R.layout.activity_cancel_order;
    }

    @Override
    protected void initView() {
        // The base class runs first so the bound views are available to initTitleBar and
        // initViewAndData.
        super.initView();
        initTitleBar();
        initViewAndData();
    }

    private void initTitleBar() {
        titleBar.setBackgroundResource(R.color.colorPrimary);
        titleBar.setLeftClickListener(view -> finish());
        titleBar.setTitle(type);
        // The empty hint starts hidden; onPostExecute shows it only when page 1 comes back empty.
        llEmpty.setVisibility(View.GONE);
    }

    /**
     * 加载数据
     */
    @Override
    public void initData() {
        page = 1;
        // The page field is reset before the request so onPostExecute takes the page-1 branch.
        quoted("1");
    }

    /**
     * 加载数据
     */
    public void addData() {
        // The field is incremented before the request so onPostExecute sees a page above 1 and
        // appends; for example, after initData the first load-more sends 2.
        page++;
        quoted(page + "");
    }

    private void initViewAndData() {
        count = 0;
        mEnableLoadMore = false;
        RecyclerViewUtils.initRecyclerView(srvOrder);

        //刷新监听。
        srlOrder.setColorSchemeColors(0xff0099cc, 0xffff4444, 0xff669900, 0xffaa66cc, 0xffff8800);
        // A pull resets count and re-arms the load-more footer before reloading, so paging can
        // continue after an earlier end-of-list.
        srlOrder.setOnRefreshListener(() -> {
            count = 0;
            srvOrder.loadMoreFinish(false, true);
            loadData();
        });

        enableLoadMore();
    }


    private void loadData() {
        // The spinner is stopped right after the request is started, not when its response
        // arrives.
        initData();
        if (srlOrder != null) {
            srlOrder.setRefreshing(false);
        }
        enableLoadMore();
    }

    /**
     * 启用加载更多
     */
    private void enableLoadMore() {
        if (srvOrder != null && !mEnableLoadMore) {
            mEnableLoadMore = true;
            srvOrder.useDefaultLoadMore();
            srvOrder.setLoadMoreListener(onLoadMoreListener);
            srvOrder.loadMoreFinish(false, true);
        }
    }

    /**
     * Each load-more event fetches the next page through addData.
     */
    private SwipeRecyclerView.LoadMoreListener onLoadMoreListener = this::addData;

    /**
     * The parameter shadows the field page: only this string is sent, while onPostExecute reads
     * the field.
     */
    private void quoted(String page) {
        // 网络请求
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page);
        new quotedTask().execute(map);
    }

    /**
     * Results use a three-slot array: index 0 is the success Boolean, index 1 the message shown on
     * failure, and index 2 the response body text.
     */
    private class quotedTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(CancelOrderActivity.this, ApiConfig.quoted, params[0],
                        "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On any exception the task ends as a failed request.
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] rs) {
            if ((boolean) rs[0]) {
                String response = rs[2].toString();
                try {
                    // Holds only the latest response, so on later pages it is just the new items
                    // passed to loadMore.
                    mOrderInfo = new JSONArray(response);
                    if (mOrderInfo.length() > 0) {
                        llEmpty.setVisibility(View.GONE);
                        srvOrder.setVisibility(View.VISIBLE);
                        if (page == 1) {
                            // The first non-empty page builds the adapter and attaches the click
                            // handler once; later page-1 results only swap the data in.
                            if (mOrderAdapter == null) {

                                mOrderAdapter = new CancelOrderRecyclerViewAdapter(mOrderInfo);
                                srvOrder.setAdapter(mOrderAdapter);
                                handleClickListener();
                            } else {
                                srvOrder.loadMoreFinish(false, true);
                                mOrderAdapter.updateData(mOrderInfo);
                            }
                        } else {
                            // For page 2 or higher the items are appended and the footer is told
                            // more may follow.
                            mOrderAdapter.loadMore(mOrderInfo);
                            srvOrder.loadMoreFinish(false, true);
                        }

                    } else {
                        // An empty page 1 swaps the list for the empty layout. An empty later
                        // page, for example page 3 returning [], ends paging with the end-of-list
                        // message.
                        if (page == 1) {
                            llEmpty.setVisibility(View.VISIBLE);
                            srvOrder.setVisibility(View.GONE);
                        } else {
                            srvOrder.loadMoreError(0, "我是有底线的");
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the list keeps what it showed before.
                    e.printStackTrace();
                }

            } else {
                // rs[1] carries the failure text, which is HttpUtil.NO_NETWORK when the request
                // threw.
                showToast(rs[1].toString());
            }
        }

        /**
         * Called once, when the adapter is first created, so the same listener serves every later
         * data swap.
         */
        private void handleClickListener() {
            mOrderAdapter.setOnItemClickListener((itemView, position) -> {
                try {
                    JSONObject object = new JSONObject(mOrderAdapter.getItem(position).toString());
                    // The quantity shown is quoted minus filled; for example, quoted_number 500
                    // and volumes_number 200 shows 300.
                    int num = Integer.parseInt(object.getString("quoted_number")) - Integer.parseInt(object.getString
                            ("volumes_number"));
                    // A user who is not logged in is sent to the login route, and no dialog is
                    // shown.
                    if (!LoginUtil.isLogin()) {
                        Router.startActivity(CancelOrderActivity.this, "lease://login");
                    } else {
                        showConfirmDialog("撤单确认", "名称：" + object.getString("name") + '\n'
                                + "代码：" + object.getString("stock_code") + '\n'
                                + "价格：" + object.getString("unit_price") + '\n'
                                + "数量：" + (num), view -> {
                            try {
                                // Stored before the request starts so that both result dialogs can
                                // show the code and name.
                                currentID = object.getString("stock_code");
                                currentName = object.getString("name");
                                cancelQuoted(object.getString("id"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The dialog is closed after the request is started, even if reading
                            // the fields failed.
                            tipsDialog.dismiss();
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }

        private void cancelQuoted(String quoted_id) {
            // 网络请求
            HashMap<String, String> map = new HashMap<>();
            map.put("quoted_id", quoted_id);
            // Sends only the quote id; the result is handled on the UI thread in
            // cancelQuotedTask.onPostExecute.
            new quotedTask.cancelQuotedTask().execute(map);

        }
        private class cancelQuotedTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

            @SafeVarargs
            @Override
            protected final Object[] doInBackground(HashMap<String, String>... params) {
                try {

                    return HttpUtil.postHttp(CancelOrderActivity.this, ApiConfig.cancelQuoted, params[0],
                            "TYPE_FORCE_NETWORK", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }

            @Override
            protected void onPostExecute(Object[] rs) {
                if ((boolean) rs[0]) {
                    showToast("撤单成功");
                    showImgDialog("撤单成功！",currentName + "\n" + currentID);
                    // Reloads from page 1 so the list reflects the server state after the
                    // cancellation.
                    loadData();
                } else {
                    // The failure dialog shows the server or network message from rs[1] together
                    // with the stored name and code.
                    showCustomImgDialog(R.drawable.icon_failed, "撤单失败！", rs[1].toString(), currentName + "\n" +
                            currentID);
                }
            }
        }
    }
}
