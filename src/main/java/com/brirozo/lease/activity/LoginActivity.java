/*
 * Handles the first step of login: the user types a phone number, and the next button is enabled
 * only while the field is non-empty. A tap checks the number format. A valid number is then stored
 * under "phone" and sent as "account" to the account-check API by checkAccountTask. If the
 * response says the account has no password, the verification-code page opens and this screen
 * finishes. If it has one, the password-login page opens and this screen stays on the back stack.
 * The version label switches between a developer-mode and a normal form, based on the stored
 * Develop object. EventBus messages can close the screen or refresh that label.
 */
package com.brirozo.lease.activity;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.brirozo.lease.data.Develop;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.SPUtils;
import com.brirozo.lease.utils.StringUtils;
import com.brirozo.lease.utils.ToastUtil;
import com.brirozo.lease.utils.VersionUtil;
import com.brirozo.lease.utils.status.MyStatusBarUtil;
import com.brirozo.lease.view.LongPressTextView;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouterActivity("login")
public class LoginActivity extends BaseActivity {

    @BindView(R.id.loginTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.tvServiceAgreement)
    TextView tvServiceAgreement;
    @BindView(R.id.etLoginphone)
    EditText etLoginphone;
    @BindView(R.id.btnLoginNext)
    Button btnLoginNext;
    @BindView(R.id.login_tv_version)
    LongPressTextView loginTvVersion;

    private String versionName;

    @Override
    protected void initView() {
        super.initView();
        MyStatusBarUtil.setStatusBarColor(this, R.color.white);
        initTitleBar(this, mTitleBar);
        // watcher is a field initialized when the activity is constructed, so it already exists
        // here.
        etLoginphone.addTextChangedListener(watcher);
        // Must be read before refreshDevelopInfo, which puts versionName into the label text.
        versionName = VersionUtil.getVersionName(this);
        refreshDevelopInfo();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick({R.id.btnLoginNext, R.id.tvServiceAgreement})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btnLoginNext:
                String phone = etLoginphone.getText().toString();
                // An invalid number only shows the long toast, so no request is sent and nothing
                // is stored.
                if (StringUtils.checkMobile(phone)) {
                    checkAccount(phone);
                } else {
                    ToastUtil.showLongToast(LoginActivity.this, "您输入的手机号码有误，请重新输入");
                }
                break;
            case R.id.tvServiceAgreement:
                // Opens the service agreement through the same in-app web route used for external
                // links.
                Router.startActivity(LoginActivity.this, "lease://web?url=" + "https://lease.example/app/inarticle/info?id=810".replace("&", "%26"));
                break;
        }
    }

    /**
     * 手机号输入监听，有输入时启用下一步按钮
     */
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty text enables the button, for example "1"; the format check happens
            // only on click.
            if (s.toString().length() > 0) {
                btnLoginNext.setEnabled(true);
            } else {
                btnLoginNext.setEnabled(false);
            }
        }

    };

    /**
     * With no stored Develop object the label is left as is; the two branches each clear the
     * opposite listener, so calling this again after a mode change leaves only one way to open the
     * developer page.
     */
    private void refreshDevelopInfo() {
        Develop develop = MainApp.getData().load(Develop.class, "Develop");
        if (develop != null) {
            if (develop.isUse) {
                loginTvVersion.setText("开发者模式\nversion:" + versionName);
                loginTvVersion.setSingleClickListener(new LongPressTextView.SingleClickListener() {
                    @Override
                    public void onSingleClick() {
                        Router.startActivity(LoginActivity.this, "lease://develop");
                    }
                });
                loginTvVersion.setLongPressListener(null);
            } else {
                loginTvVersion.setText("version:" + versionName);
                loginTvVersion.setLongPressListener(new LongPressTextView.LongPressListener() {
                    @Override
                    public void onLongPress() {
                        Router.startActivity(LoginActivity.this, "lease://develop");
                    }
                });
                loginTvVersion.setSingleClickListener(null);
            }
        }
    }

    /**
     * 检查用户信息，是否有密码
     */
    private void checkAccount(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("account", phone);
        // Stored before the request is sent, regardless of what the server answers.
        SPUtils.putString("phone", phone);
        new checkAccountTask().execute(map);
    }

    /**
     * Overrides the BaseActivity handler and runs on the main thread; the two checks are
     * independent, so one message can match at most one of them.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if (message.equals(EventConfig.EVENT_EXIT_LOGIN)) {
            finish();
        }
        if (message.equals(EventConfig.EVENT_REFRESH_DEVELOP_INFO)) {
            refreshDevelopInfo();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    private class checkAccountTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                // Force-network request with a cache duration of 0.
                return HttpUtil.postHttp(LoginActivity.this, ApiConfig.checkAccount, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            if (objects == null) {
                return;
            }
            boolean success = (Boolean) objects[0];
            if (success) {
                // Any value other than "0" or "1" matches no case, and the screen stays without a
                // message.
                String haspass = objects[2].toString(); //haspass:0,无密码；1，有密码
                switch (haspass) {
                    case "0":
                        //无密码跳转到通过短信验证码登录并设置密码页面
                        Router.startActivity(LoginActivity.this, "lease://VerificaCodeActivity?type=0&phonenum=" + etLoginphone.getText());
                        // Finishes only in this branch, so the password path keeps this screen
                        // underneath.
                        finish();
                        break;
                    case "1":
                        //有密码跳转到通过密码登录页面
                        Router.startActivity(LoginActivity.this, "lease://LoginByPwdActivity?phonenum=" + etLoginphone.getText());
                        break;
                }
            } else {
                // showToast is the BaseActivity helper and shows the server's message text.
                showToast(objects[1].toString());
            }
        }
    }
}
