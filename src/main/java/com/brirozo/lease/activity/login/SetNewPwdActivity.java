/*
 * Lets a user set a new password after being routed here with a phone number and a type. A text
 * watcher enables the finish button once any text is typed. A click checks the password format,
 * reads the token and id from the stored user JSON, and posts them with the password on a
 * background task. On success it posts a refresh event, shows a toast, finishes, and then posts a
 * switch-to-mine-page event; on failure it shows the message held in the second slot of the result
 * array.
 */
package com.brirozo.lease.activity.login;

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
import com.brirozo.lease.data.User;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.status.MyStatusBarUtil;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.IDataStorage;

@RouterActivity("SetNewPwdActivity")
public class SetNewPwdActivity extends BaseActivity {
    @BindView(R.id.loginTitleBar)
    TitleBar mTitleBar;
    @RouterField("phonenum")
    String phonenum;
    @RouterField("type")
    int type;//1设置新密码
    @BindView(R.id.tvLoginPhoneNum)
    TextView tvLoginPhoneNum;
    @BindView(R.id.btnSetComplete)
    Button btnSetComplete;
    @BindView(R.id.etNewPassword)
    EditText etNewPassword;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_set_new_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        MyStatusBarUtil.setStatusBarColor(this, R.color.white);
        initTitleBar(this, mTitleBar);
        etNewPassword.addTextChangedListener(watcher);//设置密码监听
        // Only type 1 changes the title and the label; any other type keeps the layout's own text.
        if(type==1){
            mTitleBar.setTitle("设置新密码");
            tvLoginPhoneNum.setText("新密码");
        }       
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick({R.id.btnSetComplete})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btnSetComplete:

                String newPassword = etNewPassword.getText().toString();

                // The whole string must be 6 to 18 ASCII digits or letters, so "abc12" (5 chars)
                // shows the hint toast and "abc123" goes on to the request.
                if (newPassword.matches("^[0-9a-zA-Z]{6,18}$")) {

                    try {
                        //查询数据库保存用户信息
                        IDataStorage storage = MainApp.getData();
                        // The "User" record is written by the verification-code screen. Its
                        // userInfo is a JSON string that must hold "token" and "id"; if either is
                        // missing, getString throws JSONException and the failure toast is shown
                        // instead.
                        User user = storage.load(User.class, "User");
                        JSONObject jsonObject = new JSONObject(user.userInfo);
                        String token = jsonObject.getString("token");
                        String userId = jsonObject.getString("id");

                        findPasswordNew(token, userId, newPassword);
                    } catch (JSONException e) {
                        showToast("设置新密码失败，请稍候再试");
                    }
                } else {
                    showToast("请设置6-18位数字或字母组合");
                }

                break;
        }
    }

    private void findPasswordNew(String token, String userId, String newPassword) {
        HashMap<String, String> data = new HashMap<>();
        data.put("token", token);
        data.put("user_id", userId);
        data.put("password", newPassword);
        new findPasswordNewTask().execute(data);
    }

    /**
     * Runs the POST off the main thread. The result array holds a success flag, a message and a
     * payload, in that order.
     */
    private class findPasswordNewTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(SetNewPwdActivity.this, ApiConfig.findPasswordNew, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception from the request becomes the same three-slot shape as a failed
            // response, so onPostExecute can index it without extra checks.
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // The cast requires slot 0 to always hold a Boolean.
            if ((boolean) result[0]) {
                EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
                showToast("设置成功！");
                finish();
                // finish() only schedules teardown, so this event is still posted after it.
                EventBus.getDefault().post(EventConfig.EVENT_SWITCH_TO_MINE_PAGE);
            } else {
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
            // The button only needs non-empty text here; the 6 to 18 character rule is checked on
            // click.
            if (s.toString().length() > 0) {
                btnSetComplete.setEnabled(true);
            } else {
                btnSetComplete.setEnabled(false);
            }

        }

    };

}
