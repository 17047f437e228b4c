/*
 * Shows the user's bound bank card from the stored User's userDetailInfo JSON, or an empty layout
 * with a bind button when no card is stored. getUserInfo runs from initData and again on the
 * refresh-card event, and it switches which layout is visible. Both buttons open the bind route;
 * the change-card one passes a title.
 */
package com.brirozo.lease.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@RouterActivity("card")
public class CardInfoActivity extends BaseActivity {

	@BindView(R.id.card_toolbar)
	Toolbar cardToolbar;
	@BindView(R.id.tv_change_card)
	TextView tvChangeCard;
	@BindView(R.id.btn_immediately_bind_card)
	Button btnImmediatelyBindCard;
	@BindView(R.id.ll_null_data)
	LinearLayout llNullData;//空布局 提示没有绑卡
	@BindView(R.id.item_card_tv_card_name)
	TextView itemCardTvCardName;
	@BindView(R.id.item_card_tv_card_number)
	TextView itemCardTvCardNumber;
	@BindView(R.id.ll_real_layout)
	LinearLayout llRealLayout;//真正的布局

	/**
	 * These are reassigned only when the JSON parses; after a parse failure they keep their
	 * previous values.
	 */
	private String bankCard;//银行卡号
	private String accountBank;//开户银行

	@Override
	protected int setLayoutId() {
		return R.layout.activity_card_info;
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(String eventInfo) {
		if (eventInfo.equals(EventConfig.EVENT_REFRESH_CARD_INFO)) {//刷新数据
			getUserInfo();
		}
	}

	@Override
	protected void initView() {
		super.initView();

		setStatusBarMode(false, cardToolbar, R.color.colorWhite);
	}

	@Override
	protected void initData() {
		super.initData();

		getUserInfo();
	}

	private void getUserInfo() {
		User userInfo = MainApp.getData().load(User.class, "User");
		try {
			JSONObject userDetailInfo = new JSONObject(userInfo.userDetailInfo);
			// A null or missing key gives null, which the check below treats as no card.
			bankCard = userDetailInfo.isNull("bank_card") ? null : userDetailInfo.getString("bank_card");
			accountBank = userDetailInfo.isNull("open_bank") ? null : userDetailInfo.getString("open_bank");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A non-empty card number shows the card layout with the bank name and only the last four
		// characters, e.g. "123456789" shows "**** **** **** 6789".
		if (!TextUtils.isEmpty(bankCard) && bankCard != null) {//绑卡之后 有银行卡 和开户行
			tvChangeCard.setVisibility(View.VISIBLE);//换卡
			llRealLayout.setVisibility(View.VISIBLE);//显示item布局
			llNullData.setVisibility(View.GONE);//隐藏空布局

			itemCardTvCardName.setText(accountBank);
			itemCardTvCardNumber.setText("**** **** **** " + bankCard.substring(bankCard.length() - 4, bankCard.length()));
		} else {
			// With no card, the change-card link is hidden and the empty layout with the bind
			// button is shown.
			tvChangeCard.setVisibility(View.GONE);
			llNullData.setVisibility(View.VISIBLE);
			llRealLayout.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.tv_change_card)
	public void onTvChangeCardClicked() {
		// The title query value sets the bind page's title to 换卡, while the plain route below
		// opens it for a first binding.
		Router.startActivity(this, "lease://bind?title=换卡");
	}

	@OnClick(R.id.btn_immediately_bind_card)
	public void onBtnImmediatelyBindCardClicked() {
		Router.startActivity(this, "lease://bind");
	}
}
