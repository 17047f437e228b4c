/*
 * Shows the transfer (sale) list for one id in a swipe-refreshable recycler, either from a
 * JSONArray passed in the arguments or, when load-more is on, fetched page by page from the sell
 * list API. newInstance packs the id, flags and list into the arguments; onCreateView unpacks
 * them, binds the views and calls initViewAndData, which sets up refresh and paging and then calls
 * loadData. Every fetch goes from doRefresh to TransferListTask, whose onPostExecute sends page 1
 * to initData, which builds or replaces the list, and later pages to addData, which appends them.
 * mPageNumber is shared by refresh, load-more and the task result, and it is stepped back when a
 * further page comes back empty or fails. Item clicks are posted on EventBus as Dialog objects.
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

/**
 * @Info : 更多转让(出售)
 */
public class ProTransferFragment extends BaseFragment {

    /**
     * Argument keys used by newInstance and onCreateView; TYPE holds the stock flag.
     */
    private static final String ID = "ID";
    private static final String TYPE = "TYPE";
    private static final String ISSUE = "ISSUE";
    private static final String LOADMORE = "LOADMORE";
    private static final String INFO = "INFO";

    @BindView(R.id.srv_transfer)
    SwipeRecyclerView srvTransfer;
    @BindView(R.id.srl_transfer)
    SwipeRefreshLayout srlTransfer;
    @BindView(R.id.rl_transfer)
    RelativeLayout rlTransfer;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private FragmentActivity mActivity;
    private Unbinder mUnbinder;
    /**
     * Holds the argument list after onCreateView, then the list from the last successful fetch.
     */
    private JSONArray mTransferInfo;
    private String mId;
    private boolean mIsStock, mIsIssue, mLoadMore;
    /**
     * Page number sent as "page". It starts at 1 and every pull-down refresh sets it back to 1.
     */
    private int mPageNumber = 1;

    private TransferOrBuyRecyclerViewAdapter mCommonAdapter;

    public static ProTransferFragment newInstance(boolean isStock, boolean isIssue, boolean loadMore, String id, JSONArray info) {
        ProTransferFragment fragment = new ProTransferFragment();
        Bundle args = new Bundle();
        args.putString(ID, id);
        args.putBoolean(TYPE, isStock);
        args.putBoolean(ISSUE, isIssue);
        args.putBoolean(LOADMORE, loadMore);
        // A null list is stored as "[]", so the parse in onCreateView yields an empty array and
        // initData shows the empty view.
        args.putString(INFO, info == null ? "[]" : info.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as the context for the adapter, the HTTP call and toasts.
        mActivity = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getArguments() != null) {
            mId = getArguments().getString(ID);
            mIsStock = getArguments().getBoolean(TYPE);
            mIsIssue = getArguments().getBoolean(ISSUE);
            mLoadMore = getArguments().getBoolean(LOADMORE);
            try {
                // If parsing fails, mTransferInfo keeps its earlier value (null on first
                // creation), and initData then shows the empty view.
                mTransferInfo = new JSONArray(getArguments().getString(INFO));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        View view = inflater.inflate(R.layout.frag_pro_transfer, container, false);
        // Binding has to happen before initViewAndData, which uses every bound view.
        mUnbinder = ButterKnife.bind(this, view);

        initViewAndData();
        return view;
    }

    private void initViewAndData() {
        mPageNumber = 1;
        RecyclerViewUtils.initRecyclerView(srvTransfer);

        // Five colours for the refresh spinner.
        srlTransfer.setColorSchemeColors(0xff0099cc, 0xffff4444, 0xff669900, 0xffaa66cc, 0xffff8800);
        // A pull-down always reloads page 1 after 500 ms, so the result goes through initData and
        // replaces the list.
        srlTransfer.setOnRefreshListener(() -> {
            mPageNumber = 1;
            mHandler.postDelayed(this::doRefresh, 500L);
        });

        enableLoadMore(mLoadMore);
        loadData();
    }

    private void enableLoadMore(boolean loadMore) {
        // Pull-to-refresh is enabled only when paging is on; a fixed list from the arguments has
        // nothing to reload.
        srlTransfer.setEnabled(loadMore);
        if (loadMore) {
            //加载更多
            srvTransfer.useDefaultLoadMore();//使用默认
            srvTransfer.setLoadMoreListener(onLoadMoreListener);
            // The same call follows each successful page, so the footer can trigger the next
            // load-more.
            srvTransfer.loadMoreFinish(false, true);
        }
    }

    private void loadData() {
        if (mLoadMore) {
            // The spinner is shown by hand because this first fetch is not started by a pull;
            // onPostExecute hides it.
            srlTransfer.setRefreshing(true);
            mHandler.postDelayed(this::doRefresh, 500L);
        } else {
            initData(mTransferInfo);
        }
    }

    public void initData(JSONArray info) {
        // Null or empty data hides the list and shows llEmpty. The adapter is left untouched, so
        // an existing adapter keeps its old rows while hidden.
        if (info == null || info.length() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            srvTransfer.setVisibility(View.GONE);
            return;
        }

        llEmpty.setVisibility(View.GONE);
        srvTransfer.setVisibility(View.VISIBLE);
        // The adapter is built once per view, and the click listener is attached only at that
        // point; later first-page loads only swap the data.
        if (mCommonAdapter == null) {
            mCommonAdapter = new TransferOrBuyRecyclerViewAdapter(mActivity, info);
            mCommonAdapter.isSell(false);
            mCommonAdapter.isStock(mIsStock);
            mCommonAdapter.isIssue(mIsIssue);
            srvTransfer.setAdapter(mCommonAdapter);
            handleClickListener();
        } else {
            srvTransfer.loadMoreFinish(false, true);
            mCommonAdapter.updateData(info);
        }
    }

    public void addData(JSONArray info) {
        if (info == null || info.length() == 0) {
            // An empty further page marks the end of the list. The counter goes back to the last
            // page that had data, so page 3 empty gives mPageNumber 2, and the footer shows the
            // end text with code 0.
            mPageNumber--;
            srvTransfer.loadMoreError(0, "我是有底线的");
        } else {
            srvTransfer.loadMoreFinish(false, true);
            mCommonAdapter.loadMore(info);
        }
    }

    private void doRefresh() {
        HashMap<String, String> param = new HashMap<>();
        // The page is read when the call runs, so a reset or increment made just before it
        // applies.
        param.put("id", mId);
        param.put("page", String.valueOf(mPageNumber));
        new TransferListTask().execute(param);
    }

    private void handleClickListener() {
        // The adapter reports the clicked row's values. They are copied into a Dialog and posted
        // on the default EventBus. isDetail is true only for a fixed list shown without load-more.
        mCommonAdapter.setOnItemClickListener((view, position, isSell, id, price, number) -> {
            Dialog dialog = new Dialog();
            dialog.id = id;
            dialog.price = price;
            dialog.number = number;
            dialog.isDetail = !mLoadMore;
            dialog.isSell = isSell;
            EventBus.getDefault().post(dialog);
        });
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; all delayed refresh and
     * load-more work runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * 加载更多
     */
    private SwipeRecyclerView.LoadMoreListener onLoadMoreListener = () -> mHandler.postDelayed(() -> {
        // The page is advanced before the fetch; an empty or failed result steps it back.
        mPageNumber++;
        doRefresh();
    }, 200L);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views.
        mUnbinder.unbind();
        // A rebuilt view gets a new adapter from initData.
        mCommonAdapter = null;
    }

    /**
     * 获取处置/转让列表
     */
    private class TransferListTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            try {
                // Posts the params to SellListApi with HOME_CACHE_SECONDS; onPostExecute reads the
                // returned array.
                return HttpUtil.postHttp(mActivity, ApiConfig.SellListApi, params[0], "TYPE_FORCE_NETWORK", AppConfig.HOME_CACHE_SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception becomes a failure triple with the NO_NETWORK message, which
                // onPostExecute shows as a toast.
                return new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            try {
                // The spinner is hidden whatever the outcome.
                srlTransfer.setRefreshing(false);
                // The response array is read as [success flag, message, data list].
                if ((Boolean) result[0]) {
                    mTransferInfo = (JSONArray) result[2];
                    if (mPageNumber == 1) {
                        initData(mTransferInfo);
                    } else {
                        addData(mTransferInfo);
                    }
                } else {
                    // A failed further page is asked for again by the next load-more.
                    if (mPageNumber > 1) {
                        mPageNumber--;
                        srvTransfer.loadMoreFinish(false, true);
                    }
                    // Shows the message slot of the result.
                    ToastUtil.showShortToast(mActivity, result[1].toString());
                }
            } catch (Exception e) {
                // A cast or handling failure is only printed: the spinner is already off and the
                // list stays as it was.
                e.printStackTrace();
            }
        }
    }
}
