/*
 * Lets the user enter a recharge amount, posts it to the recharge API and opens the url in the
 * reply through the router. The Next button starts disabled. moneyTextWatcher turns it on only for
 * a non-empty, non-zero number and stores that text in mMoney, which runReChargeTask sends as the
 * money parameter. The recharge-record link comes from the stored Config and does nothing when
 * none is set. The page closes itself when the recharge-success event is posted.
 */
package com.brirozo.lease.activity;

import android.os.AsyncTask;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.lease.R;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.EventConfig;
import com.brirozo.lease.data.Config;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.ToastUtil;
import com.brirozo.lease.utils.filter.AmountFilter;
import com.brirozo.lease.utils.filter.TextValidateUtil;
import com.brirozo.lease.view.LoadingDialog;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：充值页面
 */
@RouterActivity("recharge")
public class RechargeActivity extends BaseActivity {

    @BindView(R.id.recharge_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_recharge_record)
    TextView tvRechargeRecord;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Recharge-record address from Config; it stays null when none is configured, and then tapping
     * the record link does nothing.
     */
    private String mRechargeRecord;
    /**
     * Last non-zero amount typed; sent as money when Next is tapped.
     */
    private String mMoney;
    /**
     * Created on the first request and reused for later ones.
     */
    private LoadingDialog mDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(String event) {
        // This event is posted after a successful recharge so that this page closes.
        if(event.equals(EventConfig.EVENT_RECHARGE_SUCCESS_CLOSE_ACTIVITY)){
            finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();

        setStatusBarMode(false, mToolbar, R.color.colorWhite);

        // Next stays disabled until the watcher sees a valid amount.
        btnNext.setEnabled(false);
        btnNext.setClickable(false);
        btnNext.setBackgroundResource(R.drawable.shape_gray_button);

        etMoney.addTextChangedListener(moneyTextWatcher);

        etMoney.setFilters(new InputFilter[]{new AmountFilter()});
    }

    @Override
    protected void initData() {
        super.initData();
        initRechargeRecord();
    }

    private void initRechargeRecord() {
        // Reads the Config saved under the key Config; a missing config or an empty recharge url
        // leaves mRechargeRecord null.
        Config config = MainApp.getData().load(Config.class, "Config");
        if (null != config && !TextUtils.isEmpty(config.mRechargeUrl)) {
            mRechargeRecord = config.mRechargeUrl;
        }
    }

    TextWatcher moneyTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String money = s.toString().trim();
            // Text that is not a number counts as 0. Any value within 0.000001 of zero counts as
            // zero, so 0, 0.00 and 0.0000001 keep Next disabled, while 12.5 enables it and stores
            // 12.5 in mMoney.
            double dMoney = TextValidateUtil.isDouble(money) ? Double
                    .parseDouble(money) : 0;
            boolean isZero = Math.abs(0 - dMoney) < 0.000001;
            if (money.length() > 0 && !isZero) {
                mMoney = money;
                btnNext.setEnabled(true);
                btnNext.setClickable(true);
                btnNext.setBackgroundResource(R.drawable.shape_button);
            } else {
                // mMoney keeps its old value here, but the disabled button stops it from being
                // sent.
                btnNext.setEnabled(false);
                btnNext.setClickable(false);
                btnNext.setBackgroundResource(R.drawable.shape_gray_button);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

    @OnClick(R.id.tv_recharge_record)
    public void onRechargeRecordClicked() {
        if (null != mRechargeRecord) {
            String url = "lease://web?url=" + mRechargeRecord.replace("&", "%26");
            Router.startActivity(this, url);
        }
    }

    @OnClick(R.id.btn_next)
    public void onBtnNextClicked() {
        // Hides the keyboard before the loading dialog shows.
        hideSoftKeyBoard();
        runReChargeTask();
    }

    private void runReChargeTask() {
        HashMap<String, String> hashMap = new HashMap<>();
        // mMoney is the text the watcher last accepted, e.g. 12.5.
        hashMap.put("money", mMoney);
        new ReChargeTask().execute(hashMap);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_recharge;
    }

    private class ReChargeTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            if (null == mDialog) {
                mDialog = new LoadingDialog(RechargeActivity.this,
                        R.style.LoadingDialogStyle);
            }
            mDialog.show();
        }

        @Override
        protected Object[] doInBackground(
                HashMap<String, String>... hashMaps) {
            try {
                // The amount is posted with a cache time of 0.
                return HttpUtil.postHttp(
                        RechargeActivity.this, ApiConfig.RechargeApi,
                        hashMaps[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On an exception the task ends as a failed request.
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            // Dismissing first closes the dialog on both success and failure.
            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // On success the reply's url is opened through the router; a missing url key is
            // logged, and nothing opens. On failure objects[1] is shown as a toast.
            if ((boolean) objects[0]) {
                JSONObject jsonObject = (JSONObject) objects[2];
                try {
                    String url = jsonObject.getString("url");
                    Router.startActivity(RechargeActivity.this, url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showShortToast(RechargeActivity.this, objects[1].toString());
            }
        }
    }
}
