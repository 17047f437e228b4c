/*
 * Loads the rental records once, from initData, on a background task and hands the returned JSON
 * array to the adapter. The list view shows tvEmpty whenever the adapter has no rows. The task's
 * result is written into mAdapter, which initView creates.
 */
package com.brirozo.lease.activity;

import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.brirozo.lease.R;
import com.brirozo.lease.adapters.RentalRecordAdapter;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.http.HttpUtil;
import com.rallaria.router.RouterActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * 租金详情：用户的租金收益记录（ListPageApi），没有记录时显示空提示。
 */
@RouterActivity("rental_details")
public class RentalDetailsActivity extends BaseActivity {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.lv_rental_record)
    ListView lvRentalRecord;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private RentalRecordAdapter mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_rental_details;
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleBar.setLeftClickListener(view -> finish());
        // The adapter starts with null data; rows only arrive later through updateData.
        mAdapter = new RentalRecordAdapter(null, this);
        lvRentalRecord.setAdapter(mAdapter);
        lvRentalRecord.setEmptyView(tvEmpty);
    }

    @Override
    protected void initData() {
        super.initData();
        // The map is empty, so this screen adds no request parameters of its own.
        new RentalListTask().execute(new HashMap<>());
    }

    private class RentalListTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                // The returned array is read as [0] the success flag, [1] the message and [2] the
                // record JSONArray on success.
                return HttpUtil.postHttp(RentalDetailsActivity.this, ApiConfig.ListPageApi, params[0],
                        "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // A null result means the request threw and the error was only printed. The list keeps
            // its current rows and no message is shown.
            if (result == null) {
                return;
            }
            if ((Boolean) result[0]) {
                mAdapter.updateData((JSONArray) result[2]);
            } else {
                showToast(result[1].toString());
            }
        }
    }
}
