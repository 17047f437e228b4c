/*
 * Screen for binding a bank card to the current user. Text watchers on the phone, card and code
 * fields check each input and post string events to EventBus; onMessageEvent handles them on the
 * main thread, sets the three status flags and turns the get-code and bind buttons on or off.
 * Tapping get-code opens a PromptDialog for an image code. Its confirm action runs GetCodeTask and
 * starts a 60-second countdown that locks the phone field. Tapping bind checks the card length and
 * phone again, then BindCardTask posts the form and closes the screen one second after success.
 * The holder name is prefilled from the stored User's detail JSON.
 */
package com.brirozo.lease.activity;

import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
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
import com.brirozo.lease.data.User;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.CheckUtil;
import com.brirozo.lease.utils.ToastUtil;
import com.brirozo.lease.view.LoadingDialog;
import com.brirozo.lease.view.PromptDialog;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@RouterActivity("bind")
public class BindCardActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bind_toolbar)
    Toolbar bindToolbar;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    @BindView(R.id.et_name)
    TextView etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.btn_bind_card)
    Button btnBindCard;

    @RouterField("title")
    String title = "绑卡";

    private String mCardHolderName;
    /**
     * Holds the last accepted number with any +86 prefix removed; it is not cleared when the field
     * later becomes invalid.
     */
    private String mPhoneNumber;
    private String mCode;
    private String mBankCardNumber;
    private String mAccountBank;

    private PromptDialog promptDialog;
    private LoadingDialog mDialog;

    /**
     * Validity flags for phone, code and card. onMessageEvent sets and clears them, and all three
     * together control the bind button.
     */
    private boolean phone_status;
    private boolean code_status;
    private boolean bank_card_status;
    private boolean account_bank_status;
    private boolean name_status;

    /**
     * 处理60s按钮状态
     */
    CountDownTimer buttonTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // These settings are applied again on each one-second tick, so the button stays
            // disabled even if onMessageEvent re-enabled it in between. millisUntilFinished / 1000
            // truncates; for example 59400 ms shows 59.
            btnGetCode.setEnabled(false);
            btnGetCode.setClickable(false);
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_get_code_button_normal));
            btnGetCode.setTextColor(getResources().getColor(R.color.colorLightGray));
            btnGetCode.setTextSize(12);
            btnGetCode.setText((millisUntilFinished / 1000) + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            btnGetCode.setEnabled(true);
            btnGetCode.setClickable(true);
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_get_code_button));
            btnGetCode.setTextColor(getResources().getColor(R.color.colorMainBlue));
            btnGetCode.setText("重新获取验证码");
            // Gives back the phone field that runGetCodeTask locked when the countdown started.
            etPhone.setFocusableInTouchMode(true);
            etPhone.setFocusable(true);
        }

    };

    TextWatcher phoneTextWatcher = new TextWatcher() {

        // Runs on every edit. Only a length of 11, or 14 starting with "+86", is checked further.
        // Any other length posts EVENT_PHONE_INFO_ERROR, which clears phone_status and disables
        // the get-code button.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // 手机号为11位，或带+86前缀的14位时进行校验
            if (s.length() == 11) {
                mPhoneNumber = s.toString().trim();

                // An 11-character entry that fails the format check only shows a toast. No error
                // event is posted, so phone_status and the button keep their earlier state.
                if (CheckUtil.isPhoneNumberType(mPhoneNumber)) {
                    phone_status = true;
                    // onMessageEvent picks this up on the main thread and enables the get-code
                    // button.
                    EventBus.getDefault().post(EventConfig.EVENT_PHONE_LISTENER);
                } else {
                    ToastUtil.showShortToast(BindCardActivity.this, "请输入正确的手机号");
                }
            } else if (s.length() == 14 && "+86".equals(s.toString().substring(0, 3))) {

                // 去掉+86前缀
                mPhoneNumber = s.toString().trim().substring(3);

                // For example, "+86" followed by 11 digits is 14 characters long; substring(3)
                // keeps only the 11 digits for the same check as above.
                if (CheckUtil.isPhoneNumberType(mPhoneNumber)) {
                    phone_status = true;
                    EventBus.getDefault().post(EventConfig.EVENT_PHONE_LISTENER);
                } else {
                    ToastUtil.showShortToast(BindCardActivity.this, "请输入正确的手机号");
                }

            } else EventBus.getDefault().post(EventConfig.EVENT_PHONE_INFO_ERROR);
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    TextWatcher cardTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Any non-empty text counts as a card here; the minimum length of 16 is checked only
            // when bind is tapped. Emptying the field clears bank_card_status.
            if (s.length() > 0) {
                mBankCardNumber = s.toString().trim();
                EventBus.getDefault().post(EventConfig.EVENT_BANK_CARD_LISTENER);
            } else EventBus.getDefault().post(EventConfig.EVENT_BANK_CARD_INFO_ERROR);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    TextWatcher codeTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Exactly six characters counts as a code; both 5 and 7 characters post the error
            // event.
            if (s.length() == 6) {
                mCode = s.toString().trim();
                EventBus.getDefault().post(EventConfig.EVENT_CODE_LISTENER);
            } else {
                EventBus.getDefault().post(EventConfig.EVENT_CODE_INFO_ERROR);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * The first chain sets a flag for a success event, and the second chain clears it for the
     * matching error event. The bind button is then recomputed after every message, including
     * messages that match neither chain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(String message) {


        // The watcher has already set phone_status itself; this branch repeats it and re-enables
        // the get-code button.
        if (message.equals(EventConfig.EVENT_PHONE_LISTENER)) {
            phone_status = true;
            btnGetCode.setEnabled(true);
            btnGetCode.setClickable(true);
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_get_code_button));
            btnGetCode.setTextColor(getResources().getColor(R.color.colorMainBlue));
        } else if (message.equals(EventConfig.EVENT_CODE_LISTENER)) {
            code_status = true;

        } else if (message.equals(EventConfig.EVENT_BANK_CARD_LISTENER)) {
            bank_card_status = true;
        }

        if (message.equals(EventConfig.EVENT_PHONE_INFO_ERROR)) {
            phone_status = false;
            btnGetCode.setEnabled(false);
            btnGetCode.setClickable(false);
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_get_code_button_normal));
            btnGetCode.setTextColor(getResources().getColor(R.color.colorLightGray));
        } else if (message.equals(EventConfig.EVENT_CODE_INFO_ERROR)) {
            code_status = false;
        } else if (message.equals(EventConfig.EVENT_BANK_CARD_INFO_ERROR)) {
            bank_card_status = false;
        }

        // The bind button depends only on phone, code and card; the name field is not part of the
        // check.
        if (phone_status && code_status && bank_card_status) {
            btnBindCard.setEnabled(true);
            btnBindCard.setClickable(true);
            btnBindCard.setBackgroundResource(R.drawable.shape_button);
        } else {
            btnBindCard.setEnabled(false);
            btnBindCard.setClickable(false);
            btnBindCard.setBackgroundResource(R.drawable.shape_gray_button);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bind_card;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarMode(false, bindToolbar, R.color.colorWhite);
        mDialog = new LoadingDialog(this, R.style.LoadingDialogStyle);

        tvTitle.setText(title);

        // The watchers are attached after the views are bound. Both buttons then start disabled
        // until events from the watchers enable them.
        etPhone.addTextChangedListener(phoneTextWatcher);
        etCode.addTextChangedListener(codeTextWatcher);
        etCardNumber.addTextChangedListener(cardTextWatcher);

        btnGetCode.setEnabled(false);
        btnGetCode.setClickable(false);
        btnGetCode.setTextColor(getResources().getColor(R.color.colorLightGray));
        btnGetCode.setBackgroundResource(R.drawable.shape_get_code_button_normal);

        btnBindCard.setEnabled(false);
        btnBindCard.setClickable(false);
        btnBindCard.setBackgroundResource(R.drawable.shape_gray_button);
    }

    @Override
    protected void initData() {
        super.initData();

        // If no User is stored or its JSON cannot be parsed, the exception is caught and the name
        // field keeps whatever it already shows.
        User mUser = MainApp.getData().load(User.class, "User");

        try {
            JSONObject userDetail = new JSONObject(mUser.userDetailInfo);
            mCardHolderName = userDetail.getString("real_name");
            // org.json returns a JSON null as the text "null", so that text is turned into an
            // empty name.
            if (TextUtils.equals("null", mCardHolderName)) {
                mCardHolderName = "";
            }
            etName.setText(mCardHolderName);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views after the activity is
        // destroyed.
        if (buttonTimer != null) {
            buttonTimer.cancel();
            buttonTimer = null;
        }
    }

    @OnClick(R.id.btn_get_code)
    public void onBtnGetCodeClicked() {
        listenerPrompt();
    }

    @OnClick(R.id.btn_bind_card)
    public void onBtnBindCardClicked() {
        // The bind button is only enabled after the card watcher has stored a non-empty number. A
        // 15-digit entry therefore reaches this check and shows the card toast.
        if (mBankCardNumber.length() < 16) {
            ToastUtil.showShortToast(BindCardActivity.this, "请输入正确的银行卡号");
        } else if (!CheckUtil.isPhoneNumberType(mPhoneNumber)) {
            ToastUtil.showShortToast(BindCardActivity.this, "请输入正确的手机号");
        } else {
            runBindCardTask();
        }
    }

    private void runBindCardTask() {
        // The holder name is read from the field again at submit time instead of reusing the value
        // loaded in initData.
        mCardHolderName = etName.getText().toString();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("bank_card", mBankCardNumber);
        params.put("card_user", mCardHolderName);
        params.put("card_phone", mPhoneNumber);
        params.put("code", mCode);
        new BindCardTask().execute(params);
    }

    /**
     * id is the uuid returned by the dialog and image_code is the text the user typed. The
     * countdown and the phone-field lock start as soon as the request is queued, whether or not it
     * later succeeds.
     */
    private void runGetCodeTask(String code, String id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("image_code", code);
        new GetCodeTask().execute(params);
        buttonTimer.start();
        etPhone.setFocusable(false);
        etPhone.setFocusableInTouchMode(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The close event is posted before finishing; onBackPressed does the same.
            EventBus.getDefault().post(EventConfig.EVENT_WBR_SUCCESS_CLOSE_ACTIVITY);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(EventConfig.EVENT_WBR_SUCCESS_CLOSE_ACTIVITY);
        super.onBackPressed();
    }

    /**
     * 显示验证码输入弹窗
     */
    protected void showPromptDialog() {
        // The dialog is built once with the phone number current at that moment. It is rebuilt
        // only after cancelPromptDialog sets it back to null.
        if (promptDialog == null) {
            promptDialog = new PromptDialog(this, mPhoneNumber, "4");
        }
        promptDialog.show();
    }

    /**
     * 点击获取验证码按钮后的监听事件
     */
    protected void setPromptListener(PromptDialog.OnActionListener actionListener) {
        // promptDialog must already exist, which is why listenerPrompt calls showPromptDialog
        // first.
        promptDialog.setOnActionListener(actionListener);
    }

    /**
     * 清除输入框文字
     */
    protected void cleanPrompt() {
        if (promptDialog != null) {
            promptDialog.clearContent();
        }
    }

    /**
     * 关闭输入弹窗
     */
    protected void cancelPromptDialog() {

        if (promptDialog != null) {
            promptDialog.clearContent();
            promptDialog.dismiss();
            // Setting it to null makes the next get-code tap build a fresh dialog with the current
            // phone number.
            promptDialog = null;
        }
    }

    /**
     * 获取验证码失败时刷新弹窗信息
     */
    protected void refreshPromptDialog() {

        if (promptDialog != null) {
            // Passes the current mPhoneNumber, so the dialog reflects any change since it was
            // created.
            promptDialog.refreshPromptInfo(mPhoneNumber, "4");
        }
    }

    private void listenerPrompt() {
        showPromptDialog();

        // A new listener replaces the old one on each tap; its confirm action sends the request
        // and its cancel action disposes of the dialog.
        setPromptListener(new PromptDialog.OnActionListener() {
            @Override
            public void onSureAction(String code, String uuid) {

                runGetCodeTask(code, uuid);
            }

            @Override
            public void onCancelAction() {
                cancelPromptDialog();
            }
        });

    }

    /**
     * 获取绑卡验证码的任务
     */
    private class GetCodeTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {

            // The result array has a success flag at index 0 and a message at index 1. A thrown
            // exception is mapped to the same shape, using HttpUtil.NO_NETWORK as the message.
            Object[] response = null;
            try {
                response = HttpUtil.postHttp(BindCardActivity.this, ApiConfig.AuthCodeApi, params[0],
                        "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                response = new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }

            return response;
        }

        @Override
        protected void onPostExecute(Object[] result) {


            // On success the dialog is closed. On failure its input is cleared and its content
            // refreshed, and it stays open for another try. In both cases result[1] is shown as a
            // toast.
            if ((boolean) result[0]) {
                cancelPromptDialog();
                ToastUtil.showShortToast(BindCardActivity.this, result[1].toString());
            } else {
                cleanPrompt();
                refreshPromptDialog();
                ToastUtil.showShortToast(BindCardActivity.this, result[1].toString());
            }
        }
    }

    /**
     * 绑卡的任务
     */
    private class BindCardTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread, so the loading dialog is visible before the
            // request starts.
            mDialog.show();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {

            Object[] response = null;
            try {
                response = HttpUtil.postHttp(BindCardActivity.this, ApiConfig.BindCardApi, params[0],
                        "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                response = new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }

            return response;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // The loading dialog is dismissed first, whatever the result.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            if ((boolean) result[0]) {
                ToastUtil.showShortToast(BindCardActivity.this, "绑定成功");
                EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
                // This Handler is created in onPostExecute, on the main thread. finish is delayed
                // by 1000 ms, and the toast is cancelled just before closing.
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.cancelToast();
                        finish();
                    }
                };
                handler.postDelayed(runnable, 1000);
            } else {
                ToastUtil.showShortToast(BindCardActivity.this, result[1].toString());
            }
        }
    }


}
