/*
 * Sets a new six-digit payment password once the user has entered a verification code. initData
 * reads the account from stored user data and shows it. Three text watchers post EventBus strings,
 * and onMessageEvent turns these into three flags that enable the change button only when all
 * three are true. The get-code button opens a PromptDialog whose confirm action runs GetCodeTask
 * and starts a 60-second countdown on that button. The change button checks length and equality,
 * then ModifyPayPasswordTask posts the password and code. On success it triggers a refresh event,
 * marks the user as having a payment password, and closes the screen after one second.
 */
package com.brirozo.lease.activity;

import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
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
import com.brirozo.lease.data.User;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.ToastUtil;
import com.brirozo.lease.view.LoadingDialog;
import com.brirozo.lease.view.PromptDialog;
import com.rallaria.router.RouterActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@RouterActivity("pay_pwd")
public class ModifyPayPasswordActivity extends BaseActivity {
    @BindView(R.id.modify_pay_toolbar)
    Toolbar modifyPayToolbar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.et_pay_password)
    EditText etPayPassword;
    @BindView(R.id.et_pay_password_once)
    EditText etPayPasswordOnce;
    @BindView(R.id.btn_do_change)
    Button btnDoChange;
    /**
     * The account string from stored user info. It is shown in tvPhone and passed to every
     * PromptDialog built or refreshed here.
     */
    private String mPhoneNumber;
    private LoadingDialog mDialog;
    private PromptDialog promptDialog;
    /**
     * The last values accepted by the watchers: a six-character code, and non-empty trimmed
     * passwords. They are not cleared when a field is emptied.
     */
    private String mCode;
    private String mPayPassword;
    private String mPayPasswordOnce;
    /**
     * One flag per input; onMessageEvent sets and clears them, and the change button reacts to
     * them.
     */
    private boolean code_status, password_status, password_once_status;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_modify_pay_password;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarMode(false, modifyPayToolbar, R.color.colorWhite);
        mDialog = new LoadingDialog(this, R.style.LoadingDialogStyle);
        etCode.addTextChangedListener(codeTextWatcher);
        etPayPassword.addTextChangedListener(passwordTextWatcher);
        etPayPasswordOnce.addTextChangedListener(passwordOnceTextWatcher);
        // The button starts disabled and gray because all three flags begin false.
        btnDoChange.setEnabled(false);
        btnDoChange.setClickable(false);
        btnDoChange.setBackgroundResource(R.drawable.shape_gray_button);
    }

    @Override
    protected void initData() {
        super.initData();
        // Any failure in this block, such as a missing stored user or a missing "account" key, is
        // caught and printed. In that case mPhoneNumber stays null.
        User user = MainApp.getData().load(User.class, "User");
        try {
            JSONObject userInfo = new JSONObject(user.userInfo);
            mPhoneNumber = userInfo.getString("account");
            tvPhone.setText(mPhoneNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks cannot touch the button after the activity is
        // destroyed.
        if (buttonTimer != null) {
            buttonTimer.cancel();
            buttonTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(String event){
        // Success events set a flag and error events clear it. Both chains are tested, so one
        // event changes at most one flag and the button state is then rebuilt from all three.
        if (event.equals(EventConfig.EVENT_CODE_LISTENER)){
            code_status = true;
        } else if (event.equals(EventConfig.EVENT_PASSWORD_LISTENER)){
            password_status = true;
        } else if (event.equals(EventConfig.EVENT_PASSWORD_ONCE_LISTENER)) {
            password_once_status = true;
        }
        if (event.equals(EventConfig.EVENT_CODE_INFO_ERROR)){
            code_status = false;
        } else if (event.equals(EventConfig.EVENT_PASSWORD_INFO_ERROR)) {
            password_status = false;
        } else if (event.equals(EventConfig.EVENT_PASSWORD_ONCE_INFO_ERROR)){
            password_once_status = false;
        }
        // Example: a six-character code and a non-empty first password, with the confirm field
        // emptied, leave password_once_status false, so the button stays gray.
        if (code_status && password_status && password_once_status) {
            btnDoChange.setEnabled(true);
            btnDoChange.setClickable(true);
            btnDoChange.setBackgroundResource(R.drawable.shape_button);
        } else {
            btnDoChange.setEnabled(false);
            btnDoChange.setClickable(false);
            btnDoChange.setBackgroundResource(R.drawable.shape_gray_button);
        }

    }

    @OnClick(R.id.btn_get_code)
    public void onBtnGetCodeClicked() {
        listenerPrompt();
    }

    @OnClick(R.id.btn_do_change)
    public void onBtnDoChangeClicked() {
        // The length check uses the trimmed values. If a field holds " 12345", the stored "12345"
        // has length 5, and the six-digit prompt appears instead of the request.
        if (mPayPassword.length() == 6 && mPayPasswordOnce.length() == 6){
            if (mPayPassword.equals(mPayPasswordOnce)){
                runModifyPayPasswordTask();
            } else {
                // Shown when both entries have six characters but differ, for example "123456" and
                // "123465".
                ToastUtil.showShortToast(this, "两次输入密码不一致");
            }
        } else {
            ToastUtil.showShortToast(this, "请设置6位快捷支付密码");
        }
    }

    private void runModifyPayPasswordTask() {
        HashMap<String,String> params = new HashMap<>();
        params.put("password", mPayPassword);
        params.put("code", mCode);
        new ModifyPayPasswordTask().execute(params);
    }

    private class ModifyPayPasswordTask extends AsyncTask<HashMap<String,String>, Integer, Object[]>{

        @Override
        protected void onPreExecute() {
            // The loading dialog is dismissed in onPostExecute, on both the success and the
            // failure path.
            mDialog.show();
        }

        @Override
        protected Object[] doInBackground(HashMap<String,String>... hashMaps) {
            try {
                return HttpUtil.postHttp(ModifyPayPasswordActivity.this, ApiConfig.ModifyPayPwdApi, hashMaps[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if ((boolean)result[0]) {
                ToastUtil.showShortToast(ModifyPayPasswordActivity.this, "支付密码修改成功");
                // Subscribers to this event can reload their data. The static flag below records
                // that a payment password now exists.
                EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
                User.isSettingPayPwd = true;
                // A Handler built here uses the main looper, because onPostExecute runs on the
                // main thread. The delay keeps the toast on screen for one second before the
                // screen closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.cancelToast();
                        finish();
                    }
                }, 1000);
            } else {
                ToastUtil.showShortToast(ModifyPayPasswordActivity.this, result[1].toString());
            }
        }
    }

    /**
     * The countdown starts right away, without waiting for the request result, so the button stays
     * locked for 60 seconds even if the request fails.
     */
    private void runGetCodeTask(String imageCode, String id) {
        HashMap<String,String> params = new HashMap<>();
        params.put("id", id);
        params.put("image_code", imageCode);
        new GetCodeTask().execute(params);
        buttonTimer.start();
    }

    private class GetCodeTask extends AsyncTask<HashMap<String,String>, Integer, Object[]>{

        @Override
        protected Object[] doInBackground(HashMap<String,String>... hashMaps) {
            try {
                return HttpUtil.postHttp(ModifyPayPasswordActivity.this, ApiConfig.AuthCodeApi, hashMaps[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if ((boolean)result[0]) {
                // On success the dialog is dismissed and set to null, so the next get-code click
                // builds a fresh dialog.
                cancelPromptDialog();
                ToastUtil.showShortToast(ModifyPayPasswordActivity.this, result[1].toString());
            } else {
                // On failure the dialog stays open. Its input is cleared and refreshPromptDialog
                // refreshes its prompt so the user can try again.
                cleanPrompt();
                refreshPromptDialog();
                ToastUtil.showShortToast(ModifyPayPasswordActivity.this, result[1].toString());
            }
        }
    }

    /**
     * Ticks once per second over 60 seconds. The label shows whole seconds by integer division;
     * for example, 59500 ms left displays 59.
     */
    CountDownTimer buttonTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setEnabled(false);
            btnGetCode.setClickable(false);
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_get_code_button_normal));
            btnGetCode.setTextColor(getResources().getColor(R.color.colorLightGray));
            btnGetCode.setTextSize(12);
            btnGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its normal look and a retry label once the 60
            // seconds have passed.
            btnGetCode.setEnabled(true);
            btnGetCode.setClickable(true);
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_get_code_button));
            btnGetCode.setTextColor(getResources().getColor(R.color.colorMainBlue));
            btnGetCode.setText("重新获取验证码");
        }
    };

    TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text counts as valid here. The six-digit rule is applied only when the
            // change button is clicked.
            if (s.length() > 0){
                mPayPassword = s.toString().trim();
                EventBus.getDefault().post(EventConfig.EVENT_PASSWORD_LISTENER);
            } else {
                // Emptying the field clears only the flag. mPayPassword keeps its previous value,
                // but the disabled button blocks its use.
                EventBus.getDefault().post(EventConfig.EVENT_PASSWORD_INFO_ERROR);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    TextWatcher passwordOnceTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0){
                mPayPasswordOnce = s.toString().trim();
                EventBus.getDefault().post(EventConfig.EVENT_PASSWORD_ONCE_LISTENER);
            } else {
                EventBus.getDefault().post(EventConfig.EVENT_PASSWORD_ONCE_INFO_ERROR);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    TextWatcher codeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only exactly six characters count. Typing a seventh posts the error event and
            // disables the button, while mCode keeps the earlier six-character value.
            if (s.length() == 6){
                mCode = s.toString().trim();
                EventBus.getDefault().post(EventConfig.EVENT_CODE_LISTENER);
            } else {
                EventBus.getDefault().post(EventConfig.EVENT_CODE_INFO_ERROR);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    protected void showPromptDialog() {
        // The dialog is built lazily and reused until cancelPromptDialog sets it to null.
        if (promptDialog == null) {
            promptDialog = new PromptDialog(this, mPhoneNumber, "3");
        }
        promptDialog.show();
    }

    protected void setPromptListener(PromptDialog.OnActionListener onActionListener) {
        // promptDialog must already exist, so this must follow showPromptDialog, as listenerPrompt
        // does.
        promptDialog.setOnActionListener(onActionListener);
    }

    /**
     * Does nothing once the dialog is gone, e.g. cancelled before a code request returned.
     */
    protected void cleanPrompt() {
        if (promptDialog != null) {
            promptDialog.clearContent();
        }
    }

    protected void cancelPromptDialog() {
        if (promptDialog != null) {
            // Setting the field to null lets a later showPromptDialog build a new dialog instead
            // of reusing this one.
            promptDialog.clearContent();
            promptDialog.dismiss();
            promptDialog = null;
        }
    }

    protected void refreshPromptDialog() {
        if (promptDialog != null) {
            // Reuses the same arguments the dialog was built with, mPhoneNumber and "3".
            promptDialog.refreshPromptInfo(mPhoneNumber, "3");
        }
    }

    private void listenerPrompt() {
        showPromptDialog();
        // A new listener replaces the old one on each click, so confirm always runs the code
        // request for the current dialog.
        setPromptListener(new PromptDialog.OnActionListener() {
            @Override
            public void onSureAction(String imageCode, String id) {
                runGetCodeTask(imageCode, id);
            }

            @Override
            public void onCancelAction() {
                cancelPromptDialog();
            }
        });
    }
}
