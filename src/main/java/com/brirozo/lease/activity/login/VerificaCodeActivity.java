/*
 * Handles the verification-code step for a phone number and type passed in by the router. View
 * setup requests an SMS code at once. A successful send starts a 60-second countdown that keeps
 * the resend label disabled until it ends. When the code entry view reports a finished code, the
 * code is posted with the type and account for checking, and on success the returned user info is
 * stored under "User" as logged in. Type 5 then broadcasts login and page-refresh events and
 * closes; any other type opens SetNewPwdActivity with the same type and phone number and closes.
 */
package com.brirozo.lease.activity.login;

import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.lease.R;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.AppConfig;
import com.brirozo.lease.config.EventConfig;
import com.brirozo.lease.data.User;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.status.MyStatusBarUtil;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.HashMap;

import me.leefeng.libverify.VerificationView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.IDataStorage;

@RouterActivity("VerificaCodeActivity")
public class VerificaCodeActivity extends BaseActivity {
    @BindView(R.id.loginTitleBar)
    TitleBar mTitleBar;
    @RouterField("phonenum")
    String phonenum;
    @RouterField("type")
    int type;//1找回密码,2找回密码,5手机登录验证码登录
    @BindView(R.id.tvFindPwdPhoneNo)
    TextView tvFindPwdPhoneNo;
    @BindView(R.id.tvFindPwdCountdown)
    TextView tvFindPwdCountdown;
    @BindView(R.id.tvSendSMS)
    TextView tvSendSMS;
    @BindView(R.id.verificationView)
    VerificationView verificationView;
    /**
     * Created on the first successful send and reused for every resend. It is cancelled in
     * onDestroy so ticks stop touching views after the screen is gone.
     */
    private TimeCount time;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        MyStatusBarUtil.setStatusBarColor(this, R.color.white);
        initTitleBar(this, mTitleBar);
        tvFindPwdPhoneNo.setText(phonenum);

        //发送验证码
        getCodeNew();
        // The callback receives the entered code and starts the check. It returns null because the
        // callback type expects a return value.
        verificationView.setFinish(s -> {
            checkCode(s);
            return null;
        });

        // Types 1 and 2 share a title; any value other than 1, 2 or 5 leaves the layout's title.
        switch (type) {
            case 1:
                mTitleBar.setTitle("找回密码");
                break;
            case 2:
                mTitleBar.setTitle("找回密码");
                break;
            case 5:
                mTitleBar.setTitle("验证手机");
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick({R.id.tvFindPwdCountdown})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tvFindPwdCountdown://重新发送
                getCodeNew();
                break;

        }
    }

    private void getCodeNew() {
        tvSendSMS.setText(getString(R.string.sending_sms));
        HashMap<String, String> data = new HashMap<>();
        // The type is sent as a decimal string, so 5 becomes "5".
        data.put("type", type + "");
        data.put("phone", phonenum);
        new getCodeNewTask().execute(data);
    }


    private class getCodeNewTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(VerificaCodeActivity.this, ApiConfig.getCodeNew, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if ((boolean) result[0]) {
                tvSendSMS.setText(getString(R.string.sended_sms));
                // Only one timer is ever made. Resend is clickable only after onFinish re-enables
                // the label, so start() always restarts a timer that has already finished.
                if (time == null) {
                    // 60 * 1000 ms in total, with one tick every 1000 ms.
                    time = new TimeCount(60 * 1000, 1000);
                }
                time.start();
                // Disabled at once so the label can't be clicked before the first tick arrives.
                tvFindPwdCountdown.setEnabled(false);
            } else {
                showToast(result[1].toString());
                tvSendSMS.setText("发送短信失败到");
            }
        }
    }

    private void checkCode(String code) {
        HashMap<String, String> data = new HashMap<>();
        data.put("type", type + "");
        data.put("account", phonenum);
        data.put("code", code);
        new checkCodeTask().execute(data);
    }

    private class checkCodeTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(VerificaCodeActivity.this, ApiConfig.checkCode, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if ((boolean) result[0]) {
                IDataStorage storage = MainApp.getData();

                User user = new User();
                // Slot 2 holds the server's user JSON; SetNewPwdActivity later reads "token" and
                // "id" from this record.
                user.userInfo = result[2].toString();//保存用户信息到数据库
                user.fromAccount = true;
                user.hasLogin = true;
                // Stored before branching, so both the login path and the new-password screen can
                // read it.
                storage.storeOrUpdate(user, "User");

                if (type == 5) {
                    EventBus.getDefault().post(EventConfig.EVENT_EXIT_LOGIN);
                    showToast("登录成功！");
                    EventBus.getDefault().post(EventConfig.刷新首页);                                                       
                    
                    initXGPUSH(user.userInfo);
                    
                    EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
                    EventBus.getDefault().post(EventConfig.EVENT_SWITCH_TO_MINE_PAGE);
                    finish();
                } else {
                    // The type and phone number travel as query parameters that fill the target's
                    // router fields; for example, type 1 gives "...?type=1&phonenum=" followed by
                    // the number.
                    Router.startActivity(VerificaCodeActivity.this, "lease://SetNewPwdActivity?type=" + type + "&phonenum=" + phonenum);
                    finish();
                }
            } else {
                showToast(result[1].toString());
            }
        }
    }

    private void initXGPUSH(String userInfo) {
        String token = null;
        try {
            JSONObject jsonObject = new JSONObject(userInfo);
            token = jsonObject.getString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getApplicationContext();
        boolean pushMode = AppConfig.XG_PUSH_MODE;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (time != null) time.cancel();
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            tvFindPwdCountdown.setText("重新发送");
            // Re-enabling here is the only way the resend click becomes possible again.
            tvFindPwdCountdown.setEnabled(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division shows whole seconds, so 59,400 ms left displays "59S".
            tvFindPwdCountdown.setText(millisUntilFinished / 1000 + "S");
            tvFindPwdCountdown.setEnabled(false);
        }
    }

}
