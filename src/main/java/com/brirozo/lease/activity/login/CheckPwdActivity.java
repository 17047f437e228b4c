/*
 * Re-checks the password for a phone number passed in through the router field "phonenum". A
 * watcher enables the confirm button only while the password field is non-empty. Confirming posts
 * account and password to ApiConfig.check on an AsyncTask. On success the stored User gets the
 * returned userInfo and User.isCheck is set; on failure the returned message is shown. Backing out
 * through the title bar or the back key runs loginOut, which resets the stored User to guest data.
 * Forgot-password routes to the verification-code screen with type=1.
 */
package com.brirozo.lease.activity.login;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.brirozo.lease.utils.SPUtils;
import com.brirozo.lease.utils.status.MyStatusBarUtil;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import xiaofei.library.datastorage.IDataStorage;

@RouterActivity("CheckPwdActivity")
public class CheckPwdActivity extends BaseActivity {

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


    /**
     * Filled from the route's phonenum parameter. It is shown in tvLoginPhoneNum and sent as the
     * account when logging in.
     */
    @RouterField("phonenum")
    String phonenum;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_check_pwd;
    }


    @Override
    protected void initView() {
        super.initView();

        MyStatusBarUtil.setStatusBarColor(this, R.color.white);


        mTitleBar.setBackgroundResource(R.color.white);
        mTitleBar.setLeftClickListener(v -> backClick());
        // The confirm button's enabled state follows the password text from here on.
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
                // The phone number is appended unescaped, and this screen finishes so back does
                // not return to it.
                Router.startActivity(this, "lease://VerificaCodeActivity?type=1&phonenum=" + phonenum);
                finish();
                break;
            case R.id.btnLoginDetermine:
                login(phonenum, etLoginPassword.getText().toString());
                break;
        }
    }

    /**
     * Shows a toast, asks listeners to dismiss their dialog, then logs out. loginOut finishes the
     * activity, so nothing should run after this call.
     */
    public void backClick() {
        showToast("完成验证后可以进行交易！");
        EventBus.getDefault().post(EventConfig.EVENT_DISMISS_DIALOG);
        loginOut();
    }

    /**
     * Loads the stored User and overwrites both info strings with guest JSON (id -1, token -1). It
     * clears hasLogin, stores the result under the same "User" key, posts EVENT_LOGOUT and
     * finishes.
     */
    public void loginOut() {
        IDataStorage data = MainApp.getData();
        User user = data.load(User.class, "User");
        if (AppConfig.XG_PUSH_MODE){

        }else {

        }
        // The count is cleared before EVENT_REFRESH_MSG is posted, so listeners reading "msg" see
        // 0.
        SPUtils.putInt("msg", 0);
        EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MSG);
        // 重置为未登录用户的默认信息
        user.userInfo = "{\n        \"id\": \"-1\",\n        \"account\": \"guest\",\n        \"nickname\": \"\",\n        \"phone\": \"\",\n        \"create_time\": \"\",\n        \"status\": \"0\",\n        \"weixin_flag\": \"0\",\n        \"remark\": null,\n        \"delete_flag\": \"0\",\n        \"delete_time\": null,\n        \"delete_user_id\": null,\n        \"token\": \"-1\"\n    }";
        user.userDetailInfo = "{\n    \"real_name\": \"\", \n    \"phone\": \"\", \n    \"idcard\": \"\", \n    \"authentication_flag\": \"1\", \n    \"bank_card\": \"\", \n    \"open_bank\": null, \n    \"money_history\": \"\", \n    \"stock_balance\": \"0.00\", \n    \"total_invest\": \"0.00\", \n    \"total_sale\": \"0.00\", \n    \"integration\": null, \n    \"total_profit\": 0, \n    \"has_pay_pwd\": 0, \n    \"share_title\": \"【濠寓】百元房东，从我做起！\", \n    \"share_content\": \"我在濠寓累计收租已达100.00元, 下载濠寓APP，和我一起潇洒当房东！\", \n    \"share_img\": \"http://app.example/resources/app/images/default_icon.png\", \n    \"share_url\": \"http://app.example/app/vmmember/share?user_id=-1&token=-1\", \n    \"money\": 0, \n    \"avaliable_money\": 0, \n    \"draw_money\": 0, \n    \"test_risk\": 0\n}";
        user.fromAccount = true;
        user.hasLogin = false;
        data.storeOrUpdate(user, "User");
        EventBus.getDefault().post(EventConfig.EVENT_LOGOUT);

        finish();
    }

    /**
     * The back key is routed through backClick, which logs out and finishes. The method returns
     * false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backClick();
        }
        return false;
    }


    /**
     * The map keys "account" and "password" are the request fields sent to ApiConfig.check.
     */
    private void login(String phone, String password) {
        HashMap<String, String> map = new HashMap<>();
        map.put("account", phone);
        map.put("password", password);

        new checkTask().execute(map);
    }


    /**
     * Runs the check request off the main thread and applies the result on the main thread in
     * onPostExecute.
     */
    private class checkTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>[] params) {
            try {
                // The result array is read as: index 0 is a Boolean success flag, index 1 is the
                // message, index 2 is the payload.
                return HttpUtil.postHttp(CheckPwdActivity.this, ApiConfig.check, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception becomes a failure triple in the same shape, so onPostExecute can
                // always cast index 0 and show index 1.
                return new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if ((Boolean) result[0]) {
                IDataStorage data = MainApp.getData();
                // Edits the stored user in place, so userDetailInfo is kept and only userInfo is
                // replaced with the returned payload.
                User user = data.load(User.class, "User");
                user.userInfo = result[2].toString();
                user.fromAccount = true;
                user.hasLogin = true;
                showToast("验证成功！");

                data.storeOrUpdate(user, "User");
                // The static flag is set only after the store, so the check result is in place
                // before this screen finishes.
                User.isCheck = true;
                finish();
            } else {
                showToast(result[1].toString());
            }
        }

    }


    /**
     * Enables confirm for any non-empty text. For example, "" disables it and "a" enables it.
     */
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
