/*
 * Runs the withdrawal screen: it reads the stored user's withdrawable balance, bank card and
 * pay-password flag, plus the configured fee rate, then recomputes the fee and the button state on
 * every edit of the amount field. Pressing the confirm button leads either to a prompt to set a
 * pay password or to a six-digit password dialog. VerifyTask checks that password on a background
 * thread and, on success, starts WithdrawTask, which posts the amount held in mMoney. The fields
 * withdrawTotalMoney, mWithdrawRate and mMoney are shared between the loaders, the text watcher
 * and the two tasks. Event-bus strings can close the screen or reload the stored user info.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.brirozo.lease.R;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.EventConfig;
import com.brirozo.lease.data.Config;
import com.brirozo.lease.data.User;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.ToastUtil;
import com.brirozo.lease.utils.filter.AmountFilter;
import com.brirozo.lease.utils.filter.AmountTransUtil;
import com.brirozo.lease.utils.filter.TextValidateUtil;
import com.brirozo.lease.view.KeyboardDialog;
import com.brirozo.lease.view.LoadingDialog;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@RouterActivity("withdraw")
public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.withdraw_toolbar)
    Toolbar withdrawToolbar;
    @BindView(R.id.tv_withdrawal_amount)
    TextView tvWithdrawalAmount;
    @BindView(R.id.tv_withdraw_record)
    TextView tvWithdrawRecord;
    @BindView(R.id.ll_select_bank_card)
    LinearLayout llSelectBankCard;
    @BindView(R.id.et_withdraw_money)
    EditText etWithdrawMoney;
    @BindView(R.id.tv_all_withdraw)
    TextView tvAllWithdraw;
    @BindView(R.id.btn_sure_withdraw)
    Button btnSureWithdraw;
    @BindView(R.id.tv_withdraw_remind)
    TextView tvWithdrawRemind;
    @BindView(R.id.ll_real_withdraw)
    LinearLayout llRealWithdraw;
    @BindView(R.id.tv_real_amount)
    TextView tvRealAmount;
    @BindView(R.id.tv_card_info)
    TextView tvCardInfo;
    @BindView(R.id.tv_null_warn)
    TextView tvNullWarn;
    @BindView(R.id.tv_warn)
    TextView tvWarn;
    @BindView(R.id.tv_null_yuan)
    TextView tvNullYuan;


    /**
     * Address of the withdraw-history page from Config; it stays null when Config is missing or
     * the value is empty, and then the record link does nothing.
     */
    private String withdrawRecordUrl;
    /**
     * Withdrawable balance as text, taken from draw_money, with "0.00" when that key is null; the
     * watcher parses it as a double on every edit.
     */
    private String withdrawTotalMoney;
    /**
     * Card number from bank_card; null or empty brings up the bind prompt.
     */
    private String bankCard;
    /**
     * Fee rate multiplied by the amount; it stays 0 when Config has no rate, so every fee then
     * falls to the 0.1 floor.
     */
    private double mWithdrawRate;
    private LoadingDialog mDialog;
    /**
     * One reminder dialog is shared by the bank-card and pay-password prompts; each of its button
     * handlers sets it back to null, so the next prompt builds a fresh dialog.
     */
    private SweetAlertDialog remindDialog;
    /**
     * Last amount text that passed the watcher's checks; WithdrawTask sends it and the success
     * route shows it after the password is verified.
     */
    private String mMoney;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if (message.equals(EventConfig.EVENT_WBR_SUCCESS_CLOSE_ACTIVITY)) {
            finish();
        }
        if (message.equals(EventConfig.EVENT_REFRESH_WBR_INFO)){
            getUserInfo();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarMode(false, withdrawToolbar, R.color.colorWhite);
        mDialog = new LoadingDialog(this, R.style.LoadingDialogStyle);
        // The button starts disabled and gray; only the text watcher enables it, once a valid
        // amount is typed.
        btnSureWithdraw.setEnabled(false);
        btnSureWithdraw.setClickable(false);
        btnSureWithdraw.setBackgroundResource(R.drawable.shape_gray_button);
        etWithdrawMoney.addTextChangedListener(moneyTextWatcher);
        etWithdrawMoney.setFilters(new InputFilter[]{new AmountFilter()});
        initWithdrawRecord();
    }


    @Override
    protected void initData() {
        super.initData();
        getUserInfo();
    }

    /**
     * Reads the cached Config and takes each value only when Config exists and the string is
     * non-empty, so a missing setting keeps its default: a null URL and a rate of 0.
     */
    private void initWithdrawRecord() {
        Config config = MainApp.getData().load(Config.class, "Config");
        if (config != null && !TextUtils.isEmpty(config.mWithdrawUrl)) {
            withdrawRecordUrl = config.mWithdrawUrl;
        }
        if (config != null && !TextUtils.isEmpty(config.mWithdrawRate)) {
            mWithdrawRate = Double.parseDouble(config.mWithdrawRate);
        }
    }

    /**
     * Rebuilds the screen from the stored User in three passes over userDetailInfo: balance, bank
     * card, then pay-password flag. Each pass parses the JSON in its own try, so a parse failure
     * only logs and leaves that field at its previous value.
     */
    private void getUserInfo() {
        User user = MainApp.getData().load(User.class, "User");
        try {
            JSONObject data = new JSONObject(user.userDetailInfo);
            withdrawTotalMoney = data.isNull("draw_money") ? "0.00" : data.getString("draw_money");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Resets the header to the blue balance view, the same state the watcher shows for empty
        // input.
        tvWithdrawRemind.setText("可提现金额:");
        tvWithdrawalAmount.setTextColor(getResources().getColor(R.color.colorMainBlue));
        tvWithdrawalAmount.setText(withdrawTotalMoney);
        tvNullYuan.setTextColor(getResources().getColor(R.color.colorMainBlue));
        // Only a numeric balance changes the lock state; any other value leaves the field and
        // button as they were.
        if (TextValidateUtil.isDouble(withdrawTotalMoney)) {
            double balance = Double.parseDouble(withdrawTotalMoney);
            // Balances of 0.1 or less, including zero and negatives, lock the amount field, hide
            // the withdraw-all link and show the empty-balance warning; for example, 0.10 locks
            // and 0.11 allows input. The button is disabled again here as well.
            boolean isSmall = Math.abs(balance - 0.0) < 0.000001;
            if (isSmall || balance <= 0.1) {
                etWithdrawMoney.setFocusable(false);
                tvAllWithdraw.setVisibility(View.INVISIBLE);
                tvNullWarn.setVisibility(View.VISIBLE);
                btnSureWithdraw.setEnabled(false);
                btnSureWithdraw.setClickable(false);
                btnSureWithdraw.setBackgroundResource(R.drawable.shape_gray_button);
            } else {
                etWithdrawMoney.setFocusable(true);
                tvNullWarn.setVisibility(View.INVISIBLE);

            }

        }


        try {
            JSONObject data = new JSONObject(user.userDetailInfo);
            bankCard = data.isNull("bank_card") ? null : data.getString("bank_card");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no card bound, the prompt cannot be dismissed by back or an outside touch: confirm
        // opens the bind screen, and cancel closes this screen.
        if (TextUtils.isEmpty(bankCard)) {
            if (remindDialog == null) {
                remindDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
            }
            remindDialog
                    .setTitleText("完善信息")
                    .setContentText("银行卡还未绑定，是否现在绑定银行卡？")
                    .setConfirmText("绑定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            Router.startActivity(WithdrawActivity.this, "lease://bind");
                            sweetAlertDialog.dismiss();
                            remindDialog = null;
                        }
                    })
                    .setCancelText("取消")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            finish();
                            remindDialog = null;
                        }
                    });
            remindDialog.setCancelable(false);
            remindDialog.show();
        } else {
            // Shows only the last four characters; for example, a card ending 6789 shows 尾号(6789).
            // This text is later passed on to the success route.
            tvCardInfo.setText("尾号(" + bankCard.substring(bankCard.length() - 4, bankCard.length()) + ")");
        }

        try {
            JSONObject data = new JSONObject(user.userDetailInfo);
            // Stored in a static field that the confirm button reads; only the string "1" counts
            // as set, and a null value counts as not set.
            User.isSettingPayPwd = TextUtils.equals(data.isNull("has_pay_pwd") ? "0" : data.getString("has_pay_pwd"), "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @OnClick(R.id.tv_withdraw_record)
    public void onTvWithdrawRecordClicked() {
        if (withdrawRecordUrl != null) {
            Router.startActivity(this, "lease://web?url=" + withdrawRecordUrl.replace("&", "%26"));
        }
    }

    @OnClick(R.id.tv_all_withdraw)
    public void onTvAllWithdrawClicked() {
        // Fills in the full balance, which fires the watcher; because the fee is added on top,
        // amount plus fee then exceeds the balance and the real-amount row appears.
        etWithdrawMoney.setText(withdrawTotalMoney);
    }

    @OnClick(R.id.btn_sure_withdraw)
    public void onBtnSureWithdrawClicked() {

        // With a pay password set, the six-digit dialog opens; otherwise a cancelable prompt
        // offers the pay-password setup screen, and cancel only closes the prompt.
        if (User.isSettingPayPwd) {
            listenerSecret();
        } else {
            if (remindDialog == null) {
                remindDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
            }
            remindDialog
                    .setTitleText("完善信息")
                    .setContentText("交易密码未设置，是否现在设置？")
                    .setConfirmText("设置")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            Router.startActivity(WithdrawActivity.this, "lease://pay_pwd");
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
     * Opens the base class's secret dialog and watches its text; verification starts as soon as
     * the entry reaches six characters.
     */
    private void listenerSecret() {
        showSecretDialog();
        setSecretListener(new KeyboardDialog.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String password) {
                if (password.length() == 6) {
                    runVerifyTask(password);
                }
            }

            @Override
            public void onInputFinish(String password) {

            }
        });
    }

    /**
     * Sends the password under the key "password"; the result of VerifyTask decides whether the
     * withdrawal runs.
     */
    private void runVerifyTask(String pwd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("password", pwd);
        new VerifyTask().execute(map);
    }


    /**
     * Posts mMoney under the key "money"; it is called only from the success branch of VerifyTask.
     */
    private void runWithdrawTask() {
        HashMap<String, String> map = new HashMap<>();
        map.put("money", mMoney);
        new WithdrawTask().execute(map);
    }


    /**
     * The watcher runs the same checks in onTextChanged and afterTextChanged for each edit.
     * afterTextChanged runs second, so its branches decide what the user finally sees.
     */
    TextWatcher moneyTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-numeric text keeps amount at 0, so it lands in the same branch as empty input or
            // a zero value such as "0.00".
            String input = s.toString().trim();
            double amount = 0;
            if (TextValidateUtil.isDouble(input)) {
                amount = Double.parseDouble(input);
            }
            double totalMoney = Double.parseDouble(withdrawTotalMoney);
            // Values within 0.000001 of zero count as no amount.
            boolean isZero = Math.abs(amount - 0.0) < 0.000001;
            if (input.length() > 0 && !isZero) {
                if (amount <= totalMoney) {
                    tvWarn.setVisibility(View.INVISIBLE);
                    // The fee is amount × rate with a floor of 0.1; with rate 0.006, an amount of
                    // 10 gives 0.06, raised to 0.1, and an amount of 100 gives 0.6.
                    double fee = amount * mWithdrawRate;
                    //手续费不足0.1元按0.1元收
                    fee = Math.max(fee, 0.1);
                    tvWithdrawRemind.setText("提现手续费:");
                    tvWithdrawalAmount.setTextColor(getResources().getColor(R.color.colorRemind));
                    tvWithdrawalAmount.setText(AmountTransUtil.formatDouble(fee));
                    tvNullYuan.setTextColor(getResources().getColor(R.color.colorRemind));
                    // When the fee no longer fits inside the balance, the row shows the balance
                    // minus the fee as displayed. The fee is formatted, parsed back and
                    // subtracted; for example, balance 100, amount 100 and rate 0.006 give 100 −
                    // 0.6 = 99.4.
                    if (amount + fee > totalMoney) {
                        llRealWithdraw.setVisibility(View.VISIBLE);
                        String formattedFee = AmountTransUtil.formatDouble(fee);
                        double real = totalMoney - Double.parseDouble(formattedFee);
                        tvRealAmount.setText(AmountTransUtil.formatDouble(real));
                    } else {
                        llRealWithdraw.setVisibility(View.INVISIBLE);
                    }

                    // mMoney is set only on this accepted path, so a rejected edit leaves the
                    // earlier value in place while the button is disabled.
                    mMoney = input;
                    btnSureWithdraw.setEnabled(true);
                    btnSureWithdraw.setClickable(true);
                    btnSureWithdraw.setBackgroundResource(R.drawable.shape_button);
                } else {
                    // An amount above the balance shows the warning and disables the button; the
                    // fee header from an earlier edit stays until afterTextChanged resets it.
                    tvWarn.setVisibility(View.VISIBLE);
                    llRealWithdraw.setVisibility(View.INVISIBLE);
                    btnSureWithdraw.setEnabled(false);
                    btnSureWithdraw.setClickable(false);
                    btnSureWithdraw.setBackgroundResource(R.drawable.shape_gray_button);
                }

            } else {
                tvWarn.setVisibility(View.INVISIBLE);
                llRealWithdraw.setVisibility(View.INVISIBLE);
                tvWithdrawRemind.setText("可提现金额:");
                tvWithdrawalAmount.setTextColor(getResources().getColor(R.color.colorMainBlue));
                tvWithdrawalAmount.setText(withdrawTotalMoney);
                tvNullYuan.setTextColor(getResources().getColor(R.color.colorMainBlue));
                btnSureWithdraw.setEnabled(false);
                btnSureWithdraw.setClickable(false);
                btnSureWithdraw.setBackgroundResource(R.drawable.shape_gray_button);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Repeats the checks of onTextChanged; because this method runs after it, the header
            // state set here is the one that stays on screen.
            String input = s.toString().trim();
            double amount = 0;
            if (TextValidateUtil.isDouble(input)) {
                amount = Double.parseDouble(input);
            }
            double totalMoney = Double.parseDouble(withdrawTotalMoney);
            boolean isZero = Math.abs(amount - 0.0) < 0.000001;
            if (input.length() > 0 && !isZero) {
                if (amount <= totalMoney) {
                    tvWarn.setVisibility(View.INVISIBLE);
                    double fee = amount * mWithdrawRate;
                    //手续费不足0.1元按0.1元收
                    fee = Math.max(fee, 0.1);
                    tvWithdrawRemind.setText("提现手续费:");
                    tvWithdrawalAmount.setTextColor(getResources().getColor(R.color.colorRemind));
                    tvWithdrawalAmount.setText(AmountTransUtil.formatDouble(fee));
                    tvNullYuan.setTextColor(getResources().getColor(R.color.colorRemind));
                    if (amount + fee > totalMoney) {
                        llRealWithdraw.setVisibility(View.VISIBLE);
                        String formattedFee = AmountTransUtil.formatDouble(fee);
                        double real = totalMoney - Double.parseDouble(formattedFee);
                        tvRealAmount.setText(AmountTransUtil.formatDouble(real));
                    } else {
                        llRealWithdraw.setVisibility(View.INVISIBLE);
                    }

                    mMoney = input;
                    btnSureWithdraw.setEnabled(true);
                    btnSureWithdraw.setClickable(true);
                    btnSureWithdraw.setBackgroundResource(R.drawable.shape_button);
                } else {
                    // Unlike onTextChanged, this branch restores the blue balance header, so an
                    // over-balance amount shows the balance beside the warning.
                    tvWarn.setVisibility(View.VISIBLE);
                    llRealWithdraw.setVisibility(View.INVISIBLE);
                    tvWithdrawRemind.setText("可提现金额:");
                    tvWithdrawalAmount.setTextColor(getResources().getColor(R.color.colorMainBlue));
                    tvWithdrawalAmount.setText(withdrawTotalMoney);
                    tvNullYuan.setTextColor(getResources().getColor(R.color.colorMainBlue));
                    btnSureWithdraw.setEnabled(false);
                    btnSureWithdraw.setClickable(false);
                    btnSureWithdraw.setBackgroundResource(R.drawable.shape_gray_button);
                }
            } else {
                // Empty or zero input only hides the warning and the row and disables the button
                // here; onTextChanged has already reset the header for the same edit.
                tvWarn.setVisibility(View.INVISIBLE);
                llRealWithdraw.setVisibility(View.INVISIBLE);
                btnSureWithdraw.setEnabled(false);
                btnSureWithdraw.setClickable(false);
                btnSureWithdraw.setBackgroundResource(R.drawable.shape_gray_button);
            }

        }
    };

    /**
     * Posts the withdrawal off the main thread with a forced network request, while the loading
     * dialog covers the wait.
     */
    private class WithdrawTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {
            mDialog.show();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... maps) {
            try {
                // The code reads the returned array as a Boolean success flag at index 0 and a
                // message at index 1; any exception makes the task return null.
                return HttpUtil.postHttp(WithdrawActivity.this, ApiConfig.WithdrawApi, maps[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // A null result means the request threw; the loading dialog closes and nothing else is
            // shown.
            if (result == null) {
                return;
            }
            boolean success = (Boolean) result[0];
            if (success) {
                // On success, routes to the success screen with the amount, the card-tail text and
                // type=1, then posts EVENT_REFRESH_MINE_INFO.
                Router.startActivity(WithdrawActivity.this, "lease://success?money=" + mMoney + "&card_info=" + tvCardInfo.getText().toString().trim() + "&type=1");
                EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
            } else {
                ToastUtil.showShortToast(WithdrawActivity.this, result[1].toString());
            }
        }
    }


    /**
     * Checks the pay password with the server first; WithdrawTask starts only from its success
     * branch.
     */
    private class VerifyTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            mDialog.show();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... maps) {
            try {

                return HttpUtil.postHttp(WithdrawActivity.this, ApiConfig.VerifyPayPwdApi, maps[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (result == null) {
                return;
            }
            boolean success = (Boolean) result[0];
            if (success) {
                // The password dialog is closed before the withdrawal request begins.
                cancelSecretDialog();
                runWithdrawTask();
            } else {
                // On failure, the entered digits are cleared so a fresh six-digit entry can
                // trigger another check, and the server message is shown.
                cleanSecret();
                ToastUtil.showShortToast(WithdrawActivity.this, result[1].toString());
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_withdraw;
    }
}
