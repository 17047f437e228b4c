/*
 * Shows whether the user is verified and, only when logged in, a logout button. Three rows open
 * the verification, login-password and pay-password pages by route. The verified label comes only
 * from the hadVerified route extra, not from stored user data, so the caller must pass it. Logging
 * out rewrites the stored User in place and broadcasts two events before the page closes.
 */
package com.brirozo.lease.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.lease.R;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.EventConfig;
import com.brirozo.lease.data.User;
import com.brirozo.lease.utils.LoginUtil;
import com.brirozo.lease.utils.SPUtils;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;

import org.greenrobot.eventbus.EventBus;

import xiaofei.library.datastorage.IDataStorage;

/**
 * Settings opened from Mine: real-name verification, login and pay passwords, and logging out.
 */
@RouterActivity("settings")
public class SettingsActivity extends BaseActivity {
    @BindView(R.id.settings_toolbar)
    Toolbar settingsToolbar;
    @BindView(R.id.ll_verified)
    LinearLayout llVerified;
    @BindView(R.id.tv_verified_state)
    TextView tvVerifiedState;
    @BindView(R.id.ll_login_password)
    LinearLayout llLoginPassword;
    @BindView(R.id.ll_pay_password)
    LinearLayout llPayPassword;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    /**
     * Filled from the route's "hadVerified" parameter; when it is absent the field keeps the
     * boolean default false and the page shows "未认证".
     */
    @RouterField("hadVerified")
    boolean hadVerified;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarMode(false, settingsToolbar, R.color.colorWhite);
        tvVerifiedState.setText(hadVerified ? "已认证" : "未认证");
        // Hidden for guests as of initView, so the logout handler is reached only from a logged-in
        // state.
        btnLogout.setVisibility(LoginUtil.isLogin() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.ll_verified)
    public void onLlVerifiedClicked() {
        Router.startActivity(this, "lease://auth");
    }

    @OnClick(R.id.ll_login_password)
    public void onLlLoginPasswordClicked() {
        Router.startActivity(this, "lease://account_pwd");
    }

    @OnClick(R.id.ll_pay_password)
    public void onLlPayPasswordClicked() {
        Router.startActivity(this, "lease://pay_pwd");
    }

    /**
     * The stored user goes back to the guest data (id and token "-1") and the message count is
     * cleared; EVENT_LOGOUT is posted after storing, so its listeners read the guest.
     */
    @OnClick(R.id.btn_logout)
    public void onBtnLogoutClicked() {
        IDataStorage data = MainApp.getData();
        // The field writes below assume a User is stored under the "User" key.
        User user = data.load(User.class, "User");
        // The unread count is zeroed before EVENT_REFRESH_MSG is posted, so listeners reading
        // "msg" see 0.
        SPUtils.putInt("msg", 0);
        EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MSG);
        user.userInfo = User.defaultInfo;
        user.userDetailInfo = User.defaultDetail;
        user.fromAccount = true;
        user.hasLogin = false;
        // Saved back under the same "User" key, so the next load anywhere returns the guest data.
        data.storeOrUpdate(user, "User");
        EventBus.getDefault().post(EventConfig.EVENT_LOGOUT);
        finish();
    }
}
