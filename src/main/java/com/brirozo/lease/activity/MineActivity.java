/*
 * Shows the signed-in user's account screen. On start or on pull-to-refresh it calls the center
 * API, fills the name, balance, withdrawable, revenue and points views, and then chains a second
 * request. That second response is saved into the stored User and announced to other screens as
 * refresh events. The verification flag hadVerified, set by both steps, decides for most menu taps
 * whether handleAction opens the target or handleAuth gets the same target instead. Link targets
 * come from a stored Config read in initView, and onMessageEvent lets other screens trigger a
 * refresh, a develop-mode toggle or a message-badge update through the event bus.
 */
package com.brirozo.lease.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.lease.R;
import com.brirozo.lease.adapters.MineProjectInvestAdapter;
import com.brirozo.lease.adapters.MineProjectRecyclerViewAdapter;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.EventConfig;
import com.brirozo.lease.data.Config;
import com.brirozo.lease.data.Develop;
import com.brirozo.lease.data.Item2;
import com.brirozo.lease.data.User;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.ImgLoadUtil;
import com.brirozo.lease.utils.RecyclerViewUtils;
import com.brirozo.lease.utils.SPUtils;
import com.brirozo.lease.utils.StringUtils;
import com.brirozo.lease.utils.ToastUtil;
import com.brirozo.lease.view.SelfAdaptionListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.IDataStorage;

/**
 * Registered with the router under "mine"; every ButterKnife-bound view below must exist in the
 * layout returned by setLayoutId.
 */
@RouterActivity("mine")
public class MineActivity extends BaseActivity {
    @BindView(R.id.mine_toolbar)
    Toolbar mineToolbar;
    @BindView(R.id.mine_setting)
    TextView mineSetting;
    @BindView(R.id.project_view)
    View projectView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.ll_project_invest)
    LinearLayout llProjectInvest;
    @BindView(R.id.ll_develop_mode)
    LinearLayout llDevelopMode;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_account_balance)
    TextView tvAccountBalance;
    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.tv_withdrawable)
    TextView tv_withdrawable;
    @BindView(R.id.tv_total_rent)
    TextView tv_total_rent;
    @BindView(R.id.tv_project_total_rent)
    TextView tv_project_total_rent;
    @BindView(R.id.tv_market_rent_collection)
    TextView tv_market_rent_collection;
    @BindView(R.id.tv_stock_invest_amount)
    TextView tv_stock_invest_amount;
    @BindView(R.id.tv_project_insert_amount)
    TextView tvProjectInsertAmount;
    @BindView(R.id.tv_total_profit_loss)
    TextView tv_total_profit_loss;
    @BindView(R.id.imageView)
    ImageView imageView;
    private MineProjectInvestAdapter mMineProjectInvestAdapter;
    @BindView(R.id.sl_mine)
    NestedScrollView slMine;
    @BindView(R.id.ll_test)
    LinearLayout llTest;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_card_info)
    LinearLayout llCardInfo;
    @BindView(R.id.ll_contact_customer)
    LinearLayout llContactCustomer;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;

    @BindView(R.id.lv_project_invest)
    SelfAdaptionListView lvProjectInvest;
    static List<Item2> list = new ArrayList<>();
    static Item2 item;
    private User user;
    /**
     * Set from authentication_flag by both centerTask and getVerifiedStatusFromUserInfo, and true
     * only when the flag is the string "1". Every gated click reads it, so until the first
     * response arrives it is false and taps go to handleAuth.
     */
    private boolean hadVerified;//是否已实名
    /**
     * This and the following URL fields stay null unless initAbout finds a non-empty value in the
     * stored Config. Most are passed as handleAction or handleAuth targets, while the message and
     * customer links are null-checked before use.
     */
    private String signInUrl;//每日签到
    private String tradeRecordUrl;//交易记录
    private String aboutUrl;
    private String evaluationUrl;
    private String messageCenterUrl;
    private String inviteUrl;
    private String customerUrl;
    private String shopUrl;

    @BindView(R.id.rl_avatar)
    RelativeLayout rl_avatar;

    /**
     * Set only by getVerifiedStatusFromUserInfo, true when test_risk is "1".
     */
    private boolean hadTestRisk;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mine;
    }

    /**
     * Runs on the main thread, so the handlers may touch views directly; the three checks are
     * independent, and a message matching none of them is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(String msg) {
        if (msg.equals(EventConfig.EVENT_REFRESH_MINE_INFO)) {
            doRefresh();
        }
        if (msg.equals(EventConfig.EVENT_REFRESH_DEVELOP_INFO)) {
            refreshDevelopInfo();
        }
        if (msg.equals(EventConfig.EVENT_REFRESH_MSG)) {
            refreshMsg();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarMode(true, this.mineToolbar, R.color.colorTransparent);
        // initAbout runs here, before any click can happen, so the URL fields are filled by the
        // time the menu handlers read them.
        initRefresh();
        initAbout();
        refreshDevelopInfo();
        RecyclerViewUtils.initRecyclerView(recyclerView);
        // Keeps the list from taking focus when it is laid out inside the scroll view.
        recyclerView.setFocusable(false);
        recyclerView.setOnItemClickListener((view, adapterPosition) -> {
            try {
                // Looks up the tapped row in projectJSONArray by adapter position and opens its
                // link in the web route; a JSONException is only logged, so a bad row makes the
                // tap do nothing.
                JSONObject jsonObject = new JSONObject(projectJSONArray.getString(adapterPosition));
                // The whole link travels as the value of the url parameter, so each & becomes %26
                // and stays inside it; for example a?x=1&y=2 is sent as a?x=1%26y=2 instead of y
                // splitting off as a separate router parameter.
                Router.startActivity(this, "lease://web?url=" + jsonObject.getString("link").replace("&","%26"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        findViewById(R.id.ll_1).setOnClickListener(view -> startActivity(new Intent(this,MineProjectActivity.class)));

        // Same gate as llWithdraw: verified users go straight to withdraw, others go through
        // handleAuth with that target.
        findViewById(R.id.ll_2).setOnClickListener(view -> {
            if (hadVerified) {
                handleAction("withdraw");
            } else {
                handleAuth("withdraw");
            }
        });

        findViewById(R.id.ll_3).setOnClickListener(view->showSaleDialog());

        // The phone argument becomes the tel: target when the dialog's phone row is tapped.
        findViewById(R.id.ll_4).setOnClickListener(view->showHotelDialog("1","13000000000"));

        findViewById(R.id.tvServiceAgreement).setOnClickListener(view->Router.startActivity(this, "lease://web?url=" + "https://portal-a.example/app/inarticle/info?id=810".replace("&","%26")));
    }

    private void showSaleDialog()
    {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_sale);
        // Back presses and outside taps do not close the dialog; only its button does.
        dialog.setCancelable(false);
        Button btn = dialog.findViewById(R.id.btn);
        btn.setOnClickListener(view->dialog.dismiss());
        dialog.show();
    }

    private void showHotelDialog(String type, String phone)
    {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_hotel);
        dialog.setCancelable(false);
        TextView tips = dialog.findViewById(R.id.tv_tips);
        TextView tv_phone = dialog.findViewById(R.id.tv_phone);
        Button btn = dialog.findViewById(R.id.btn);
        LinearLayout phoneLL = dialog.findViewById(R.id.ll_phone);

        btn.setOnClickListener(view->dialog.dismiss());

        phoneLL.setOnClickListener(view->{
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed and the user still places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        });
        dialog.show();
    }

    @Override
    protected void initData() {
        super.initData();

        // Loads the screen once on creation; later loads come from pull-to-refresh or
        // EVENT_REFRESH_MINE_INFO.
        doRefresh();
    }

    private void getVerifiedStatusFromUserInfo() {
        try {
            // Reads the detail JSON that setUserDetail stores on user; setUserDetail assigns user
            // just before calling this.
            JSONObject jsonObject = new JSONObject(user.userDetailInfo);

            String authentication_flag = "0";
            // isNull is true for a missing key or a JSON null, and either case keeps the default
            // "0"; for example {"authentication_flag":"1"} gives hadVerified true and hadTestRisk
            // false.
            if (!jsonObject.isNull("authentication_flag")) {
                authentication_flag = jsonObject.getString("authentication_flag");
            }
            String issueRisk = "1";
            hadVerified = TextUtils.equals(authentication_flag, "1");

            String test_risk = "0";
            if (!jsonObject.isNull("test_risk")) {
                test_risk = jsonObject.getString("test_risk");
            }
            hadTestRisk = TextUtils.equals(test_risk, "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void refreshDevelopInfo() {
        // With no stored Develop the row keeps whatever visibility it had; INVISIBLE rather than
        // GONE keeps the row's space in the layout.
        Develop develop = MainApp.getData().load(Develop.class, "Develop");

        if (develop != null) {
            if (develop.isUse) {
                llDevelopMode.setVisibility(View.VISIBLE);
            } else {
                llDevelopMode.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initAbout() {
        // Each URL is copied only when Config exists and the value is non-empty, so an empty
        // string in Config leaves the field null rather than setting an empty target.
        Config config = MainApp.getData().load(Config.class, "Config");
        if (config != null && !TextUtils.isEmpty(config.mSignInUrl))
            signInUrl = config.mSignInUrl;
        if (config != null && !TextUtils.isEmpty(config.mTradeRecordUrl))
            tradeRecordUrl = config.mTradeRecordUrl;
        if (config != null && !TextUtils.isEmpty(config.mAboutUrl))
            aboutUrl = config.mAboutUrl;
        if (config != null && !TextUtils.isEmpty(config.mEvaluationUrl))
            evaluationUrl = config.mEvaluationUrl;
        if (config != null && !TextUtils.isEmpty(config.mMessageCenterUrl))
            messageCenterUrl = config.mMessageCenterUrl;
        if (config != null && !TextUtils.isEmpty(config.mInviteUrl))
            inviteUrl = config.mInviteUrl;
        if (config != null && !TextUtils.isEmpty(config.mCustomerUrl))
            customerUrl = config.mCustomerUrl;
        if (config != null && !TextUtils.isEmpty(config.mShopUrl))
            shopUrl = config.mShopUrl;
    }

    private void initRefresh() {

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull starts the same request chain as initData.
                doRefresh();
            }
        });
    }

    @OnClick(R.id.imageView)
    public void shopClick()
    {
        // The image view that centerTask fills with the avatar opens the shop target; changing the
        // avatar is reached through rl_avatar instead.
        handleAction(shopUrl);
    }

    @OnClick(R.id.rl_avatar)
    public void headImgClick() {
        // Only posts a request for the picture selector; whichever subscriber handles
        // EVENT_PictureSelector does the picking.
        EventBus.getDefault().post(EventConfig.EVENT_PictureSelector);
    }


    @OnClick(R.id.llDevelop)
    public void onDevelopClicked() {
        Router.startActivity(this, "lease://develop");
    }

    /**
     * Buttons 1 and 3 switch pages through events rather than navigating, so when unverified they
     * call handleAuth with null, having no target; buttons 2, 4 and 5 pass the same target to both
     * branches.
     */
    @OnClick({R.id.ll_market_btn_1, R.id.ll_market_btn_2, R.id.ll_market_btn_3, R.id.ll_market_btn_4, R.id.ll_market_btn_5})
    public void marketItemClick(View view) {
        switch (view.getId()) {
            case R.id.ll_market_btn_1:
                if (hadVerified) {
                    EventBus.getDefault().post(EventConfig.EVENT_REFRESH_ASSET);
                    EventBus.getDefault().post(EventConfig.EVENT_SWITCH_TO_ASSET_PAGE);
                } else {
                    handleAuth(null);
                }
                break;
            case R.id.ll_market_btn_2:
                if (hadVerified) {
                    handleAction("TransferActivity");
                } else {
                    handleAuth("TransferActivity");
                }
                break;
            case R.id.ll_market_btn_3:
                if (hadVerified) {
                    EventBus.getDefault().post(EventConfig.EVENT_SWITCH_TO_MARKET_PAGE);
                } else {
                    handleAuth(null);
                }
                break;
            case R.id.ll_market_btn_4:
                if (hadVerified) {
                    handleAction("cancel_order?type=撤单");
                } else {
                    handleAuth("cancel_order?type=撤单");
                }
                break;
            case R.id.ll_market_btn_5:
                if (hadVerified) {
                    handleAction("cancel_order?type=历史委托");
                } else {
                    handleAuth("cancel_order?type=历史委托");
                }
                break;
        }
    }

    private void doRefresh() {
        // The center request takes no parameters, so an empty map is sent; execute takes a varargs
        // array and doInBackground reads element 0.
        HashMap<String, String> params = new HashMap<String, String>();
        new centerTask().execute(new HashMap[]{params});
    }

    private void getDataNew() {
        HashMap<String, String> params = new HashMap<String, String>();
        new getDataNewTask().execute(new HashMap[]{params});
    }

    /**
     * Second step of a refresh, started only by centerTask after its response parses; the body is
     * handed to setUserDetail on the main thread.
     */
    private class getDataNewTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            // Results follow the HttpUtil triple: index 0 is a Boolean success flag, 1 a message
            // shown on failure, 2 the response body read on success.
            Object[] resultObj = null;
            try {
                resultObj = HttpUtil.postHttp(MineActivity.this, ApiConfig.getDataNew, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception becomes the same failure triple as a refused request, so
                // onPostExecute can always read indexes 0 and 1.
                resultObj = new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
            return resultObj;
        }

        @Override
        protected void onPostExecute(Object[] resultObj) {
            Boolean isOK = (Boolean) resultObj[0];
            if (isOK) {
                setUserDetail(resultObj[2].toString());
            } else {
                showToast(resultObj[1].toString());
            }
        }
    }


    private class centerTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Schedules the refresh indicator to close after 1000 ms so it does not stay open for
            // a slow request; onPostExecute closes it again at once when the response arrives.
            smartRefresh.finishRefresh(1000);
        }

        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            Object[] resultObj = null;
            try {
                resultObj = HttpUtil.postHttp(MineActivity.this, ApiConfig.center, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                resultObj = new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
            return resultObj;
        }

        @Override
        protected void onPostExecute(Object[] resultObj) {
            smartRefresh.finishRefresh(true);
            Boolean isOK = (Boolean) resultObj[0];
            if (isOK) {
                try {
                    // getString throws for any missing key, which jumps to the catch: views set
                    // before that key keep their new text, the rest keep the old, and getDataNew
                    // is not started.
                    JSONObject jsonObject = new JSONObject(resultObj[2].toString());
                    tv_name.setText(StringUtils.PhoneDesensitization(jsonObject.getString("phone")));
                    tvAccountBalance.setText(showMoney(jsonObject.getString("money")));
                    tv_withdrawable.setText(showMoney(jsonObject.getString("draw_money")));
                    tv_total_rent.setText(showMoney(jsonObject.getString("total_revenue")));
                    tv_integral.setText("积分 " + jsonObject.getString("integration"));
                    // Removes every "-tojpg" from the avatar path; an empty result skips loading
                    // and leaves the current image.
                    String imgUrl = jsonObject.getString("pic_path").replace("-tojpg", "");
                    // Sets hadVerified early from this response; setUserDetail recomputes it when
                    // getDataNew returns.
                    hadVerified = StringUtils.equals(jsonObject.getString("authentication_flag"), "1");

                    String test_risk = jsonObject.getString("test_risk");

                    if (imgUrl.length() > 0) {
                        ImgLoadUtil.displayCircle(imageView, imgUrl);
                    }

                    // Both project sections are hidden after every successful refresh.
                    projectView.setVisibility(View.GONE);

                    llProjectInvest.setVisibility(View.GONE);

                    // Chained here so the detail request only runs once the center data has
                    // parsed.
                    getDataNew();
                } catch (Exception e) {
                    ToastUtil.showShortToast(MineActivity.this, "数据解析失败");
                }

            } else {
                ToastUtil.showShortToast(MineActivity.this, resultObj[1].toString());
            }
        }
    }

    /**
     * Requires a User already stored under "User". It replaces that user's detail text and saves
     * it back before deriving the flags, because getVerifiedStatusFromUserInfo reads the user
     * field assigned here.
     */
    public void setUserDetail(String userDetailInfo) {
        IDataStorage iDataStorage = MainApp.getData();
        user = iDataStorage.load(User.class, "User");
        user.userDetailInfo = userDetailInfo;
        iDataStorage.storeOrUpdate(user, "User");
        getVerifiedStatusFromUserInfo();

        // Posted after the save, so subscribers that reload the User see the new detail text.
        EventBus.getDefault().post(EventConfig.EVENT_REFRESH_WEB_INFO);
        EventBus.getDefault().post(EventConfig.EVENT_REFRESH_CARD_INFO);
        EventBus.getDefault().post(EventConfig.EVENT_RECHARGE_SUCCESS_CLOSE_ACTIVITY);
        EventBus.getDefault().post(EventConfig.EVENT_REFRESH_WBR_INFO);
        EventBus.getDefault().post(EventConfig.EVENT_REFRESH_PRODUCT_INFO);
        EventBus.getDefault().post(EventConfig.EVENT_REFRESH_PROJECT_DETAIL);
        EventBus.getDefault().post(EventConfig.EVENT_REFRESH_TRADE_MARKET);
        EventBus.getDefault().post(EventConfig.EVENT_REFRESH_TOTAL_OPERATE);
    }

    @OnClick(R.id.mine_setting)
    public void onMineSettingClicked() {
        // Passes the flag as text inside the target, for example settings?hadVerified=false before
        // verification.
        handleAction("settings?hadVerified=" + hadVerified);
    }

    @OnClick(R.id.llSignIn)
    public void onLlSignInClicked() {
        // Same gate as the other menu items; the target may be null if Config had no sign-in URL.
        if (hadVerified) {
            handleAction(signInUrl);
        } else {
            handleAuth(signInUrl);
        }
    }

    @OnClick(R.id.llRecharge)
    public void onLlRechargeClicked() {
        if (hadVerified) {
            handleAction("recharge");
        } else {
            handleAuth("recharge");
        }
    }

    @OnClick(R.id.llWithdraw)
    public void onLlWithdrawClicked() {
        if (hadVerified) {
            handleAction("withdraw");
        } else {
            handleAuth("withdraw");
        }
    }

    @OnClick(R.id.llTransactionRecord)
    public void onLlTransactionRecordClicked() {
        if (hadVerified) {
            handleAction(tradeRecordUrl);
        } else {
            handleAuth(tradeRecordUrl);
        }
    }

    @OnClick(R.id.llRentalDetails)
    public void onLlRentalDetailsClicked() {
        if (hadVerified) {
            handleAction("rental_details");
        } else {
            handleAuth("rental_details");
        }
    }

    @OnClick(R.id.llSellingHouse)
    public void onLlSellingHouseClicked() {
        if (hadVerified) {
            handleAction("MyProApplyActivity");
        } else {
            handleAuth("MyProApplyActivity");
        }
    }


    @OnClick(R.id.llRiskAssessment)
    public void onLlRiskAssessmentClicked() {
        if (hadVerified) {
            handleAction(evaluationUrl);
        } else {
            handleAuth(evaluationUrl);
        }
    }

    @OnClick(R.id.ll_test)
    public void onLlTestClicked() {
    }

    @OnClick(R.id.ll_card_info)
    public void onLlCardInfoClicked() {
        if (hadVerified) {
            handleAction("card");
        } else {
            handleAuth("card");
        }
    }


    @OnClick(R.id.ll_message)
    public void onLlMessageClicked() {
        // With no message center URL the tap does nothing. Otherwise the unread count is reset to
        // 0 and EVENT_REFRESH_MSG is posted, which onMessageEvent routes to refreshMsg to hide the
        // badge.
        if (messageCenterUrl != null) {
            Router.startActivity(this, "lease://web?url=" + messageCenterUrl.replace("&", "%26"));
            SPUtils.putInt("msg", 0);
            EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MSG);
        }
    }

    @OnClick(R.id.ll_invite)
    public void onLlInviteClicked() {
        if (hadVerified) {
            handleAction(inviteUrl);
        } else {
            handleAuth(inviteUrl);
        }
    }

    @OnClick(R.id.ll_about)
    public void onLlAboutClicked() {
        // Not gated by verification; opens a fixed article address through the web route.
        Router.startActivity(this, "lease://web?url=" + "https://portal-b.example/app/inarticle/info?id=807".replace("&","%26"));
    }

    @OnClick(R.id.ll_contact_customer)
    public void onLlContactCustomerClicked() {
        // Without a customer URL from Config the tap does nothing.
        if (customerUrl != null) {
            Router.startActivity(MineActivity.this, "lease://web?url=" + customerUrl.replace("&", "%26"));
        }
    }

    private void refreshMsg() {
        // The badge shows the stored count capped at 99: 5 shows "5", 150 shows "99", and 0 or a
        // negative count hides it.
        int msg = SPUtils.getInt("msg", 0);
        if (msg > 0) {
            tv_msg.setVisibility(View.VISIBLE);
            if (msg > 99) msg = 99;
            tv_msg.setText("" + msg);
        } else {
            tv_msg.setVisibility(View.GONE);
        }
    }

    /**
     * initView sets up this list's layout and click handling; clicks index into projectJSONArray
     * by adapter position.
     */
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    private static MineProjectRecyclerViewAdapter mRecycleViewAdapter;
    /**
     * Rows for the item click handler, indexed by adapter position, so it must hold at least as
     * many entries as the list shows.
     */
    JSONArray projectJSONArray;
}
