/*
 * initData reads the stored User's detail JSON and, when it is marked verified, switches to a
 * read-only form with the saved name and id number and hides the submit button. Otherwise, the
 * submit button posts the trimmed fields on a background task. Whenever the request returns, the
 * server message is shown as a toast. On success two events are posted, action goes to
 * handleAction and the page closes. The contact link opens the stored customer-service URL through
 * the web route.
 */
package com.brirozo.lease.activity;

import android.os.AsyncTask;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.lease.R;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.EventConfig;
import com.brirozo.lease.data.Config;
import com.brirozo.lease.data.User;
import com.brirozo.lease.http.HttpUtil;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Real-name verification: the name and id number are sent to the server; a stored user whose
 * detail says authentication_flag "1" sees the certified state instead. After a pass, the page
 * named by action (the one that asked for verification) is opened.
 */
@RouterActivity("auth")
public class VerifiedActivity extends BaseActivity {
    @BindView(R.id.verified_toolbar)
    Toolbar verifiedToolbar;
    @BindView(R.id.et_person_name)
    EditText etPersonName;
    @BindView(R.id.et_id_number)
    EditText etIdNumber;
    @BindView(R.id.btn_submit_verify)
    Button btnSubmitVerify;
    @BindView(R.id.ll_certified)
    LinearLayout llCertified;
    @BindView(R.id.tv_contact_customer_service)
    TextView tvContactCustomerService;
    @BindView(R.id.tv_not_certified)
    TextView tvNotCertified;

    @RouterField("action")
    String action;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_verified;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarMode(false, verifiedToolbar, R.color.colorWhite);
    }

    @Override
    protected void initData() {
        super.initData();
        User user = MainApp.getData().load(User.class, "User");
        try {
            // A missing User or a detail string that is not JSON throws here and is only printed,
            // leaving the form editable as laid out.
            JSONObject detail = new JSONObject(user.userDetailInfo);
            // optString gives "" for a missing key, so only an explicit "1" counts as verified.
            if ("1".equals(detail.optString("authentication_flag"))) {
                llCertified.setVisibility(View.VISIBLE);
                tvNotCertified.setVisibility(View.GONE);
                btnSubmitVerify.setVisibility(View.GONE);
                etPersonName.setText(detail.optString("real_name"));
                etIdNumber.setText(detail.optString("idcard"));
                etPersonName.setEnabled(false);
                etIdNumber.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_submit_verify)
    public void onBtnSubmitClicked() {
        HashMap<String, String> params = new HashMap<>();
        // Both values are trimmed but not checked, so empty fields are still sent.
        params.put("real_name", etPersonName.getText().toString().trim());
        params.put("idcard", etIdNumber.getText().toString().trim());
        new VerifyTask().execute(params);
    }

    @OnClick(R.id.tv_contact_customer_service)
    public void onTvContactCustomerServiceClicked() {
        Config config = MainApp.getData().load(Config.class, "Config");
        // Nothing happens when no Config is stored or it has no customer URL.
        if (config != null && config.mCustomerUrl != null) {
            // Only "&" is escaped, as %26, so the customer URL's own query stays inside the url
            // parameter instead of splitting the route's query. Example: "a?x=1&y=2" becomes
            // "a?x=1%26y=2".
            Router.startActivity(this, "lease://web?url=" + config.mCustomerUrl.replace("&", "%26"));
        }
    }

    private class VerifyTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(VerifiedActivity.this, ApiConfig.PersonalVerifyApi, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // A null result means the request threw; no toast appears and the form stays for
            // another try.
            if (result == null) {
                return;
            }
            // The message is shown for both outcomes, before the success flag is checked.
            showToast(result[1].toString());
            if ((boolean) result[0]) {
                // Mine reloads the user detail, which now says verified; pages waiting for the
                // verification close.
                EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
                EventBus.getDefault().post(EventConfig.EVENT_VERIFIED_SUCCESS_CLOSE_ACTIVITY);
                // Without an action, the page only posts the events and closes.
                if (action != null) {
                    handleAction(action);
                }
                finish();
            }
        }
    }
}
