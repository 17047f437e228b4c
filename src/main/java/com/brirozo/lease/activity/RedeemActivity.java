/*
 * Runs a screen that redeems an amount no larger than a maximum passed in by routing. Every text
 * change checks the typed amount against product_money, enables the confirm button only for a
 * nonzero amount within that maximum, and stores the amount in mMoney. On confirm, if the static
 * pay-password flag is set, a keyboard dialog opens, and six typed characters start VerifyTask.
 * When verification succeeds, RedeemTask posts product_id and mMoney, then opens the success route
 * and broadcasts a refresh event. If the flag is not set, a dialog offers to open the pay-password
 * screen instead; string bus events close the screen or re-read the flag.
 */
package com.brirozo.lease.activity;

import android.os.AsyncTask;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.brirozo.lease.utils.filter.AmountFilter;
import com.brirozo.lease.utils.filter.TextValidateUtil;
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

/**
 * 描述：		赎回界面
 */

@RouterActivity("redeem")
public class RedeemActivity extends BaseActivity {
    @BindView(R.id.redeem_toolbar)
    Toolbar redeemToolbar;

    /**
     * Filled from the route parameter and sent unchanged as "product_id" in the redeem request.
     */
    @RouterField("product_id")
    String product_id;   //产品id
    /**
     * Kept as the raw route string; it may be null or non-numeric, and the watcher then treats the
     * maximum as 0.
     */
    @RouterField("product_money")
    String product_money;  //赎回最高金额

    @BindView(R.id.et_redeem_money)
    EditText etRedeemMoney;

    @BindView(R.id.tv_redeem_amount)
    TextView tvRedeemAmount;  //赎回金额
    @BindView(R.id.tv_all_redeem)
    TextView tvAllRedeem;   //全部赎回
    @BindView(R.id.btn_sure_redeem)
    Button btnSureRedeem; //确认赎回
    @BindView(R.id.tv_warn)
    TextView tvWarn;    //输入金额不能大于产品金额提示

    /**
     * One loading dialog shared by VerifyTask and RedeemTask; it is created in initView, so both
     * tasks rely on initView having run.
     */
    private LoadingDialog mDialog;  //提交对话框
    private SweetAlertDialog remindDialog; //提示对话框
    /**
     * Set only when the typed amount passes validation, so it keeps its earlier value (null before
     * any valid entry) while the input is invalid.
     */
    private String mMoney;  //赎回金额

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event.equals(EventConfig.EVENT_WBR_SUCCESS_CLOSE_ACTIVITY)) {
            finish();
        }

        // Re-reads the pay-password flag from the cached user, so a later confirm click sees the
        // updated value.
        if (event.equals(EventConfig.EVENT_REFRESH_WBR_INFO)) {
            getUserInfo();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarMode(false, redeemToolbar, R.color.colorWhite);
        mDialog = new LoadingDialog(this, R.style.LoadingDialogStyle);
        // The field starts empty, so the button starts disabled; only the watcher enables it.
        btnSureRedeem.setEnabled(false);
        btnSureRedeem.setClickable(false);
        btnSureRedeem.setBackgroundResource(R.drawable.shape_gray_button);
        tvRedeemAmount.setText(product_money == null ? "0.00" : product_money);
        boolean isproductMoneyZero = false;//product_money是否等于零
        if (TextValidateUtil.isDouble(product_money)) {
            // Values within 1e-6 of zero count as zero: "0.00" and "0.0000001" both hide the
            // all-redeem link.
            isproductMoneyZero = Math.abs(Double.parseDouble(product_money) - 0) < 1e-6;
        } else {
            // When product_money fails isDouble, the link is hidden, because the text it would
            // fill in could never pass the watcher.
            tvAllRedeem.setVisibility(View.INVISIBLE);
        }
        if (isproductMoneyZero) tvAllRedeem.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
        getUserInfo();
    }

    //获取用户信息
    private void getUserInfo() {
        // The flag it sets is the static User.isSettingPayPwd, which is shared process-wide rather
        // than held per screen.
        User user = MainApp.getData().load(User.class, "User");
        try {
            JSONObject object = new JSONObject(user.userDetailInfo);
            // A missing or JSON-null has_pay_pwd counts as "0"; only the exact string "1" turns
            // the flag on, and getString also returns "1" for a numeric 1.
            String pay_pin = object.isNull("has_pay_pwd") ? "0" : object.getString("has_pay_pwd");
            if (pay_pin.equals("1")) {
                User.isSettingPayPwd = true;
            } else {
                User.isSettingPayPwd = false;
            }
        } catch (JSONException e) {
            // If parsing fails, the flag keeps whatever value it had before.
            e.printStackTrace();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        etRedeemMoney.addTextChangedListener(moneyTextWatcher);
        // The filter limits which characters can be typed; the watcher then judges the numeric
        // value.
        etRedeemMoney.setFilters(new InputFilter[]{new AmountFilter()});
    }

    @OnClick(R.id.tv_all_redeem)
    public void onTvAllRedeemClicked() {
        // Setting the text fires the watcher, which validates the amount, stores mMoney and
        // enables the button.
        etRedeemMoney.setText(product_money);
    }


    @OnClick(R.id.btn_sure_redeem)
    public void onBtnSureRedeemClicked() {
        // The flag is read at click time, so it reflects the last getUserInfo call.
        if (User.isSettingPayPwd) {
            listenerSecret();
        } else {
            // An open dialog is reused; both handlers clear the field, so the next click builds a
            // fresh one.
            if (remindDialog == null)
                remindDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
            remindDialog.setTitleText("完善信息").setContentText("交易密码未设置，是否现在设置？").setConfirmText("设置").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    Router.startActivity(RedeemActivity.this, "lease://pay_pwd");

                    sweetAlertDialog.dismiss();
                    remindDialog = null;
                }
            }).setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sdDialog) {
                    sdDialog.dismiss();
                    remindDialog = null;
                }
            });
            remindDialog.show();
        }
    }

    private void listenerSecret() {
        showSecretDialog();
        setSecretListener(new KeyboardDialog.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // Verification fires each time the entered text reaches exactly six characters,
                // and every such change starts a new VerifyTask; onInputFinish is not used.
                if (text.length() == 6) {
                    runVerifyTask(text);
                }
            }

            @Override
            public void onInputFinish(String text) {
            }
        });
    }


// ===========================================请求操作===========================================//

    //验证支付密码
    private void runVerifyTask(String secret) {
        HashMap<String, String> params = new HashMap<>();
        params.put("password", secret);
        new VerifyTask().execute(params);
    }

    /**
     * postHttp's result is read as [0] a boolean status and [1] a message shown on failure; the
     * result is null when the request threw.
     */
    private class VerifyTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            mDialog.show();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            Object[] result = null;
            try {
                // The "TYPE_FORCE_NETWORK" string and 0 are passed to postHttp as they stand.
                result = HttpUtil.postHttp(RedeemActivity.this, ApiConfig.VerifyPayPwdApi, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
            // On a null result only the loading dialog closes; the keyboard dialog stays open with
            // its input.
            if (result == null)
                return;
            boolean status = (boolean) result[0];
            if (status) {
                // The redeem request is sent only after the password is accepted, and the keyboard
                // dialog is closed first.
                cancelSecretDialog();
                runRedeemTask();
            } else {
                // On rejection the entered digits are cleared so a new six-character entry can
                // trigger verification again.
                cleanSecret();
                ToastUtil.showShortToast(RedeemActivity.this, result[1].toString());
            }
        }
    }


    //赎回
    private void runRedeemTask() {
        HashMap<String, String> params = new HashMap<>();
        params.put("product_id", product_id);
        // mMoney is the last amount the watcher accepted.
        params.put("money", mMoney);
        new RedeemTask().execute(params);
    }

    private class RedeemTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            mDialog.show();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            Object[] result = null;
            try {
                result = HttpUtil.postHttp(RedeemActivity.this, ApiConfig.RedeemApi, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
            if (result == null)
                return;
            boolean status = (boolean) result[0];
            if (status) {
                Router.startActivity(RedeemActivity.this, "lease://success?money=" + mMoney + "&type=3");
                EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
            } else {
                ToastUtil.showShortToast(RedeemActivity.this, result[1].toString());
            }
        }
    }


    //监听输入最大数
    TextWatcher moneyTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        // onTextChanged and afterTextChanged run the same check, so the button and warning end up
        // in the same state either way.
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            String inputMoney = charSequence.toString().trim();
            double currentMoney = 0.0;
            // Text that fails isDouble stays at 0.0 and is then handled like an empty or zero
            // amount.
            if (TextValidateUtil.isDouble(inputMoney))
                currentMoney = Double.parseDouble(inputMoney);
            // A maximum that is not a number counts as 0, so no amount is accepted.
            double productMoney = TextValidateUtil.isDouble(product_money) ? Double.parseDouble(product_money) : 0.0;
            boolean isZero = false;//currentMoney是否等于零
            // For example, "0.00" counts as zero, so the button is disabled and the warning stays
            // hidden.
            isZero = Math.abs(currentMoney - 0) < 1e-6;
            if (inputMoney.length() > 0 && !isZero) {
                // Equality is allowed: with a maximum of "500", "500" enables the button while
                // "500.01" shows the warning.
                if (currentMoney <= productMoney) {//可赎回
                    tvWarn.setVisibility(View.INVISIBLE);
                    mMoney = inputMoney;
                    btnSureRedeem.setEnabled(true);
                    btnSureRedeem.setClickable(true);
                    btnSureRedeem.setBackgroundResource(R.drawable.shape_button);
                } else {    //不允许超过产品
                    tvWarn.setVisibility(View.VISIBLE);
                    btnSureRedeem.setEnabled(false);
                    btnSureRedeem.setClickable(false);
                    btnSureRedeem.setBackgroundResource(R.drawable.shape_gray_button);
                }
            } else {
                tvWarn.setVisibility(View.INVISIBLE);
                btnSureRedeem.setEnabled(false);
                btnSureRedeem.setClickable(false);
                btnSureRedeem.setBackgroundResource(R.drawable.shape_gray_button);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Repeats the onTextChanged evaluation on the final editable text.
            String inputMoney = editable.toString().trim();
            double currentMoney = 0.0;
            if (TextValidateUtil.isDouble(inputMoney))
                currentMoney = Double.parseDouble(inputMoney);
            double productMoney = TextValidateUtil.isDouble(product_money) ? Double.parseDouble(product_money) : 0.0;
            boolean isZero = false;//currentMoney是否等于零
            isZero = Math.abs(currentMoney - 0) < 1e-6;
            if (inputMoney.length() > 0 && !isZero) {
                if (currentMoney <= productMoney) {//可赎回
                    tvWarn.setVisibility(View.INVISIBLE);
                    mMoney = inputMoney;
                    btnSureRedeem.setEnabled(true);
                    btnSureRedeem.setClickable(true);
                    btnSureRedeem.setBackgroundResource(R.drawable.shape_button);
                } else {    //不允许超过产品
                    tvWarn.setVisibility(View.VISIBLE);
                    btnSureRedeem.setEnabled(false);
                    btnSureRedeem.setClickable(false);
                    btnSureRedeem.setBackgroundResource(R.drawable.shape_gray_button);
                }
            } else {
                tvWarn.setVisibility(View.INVISIBLE);
                btnSureRedeem.setEnabled(false);
                btnSureRedeem.setClickable(false);
                btnSureRedeem.setBackgroundResource(R.drawable.shape_gray_button);
            }

        }
    };


    @Override
    protected int setLayoutId() {
        // Layout inflated by the base activity for this screen.
        return R.layout.activity_redeem;
    }
}
