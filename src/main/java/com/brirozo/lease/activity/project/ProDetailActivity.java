/*
 * Shows one project's detail page and drives the buy, sell and cancel actions started from it. On
 * start it reads the stored user and config, then posts a refresh. ProjectInfoTask fetches the
 * project by proId, and initDefaultData fills the header, banner, share content and both tab
 * pagers. Every trade path runs the same gates (login, real-name, risk evaluation, market not
 * closed), collects price and quantity in a dialog, confirms it and then asks for the trade
 * password. Typing six digits starts VerifyPasswordTask, which reads the isEntrust, isEntrustBuy
 * and isBuyInfo flags and the stored price, number and oId to choose one of four order tasks.
 * EventBus string events re-run the refresh, and Dialog events with isDetail set start the trade
 * against a chosen order.
 */
package com.brirozo.lease.activity.project;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirozo.lease.R;
import com.brirozo.lease.activity.LoginActivity;
import com.brirozo.lease.adapters.MyFragmentAdapter;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.AppConfig;
import com.brirozo.lease.config.EventConfig;
import com.brirozo.lease.data.Config;
import com.brirozo.lease.data.Dialog;
import com.brirozo.lease.data.User;
import com.brirozo.lease.frag.project.ProBuyFragment;
import com.brirozo.lease.frag.project.ProDetail1Fragment;
import com.brirozo.lease.frag.project.ProDetail2Fragment;
import com.brirozo.lease.frag.project.ProDetail3Fragment;
import com.brirozo.lease.frag.project.ProDetail4Fragment;
import com.brirozo.lease.frag.project.ProTransferFragment;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.LoginUtil;
import com.brirozo.lease.utils.ScreenUtil;
import com.brirozo.lease.utils.ShareUtil;
import com.brirozo.lease.utils.SourceUtil;
import com.brirozo.lease.utils.StringUtils;
import com.brirozo.lease.utils.ToastUtil;
import com.brirozo.lease.utils.UrlAnalysis;
import com.brirozo.lease.utils.loader.PicassoImageLoader;
import com.brirozo.lease.view.AutoHeightViewPager;
import com.brirozo.lease.view.KeyboardDialog;
import com.brirozo.lease.view.LoadingDialog;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import xiaofei.library.datastorage.IDataStorage;

/**
 * 项目详情页面
 */
@RouterActivity("project")
public class ProDetailActivity extends BaseActivity {
    /**
     * Filled by the router from the "id" query parameter. It is sent as "id" to the detail API and
     * as "stock_id" to both entrust tasks, and it is handed to the middle and bottom fragments.
     */
    @RouterField("id")
    String proId;
    /**
     * Filled from the "type" query parameter. When it equals "sale", the middle pager opens on its
     * second page and both middle containers take buyHeight as their minimum height.
     */
    @RouterField("type")
    String type;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_total_operate)
    LinearLayout llTotalOperate;
    @BindView(R.id.srl_project)
    SwipeRefreshLayout srlProject;
    @BindView(R.id.sv_project)
    NestedScrollView svProject;
    @BindView(R.id.banner_show)
    Banner bannerShow;
    @BindView(R.id.ll_undo)
    LinearLayout llUndo;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.ll_sell)
    LinearLayout llSell;
    @BindView(R.id.tv_pro_code)
    TextView tvProCode;
    @BindView(R.id.tv_pro_name)
    TextView tvProName;
    @BindView(R.id.btn_status)
    Button btnStatus;
    @BindView(R.id.pb_pro_bar)
    ProgressBar pbProBar;
    @BindView(R.id.tv_pro_proportion)
    TextView tvProProportion;
    @BindView(R.id.tv_realtime_price)
    TextView tvRealtimePrice;
    @BindView(R.id.tv_current_value_price)
    TextView tv_current_value_price;
    @BindView(R.id.tv_current_value)
    TextView tvCurrentValue;
    @BindView(R.id.ll_rental)
    LinearLayout llRental;
    @BindView(R.id.tv_rental_income)
    TextView tvRentalIncome;
    @BindView(R.id.tv_price_limit)
    TextView tvPriceLimit;
    @BindView(R.id.tv_valid_number)
    TextView tvValidNumber;
    @BindView(R.id.tv_total_number)
    TextView tvTotalNumber;
    @BindView(R.id.tv_valid)
    TextView tvValid;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tab_transfer_or_buy)
    TabLayout tabTransferOrBuy;
    @BindView(R.id.vp_transfer_or_buy)
    AutoHeightViewPager vpTransferOrBuy;
    @BindView(R.id.tab_pro)
    TabLayout tabPro;
    @BindView(R.id.vp_pro)
    AutoHeightViewPager vpPro;

    @BindView(R.id.view_empty)
    View view_empty;

    /**
     * Replaced on each successful refresh from the "state" key, with "1" when the key is null. The
     * buy, sell and targeted-trade flows stop with a closed-market dialog when it is "2".
     */
    String state = "1";//1：开市，2：闭市，3：售罄
    /**
     * True only when state is "1". It chooses the status button background and is passed to both
     * middle fragments.
     */
    boolean isIssue = true;//是否开放交易
    /**
     * Set from whether the payload "type" equals "stock_type". It switches the unit labels and tab
     * titles and hides the rental row when true.
     */
    boolean isStock = true;//是否是股票/否是产权

    /**
     * Titles and fragments for the two-page middle pager are kept as parallel lists.
     * initMiddleFrag clears and rebuilds them on every successful refresh.
     */
    List<String> mMiddleTitle = new ArrayList<>(2);
    List<Fragment> mMiddleFragments = new ArrayList<>(2);
    /**
     * Titles and fragments for the four-page bottom pager are kept as parallel lists.
     * initBottomSubFrag clears and rebuilds them on every successful refresh.
     */
    List<String> mBottomTitle = new ArrayList<>(4);
    List<Fragment> mBottomFragments = new ArrayList<>(4);
    private boolean hasRealVerify;//是否实名认证
    private boolean hasBeenEvaluated;//是否已完成风险测评
    private String evaluationUrl;//风险测评问卷URL
    private String dealAgreementUrl;//交易协议URL
    private String buyServiceRate;//买入手续费率%
    private String sellServiceRate;//转让手续费率%
    /**
     * Kept as the server's string. The dialogs get it through showMoney, but the confirm callbacks
     * compare the total against Double.parseDouble of the raw value.
     */
    private String availableBalance;//可用余额
    private String availableNumber;//可买入数量
    private String holderNumber;//持有数量
    /**
     * Stays null until initShareInfo builds it. The share action in the title bar does nothing
     * while it is null.
     */
    private UMWeb webShare;

    private String downPrice;//价格下限
    private String upPrice;//价格上限
    private String cardinality;//买入单位
    private String code;//股票代码
    private String name;//股票名称

    /**
     * Written by the trade dialog callbacks and read later by the order tasks, after the
     * asynchronous password check. They carry the chosen values across that step, so a new dialog
     * result replaces them.
     */
    private String price;//输入的价格
    private String number;//输入的份额

    /**
     * Hold the counter order taken from a Dialog event. oId is sent as "buy_id" for a targeted
     * sale or "sell_id" for a targeted purchase, and oPrice and oNumber set up the dialog.
     */
    private String oId;
    private String oPrice;
    private String oNumber;

    private String realtimePrice;//最新价格

    /**
     * Together with isEntrust and isEntrustBuy, these flags are set just before listenerSecret.
     * VerifyPasswordTask reads them to choose the order task. isEntrust wins first, then
     * isEntrustBuy picks buy or transfer, and otherwise isBuyInfo picks targeted purchase over
     * targeted transfer.
     */
    private boolean isBuyInfo; //是否是定向买入
    boolean isEntrust; //是否是 委托转让/委托购买
    private boolean isEntrustBuy; //是否是委托购买

    /**
     * Created in initViewAndData and shown only while VerifyPasswordTask runs.
     */
    private LoadingDialog loading;
    /**
     * Keeps the payload of the last successful project fetch; each successful refresh replaces it.
     */
    private JSONObject mProjectInfo;

    /**
     * Handles the four clickable areas. The overall-operate area opens a separate page, and the
     * other three start trade actions from this page.
     */
    @OnClick({R.id.ll_total_operate, R.id.ll_undo, R.id.ll_buy, R.id.ll_sell})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Passes every current project and user field as an unescaped query parameter, plus
            // the index of the middle page now shown (0 or 1) as "selected". Fields not yet filled
            // by a refresh are appended as the text null.
            case R.id.ll_total_operate:
                //操作整体区域
                Router.startActivity(ProDetailActivity.this, "lease://project_operate?id=" + proId + "&isIssue=" + isIssue + "&isStock=" + isStock + "&name=" + name + "&code=" + code
                        + "&state=" + state + "&basis=" + cardinality + "&rPrice=" + realtimePrice + "&dPrice=" + downPrice + "&uPrice=" + upPrice + "&hNumber=" + holderNumber
                        + "&aNumber=" + availableNumber + "&riskUrl=" + evaluationUrl + "&dealUrl=" + dealAgreementUrl + "&buyRate=" + buyServiceRate + "&sellRate=" + sellServiceRate + "&selected=" + vpTransferOrBuy.getCurrentItem());
                break;
            // Cancelling orders needs only login and real-name verification; the evaluation and
            // closed-market gates are not applied here.
            case R.id.ll_undo:
                if (!LoginUtil.isLogin()) {//是否需要登录
                    Router.startActivity(ProDetailActivity.this, "lease://login");
                    return;
                }
                if (!hasRealVerify) {
                    ToastUtil.showShort(ProDetailActivity.this, "请先进行实名认证!");
                    Router.startActivity(ProDetailActivity.this, "lease://auth");
                    return;
                }
                Router.startActivity(ProDetailActivity.this, "lease://cancel_order?type=撤单");
                break;
            // A new buy order goes through the gates in this order: login, real-name, risk
            // evaluation (opening the questionnaire when its URL is known), then closed market.
            case R.id.ll_buy:
                if (!LoginUtil.isLogin()) {//是否需要登录
                    Router.startActivity(ProDetailActivity.this, "lease://login");
                    return;
                }
                if (!hasRealVerify) {
                    ToastUtil.showShort(ProDetailActivity.this, "请先进行实名认证!");
                    Router.startActivity(ProDetailActivity.this, "lease://auth");
                    return;
                }
                if (!hasBeenEvaluated) {
                    ToastUtil.showShort(ProDetailActivity.this, "请先进行风险测评!");
                    if (!TextUtils.isEmpty(evaluationUrl))
                        Router.startActivity(ProDetailActivity.this, "lease://web?url=" + evaluationUrl.replace("&", "%26"));
                    return;
                }
                if (TextUtils.equals(state, "2")) {
                    showDetermineDialog("系统提示", "您好，当前已闭市!");
                    return;
                }

                // The parsing runs before the dialog opens, so cardinality and availableNumber
                // must be integer strings and the prices, balance and rate must be numeric. The
                // dialog gets the floor and ceiling prices, the balance, the buyable quantity and
                // the buyer rate.
                AskBuyDialog(Integer.parseInt(cardinality), name, code, Double.parseDouble(showMoney(downPrice)), Double.parseDouble(showMoney(upPrice)),
                        Double.parseDouble(showMoney(availableBalance)), Integer.parseInt(availableNumber), Double.parseDouble(buyServiceRate), object -> {
                            DismissTransferPurchaseDialog();
                            //获取到价格/数量/总额/服务费
                            price = object.get("currentPrice").getAsString();
                            number = object.get("currentNum").getAsString();
                            ConfirmDialog("求购", name, code, object.get("totalNoCharge").getAsDouble(), object.get("charge").getAsDouble(), total -> {
                                //比较总额和可用额
                                if (total < Double.parseDouble(availableBalance)) {
                                    // Setting these flags before the password step makes
                                    // VerifyPasswordTask call runEntrustBuyTask.
                                    isEntrust = true;
                                    isEntrustBuy = true;
                                    // This static flag is set from "has_pay_pwd" in
                                    // getCurrentUserInfo. Without a trade password the flow stops
                                    // at a prompt that opens the pay-password page.
                                    if (User.isSettingPayPwd)
                                        listenerSecret();
                                    else
                                        showDetermineCancelDialog("完善信息", "交易密码未设置，是否现在设置？", v -> {
                                            Router.startActivity(ProDetailActivity.this, "lease://pay_pwd");
                                            tipsDialog.dismiss();
                                        });
                                } else {
                                    showTwoButtonDialog("系统提示", "您好，可用资金不足，请充值!", "取消", "去充值", v -> tipsDialog.dismiss(), v -> {
                                        tipsDialog.dismiss();
                                        // The open trade dialogs are closed before going to
                                        // recharge, so none is left on screen when the user comes
                                        // back.
                                        DismissAllBuySaleDialog();
                                        Router.startActivity(ProDetailActivity.this, "lease://recharge");
                                    });
                                }
                            });
                        });
                break;
            // Sell runs the same four gates as buy and adds a held-quantity check before the
            // dialog.
            case R.id.ll_sell:
                if (!LoginUtil.isLogin()) {//是否需要登录
                    Router.startActivity(ProDetailActivity.this, "lease://login");
                    return;
                }
                if (!hasRealVerify) {
                    ToastUtil.showShort(ProDetailActivity.this, "请先进行实名认证!");
                    Router.startActivity(ProDetailActivity.this, "lease://auth");
                    return;
                }
                if (!hasBeenEvaluated) {
                    ToastUtil.showShort(ProDetailActivity.this, "请先进行风险测评!");
                    if (!TextUtils.isEmpty(evaluationUrl))
                        Router.startActivity(ProDetailActivity.this, "lease://web?url=" + evaluationUrl.replace("&", "%26"));
                    return;
                }
                if (TextUtils.equals(state, "2")) {
                    showDetermineDialog("系统提示", "您好，当前已闭市!");
                    return;
                }
                // holderNumber comes from "sale_number". For example, "0" blocks with a
                // next-day-trading message, and it must parse as an integer or this line throws.
                if (Integer.parseInt(holderNumber) <= 0) {
                    showDetermineDialog("系统提示", "您好，当前项目没有可卖的份额！\n提示：T+1交易，\n即今天买入的份额，明天才可以抛售！");
                    return;
                }

                // Like the buy dialog, but the maximum quantity is holderNumber and the fee rate
                // is the seller rate.
                TransferDialog(Integer.parseInt(cardinality), name, code, Double.parseDouble(showMoney(downPrice)), Double.parseDouble(showMoney(upPrice)),
                        Double.parseDouble(showMoney(availableBalance)), Integer.parseInt(holderNumber), Double.parseDouble(sellServiceRate), object -> {
                            DismissTransferPurchaseDialog();
                            //获取到价格/数量/总额/服务费
                            price = object.get("currentPrice").getAsString();
                            number = object.get("currentNum").getAsString();
                            // No balance comparison is made for a sale, and the confirmed total is
                            // not used.
                            ConfirmDialog("转让", name, code, object.get("totalNoCharge").getAsDouble(), object.get("charge").getAsDouble(), total -> {
                                    // With isEntrust true and isEntrustBuy false,
                                    // VerifyPasswordTask calls runEntrustTransferTask.
                                    isEntrust = true;
                                    isEntrustBuy = false;
                                    if (User.isSettingPayPwd)
                                        listenerSecret();
                                    else
                                        showDetermineCancelDialog("完善信息", "交易密码未设置，是否现在设置？", v -> {
                                            Router.startActivity(ProDetailActivity.this, "lease://pay_pwd");
                                            tipsDialog.dismiss();
                                        });
                            });
                        });
                break;
        }
    }

    /**
     * Opens the password dialog. Verification starts the moment the entered text reaches exactly
     * six characters. After a failed check cleanSecret empties the field, so the next six
     * characters start another check.
     */
    private void listenerSecret() {
        showSecretDialog();
        // onInputFinish is left empty; only onTextChanged starts verification.
        setSecretListener(new KeyboardDialog.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String password) {
                if (password.length() == 6)
                    runVerifyTask(password);
            }

            @Override
            public void onInputFinish(String password) {

            }
        });
    }


    /**
     * Created with the activity, so it posts to the main thread. It is used for the 0 ms and 500
     * ms delayed refreshes.
     */
    private Handler mHandler = new Handler();

    /**
     * Reacts only to EVENT_REFRESH_PROJECT_DETAIL. It shows the refresh spinner at once and
     * fetches after 500 ms. Other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    public void eventMessage(String msg) {
        if (TextUtils.equals(EventConfig.EVENT_REFRESH_PROJECT_DETAIL, msg)) {
            //刷新项目
            srlProject.setRefreshing(true);
            mHandler.postDelayed(this::doRefresh, 500);
        }
    }

    /**
     * Only Dialog events with isDetail set start the targeted trade flow; all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    public void eventObject(Dialog msg) {
        if (msg.isDetail) {
            handleTransferOrBuyInfo(msg);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pro_detail;
    }

    /**
     * Order matters: the empty view is shown until a successful load hides it. loadData inside
     * initViewAndData only posts the fetch, so getConfigData and getCurrentUserInfo, which run
     * right after, have set the URLs and user flags before any response arrives.
     */
    @Override
    protected void initView() {
        super.initView();
        view_empty.setVisibility(View.VISIBLE);
        initTitleBar();
        initListener();
        initViewParams();
        initViewAndData();
        handleSlideConflict();
        getConfigData();
        getCurrentUserInfo();
    }

    /**
     * Re-fetches user details only while evaluation is not done. Coming back from the
     * questionnaire can then turn hasBeenEvaluated true without reopening the page.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!hasBeenEvaluated) {
            getDataNew();
        }
    }

    /**
     * Sends an empty parameter map; the request carries no project id.
     */
    private void getDataNew() {
        HashMap<String, String> params = new HashMap<>();
        new DataNewTask().execute(params);
    }

    /**
     * Fetches fresh user details and, on success, saves and applies them through updateUserDetail.
     */
    private class DataNewTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            try {
                // Passes a cache time of 0, unlike the project fetch, which passes
                // HOME_CACHE_SECONDS.
                return HttpUtil.postHttp(ProDetailActivity.this, ApiConfig.getDataNew, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception becomes the same failure shape the tasks read: index 0 is the success
            // flag, index 1 the message shown on failure, index 2 the payload.
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // On failure only a toast is shown, and the user flags keep their earlier values.
            if ((Boolean) result[0]) {
                updateUserDetail(result[2].toString());
            } else
                showToast(result[1].toString());
        }
    }

    /**
     * Replaces the stored user's detail string with the raw response and saves it, then parses the
     * balance, real-name and evaluation values. Missing keys become "0.00" and "0", so both flags
     * turn false. Unlike getCurrentUserInfo, it does not update the pay-password flag.
     */
    public void updateUserDetail(String resultData) {
        IDataStorage dataStorage = MainApp.getData();
        User user = dataStorage.load(User.class, "User");
        user.userDetailInfo = resultData;
        //更新新保持信息
        dataStorage.storeOrUpdate(user, "User");

        try {
            JSONObject jsonObject = new JSONObject(user.userDetailInfo);
            availableBalance = jsonObject.isNull("avaliable_money") ? "0.00" : jsonObject.getString("avaliable_money");//资金余额
            String authentication_flag = jsonObject.isNull("authentication_flag") ? "0" : jsonObject.getString("authentication_flag");//是否实名认证
            hasRealVerify = TextUtils.equals(authentication_flag, "1");
            hasBeenEvaluated = TextUtils.equals(jsonObject.isNull("test_risk") ? "0" : jsonObject.getString("test_risk"), "1");//是否已完成风险测评
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取风险测评和交易协议url
    private void getConfigData() {
        Config config = MainApp.getData().load(Config.class, "Config");
        if (null != config && !TextUtils.isEmpty(config.mEvaluationUrl))
            evaluationUrl = config.mEvaluationUrl;
        if (null != config && !TextUtils.isEmpty(config.mDealAgreementUrl))
            dealAgreementUrl = config.mDealAgreementUrl;
    }

    /**
     * Reads the cached user detail JSON once at start. If parsing throws, the fields keep their
     * defaults: both flags stay false, so every trade stops at the real-name gate.
     */
    private void getCurrentUserInfo() {
        //获取本地用户信息
        IDataStorage data = MainApp.getData();
        User user = data.load(User.class, "User");
        try {
            JSONObject jsonObject = new JSONObject(user.userDetailInfo);
            availableBalance = jsonObject.isNull("avaliable_money") ? "0.00" : jsonObject.getString("avaliable_money");//资金余额
            hasRealVerify = TextUtils.equals(jsonObject.isNull("authentication_flag") ? "0" : jsonObject.getString("authentication_flag"), "1");//是否实名认证
            hasBeenEvaluated = TextUtils.equals(jsonObject.isNull("test_risk") ? "0" : jsonObject.getString("test_risk"), "1");//是否已完成风险测评
            //获取是否设置交易密码
            String hasPayPwd = jsonObject.isNull("has_pay_pwd") ? "0" : jsonObject.getString("has_pay_pwd");
            User.isSettingPayPwd = TextUtils.equals(hasPayPwd, "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //标题模块
    private void initTitleBar() {
        // The share action uses webShare only when it is present, so a tap before initShareInfo
        // succeeds does nothing.
        titleBar.setBackgroundResource(R.color.colorPrimary);
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.img_share) {
            @Override
            public void performAction(View view) {
                if (null != webShare) ShareUtil.umShareWeb(ProDetailActivity.this, webShare);
            }
        });
        titleBar.setLeftClickListener(v -> finish());
    }

    //viewPager监听
    private void initListener() {
        //切换转让/买入
        vpTransferOrBuy.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On the first selection before any load the containers are looked up and given a
                // 180 dp minimum (540 px at density 3). Later selections set the transfer
                // container to transferHeight for page 0 and buyHeight for page 1.
                if (null == frag_pro_buy) {
                    frag_pro_buy = (LinearLayout) findViewById(R.id.frag_pro_buy);
                    frag_pro_buy.setMinimumHeight(Math.round(180 * getDensity()));
                } else {
                    if (position == 0)
                        frag_pro_transfer.setMinimumHeight(transferHeight);
                    else
                        frag_pro_transfer.setMinimumHeight(buyHeight);
                }
                //切换自适应高度
                if (null == frag_pro_transfer) {
                    frag_pro_transfer = (LinearLayout) findViewById(R.id.frag_pro_transfer);
                    frag_pro_transfer.setMinimumHeight(Math.round(180 * getDensity()));
                } else {
                    if (position == 0)
                        frag_pro_transfer.setMinimumHeight(transferHeight);
                    else
                        frag_pro_transfer.setMinimumHeight(buyHeight);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //自适应高度时的viewPager监听
        vpPro.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // resetHeight is called with the newly selected index so the pager fits that tab.
                vpPro.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // resetHeight is called once for the first tab because the listener only runs on later
        // selections.
        vpPro.resetHeight(0);
    }

    /**
     * Sets the banner height to the screen width times the parsed ratio. For example, a width of
     * 1080 px gives (int)(1080 × 0.53333336) = 576 px; the width is set to the full screen width.
     */
    private void initViewParams() {
        ViewGroup.LayoutParams bannerLp = bannerShow.getLayoutParams();
        int width = ScreenUtil.getScreenWidth(this);
        float heightF = Float.parseFloat("0.53333336");
        int height = (int) (width * heightF);

        bannerLp.height = height;
        bannerLp.width = width;
        bannerShow.setLayoutParams(bannerLp);
    }

    //viewPager / SrlRefresh
    private void initViewAndData() {
        // The loading dialog is created here so VerifyPasswordTask can show and dismiss it.
        loading = new LoadingDialog(this, R.style.LoadingDialogStyle);
        //下拉刷新
        srlProject.setColorSchemeColors(0xFF0099CC, 0xFFFF4444, 0xFF669900, 0xFFAA66CC, 0xFFFF8800);
        // A pull-to-refresh waits 500 ms before fetching, the same delay the refresh event uses.
        srlProject.setOnRefreshListener(() -> mHandler.postDelayed(this::doRefresh, 500));
        loadData();
    }

    /**
     * Turns swipe-to-refresh on only while the scroll view is at the very top. A downward drag in
     * the middle of the page then scrolls the content instead of starting a refresh.
     */
    private void handleSlideConflict() {
        svProject.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (null != srlProject) {
                srlProject.setEnabled((svProject.getScrollY()) == 0);
            }
        });
    }


    /**
     * Shows the spinner, then posts doRefresh with no delay, so the fetch starts only after the
     * current initView call returns.
     */
    private void loadData() {
        //刷新项目
        srlProject.setRefreshing(true);
        mHandler.postDelayed(this::doRefresh, 0);
    }

    /**
     * Builds the request with only the project id and starts a new task on every call.
     */
    private void doRefresh() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", proId);
        new ProjectInfoTask().execute(params);
    }

    private class ProjectInfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            try {
                // The project fetch forces the network and passes HOME_CACHE_SECONDS as the last
                // argument.
                return HttpUtil.postHttp(ProDetailActivity.this, ApiConfig.ProDetailApi, params[0], "TYPE_FORCE_NETWORK", AppConfig.HOME_CACHE_SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // The whole result handling sits in one try, so an exception while applying data stops
            // the rest but leaves the spinner already stopped.
            try {
                srlProject.setRefreshing(false);
                if ((boolean) result[0]) {
                    view_empty.setVisibility(View.GONE);
                    // For this API the payload at index 2 is used directly as a JSONObject, not
                    // parsed from a string.
                    mProjectInfo = (JSONObject) result[2];
                    initDefaultData(mProjectInfo);

                    // The root layout is shown after the first successful load; later loads leave
                    // it visible.
                    if (null != llRoot && llRoot.getVisibility() != View.VISIBLE)
                        llRoot.setVisibility(View.VISIBLE);

                } else {
                    ToastUtil.showShortToast(ProDetailActivity.this, result[1].toString());

                    // Only this exact offline message brings back the empty view and offers Wi-Fi
                    // settings. Every other failure shows just the toast and keeps whatever is on
                    // screen.
                    if (StringUtils. equals(result[1].toString() , "当前无法访问网络")){
                        view_empty.setVisibility(View.VISIBLE);
                        showTwoButtonDialog("系统提示",
                                "无法访问网络，请检查网络是否开启，并在“设置”中检查网络权限是否打开",
                                "取消", "设置", v -> tipsDialog.dismiss(), v -> {
                                    startActivity(new Intent(
                                            Settings.ACTION_WIFI_SETTINGS));
                                    tipsDialog.dismiss();
                                });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //接口默认数据
    private void initDefaultData(JSONObject data) {
        try {
            state = data.isNull("state") ? "1" : data.getString("state");
            isIssue = TextUtils.equals(state, "1");

            //状态按钮文字
            String statusName = TextUtils.equals(state, "1") ? SourceUtil.getString(R.string.open_market) : TextUtils.equals(state, "2") ? SourceUtil.getString(R.string.closed_market) : SourceUtil.getString(R.string.sold_out);
            btnStatus.setText(statusName);
            btnStatus.setBackground(getResources().getDrawable(isIssue ? R.drawable.shape_circle_button : R.drawable.shape_circle_gray_button));
            //是否是股权
            isStock = TextUtils.equals(data.getString("type"), "stock_type");
            llRental.setVisibility(isStock ? View.GONE : View.VISIBLE);
            //单位
            tvValid.setText(isStock ? SourceUtil.getString(R.string.space_stock) : SourceUtil.getString(R.string.space_share));
            tvTotal.setText(isStock ? SourceUtil.getString(R.string.unit_stock) : SourceUtil.getString(R.string.unit_share));

            //项目名称
            name = data.isNull("stock_name") ? SourceUtil.getString(R.string.default_name) : data.getString("stock_name");
            tvProName.setText(name);
            //项目代码
            code = data.isNull("stock_code") ? SourceUtil.getString(R.string.default_code) : data.getString("stock_code");
            tvProCode.setText(code);
            //最新价格
            realtimePrice = data.isNull("latest_price") ? SourceUtil.getString(R.string.default_realtime_price) : data.getString("latest_price");
            tvRealtimePrice.setText(realtimePrice);
            //市值
            String currentValue = data.isNull("current_value") ? SourceUtil.getString(R.string.default_market_value) : data.getString("current_value");
            // showMoney with true returns text ending in a unit. The unit is split into its own
            // label: for example, "1.23万元" shows "1.23" with the label "万元". A plain yuan value
            // only has "元" removed, and the unit label is left as it was.
            currentValue = showMoney(currentValue, true);
            if (currentValue.contains("万元")) {
                currentValue = currentValue.replace("万元", "");
                tv_current_value_price.setText("万元");
                tvCurrentValue.setText(currentValue);
            } else if (currentValue.contains("亿元")) {
                currentValue = currentValue.replace("亿元", "");
                tv_current_value_price.setText("亿元");
                tvCurrentValue.setText(currentValue);
            } else {
                currentValue = currentValue.replace("元", "");
                tvCurrentValue.setText(currentValue);
            }
            //租金收益
            tvRentalIncome.setText(data.isNull("rental_income") ? SourceUtil.getString(R.string.default_rental) : data.getString("rental_income"));
            //价格限制
            downPrice = data.isNull("price_floor") ? SourceUtil.getString(R.string.default_down_price) : data.getString("price_floor");
            upPrice = data.isNull("price_upper") ? SourceUtil.getString(R.string.default_up_price) : data.getString("price_upper");
            // Shows the floor and ceiling through the price_limit format. The same strings are
            // parsed later as the trade dialogs' price bounds.
            tvPriceLimit.setText(SourceUtil.getString(R.string.price_limit, downPrice, upPrice));
            //买入单位
            cardinality = data.isNull("plus_type") ? SourceUtil.getString(R.string.default_cardinality) : data.getString("plus_type");
            //持有份额
            holderNumber = data.isNull("sale_number") ? SourceUtil.getString(R.string.default_holder_number) : data.getString("sale_number");
            //买入手续费率
            buyServiceRate = data.isNull("buyer_service_charge_rate") ? SourceUtil.getString(R.string.default_rate) : data.getString("buyer_service_charge_rate");
            //转让手续费率
            sellServiceRate = data.isNull("seller_service_charge_rate") ? SourceUtil.getString(R.string.default_rate) : data.getString("seller_service_charge_rate");

            //可买份额
            availableNumber = data.isNull("buy_number") ? SourceUtil.getString(R.string.default_available_number) : data.getString("buy_number");
            //剩余可投资份额
            tvValidNumber.setText(data.isNull("remaining_number") ? SourceUtil.getString(R.string.default_investable_number) : data.getString("remaining_number"));
            //总发行份额
            tvTotalNumber.setText(data.isNull("issuance_number") ? SourceUtil.getString(R.string.default_total_publish) : data.getString("issuance_number"));
            //募集百分比
            String schedule = data.isNull("schedule") ? SourceUtil.getString(R.string.default_progress) : data.getString("schedule");
            // The progress bar takes only the part before the first dot, while the text shows the
            // full value. For example, "45.67" gives progress 45 and the label "45.67"; the value
            // must parse as an integer after cutting.
            String pre = schedule;
            if (schedule.contains(".")) {
                pre = schedule.substring(0, schedule.indexOf("."));
            }
            pbProBar.setProgress(Integer.parseInt(pre));
            tvProProportion.setText(SourceUtil.getString(R.string.sold, schedule));
            //banner数据(跳转路径,图片路径)
            JSONArray bannerList = data.isNull("banner") ? null : data.getJSONArray("banner");
            initBannerData(bannerList);
            //分享内容
            JSONObject share = data.isNull("share") ? null : data.getJSONObject("share");
            initShareInfo(share);
            //中间
            JSONArray sellList = data.isNull("sell_list") ? null : data.getJSONArray("sell_list");//转让/买入详情
            JSONArray buyList = data.isNull("buy_list") ? null : data.getJSONArray("buy_list");//求购/卖出详情
            initMiddleFrag(sellList, buyList);
            //根据条目数量手动设置高度
            transferHeight = Math.round(sellList.length() == 0 ? 180 * getDensity() : sellList.length() * 90 * getDensity());
            buyHeight = Math.round(buyList.length() == 0 ? 180 * getDensity() : buyList.length() * 90 * getDensity());

            // After these lookups the page listener takes its else branches, so switching pages
            // applies the new heights.
            frag_pro_transfer = (LinearLayout) findViewById(R.id.frag_pro_transfer);
            frag_pro_buy = (LinearLayout) findViewById(R.id.frag_pro_buy);

            // With type "sale" the pager opens on its second page, so both containers start at
            // buyHeight; otherwise both start at transferHeight.
            if (StringUtils.equals(type, "sale")) {
                frag_pro_transfer.setMinimumHeight(buyHeight);
                frag_pro_buy.setMinimumHeight(buyHeight);
            } else {
                frag_pro_transfer.setMinimumHeight(transferHeight);
                frag_pro_buy.setMinimumHeight(transferHeight);
            }

            //底部
            JSONObject detail = data.isNull("detail") ? null : data.getJSONObject("detail");//项目详情
            JSONArray report = data.isNull("evaluate_report") ? null : data.getJSONArray("evaluate_report");//评估报告
            initBottomSubFrag(detail, report);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pixel heights and cached containers shared between initDefaultData and the middle pager's
     * page listener; they are recomputed on each successful refresh.
     */
    int buyHeight;
    int transferHeight;
    LinearLayout frag_pro_buy;
    LinearLayout frag_pro_transfer;
    //Banner轮播
    private void initBannerData(JSONArray bannerList){
        if (null == bannerList || bannerList.length() <= 0) { //为空
            bannerShow.setVisibility(View.GONE);
        } else {//不为空
            List<String> picUrlList = new ArrayList<>();
            for (int i = 0; i < bannerList.length(); i++) {
                try {
                    JSONObject jsonObject = bannerList.getJSONObject(i);
                    picUrlList.add(jsonObject.getString("pic_path"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            bannerShow.setVisibility(View.VISIBLE);
            bannerShow.setBannerStyle(1);
            bannerShow.setImageLoader(new PicassoImageLoader());
            bannerShow.setImages(picUrlList);
            bannerShow.setBannerAnimation(Transformer.Default);
            bannerShow.isAutoPlay(true);
            bannerShow.setIndicatorGravity(6);
            bannerShow.setOnBannerListener(position -> {
                //点击.
                try {
                    JSONObject jsonObject = bannerList.getJSONObject(position);
                    String link = jsonObject.isNull("link_url") ? null : jsonObject.getString("link_url");
                    if (TextUtils.isEmpty(link) || !link.contains(":")) return;

                    String scheme = link.substring(0, link.indexOf(":"));//截取scheme
                    UrlAnalysis.UrlPage(link);
                    // The query values parsed here are read only for the "login" key below.
                    Map req = UrlAnalysis.URLRequest(link);

                    // Own-scheme links open through the router when the user is logged in or the
                    // link's "login" value is not "1". Otherwise LoginActivity gets the link as
                    // "url" with request code 100.
                    if (scheme.equals("lease")) {//自己App的scheme 在App内打开
                        if (LoginUtil.isLogin() || !TextUtils.equals((CharSequence) req.get("login"), "1")) {//判断页面是否需要登录
                            Router.startActivity(ProDetailActivity.this, link);
                        } else {
                            Intent intent = new Intent(ProDetailActivity.this, LoginActivity.class);
                            intent.putExtra("url", link);
                            ProDetailActivity.this.startActivityForResult(intent, 100);
                        }
                    } else {
                        //其他scheme 跳转自定义webView打开
                        Router.startActivity(ProDetailActivity.this, "lease://web?url=" + link.replace("&", "%26"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Starts the carousel after images, loader, style and listener have all been set.
            bannerShow.start();

        }
    }

    //分享内容
    private void initShareInfo(JSONObject share) {
        if (null == share) return;
        try {
            String webUrl = share.isNull("link") ? null : share.getString("link");
            String title = share.isNull("title") ? null : share.getString("title");
            String desc = share.isNull("abstract") ? null : share.getString("abstract");
            String iconUrl = share.isNull("pic_url") ? null : share.getString("pic_url");

            webShare = new UMWeb(webUrl);
            webShare.setTitle(title);//标题
            UMImage image = new UMImage(this, iconUrl);
            webShare.setThumb(image);  //缩略图
            String descShare = desc.length() > 100 ? desc.substring(0, 99) + "..." : desc;
            webShare.setDescription(descShare);//描述
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //中间
    private void initMiddleFrag(JSONArray sellList, JSONArray buyList) {
        mMiddleTitle.clear();
        mMiddleFragments.clear();
        mMiddleTitle.add(isStock ? "股权转让" : "产权转让");
        mMiddleTitle.add(isStock ? "股权求购" : "产权求购");

        mMiddleFragments.add(ProTransferFragment.newInstance(isStock, isIssue, false, proId, sellList));
        mMiddleFragments.add(ProBuyFragment.newInstance(isStock, isIssue, false, proId, buyList));

        MyFragmentAdapter pagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mMiddleFragments, mMiddleTitle);
        vpTransferOrBuy.setAdapter(pagerAdapter);
        vpTransferOrBuy.setOffscreenPageLimit(mMiddleFragments.size() - 1);
        pagerAdapter.notifyDataSetChanged();
        //切换TabLayout模式
        tabTransferOrBuy.setTabMode(TabLayout.MODE_FIXED);
        // The page is chosen before setupWithViewPager so the tab strip shows the same selection.
        if (StringUtils.equals(type, "sale")) {
            vpTransferOrBuy.setCurrentItem(1);
        }
        //关联TabLayout和ViewPager
        tabTransferOrBuy.setupWithViewPager(vpTransferOrBuy);
    }

    //底部
    private void initBottomSubFrag(JSONObject detail, JSONArray report) {

        mBottomTitle.clear();
        mBottomFragments.clear();
        mBottomTitle.add("交易统计");
        mBottomTitle.add("项目详情");
        mBottomTitle.add("最新动态");
        mBottomTitle.add("评估报告");

        mBottomFragments.add(ProDetail1Fragment.newInstance(proId, isStock));
        mBottomFragments.add(ProDetail2Fragment.newInstance(detail));
        mBottomFragments.add(ProDetail3Fragment.newInstance(proId));
        mBottomFragments.add(ProDetail4Fragment.newInstance(report));

        MyFragmentAdapter pagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mBottomFragments, mBottomTitle);
        vpPro.setAdapter(pagerAdapter);
        vpPro.setOffscreenPageLimit(mBottomFragments.size() - 1);
        pagerAdapter.notifyDataSetChanged();
        //切换TabLayout模式
        tabPro.setTabMode(TabLayout.MODE_FIXED);
        //关联TabLayout和ViewPager
        tabPro.setupWithViewPager(vpPro);
    }


    /**
     * On success, closes the password dialog and starts exactly one order task, chosen by the
     * flags set before the password step. On failure, clears the typed password and shows the
     * server message. The loading dialog covers only this check, not the order request that
     * follows.
     */
    private class VerifyPasswordTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            if (null != loading) loading.show();
        }

        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            try {
                // The password check passes a cache time of 0.
                return HttpUtil.postHttp(ProDetailActivity.this, ApiConfig.VerifyPayPwdApi, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if (null != loading && loading.isShowing()) loading.dismiss();
            if ((boolean) result[0]) {
                cancelSecretDialog();
                if (isEntrust) {
                    if (isEntrustBuy) {
                        //委托购买
                        runEntrustBuyTask();
                    } else {
                        //委托转让
                        runEntrustTransferTask();
                    }
                } else if (isBuyInfo) {
                    runTargetedPurchaseTask();
                } else {//定向转让
                    runTargetedTransferTask();
                }
            } else {
                cleanSecret();
                ToastUtil.showShortToast(ProDetailActivity.this, result[1].toString());
            }
        }
    }

    //获取购买/转让信息
    private void handleTransferOrBuyInfo(Dialog dialog) {
        if (!LoginUtil.isLogin()) {//是否需要登录
            Router.startActivity(ProDetailActivity.this, "lease://login");
            return;
        }
        if (!hasRealVerify) {//是否需要实名认证
            ToastUtil.showShort(ProDetailActivity.this, "需要实名认证!");
            Router.startActivity(ProDetailActivity.this, "lease://auth");
            return;
        }
        if (!hasBeenEvaluated) {
            ToastUtil.showShort(ProDetailActivity.this, "请先进行风险测评!");
            if (!TextUtils.isEmpty(evaluationUrl))
                Router.startActivity(ProDetailActivity.this, "lease://web?url=" + evaluationUrl.replace("&", "%26"));
            return;
        }
        if (TextUtils.equals(state, "2")) {
            showDetermineDialog("系统提示", "您好，当前已闭市!");
            return;
        }


        boolean isSell = dialog.isSell;
        oId = dialog.id;
        oPrice = dialog.price;
        oNumber = dialog.number;


        // Selling needs some held quantity, and buying needs a positive purchasable quantity. Both
        // values must be integer strings or this throws.
        if (Integer.parseInt(holderNumber) <= 0 && isSell) {
            showDetermineDialog("系统提示", "您好, 可用" + (isStock ? "股" : "份") + "数不足!");
            return;
        }
        if (Integer.parseInt(availableNumber) <= 0 && (!isSell)) {
            showDetermineDialog("系统提示", "买入数量超过限购数量!");
            return;
        }

        // Selling into a buy order fixes the price to the order's price. The dialog gets
        // holderNumber as the user's maximum and the order's own quantity.
        if (isSell) {
            //转让给他
            SaleDialog(Integer.parseInt(cardinality), name, code, Double.parseDouble(showMoney(oPrice)) ,
                    Integer.parseInt(holderNumber), Integer.parseInt(oNumber), Double.parseDouble(sellServiceRate), object -> {
                        //获取到价格/数量/总额/服务费
                        price = object.get("currentPrice").getAsString();
                        number = object.get("currentNum").getAsString();
                        ConfirmDialog("卖出", name, code, object.get("totalNoCharge").getAsDouble(), object.get("charge").getAsDouble(), total -> {
                            //直接出售
                            isEntrust = false;
                            isBuyInfo = false;

                            if (User.isSettingPayPwd)
                                listenerSecret();
                            else
                                showDetermineCancelDialog("完善信息", "交易密码未设置，是否现在设置？", view -> {
                                    Router.startActivity(ProDetailActivity.this, "lease://pay_pwd");
                                    tipsDialog.dismiss();
                                });
                        });
                    });
        } else {
            //从他购买
            BuyDialog(Integer.parseInt(cardinality), name, code, Double.parseDouble(showMoney(oPrice)), Double.parseDouble(showMoney(availableBalance)),
                    Integer.parseInt(availableNumber), Integer.parseInt(oNumber), Double.parseDouble(buyServiceRate), object -> {
                        //获取到价格/数量/总额/服务费
                        price = object.get("currentPrice").getAsString();
                        number = object.get("currentNum").getAsString();
                        ConfirmDialog("买入", name, code, object.get("totalNoCharge").getAsDouble(), object.get("charge").getAsDouble(), total -> {
                            // As with a new buy order, a total equal to or above the balance goes
                            // to the recharge prompt.
                            if (total < Double.parseDouble(availableBalance)) {
                                //定向买入
                                isEntrust = false;
                                isBuyInfo = true;

                                if (User.isSettingPayPwd)
                                    listenerSecret();
                                else
                                    showDetermineCancelDialog("完善信息", "交易密码未设置，是否现在设置？", view -> {
                                        Router.startActivity(ProDetailActivity.this, "lease://pay_pwd");
                                        tipsDialog.dismiss();
                                    });
                            } else {
                                showTwoButtonDialog("系统提示", "您好，可用资金不足，请充值!", "取消", "去充值", v -> tipsDialog.dismiss(), v -> {
                                    tipsDialog.dismiss();
                                    DismissAllBuySaleDialog();
                                    Router.startActivity(ProDetailActivity.this, "lease://recharge");
                                });
                            }
                        });
                    });
        }
    }

    /**
     * Sends the six characters typed as the "password" parameter.
     */
    private void runVerifyTask(String pwd) {
        HashMap<String, String> params = new HashMap<>();
        params.put("password", pwd);
        new VerifyPasswordTask().execute(params);
    }


    /**
     * Sends only the counter buy order's id and the chosen quantity; no price is included.
     */
    private void runTargetedTransferTask() {
        HashMap<String, String> buyProParams = new HashMap<>();
        buyProParams.put("buy_id", oId);
        buyProParams.put("number", number);
        new TargetedTransferTask().execute(buyProParams);
    }

    /**
     * On success it closes all trade dialogs, shows the result and posts EVENT_REFRESH_MINE_INFO.
     * This page's project data is not re-fetched here.
     */
    private class TargetedTransferTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(ProDetailActivity.this, ApiConfig.TargetedTransferApi, params[0], "TYPE_FORCE_NETWORK", AppConfig.HOME_CACHE_SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if ((boolean) result[0]) {
                DismissAllBuySaleDialog();
                showImgDialog("卖出成功！", name + "\n" + code);
                EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
            } else {
                ToastUtil.showShortToast(ProDetailActivity.this, result[1].toString());
            }
        }
    }

    /**
     * Sends the counter sell order's id as "sell_id" with the chosen quantity; no price is
     * included.
     */
    private void runTargetedPurchaseTask() {
        HashMap<String, String> buyTransferParams = new HashMap<>();
        buyTransferParams.put("sell_id", oId);
        buyTransferParams.put("number", number);
        new TargetedPurchaseTask().execute(buyTransferParams);
    }

    /**
     * Same result handling as TargetedTransferTask, with the purchase message.
     */
    private class TargetedPurchaseTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(ProDetailActivity.this, ApiConfig.TargetedPurchaseApi, params[0], "TYPE_FORCE_NETWORK", AppConfig.HOME_CACHE_SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if ((boolean) result[0]) {
                DismissAllBuySaleDialog();
                showImgDialog("买入成功！", name + "\n" + code);
                EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
            } else {
                ToastUtil.showShortToast(ProDetailActivity.this, result[1].toString());
            }
        }
    }



    /**
     * Places a standing sell order for this project with the price and quantity kept from the
     * dialog.
     */
    private void runEntrustTransferTask() {
        HashMap<String, String> buyProParams = new HashMap<>();
        buyProParams.put("stock_id", proId);
        buyProParams.put("price", price);
        buyProParams.put("number", number);
        new EntrustTransferTask().execute(buyProParams);
    }

    private class EntrustTransferTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(ProDetailActivity.this, ApiConfig.EntrustTransferApi, params[0], "TYPE_FORCE_NETWORK", AppConfig.HOME_CACHE_SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // Stops the refresh spinner before handling the result, whether or not it was showing.
            srlProject.setRefreshing(false);
            if ((boolean) result[0]) {
                DismissAllBuySaleDialog();
                showImgDialog("委托转让成功！", name + "\n" + code, "平台将帮你进行自动匹配交易！");
                EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
            } else {
                ToastUtil.showShortToast(ProDetailActivity.this, result[1].toString());
            }
        }
    }

    /**
     * Places a standing buy order for this project with the price and quantity kept from the
     * dialog.
     */
    private void runEntrustBuyTask() {
        HashMap<String, String> buyTransferParams = new HashMap<>();
        buyTransferParams.put("stock_id", proId);
        buyTransferParams.put("price", price);
        buyTransferParams.put("number", number);
        new EntrustBuyTask().execute(buyTransferParams);
    }

    private class EntrustBuyTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(ProDetailActivity.this, ApiConfig.EntrustPurchaseApi, params[0], "TYPE_FORCE_NETWORK", AppConfig.HOME_CACHE_SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new Object[]{false, HttpUtil.NO_NETWORK, ""};
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // Same result handling as EntrustTransferTask, with the purchase message.
            srlProject.setRefreshing(false);
            if ((boolean) result[0]) {
                DismissAllBuySaleDialog();
                showImgDialog("委托求购成功！", name + "\n" + code, "平台将帮你进行自动匹配交易！");
                EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
            } else {
                ToastUtil.showShortToast(ProDetailActivity.this, result[1].toString());
            }
        }
    }
}
