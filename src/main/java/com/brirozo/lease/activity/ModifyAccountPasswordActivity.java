/*
 * Changes the account login password by sending the old and new password text to the password API
 * and finishing the screen once the call succeeds. The click binding calls onBtnDoChangeClicked,
 * which builds the request map, and ChangePwdTask posts it off the main thread and reports the
 * result as a toast.
 */
package com.brirozo.lease.activity;

import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.lease.R;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.ToastUtil;
import com.rallaria.router.RouterActivity;

import java.util.HashMap;

/**
 * Registers this screen with the router under the key "account_pwd".
 */
@RouterActivity("account_pwd")
public class ModifyAccountPasswordActivity extends BaseActivity {
    @BindView(R.id.modify_pwd_toolbar)
    Toolbar modifyPwdToolbar;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.btn_do_change)
    Button btnDoChange;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_modify_account_password;
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs after super.initView(), so the bound toolbar field is already set when it is passed
        // here.
        setStatusBarMode(false, modifyPwdToolbar, R.color.colorWhite);
    }

    @OnClick(R.id.btn_do_change)
    public void onBtnDoChangeClicked() {
        runTask();
    }

    /**
     * Both fields are sent exactly as typed, untrimmed. An empty or unchanged password is not
     * checked here, so the server reply decides the outcome.
     */
    private void runTask() {
        String oldPassword = etOldPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        HashMap<String,String> params = new HashMap<>();
        params.put("old_pwd", oldPassword);
        params.put("new_pwd", newPassword);
        // A new task is built for each click because an AsyncTask instance can be executed only
        // once.
        new ChangePwdTask().execute(params);
    }


    private class ChangePwdTask extends AsyncTask<HashMap<String,String>, Integer, Object[]>{

        @Override
        protected Object[] doInBackground(HashMap<String,String>... hashMaps) {
            try {
                // The result array is read as [0] a success flag and [1] a message shown to the
                // user.
                return HttpUtil.postHttp(ModifyAccountPasswordActivity.this, ApiConfig.ModifyPwdApi, hashMaps[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception becomes the same failure shape, so onPostExecute shows the
                // NO_NETWORK text.
                return new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // The cast unboxes result[0]; onPostExecute runs on the main thread, so the toast and
            // Handler below are safe to use.
            if ((boolean)result[0]) {
                ToastUtil.showShortToast(ModifyAccountPasswordActivity.this, result[1].toString());
                // Waits 1000 ms so the success toast stays visible before the toast is cancelled
                // and the activity closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.cancelToast();
                        finish();
                    }
                }, 1000);
            } else {
                ToastUtil.showShortToast(ModifyAccountPasswordActivity.this, result[1].toString());
            }
        }
    }
}
