/*
 * Lists a project's latest updates page by page. Each fetch posts the project id and the current
 * page number from a background task, and the result is routed by page number. Page 1, from the
 * first load or pull-to-refresh, replaces the list or shows the empty view. Later pages, requested
 * when the list reaches its end, are appended. mPageNumber is shared by both listeners and the
 * task, and it steps back when a further page fails or comes back empty, so the next load-more
 * asks for that page again.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brirozo.lease.R;
import com.brirozo.lease.adapters.ProDynamicRecyclerViewAdapter;
import com.brirozo.lease.base.BaseFragment;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.RecyclerViewUtils;
import com.brirozo.lease.utils.ToastUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * 项目最新动态
 */
public class ProDetail3Fragment extends BaseFragment {
    private static final String ID = "ID";
    private String mProId;
    private JSONArray mDynamicInfo;
    /**
     * Page to request next; 1 means the list is rebuilt from the start.
     */
    private int mPageNumber = 1;
    private ProDynamicRecyclerViewAdapter mDynamicAdapter;
    /**
     * Guards enableLoadMore so the load-more footer and listener are attached once per created
     * view.
     */
    private boolean mEnableLoadMore;
    private Unbinder mUnbinder;
    private Handler mHandler = new Handler();
    private FragmentActivity mActivity;

    @BindView(R.id.srl_detail3)
    SwipeRefreshLayout srlDetail3;
    @BindView(R.id.srv_dynamic)
    SwipeRecyclerView srvDynamic;
    @BindView(R.id.ll_dynamic_empty)
    LinearLayout llEmpty;

    public ProDetail3Fragment() {
        // Required empty public constructor
    }

    public static ProDetail3Fragment newInstance(String proId) {
        ProDetail3Fragment fragment = new ProDetail3Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID, proId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mProId = getArguments().getString(ID);
        }
        View view = inflater.inflate(R.layout.frag_pro_detail3, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initViewAndData();
        return view;
    }

    public void initData(JSONArray recordList) {
        // A null or empty page 1 swaps the swipe layout for the empty view.
        if (recordList == null || recordList.length() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            srlDetail3.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            srlDetail3.setVisibility(View.VISIBLE);
            // The first non-empty result creates the adapter. Later refreshes reuse it, replace
            // its rows and reopen load-more.
            if (mDynamicAdapter == null) {
                mDynamicAdapter = new ProDynamicRecyclerViewAdapter(recordList);
                srvDynamic.setAdapter(mDynamicAdapter);
            } else {
                srvDynamic.loadMoreFinish(false, true);
                mDynamicAdapter.updateData(recordList);
            }
        }
    }

    public void addData(JSONArray recordList) {
        if (recordList == null || recordList.length() == 0) {
            // A further page with no rows steps the counter back, so page 3 stays the next request
            // after page 3 came back empty, and the footer shows a fixed end-of-list text.
            mPageNumber--;
            srvDynamic.loadMoreError(0, "我是有底线的");
        } else {
            srvDynamic.loadMoreFinish(false, true);
            // Relies on page 1 having already built the adapter; the new rows go after the current
            // ones.
            mDynamicAdapter.loadMore(recordList);
        }
    }

    private void initViewAndData() {
        // Both values are reset because the view can be rebuilt on the same fragment, and the new
        // list must start at page 1 with load-more attached again.
        mPageNumber = 1;
        mEnableLoadMore = false;
        RecyclerViewUtils.initRecyclerView(srvDynamic);

        srlDetail3.setColorSchemeColors(0xFF0099CC, 0xFFFF4444, 0xFF669900, 0xFFAA66CC, 0xFFFF8800);
        // Pull-to-refresh restarts at page 1, which makes onPostExecute rebuild the list rather
        // than append to it.
        srlDetail3.setOnRefreshListener(() -> {
            mPageNumber = 1;
            doRefresh();
        });
        srlDetail3.setRefreshing(false);

        enableLoadMore();
        doRefresh();
    }

    private void enableLoadMore() {
        if (srvDynamic != null && !mEnableLoadMore) {
            mEnableLoadMore = true;
            srvDynamic.useDefaultLoadMore();
            srvDynamic.setLoadMoreListener(mLoadMoreListener);
            srvDynamic.loadMoreFinish(false, true);
        }
    }

    /**
     * Fires when the list reaches its end and asks for the next page, for example page 2 after the
     * first load.
     */
    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener = () -> {
        mPageNumber++;
        doRefresh();
    };

    private void doRefresh() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("id", mProId);
        paramMap.put("page", String.valueOf(mPageNumber));
        // A new task is created per call, since an AsyncTask instance can execute only once.
        new LatesDynamicTask().execute(paramMap);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mUnbinder.unbind();
        // A rebuilt view gets a new adapter from initData.
        mDynamicAdapter = null;
    }


    /**
     * Runs the POST off the main thread and applies the result on it. The result array holds a
     * success flag, a message and the data, in that order.
     */
    private class LatesDynamicTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(mActivity, ApiConfig.ProLatestDynamicApi,
                        params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                // A thrown network or parse error becomes a failure result, so it reaches the same
                // toast path as a failure reported by the server.
                return new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            try {
                srlDetail3.setRefreshing(false);
                // On success, result[2] is cast to JSONArray; a failed cast lands in the catch
                // below and is only logged.
                if ((Boolean) result[0]) {
                    mDynamicInfo = (JSONArray) result[2];
                    if (mPageNumber == 1) {
                        initData(mDynamicInfo);
                    } else {
                        addData(mDynamicInfo);
                    }
                } else {
                    // A failed further page is asked for again by the next load-more.
                    if (mPageNumber > 1) {
                        mPageNumber--;
                        srvDynamic.loadMoreFinish(false, true);
                    }
                    ToastUtil.showShortToast(mActivity, result[1].toString());
                }
            } catch (Exception e) {
                // Any exception while applying the result is logged, and the list is left as it
                // was.
                showMylog(e.getMessage());
            }
        }
    }
}
