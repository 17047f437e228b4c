/*
 * Guests are sent to the login route and this page is finished from initView. A logged-in user
 * fills four fields whose raw text is posted on a background task. The reply switches from the
 * form to the completion panel inside this same activity, so nothing else opens on success.
 */
package com.brirozo.lease.activity.apply;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.lease.R;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.LoginUtil;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.HashMap;

/**
 * 房产认购申请界面：联系人、联系电话、认购项目和面积，提交到 saveBuy；成功后显示完成页。
 */
@RouterActivity("buyHouse")
public class BuyHouseActivity extends BaseActivity {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.etBuyContacts)
    EditText etBuyContacts;
    @BindView(R.id.etBuyTel)
    EditText etBuyTel;
    @BindView(R.id.etBuyProjectName)
    EditText etBuyProjectName;
    @BindView(R.id.etBuyArea)
    EditText etBuyArea;
    @BindView(R.id.lyBuyForm)
    LinearLayout lyBuyForm;
    @BindView(R.id.lyBuyComplete)
    LinearLayout lyBuyComplete;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_buy_house;
    }

    @Override
    protected void initView() {
        super.initView();
        // finish only schedules the close, so initTitleBar below still runs for a guest.
        if (!LoginUtil.isLogin()) {
            Router.startActivity(this, "lease://login");
            finish();
        }
        initTitleBar(this, mTitleBar);
    }

    @OnClick(R.id.btnBuySubmit)
    void submit(View v) {
        HashMap<String, String> params = new HashMap<>();
        // Text is sent untrimmed and unchecked, so blank fields arrive as empty strings.
        params.put("contact_name", etBuyContacts.getText().toString());
        params.put("contact_phone", etBuyTel.getText().toString());
        params.put("property_name", etBuyProjectName.getText().toString());
        params.put("area", etBuyArea.getText().toString());
        new SaveBuyTask().execute(params);
    }

    private class SaveBuyTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                // The returned array is read as [0] the success flag and [1] the message; a thrown
                // request leaves null.
                return HttpUtil.postHttp(BuyHouseActivity.this, ApiConfig.saveBuy, params[0],
                        "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] o) {
            // On null, nothing is shown and the form stays open, so the user can submit again.
            if (o == null) {
                return;
            }
            if ((Boolean) o[0]) {
                lyBuyForm.setVisibility(View.GONE);
                lyBuyComplete.setVisibility(View.VISIBLE);
            } else {
                // The server's message from [1] is shown, and the form stays visible for
                // correction.
                showToastLong(o[1].toString());
            }
        }
    }
}
