/*
 * Acts as the launch gate. onCreate first picks the API root from the stored "app_server" value,
 * then either enters directly when "isAgree" was stored or shows a blocking agreement dialog.
 * enter compares the saved version code with the app's to open ADActivity or GuideActivity,
 * finishing this activity either way. jumpMsg separately sends the user to login or to the
 * message-center web page taken from the stored Config.
 */
package com.brirozo.lease.activity.guide;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.brirozo.lease.R;
import com.brirozo.lease.activity.OnlineWebView;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.data.Config;
import com.brirozo.lease.utils.LoginUtil;
import com.brirozo.lease.utils.PreferUtil;
import com.brirozo.lease.utils.SPUtils;
import com.brirozo.lease.utils.ToastUtil;
import com.brirozo.lease.utils.VersionUtil;
import com.rallaria.router.Router;

import java.util.concurrent.atomic.AtomicBoolean;

import xiaofei.library.datastorage.IDataStorage;

public class SplashActivity extends FragmentActivity {
    String messageCenterUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before any routing, so every screen started afterwards uses the chosen server root.
        ApiConfig.ROOT = SPUtils.getString("app_server", ApiConfig.FORMAL_ROOT);

        if (SPUtils.getBoolean("isAgree", false)) {
            enter();
        } else {
            showTipsDialog();
        }
    }

    /**
     * 用户协议
     */
    private void showTipsDialog() {
        // A mutable holder is needed because the lambdas below can only capture effectively final
        // locals. The agreement link sets it and the agree button reads it.
        AtomicBoolean agreementRead = new AtomicBoolean(false);
        Dialog dialog = new Dialog(SplashActivity.this);
        dialog.setContentView(R.layout.dialog_tips);
        // Not cancelable, so back or an outside touch cannot close the dialog without a choice.
        dialog.setCancelable(false);


        TextView tvServiceAgreement = dialog.findViewById(R.id.tvServiceAgreement);
        tvServiceAgreement.setOnClickListener(view -> {
            OnlineWebView.start(SplashActivity.this, "https://agreement.example/app/inarticle/info?id=810");
            agreementRead.set(true);
        });

        Button exitButton = dialog.findViewById(R.id.btn_exit);
        Button agreeButton = dialog.findViewById(R.id.btn);


        // Exit stores nothing, so the dialog is shown again on the next launch.
        exitButton.setOnClickListener(view -> {
            finish();
        });


        agreeButton.setOnClickListener(view -> {
            // Agreeing requires the agreement link to have been opened first. Without it, a toast
            // is shown and the dialog stays open.
            if (!agreementRead.get()) {
                ToastUtil.showLongToast(SplashActivity.this, "请先阅读《濠寓平台隐私政策》后再点击同意");
                return;
            }
            // Stored before enter so later launches skip the dialog and go straight to enter.
            SPUtils.putBoolean("isAgree", true);
            enter();
            dialog.dismiss();

        });
        dialog.show();
    }

    private void enter() {
        // Any mismatch leads to the guide. For example, saved 5 against current 6 opens
        // GuideActivity, while 6 against 6 opens ADActivity.
        int savedVersionCode = PreferUtil.getInstance(this).getSavedVersionCode();
        boolean isLeastOne = savedVersionCode == VersionUtil.getVersionCode(this);
        if (isLeastOne) {
            // 至少是第二次启动APP
            enterAdActivity();
        } else {
            // 初次启动或升级后启动APP
            enterGuideActivity();
        }
    }


    /**
     * Refreshes messageCenterUrl from the stored Config under key "Config" only when that value is
     * non-empty, so an earlier value is kept otherwise. A user who is not logged in is routed to
     * login instead, and nothing opens when no URL is known.
     */
    public void jumpMsg() {
        IDataStorage data = MainApp.getData();
        Config config = data.load(Config.class, "Config");
        if (config != null) {
            if (!TextUtils.isEmpty(config.mMessageCenterUrl)) {
                messageCenterUrl = config.mMessageCenterUrl;
            }
        }

        if (!LoginUtil.isLogin()) {
            Router.startActivity(this, "lease://login");
            return;
        }
        if (!TextUtils.isEmpty(messageCenterUrl)) {
            // Escaping & keeps the target URL's own query parameters inside the route's url
            // parameter. For example, "a?x=1&y=2" is passed as "a?x=1%26y=2".
            Router.startActivity(this, "lease://web?url=" + messageCenterUrl.replace("&", "%26"));
        }
    }

    /**
     * The transition override follows startActivity so it applies to this switch, and finish
     * removes the splash screen from the back stack.
     */
    private void enterAdActivity() {
        Intent intent = new Intent(this, ADActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.popup_show, R.anim.popup_gone);
        finish();
    }


    private void enterGuideActivity() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.popup_show, R.anim.popup_gone);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }



}
