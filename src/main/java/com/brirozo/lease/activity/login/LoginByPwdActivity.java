/*
 * Logs in by password for a phone number taken from the route's "phonenum" field, following the
 * same request and result shape as CheckPwdActivity. On success it replaces the stored User with a
 * new one built from the returned userInfo, posts home-refresh and mine-page events, and finishes.
 * A payload of "903" routes to the verification-code screen with type=5. Other failures show the
 * returned message. Forgot-password posts EVENT_EXIT_LOGIN and routes with type=2.
 */
package com.brirozo.lease.activity.login;

import android.annotation.SuppressLint;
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
import com.brirozo.lease.config.AppConfig;
import com.brirozo.lease.config.EventConfig;
import com.brirozo.lease.data.User;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.StringUtils;
import com.brirozo.lease.utils.status.MyStatusBarUtil;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.IDataStorage;

@RouterActivity("LoginByPwdActivity")
public class LoginByPwdActivity extends BaseActivity {

    @BindView(R.id.loginTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.tvLoginPhoneNum)
    TextView tvLoginPhoneNum;

    @BindView(R.id.btnLoginDetermine)
    Button btnLoginDetermine;


    @BindView(R.id.tvFindPassword)
    TextView tvFindPassword;

    @BindView(R.id.etLoginPassword)
    EditText etLoginPassword;


    @RouterField("phonenum")
    String phonenum;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_login_by_pwd;
    }


    @Override
    protected void initView() {
        super.initView();

        MyStatusBarUtil.setStatusBarColor(this, R.color.white);

        // The title bar is set up through the base class helper, unlike the check screen, which
        // wires its own back handler.
        initTitleBar(this, mTitleBar);
        etLoginPassword.addTextChangedListener(watcher);
        tvLoginPhoneNum.setText(phonenum);

    }

    @Override
    protected void initData() {
        super.initData();
    }


    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tvFindPassword, R.id.btnLoginDetermine})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tvFindPassword:
                // EVENT_EXIT_LOGIN is posted before routing away so listeners can react while this
                // screen closes.
                EventBus.getDefault().post(EventConfig.EVENT_EXIT_LOGIN);
                Router.startActivity(this, "lease://VerificaCodeActivity?type=2&phonenum=" + phonenum);
                finish();
                break;
            case R.id.btnLoginDetermine:
                login(phonenum, etLoginPassword.getText().toString());
                break;
        }
    }

    /**
     * The same account/password map as the check screen, sent to the same ApiConfig.check
     * endpoint.
     */
    private void login(String phone, String password) {
        HashMap<String, String> map = new HashMap<>();
        map.put("account", phone);
        map.put("password", password);

        new checkTask().execute(map);
    }

    /**
     * Reads the "token" field of userInfo. A JSONException is caught and logged, so a malformed
     * payload does not stop the login flow.
     */
    private void initXGPUSH(String userInfo) {
        try {
            new JSONObject(userInfo).getString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (AppConfig.XG_PUSH_MODE){

        } else {


        }
    }


    /**
     * Runs the login request off the main thread and handles the result on the main thread in
     * onPostExecute.
     */
    private class checkTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>[] params) {
            try {
                return HttpUtil.postHttp(LoginByPwdActivity.this, ApiConfig.check, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                // The exception path returns an empty payload, so it never matches "903" and ends
                // in the message toast.
                return new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if ((Boolean) result[0]) {
                EventBus.getDefault().post(EventConfig.EVENT_EXIT_LOGIN);
                showToast("登录成功！");

                IDataStorage data = MainApp.getData();
                // A fresh User replaces whatever was stored under "User". Fields not set here keep
                // the defaults of a new User rather than any previous values.
                User user = new User();
                user.userInfo = result[2].toString();
                user.fromAccount = true;
                user.hasLogin = true;

                data.storeOrUpdate(user, "User");
                // Events follow the store so listeners load the new user. Home is refreshed first,
                // then mine info, then the page switch.
                EventBus.getDefault().post(EventConfig.刷新首页);
                initXGPUSH(user.userInfo);
                EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
                EventBus.getDefault().post(EventConfig.EVENT_SWITCH_TO_MINE_PAGE);
                finish();
            }
            else if (StringUtils.equals(result[2].toString(), "903")) {
                Router.startActivity(LoginByPwdActivity.this, "lease://VerificaCodeActivity?type=5&phonenum=" + phonenum);

                finish();
            }
            else {
                showToast(result[1].toString());
            }
        }

    }


    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                btnLoginDetermine.setEnabled(true);
            } else {
                btnLoginDetermine.setEnabled(false);
            }
        }
    };
}
