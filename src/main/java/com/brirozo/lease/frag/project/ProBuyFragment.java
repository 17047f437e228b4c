/*
 * Shows a list of buy entries for one id, either from a JSON array passed in the arguments or,
 * when load-more is on, fetched page by page from the buy-list API. newInstance packs the options
 * into arguments, and onCreateView unpacks them and calls initViewAndData, which wires
 * pull-to-refresh and load-more before calling loadData. Fetches go through doRefresh and
 * BuyListInfoTask, whose result goes to initData on page 1 or to addData on later pages.
 * mPageNumber is the shared page cursor, and it is rolled back when a later page fails or comes
 * back empty. Item clicks are posted as Dialog events on the default EventBus.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brirozo.lease.R;
import com.brirozo.lease.adapters.TransferOrBuyRecyclerViewAdapter;
import com.brirozo.lease.base.BaseFragment;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.AppConfig;
import com.brirozo.lease.data.Dialog;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.RecyclerViewUtils;
import com.brirozo.lease.utils.ToastUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class ProBuyFragment extends BaseFragment {

    private static final String ID = "ID";
    private static final String TYPE = "TYPE";
    private static final String ISSUE = "ISSUE";
    private static final String LOADMORE = "LOADMORE";
    private static final String INFO = "INFO";

    private Unbinder mUnbinder;
    private FragmentActivity mActivity;

    @BindView(R.id.srv_buy_info)
    SwipeRecyclerView srvBuyInfo;
    @BindView(R.id.srl_buy_info)
    SwipeRefreshLayout srlBuyInfo;
    @BindView(R.id.rl_buy_info)
    RelativeLayout rlBuyInfo;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private TransferOrBuyRecyclerViewAdapter mCommonAdapter;

    private String mId;
    private JSONArray mBuyInfo;
    private boolean mIsIssue;
    private boolean mIsStock;
    private boolean mLoadMore;
    /**
     * Page number sent as "page": 1 means a fresh list and higher values append to it. A
     * swipe-refresh resets it to 1, and each load-more raises it before the request is sent.
     */
    private int mPageNumber = 1;
    private Handler mHandler = new Handler();

    public static ProBuyFragment newInstance(boolean isStock, boolean isIssue, boolean loadMore, String id, JSONArray info) {
        ProBuyFragment fg = new ProBuyFragment();

        Bundle args = new Bundle();
        args.putString(ID, id);
        args.putBoolean(TYPE, isStock);
        args.putBoolean(ISSUE, isIssue);
        args.putBoolean(LOADMORE, loadMore);
        // The array travels as its JSON text, and a null array becomes "[]", so onCreateView
        // parses an empty list instead of failing.
        args.putString(INFO, null == info ? "[]" : info.toString());
        fg.setArguments(args);

        return fg;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapter, the HTTP call and the toasts, all of which run after the view is
        // built.
        this.mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The keys here are the literal values of the ID, TYPE, ISSUE, LOADMORE and INFO
        // constants, so newInstance and this code must stay in step. If parsing fails, mBuyInfo
        // stays null and initData shows the empty view.
        if (getArguments() != null) {
            mId = getArguments().getString("ID");
            mIsStock = getArguments().getBoolean("TYPE");
            mIsIssue = getArguments().getBoolean("ISSUE");
            mLoadMore = getArguments().getBoolean("LOADMORE");
            try {
                mBuyInfo = new JSONArray(getArguments().getString("INFO"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        View view = inflater.inflate(R.layout.frag_pro_buy, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        initViewAndData();
        return view;
    }

    private void initViewAndData() {
        mPageNumber = 1;
        RecyclerViewUtils.initRecyclerView(srvBuyInfo);
        srlBuyInfo.setColorSchemeColors(0xff0099cc, 0xffff4444, 0xff669900, 0xffaa66cc, 0xffff8800);
        // A refresh restarts from page 1 and waits 500 ms before the request; onPostExecute clears
        // the spinner.
        srlBuyInfo.setOnRefreshListener(() -> {
            mPageNumber = 1;
            mHandler.postDelayed(this::doRefresh, 500);
        });
        enableLoadMore(mLoadMore);
        loadData();
    }

    private void enableLoadMore(boolean enable) {
        // Pull-to-refresh is possible only when load-more is on, so a list given in the arguments
        // cannot be refreshed.
        srlBuyInfo.setEnabled(enable);
        if (enable) {
            srvBuyInfo.useDefaultLoadMore();
            srvBuyInfo.setLoadMoreListener(onLoadMoreListener);
            // Marks the list as not empty with more to load, so reaching the footer fires the
            // listener.
            srvBuyInfo.loadMoreFinish(false, true);
        }
    }

    /**
     * Each load-more asks for the next page after 200 ms. For example, from page 2 it sends page
     * 3, and addData or onPostExecute move the cursor back to 2 if that page is empty or fails.
     */
    private SwipeRecyclerView.LoadMoreListener onLoadMoreListener = () -> {
        mHandler.postDelayed(() -> {
            mPageNumber++;
            doRefresh();
        }, 200);
    };

    private void loadData() {
        if (mLoadMore) {
            // Starts the spinner by hand, because this first fetch is not started by a user pull.
            srlBuyInfo.setRefreshing(true);
            mHandler.postDelayed(this::doRefresh, 500);
        } else {
            initData(mBuyInfo);
        }
    }

    public void initData(JSONArray info) {
        // Null or empty data hides the list and shows the empty view; for a page-1 refresh, the
        // old adapter content stays behind the hidden list.
        if (info == null || info.length() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            srvBuyInfo.setVisibility(View.GONE);
            return;
        }
        llEmpty.setVisibility(View.GONE);
        srvBuyInfo.setVisibility(View.VISIBLE);
        // The adapter and click listener are made once per view; later first-page results replace
        // its data instead of adding listeners again.
        if (mCommonAdapter == null) {
            mCommonAdapter = new TransferOrBuyRecyclerViewAdapter(mActivity, info);
            mCommonAdapter.isSell(true);
            mCommonAdapter.isStock(mIsStock);
            mCommonAdapter.isIssue(mIsIssue);
            srvBuyInfo.setAdapter(mCommonAdapter);
            handleClickListener();
        } else {
            srvBuyInfo.loadMoreFinish(false, true);
            mCommonAdapter.updateData(info);
        }
    }

    public void addData(JSONArray info) {
        if (info == null || info.length() == 0) {
            // An empty page undoes the increment, so the next load-more asks for the same page
            // number again, and the footer shows the end-of-list text.
            mPageNumber--;
            srvBuyInfo.loadMoreError(0, "我是有底线的");
        } else {
            srvBuyInfo.loadMoreFinish(false, true);
            mCommonAdapter.loadMore(info);
        }
    }

    private void doRefresh() {
        // The request uses the mPageNumber current at this moment, and onPostExecute reads it
        // again to decide whether to replace or append.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", mId);
        params.put("page", String.valueOf(mPageNumber));
        new BuyListInfoTask().execute(params);
    }

    private class BuyListInfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(mActivity, ApiConfig.BuyListApi, params[0], "TYPE_FORCE_NETWORK", AppConfig.HOME_CACHE_SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception becomes the same three-slot shape as a failed call: a false flag,
                // the no-network message and empty data.
                return new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
        }

        @Override
        protected void onPostExecute(Object[] results) {
            try {
                srlBuyInfo.setRefreshing(false);
                // Slot 0 is the success flag, slot 1 is the message shown on failure and slot 2 is
                // the JSON array on success.
                boolean isOk = (boolean) results[0];
                if (isOk) {
                    mBuyInfo = (JSONArray) results[2];
                    // Page 1 replaces the list, and any later page is appended.
                    if (mPageNumber == 1) {
                        initData(mBuyInfo);
                    } else {
                        addData(mBuyInfo);
                    }
                } else {
                    // A failed further page is asked for again by the next load-more.
                    if (mPageNumber > 1) {
                        mPageNumber--;
                        srvBuyInfo.loadMoreFinish(false, true);
                    }
                    ToastUtil.showShortToast(mActivity, results[1].toString());
                }
            } catch (Exception e) {
                // The whole handler is wrapped, so a bad cast, or a view field already cleared by
                // onDestroyView, is only logged.
                e.printStackTrace();
            }
        }
    }

    private void handleClickListener() {
        mCommonAdapter.setOnItemClickListener((view, viewType, isSale, id, price, quantity) -> {
            Dialog dialog = new Dialog();
            dialog.id = id;
            dialog.price = price;
            dialog.number = quantity;
            // isDetail is true exactly when load-more is off, that is, when the list came from the
            // arguments instead of the API.
            dialog.isDetail = !mLoadMore;
            dialog.isSell = isSale;
            EventBus.getDefault().post(dialog);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound view fields to null, so nothing may touch them until onCreateView
        // binds a new view.
        mUnbinder.unbind();
        // A rebuilt view gets a new adapter from initData.
        mCommonAdapter = null;
    }
}
