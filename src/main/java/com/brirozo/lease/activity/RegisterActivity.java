/*
 * Handles both buttons in one click method, which builds a fresh parameter map and starts a
 * PostTask for the chosen endpoint. onPostExecute branches on the url that the task was built
 * with. A successful code request disables the code button and starts the shared 60-second timer.
 * A successful registration stores a logged-in User, posts five events and finishes. onDestroy
 * cancels the same timer, so a countdown cannot outlive the screen.
 */
package com.brirozo.lease.activity;

import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.lease.R;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.EventConfig;
import com.brirozo.lease.data.User;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.status.MyStatusBarUtil;
import com.rallaria.router.RouterActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Sign-up with phone, SMS code (getCodeNew, type 0) and password (registerNew); the new account
 * is logged in as after a password login, and the register-success page is shown.
 */
@RouterActivity("register")
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.registerTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.etRegisterPhone)
    EditText etRegisterPhone;
    @BindView(R.id.etRegisterCode)
    EditText etRegisterCode;
    @BindView(R.id.btnRegisterGetCode)
    Button btnRegisterGetCode;
    @BindView(R.id.etRegisterPassword)
    EditText etRegisterPassword;
    @BindView(R.id.btnRegister)
    Button btnRegister;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        super.initView();
        MyStatusBarUtil.setStatusBarColor(this, R.color.white);
        initTitleBar(this, mTitleBar);
    }

    @OnClick({R.id.btnRegisterGetCode, R.id.btnRegister})
    void click(View view) {
        // A new map on each click means a code request never carries leftover registration fields,
        // and the reverse.
        HashMap<String, String> data = new HashMap<>();
        switch (view.getId()) {
            case R.id.btnRegisterGetCode:
                // The phone text is sent as typed, with no trimming or check on this side.
                data.put("type", "0");
                data.put("phone", etRegisterPhone.getText().toString());
                new PostTask(ApiConfig.getCodeNew).execute(data);
                break;
            case R.id.btnRegister:
                // The phone field is sent as "account" for registration but as "phone" for the
                // code request.
                data.put("account", etRegisterPhone.getText().toString());
                data.put("code", etRegisterCode.getText().toString());
                data.put("password", etRegisterPassword.getText().toString());
                new PostTask(ApiConfig.registerNew).execute(data);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // gone; this is harmless if the timer never started.
        timer.cancel();
    }

    /**
     * The timer counts down 60 000 ms in ticks of 1000 ms. Integer division shows whole seconds;
     * for example, 59 500 ms left shows "59S".
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnRegisterGetCode.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            // This is the only place that re-enables the code button after a successful send, so
            // it stays disabled for the full minute.
            btnRegisterGetCode.setText("重新发送");
            btnRegisterGetCode.setEnabled(true);
        }
    };

    private class PostTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        /**
         * The endpoint decides both the request target and which branch onPostExecute takes.
         */
        private final String url;

        PostTask(String url) {
            this.url = url;
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(RegisterActivity.this, url, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if (result == null) {
                return;
            }
            // The server message is shown on both success and failure, before the success flag is
            // checked.
            showToast(result[1].toString());
            if (!(boolean) result[0]) {
                return;
            }
            // Compared with equals against the same ApiConfig value that was passed in, so only
            // the code request takes this branch.
            if (url.equals(ApiConfig.getCodeNew)) {
                // The button is disabled only after the server accepts the request, so a failed
                // send leaves it usable for another try.
                btnRegisterGetCode.setEnabled(false);
                timer.start();
                return;
            }
            // A new User is built rather than loaded, so any earlier "User" record is replaced
            // with this account's data.
            User user = new User();
            // The raw string form of result[2] is stored as the user info.
            user.userInfo = result[2].toString();
            user.fromAccount = true;
            user.hasLogin = true;
            MainApp.getData().storeOrUpdate(user, "User");
            // The events are posted only after the record is stored, so any subscriber reading
            // "User" sees the new account. The screen finishes after all five have been posted.
            EventBus.getDefault().post(EventConfig.EVENT_EXIT_LOGIN);
            EventBus.getDefault().post(EventConfig.刷新首页);
            EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
            EventBus.getDefault().post(EventConfig.EVENT_SWITCH_TO_MINE_PAGE);
            EventBus.getDefault().post(EventConfig.EVENT_SHOW_VERIFIED_PAGE);
            finish();
        }
    }
}
