/*
 * Loads the pending order when the screen opens, using a PayDataApi post with no parameters. When
 * the load succeeds it shows the order number and amount and enables the pay-again button. That
 * button opens the pay route with the stored order number and closes this screen. The button
 * starts disabled and gray, and is enabled only on a successful load, so it cannot act while the
 * order number is still unset.
 */
package com.brirozo.lease.activity;

import android.os.AsyncTask;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.lease.R;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.ToastUtil;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重新支付：取回未支付的订单（PayDataApi），再到支付页面支付。
 */
@RouterActivity("recover")
public class RecoverActivity extends BaseActivity {

    @BindView(R.id.recover_toolbar)
    Toolbar recoverToolbar;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.btn_pay_again)
    Button btnPayAgain;

    /**
     * Set only by a successful load, and null before that; the button stays disabled until then.
     */
    private String orderNumber;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_recover;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarMode(false, recoverToolbar, R.color.colorWhite);
        // The gray shape pairs with the disabled state; onPostExecute switches both together.
        btnPayAgain.setEnabled(false);
        btnPayAgain.setBackgroundResource(R.drawable.shape_gray_button);
    }

    @Override
    protected void initData() {
        super.initData();
        // An empty map sends the request with no parameters.
        new PayDataTask().execute(new HashMap<String, String>());
    }

    @OnClick(R.id.btn_pay_again)
    public void onBtnPayAgainClicked() {
        Router.startActivity(this, "lease://pay?order_number=" + orderNumber);
        // Closing this screen means that going back from the pay page does not return here.
        finish();
    }

    private class PayDataTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(RecoverActivity.this, ApiConfig.PayDataApi, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // A request that threw leaves the screen as it is, with the button still disabled.
            if (result == null) {
                return;
            }
            if ((boolean) result[0]) {
                try {
                    JSONObject data = (JSONObject) result[2];
                    // getString throws JSONException when a key is missing. If "money" is absent,
                    // the number is already stored and shown, but the button stays disabled
                    // because the enabling lines are skipped.
                    orderNumber = data.getString("order_number");
                    tvOrderNumber.setText(orderNumber);
                    tvOrderMoney.setText(data.getString("money"));
                    btnPayAgain.setEnabled(true);
                    btnPayAgain.setBackgroundResource(R.drawable.shape_button);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // On failure the server's message in result[1] is shown as a short toast, and the
                // button stays disabled.
                ToastUtil.showShortToast(RecoverActivity.this, result[1].toString());
            }
        }
    }
}
