/*
 * Runs a confirm-payment screen for an amount and balance received as router fields. A tap on the
 * pay button checks the static User.isSettingPayPwd flag, which getUserInfo reads from the stored
 * user's detail JSON. If the flag is off, a dialog offers to route to password setup. If it is on,
 * the inherited secret-dialog helpers collect a six-character password, and VerifyTask posts it.
 * Only after a successful verify does BuyTask post product_id and money. Its result routes either
 * to a returned url or to a success screen. Both tasks share mDialog as their loading indicator.
 */
package com.brirozo.lease.activity;

import android.os.AsyncTask;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.brirozo.lease.R;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.EventConfig;
import com.brirozo.lease.data.User;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.ToastUtil;
import com.brirozo.lease.view.KeyboardDialog;
import com.brirozo.lease.view.LoadingDialog;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@RouterActivity("native")
public class NativePayActivity extends BaseActivity {

    @BindView(R.id.pay_toolbar)
    Toolbar payToolbar;
    @BindView(R.id.tv_real_money)
    TextView tvRealMoney;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.btn_sure_pay)
    Button btnSurePay;

    @RouterField("money")
    String mMoney;
    @RouterField("product_id")
    String product_id;
    @RouterField("balance")
    String mBalance;

    private SweetAlertDialog remindDialog;

    private LoadingDialog mDialog;
    /**
     * Both checks run on every event, on the main thread, so one string can only trigger the
     * action that matches it.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event.equals(EventConfig.EVENT_WBR_SUCCESS_CLOSE_ACTIVITY)) {finish();}
        // Re-reads the flag, so a password set on another screen is seen without recreating this
        // one.
        if (event.equals(EventConfig.EVENT_REFRESH_WBR_INFO)) {getUserInfo(); }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_native;
    }

    @Override
    protected void initView() {
        super.initView();

        setStatusBarMode(false, payToolbar, R.color.colorWhite);

        mDialog = new LoadingDialog(this, R.style.LoadingDialogStyle);

        tvRealMoney.setText(mMoney);
        tvBalance.setText(mBalance);

    }

    @Override
    protected void initData() {
        super.initData();
        // Runs on start so the first tap already sees the stored flag.
        getUserInfo();
    }

    @OnClick(R.id.btn_sure_pay)
    public void onBtnSurePayClicked() {
        if (User.isSettingPayPwd) {
            listenerSecret();
        } else {
            // The dialog is built once and reused while it exists; each button drops the
            // reference, so the next tap builds it afresh.
            if (remindDialog == null) {
                remindDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
            }
            remindDialog.setTitleText("完善信息")
                    .setContentText("交易密码未设置，是否现在设置？")
                    .setConfirmText("设置")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            Router.startActivity(NativePayActivity.this, "lease://pay_pwd");
                            sweetAlertDialog.dismiss();
                            remindDialog = null;
                        }
                    })
                    .setCancelText("取消")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            remindDialog = null;
                        }
                    });
            remindDialog.show();
        }
    }

    /**
     * Loads the User saved under the key "User" and parses its userDetailInfo JSON. A missing or
     * null has_pay_pwd counts as "0", and only the exact string "1" sets the flag. If the JSON is
     * malformed, the flag keeps its previous value.
     */
    private void getUserInfo() {
        User user = MainApp.getData().load(User.class, "User");
        try {
            JSONObject data = new JSONObject(user.userDetailInfo);
            String pay = data.isNull("has_pay_pwd") ? "0" : data.getString("has_pay_pwd");
            User.isSettingPayPwd = pay.equals("1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void listenerSecret() {
        showSecretDialog();
        setSecretListener(new KeyboardDialog.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String password) {
                // This fires on every change, so verification starts each time the text reaches
                // exactly six characters, for example again after deleting one and retyping it.
                // onInputFinish does nothing.
                if (password.length() == 6) {
                    runVerifyTask(password);
                }
            }

            @Override
            public void onInputFinish(String password) {

            }
        });
    }

    private void runVerifyTask(String password) {
        HashMap<String, String> map = new HashMap<>();
        map.put("password", password);
        new VerifyTask().execute(map);
    }

    /**
     * Results follow a three-slot convention: [0] is the Boolean success, [1] the message for a
     * toast, and [2] the payload. An exception turns into a failure carrying HttpUtil.NO_NETWORK
     * as the message.
     */
    private class VerifyTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {mDialog.show();}

        @SafeVarargs
        @Override
        final protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(NativePayActivity.this,
                        ApiConfig.VerifyPayPwdApi, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] results) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // the request failed with an exception
            if (results == null) {
                return;
            }
            // Buying starts only after the password is accepted. On rejection the entry is cleared
            // so the user can type again, and the server message is toasted.
            if ((Boolean) results[0]) {
                cancelSecretDialog();
                runBuyTask();
            } else {
                cleanSecret();
                ToastUtil.showShortToast(NativePayActivity.this, results[1].toString());
            }
        }
    }

    /**
     * Sends the router-supplied product_id and money unchanged as strings.
     */
    private void runBuyTask() {
        HashMap<String, String> map = new HashMap<>();
        map.put("product_id", product_id);
        map.put("money", mMoney);
        new BuyTask().execute(map);
    }

    private class BuyTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {mDialog.show();}

        @SafeVarargs
        @Override
        final protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(NativePayActivity.this,
                        ApiConfig.BuyApi, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] results) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // the request failed with an exception
            if (results == null) {
                return;
            }
            // On success slot [2] is cast to a JSONObject. A non-null "url" in it is opened
            // through the router; otherwise the built-in success screen is used.
            if ((Boolean) results[0]) {
                String url = null;
                try {
                    JSONObject data = (JSONObject) results[2];
                    if (!data.isNull("url")) {
                        url = data.getString("url");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (url == null) {
                    Router.startActivity(NativePayActivity.this, "lease" + "://success?money=" + mMoney + "&type=2");
                    EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
                } else {
                    Router.startActivity(NativePayActivity.this, url);
                }
            } else {
                ToastUtil.showShortToast(NativePayActivity.this, results[1].toString());
            }
        }
    }
}
