/*
 * Screen for buying an area of a product identified by product_id. It loads the remaining area and
 * unit price from the buy-info API, and reads the balance and verification state from the stored
 * User. As the area is typed, the text watcher caps it at maxArea, shows area × unitPrice and
 * enables the next button only for a non-zero amount. Pressing next rechecks the cap and the 0.5
 * step, then calls the confirm API. On success it either opens the native page or calls the buy
 * API, whose optional url picks the next page; maxArea, unitPrice, currentBalance and mMoney are
 * shared by the watcher, the click handlers and the tasks.
 */
package com.brirozo.lease.activity;

import android.os.AsyncTask;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.brirozo.lease.data.Config;
import com.brirozo.lease.data.User;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.ToastUtil;
import com.brirozo.lease.utils.filter.AmountFilter;
import com.brirozo.lease.utils.filter.TextValidateUtil;
import com.brirozo.lease.view.LoadingDialog;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@RouterActivity("buy")
public class BuyActivity extends BaseActivity {

	@BindView(R.id.buy_toolbar)
	Toolbar buyToolbar;
	@BindView(R.id.tv_total_amount)
	TextView tvTotalAmount;
	@BindView(R.id.tv_surplus)
	TextView tvSurplus;
	@BindView(R.id.et_money)
	EditText etMoney;
	@BindView(R.id.tv_current_account_balance)
	TextView tvCurrentAccountBalance;
	@BindView(R.id.btn_next)
	Button btnNext;
	@BindView(R.id.tv_license)
	TextView tvLicense;
	@BindView(R.id.tv_total)
	TextView tvTotal;

	@RouterField("product_id")
	String product_id;

	/**
	 * Defaults used until BuyInfoTask replaces them with remaining_number and unit_price; with the
	 * defaults, typing 2 shows "20000.0元".
	 */
	double maxArea = 100;
	double unitPrice = 10000;

	private LoadingDialog mDialog;
	private String currentBalance;//当前余额
	private String mMoney;//购买面积
	private String agreementUrl;//协议地址
	/**
	 * Stays false unless the stored user detail has authentication_flag equal to "1"; onResume
	 * closes the screen while it is false.
	 */
	private boolean hadVerified;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_buy;
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(String eventInfo) {
		if (eventInfo.equals(EventConfig.EVENT_WBR_SUCCESS_CLOSE_ACTIVITY)) {
			//完善信息之后 关闭BuyActivity界面
			finish();
		}
		// Reloads balance and verification flag from the stored User, so the shown balance and the
		// onResume check follow the latest saved data.
		if (eventInfo.equals(EventConfig.EVENT_REFRESH_WBR_INFO)) {
			getUserDetailInfo();
		}
	}

	@Override
	protected void initView() {
		super.initView();

		setStatusBarMode(false, buyToolbar, R.color.colorWhite);

		mDialog = new LoadingDialog(this, R.style.LoadingDialogStyle);

		// The button starts disabled; only the text watcher enables it, and only for numeric,
		// non-zero input.
		btnNext.setEnabled(false);
		btnNext.setClickable(false);//使下一步按钮不可点击
		btnNext.setBackgroundResource(R.drawable.shape_gray_button);//使下一步按钮变灰
		etMoney.addTextChangedListener(moneyTextWatcher);
		etMoney.setFilters(new InputFilter[]{new AmountFilter()});
	}

	@Override
	protected void initData() {
		super.initData();

		initAgreementUrl();
		// BuyInfoTask is asynchronous, so maxArea and unitPrice keep their defaults until its
		// response arrives.
		runBuyInfoTask(); // 购买信息接口
		getUserDetailInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// If the flag is not "1", or the user JSON failed to parse, the verification flow named
		// "buy" starts and this screen closes.
		if (!hadVerified) {//如果没有完善资料，则先去完善资料
			handleAuth("buy");
			finish();
		}
	}

	//购买面积监听
	TextWatcher moneyTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String str = s.toString().trim();

			// Empty input shows 0元; the else branch below then disables the button, because str
			// has length 0.
			if (TextUtils.isEmpty(str)) {
				etMoney.removeTextChangedListener(moneyTextWatcher);
				tvTotal.setText("0元");
				etMoney.addTextChangedListener(moneyTextWatcher);
			}

			// Non-numeric text counts as area 0, so it is handled like empty input; the 1e-6
			// tolerance makes "0", "0.0" and "0.00" all count as zero.
			double area = 0;
			if (TextValidateUtil.isDouble(str)) {
				area = Double.parseDouble(str);
			}
			boolean isZero = Math.abs(area - 0) < 0.000001;//购买面积为零
			// Above the cap the text is replaced by maxArea, with the watcher detached so setText
			// does not re-enter onTextChanged. Example: with maxArea 100, typing 150 rewrites the
			// field to "100.0" and the total uses 100.
			if (area > maxArea) {
				area = maxArea;

				etMoney.removeTextChangedListener(moneyTextWatcher);
				etMoney.setText(maxArea + "");
				etMoney.addTextChangedListener(moneyTextWatcher);

				showToast("最大可购买面积：" + maxArea + "平米");
			}

			if (str.length() > 0 && !isZero) {
				// Example: area 2.5 with unitPrice 10000 shows "25000.0元".
				tvTotal.setText(area * unitPrice + "元");

				btnNext.setEnabled(true);
				btnNext.setClickable(true);//使下一步按钮可点击
				btnNext.setBackgroundResource(R.drawable.shape_button);
			} else {
				btnNext.setEnabled(false);
				btnNext.setClickable(false);//使下一步按钮不可点击
				btnNext.setBackgroundResource(R.drawable.shape_gray_button);//使下一步按钮变灰
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private void getUserDetailInfo() {
		// A null or missing avaliable_money becomes "0.00". If the JSON fails to parse,
		// currentBalance and hadVerified keep their previous values.
		User userInfo = MainApp.getData().load(User.class, "User");
		try {
			JSONObject userDetailInfo = new JSONObject(userInfo.userDetailInfo);

			currentBalance = userDetailInfo.isNull("avaliable_money") ? "0.00" : userDetailInfo.getString("avaliable_money");
			String verifiedState = userDetailInfo.isNull("authentication_flag") ? null : userDetailInfo.getString("authentication_flag");
			hadVerified = TextUtils.equals("1", verifiedState);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		tvCurrentAccountBalance.setText(currentBalance);
	}

	private void initAgreementUrl() {
		// agreementUrl stays null when no Config or an empty URL is stored, and the license link
		// then does nothing.
		Config config = MainApp.getData().load(Config.class, "Config");
		if (config != null && !TextUtils.isEmpty(config.mAgreementUrl))
			agreementUrl = config.mAgreementUrl;
	}

	@OnClick(R.id.btn_next)
	public void onBtnNextClicked() {
		String area = etMoney.getText().toString();
		// The cap is checked again because BuyInfoTask may have lowered maxArea after the text was
		// typed.
		if (Double.parseDouble(area) > maxArea) {
			etMoney.setText(maxArea + "");
			showToast("最大可购买面积：" + maxArea + "平米");
			return;
		}
		// Whole numbers and decimals ending in .5, .0, .50 or .00 pass; for example "3.5" is
		// accepted and "3.25" is rejected.
		if (area.contains(".") && !area.endsWith(".5") && !area.endsWith(".0")
				&& !area.endsWith(".50") && !area.endsWith(".00")) {
			showToast("面积必须是0.5的倍数");
			return;
		}
		// mMoney holds the checked area string that both the confirm request and the buy request
		// send.
		mMoney = area;
		runBuyConfirmTask();
	}

	@OnClick(R.id.tv_license)
	public void onTvLicenseClicked() {
		if (agreementUrl != null) {
			String url = agreementUrl + "&product_id=" + product_id;
			// Every & is encoded as %26, so product_id stays inside the url value of the web route
			// instead of becoming a separate parameter.
			Router.startActivity(this, "lease://web?url=" + url.replace("&", "%26"));
		}
	}

	private void runBuyConfirmTask() {
		HashMap<String, String> params = new HashMap<>();
		params.put("product_id", product_id);
		params.put("area", mMoney);
		new BuyConfirmTask().execute(params);
	}

	private void runBuyTask() {
		HashMap<String, String> params = new HashMap<>();
		params.put("product_id", product_id);
		params.put("area", mMoney);
		new OtherBuyTask().execute(params);
	}

	private void runBuyInfoTask() {
		HashMap<String, String> params = new HashMap<>();
		params.put("product_id", product_id);
		new BuyInfoTask().execute(params);
	}

	/**
	 * 购买信息接口
	 */
	private class BuyInfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
		@Override
		protected Object[] doInBackground(HashMap<String, String>... params) {
			try {
				// Any exception becomes a failure triple with HttpUtil.NO_NETWORK as the message,
				// so onPostExecute always gets three elements.
				return HttpUtil.postHttp(BuyActivity.this, ApiConfig.BuyInfoApi, params[0], "TYPE_FORCE_NETWORK", 0);
			} catch (Exception e) {
				e.printStackTrace();
				return new Object[]{false, HttpUtil.NO_NETWORK, ""};
			}
		}

		@Override
		protected void onPostExecute(Object[] result) {
			// result[0] is the success flag, result[1] the message and result[2] the data object.
			if ((boolean) result[0]) {
				JSONObject data = (JSONObject) result[2];
				try {
					tvTotalAmount.setText(data.getString("remaining_amount"));
					tvSurplus.setText("剩余" + data.getString("remaining_number") + "平方");

					// From here on, the watcher caps and prices with the server's values; text
					// already in the field is not recalculated until it changes.
					maxArea = data.getDouble("remaining_number");
					unitPrice = data.getDouble("unit_price");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				ToastUtil.showShortToast(BuyActivity.this, result[1].toString());
			}
		}
	}

	/**
	 * 购买订单确认接口
	 */
	private class BuyConfirmTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
		@Override
		protected Object[] doInBackground(HashMap<String, String>... params) {
			try {
				return HttpUtil.postHttp(BuyActivity.this, ApiConfig.BuyOrderInfoApi, params[0], "TYPE_FORCE_NETWORK", 0);
			} catch (Exception e) {
				e.printStackTrace();
				return new Object[]{false, HttpUtil.NO_NETWORK, ""};
			}
		}

		@Override
		protected void onPostExecute(Object[] result) {
			// Example: area 2 at unitPrice 10000 costs 20000, so a balance of 25000.00 opens the
			// native page and 15000.00 runs runBuyTask. If either value is not numeric, nothing
			// follows a successful confirm.
			if ((boolean) result[0]) {
				//判断余额是否够购买面积
				if (TextValidateUtil.isDouble(mMoney) && TextValidateUtil.isDouble(currentBalance)) {
					// The area's price (area × unit price) is compared to the balance. If it is at
					// most the balance, the native page opens. Otherwise the buy API is called
					// directly.
					if (Double.parseDouble(mMoney) * unitPrice <= Double.parseDouble(currentBalance))
						Router.startActivity(BuyActivity.this, "lease://native?product_id=" + product_id +
								"&money=" + mMoney + "&balance=" + currentBalance);
					else runBuyTask();//购买面积大于余额 直接调后台购买接口
				}
			} else {
				ToastUtil.showShortToast(BuyActivity.this, result[1].toString());
			}
		}
	}

	/**
	 * 购买接口
	 */
	private class OtherBuyTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
		@Override
		protected void onPreExecute() {
			// The loading dialog is shown only for the buy request and is dismissed when its
			// response arrives.
			mDialog.show();
		}

		@Override
		protected Object[] doInBackground(HashMap<String, String>... params) {
			try {
				return HttpUtil.postHttp(BuyActivity.this, ApiConfig.BuyApi, params[0], "TYPE_FORCE_NETWORK", 0);
			} catch (Exception e) {
				e.printStackTrace();
				return new Object[]{false, HttpUtil.NO_NETWORK, ""};
			}
		}

		@Override
		protected void onPostExecute(Object[] result) {
			if (mDialog != null && mDialog.isShowing())
				mDialog.dismiss();

			if ((boolean) result[0]) {
				String url = null;
				try {
					JSONObject data = (JSONObject) result[2];
					url = data.isNull("url") ? null : data.getString("url");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// A missing or null url falls back to the same native route, with the same
				// parameters, that the confirm path uses.
				if (url == null) {
					//url为null  则进入原生页面
					Router.startActivity(BuyActivity.this, "lease://native?product_id=" + product_id +
							"&money=" + mMoney + "&balance=" + currentBalance);
				} else {
					Router.startActivity(BuyActivity.this, url);
				}
			} else {
				ToastUtil.showShortToast(BuyActivity.this, result[1].toString());
			}
		}
	}
}
