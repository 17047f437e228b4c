/*
 * Shows one product's open transfer and purchase orders in two tabs and lets the user take an
 * existing order (a targeted trade) or post a new entrust order. Targeted trades start from a
 * Dialog event and entrust orders from the bottom button. Both paths run the same checks (login,
 * real-name, risk test, market state), then an amount dialog, a confirm dialog and a six-digit pay
 * password. VerifyPasswordTask checks the password on the server, and on success the flags set in
 * the confirm callback choose which of four post tasks sends the shared price, number and oId
 * fields. Product data arrives as route fields held as strings, and the user's status flags come
 * from the stored User record.
 */
package com.brirozo.lease.activity.project;

import android.os.AsyncTask;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.brirozo.lease.R;
import com.brirozo.lease.adapters.MyFragmentAdapter;
import com.brirozo.lease.app.MainApp;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.AppConfig;
import com.brirozo.lease.config.EventConfig;
import com.brirozo.lease.data.Dialog;
import com.brirozo.lease.data.User;
import com.brirozo.lease.frag.project.ProBuyFragment;
import com.brirozo.lease.frag.project.ProTransferFragment;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.LoginUtil;
import com.brirozo.lease.utils.ToastUtil;
import com.brirozo.lease.view.KeyboardDialog;
import com.brirozo.lease.view.LoadingDialog;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@RouterActivity(value = "project_operate")
public class ProOperateActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_transfer_or_buy)
    TabLayout tabTransferOrBuy;
    @BindView(R.id.vp_transfer_or_buy)
    ViewPager vpTransferOrBuy;
    @BindView(R.id.tv_transfer_or_buy)
    TextView tvTransferOrBuy;

    /**
     * Titles and fragments are kept in matching order: index 0 is the transfer page and index 1
     * the purchase page. initSubFragment clears and refills both lists on every rebuild.
     */
    List<String> mMiddleTitle = new ArrayList<>(2);
    List<Fragment> mMiddleFragments = new ArrayList<>(2);

    @RouterField(value = "dealUrl")
    String dealUrl;
    @RouterField(value = "riskUrl")
    String riskUrl;
    @RouterField(value = "isStock")
    boolean isStock;
    @RouterField(value = "isIssue")
    boolean isIssue;
    /**
     * Start tab index: 0 opens the transfer page, and any other value opens the purchase page and
     * sets the purchase label.
     */
    @RouterField(value = "selected")
    int selected;
    @RouterField(value = "id")
    String id;
    @RouterField(value = "name")
    String name;
    @RouterField(value = "code")
    String code;
    @RouterField(value = "rPrice")
    String rPrice;
    @RouterField(value = "basis")
    String basis;
    @RouterField(value = "uPrice")
    String uPrice;
    @RouterField(value = "dPrice")
    String dPrice;
    /**
     * Must be above zero before a targeted buy can start. The same value is passed as the count
     * limit to BuyDialog and AskBuyDialog.
     */
    @RouterField(value = "aNumber")
    String aNumber;
    /**
     * Must be above zero before any sell or entrust transfer. For a targeted sale it is passed to
     * SaleDialog next to the order's own count.
     */
    @RouterField(value = "hNumber")
    String hNumber;
    /**
     * The value "2" blocks every trade flow with a market-closed dialog.
     */
    @RouterField(value = "state")
    String state;
    /**
     * buyRate goes to the buy dialogs and sellRate to the sell dialogs, parsed as doubles at call
     * time.
     */
    @RouterField(value = "buyRate")
    String buyRate;
    @RouterField(value = "sellRate")
    String sellRate;

    /**
     * These three fields are filled by getCurrentUserInfo from the stored user JSON. They stay
     * false or null if that parse fails, and then the checks in each flow stop the trade.
     */
    private String availableBalance;//可用现金
    private boolean hasBeenEvaluated;//风险测评
    private boolean hasRealVerify;//实名认证

    /**
     * Runs on the main thread. Events with isDetail set are ignored here, and every other Dialog
     * event starts a targeted trade against the order it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventObject(Dialog event) {
        if (event.isDetail == false) {
            handleTransferOrBuyInfo(event);
        }
    }

    /**
     * The checks run in a fixed order, and each failing one navigates or shows a dialog and then
     * returns. A logged-out user is sent to login before the real-name or risk prompts can appear.
     */
    private void handleTransferOrBuyInfo(Dialog event) {
        if (LoginUtil.isLogin() == false) {
            Router.startActivity(this, "lease://login");
            return;
        }
        if (hasRealVerify == false) {
            ToastUtil.showShort(this, "请先进行实名认证!");
            Router.startActivity(this, "lease://auth");
            return;
        }
        if (hasBeenEvaluated == false) {
            ToastUtil.showShort(this, "请先进行风险测评!");
            if (!TextUtils.isEmpty(riskUrl)) {
                Router.startActivity(this, "lease://web?url=" + riskUrl.replace("&", "%26"));
            }
            return;
        }
        if (TextUtils.equals(state, "2")) {
            showDetermineDialog("系统提示", "您好，当前已闭市!");
            return;
        }
        boolean isSell = event.isSell;
        // The order's id, price and count are kept in fields because the password check finishes
        // later in an async callback. At that point runTargetedPurchaseTask and
        // runTargetedTransferTask read oId.
        oId = event.id;
        oPrice = event.price;
        oNumber = event.number;
        // Example: with hNumber "0" a sale stops here, while a buy skips this check and is tested
        // against aNumber on the next check instead.
        if (Integer.parseInt(hNumber) <= 0 && isSell) {
            showDetermineDialog("系统提示", "您好, 可用" + (isStock ? "股" : "份") + "数不足!");
            return;
        }
        if (Integer.parseInt(aNumber) <= 0 && !isSell) {
            showDetermineDialog("系统提示", "买入数量超过限购数量!");
            return;
        }
        if (isSell) {
            // The price shown is the order's price passed through showMoney. The callback's JSON
            // supplies currentPrice, currentNum, totalNoCharge and charge, and the first two are
            // stored in price and number for the request.
            SaleDialog(Integer.parseInt(basis), name, code,
                    Double.parseDouble(showMoney(oPrice)), Integer.parseInt(hNumber), Integer.parseInt(oNumber), Double.parseDouble(sellRate), new OnBuySaleListener() {
                        @Override
                        public void onBuySale(JsonObject data) {
                            price = data.get("currentPrice").getAsString();
                            number = data.get("currentNum").getAsString();
                            ConfirmDialog("卖出", name, code, data.get("totalNoCharge").getAsDouble(), data.get("charge").getAsDouble(),
                                    new OnConfirmListener() {
                                        @Override
                                        public void onDetermine(double total) {
                                            // With both flags false, a verified password leads to
                                            // runTargetedTransferTask, which sends oId as buy_id.
                                            isEntrust = false;
                                            isBuyInfo = false;
                                            // Without a pay password the trade does not continue.
                                            // The dialog only offers the pay_pwd route, and the
                                            // user must start the trade again afterwards.
                                            if (User.isSettingPayPwd == true) {
                                                listenerSecret();
                                            } else {
                                                showDetermineCancelDialog("完善信息", "交易密码未设置，是否现在设置？",
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                Router.startActivity(ProOperateActivity.this, "lease://pay_pwd");
                                                                tipsDialog.dismiss();
                                                            }
                                                        });
                                            }
                                        }
                                    });
                        }
                    });
        } else {
            BuyDialog(Integer.parseInt(basis), name, code,
                    Double.parseDouble(showMoney(oPrice)), Double.parseDouble(showMoney(availableBalance)), Integer.parseInt(aNumber), Integer.parseInt(oNumber), Double.parseDouble(buyRate),
                    new OnBuySaleListener() {
                        @Override
                        public void onBuySale(JsonObject data) {
                            price = data.get("currentPrice").getAsString();
                            number = data.get("currentNum").getAsString();
                            ConfirmDialog("买入", name, code, data.get("totalNoCharge").getAsDouble(), data.get("charge").getAsDouble(),
                                    new OnConfirmListener() {
                                        @Override
                                        public void onDetermine(double total) {
                                            // The total must be strictly below the available
                                            // balance. Example: balance "100.00" and total 100.0
                                            // fall to the recharge prompt, while a total of 99.99
                                            // continues to the password.
                                            if (total < Double.parseDouble(showMoney(availableBalance))) {
                                                isEntrust = false;
                                                // isBuyInfo true sends the verified password to the
                                                // targeted purchase request with sell_id.
                                                isBuyInfo = true;
                                                if (User.isSettingPayPwd == true) {
                                                    listenerSecret();
                                                } else {
                                                    showDetermineCancelDialog("完善信息", "交易密码未设置，是否现在设置？",
                                                            new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    Router.startActivity(ProOperateActivity.this, "lease://pay_pwd");
                                                                    tipsDialog.dismiss();
                                                                }
                                                            });
                                                }
                                            } else {
                                                showTwoButtonDialog("系统提示", "您好，可用资金不足，请充值!", "取消", "去充值",
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                tipsDialog.dismiss();
                                                            }
                                                        }, new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                tipsDialog.dismiss();
                                                                // Every trade dialog is closed before leaving for
                                                                // the recharge screen, so the user does not come
                                                                // back to a stale amount.
                                                                DismissAllBuySaleDialog();
                                                                Router.startActivity(ProOperateActivity.this, "lease://recharge");
                                                            }
                                                        });
                                            }
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * These fields carry state across the async chain. number and price come from the amount
     * dialog, the o-prefixed fields from the event, and the three booleans choose the request that
     * VerifyPasswordTask finally sends.
     */
    private String number;
    private String price;
    private String oId;
    private String oNumber;
    private String oPrice;
    private boolean isEntrustBuy;
    private boolean isBuyInfo;
    boolean isEntrust;

    /**
     * Verification starts from onTextChanged once exactly six characters are entered, and
     * onInputFinish does nothing. Each time the input reaches length 6, a new VerifyPasswordTask
     * runs.
     */
    private void listenerSecret() {
        showSecretDialog();
        setSecretListener(new KeyboardDialog.OnPasswordChangedListener() {
            @Override
            public void onInputFinish(String result) {

            }

            @Override
            public void onTextChanged(String result) {
                if (result.length() == 6) {
                    runVerifyTask(result);
                }
            }
        });
    }

    private void runVerifyTask(String result) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("password", result);
        new VerifyPasswordTask().execute(map);
    }

    /**
     * oId is sent as sell_id because a targeted buy takes an existing sell order. The count is the
     * one chosen in the dialog, not the order's full count, and no price is sent.
     */
    private void runTargetedPurchaseTask() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sell_id", oId);
        map.put("number", number);
        new TargetedPurchaseTask().execute(map);
    }

    /**
     * A targeted sale fills an existing buy order, so oId is sent as buy_id together with the
     * chosen count.
     */
    private void runTargetedTransferTask() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("buy_id", oId);
        map.put("number", number);
        new TargetedTransferTask().execute(map);
    }

    /**
     * Created in initTitleBar. Only VerifyPasswordTask shows it, and both of its uses are guarded
     * by null checks.
     */
    private LoadingDialog loading;

    /**
     * Posts the targeted-sale request off the main thread. An exception is turned into {false,
     * NO_NETWORK, ""}, so onPostExecute reads a failure through the same success and message slots
     * as a server reply.
     */
    private class TargetedTransferTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            Object[] result = null;
            try {
                // The TYPE_FORCE_NETWORK mode and HOME_CACHE_SECONDS are passed to
                // HttpUtil.postHttp as they are. The password check passes 0 in the cache slot
                // instead.
                result = HttpUtil.postHttp(ProOperateActivity.this, ApiConfig.TargetedTransferApi,
                        params[0], "TYPE_FORCE_NETWORK", AppConfig.HOME_CACHE_SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
                result = new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // result[0] is the success flag and result[1] is the message shown when the request
            // fails.
            boolean success = (Boolean) result[0];
            if (success == true) {
                // On success all trade dialogs are closed before the result dialog is shown, and
                // the refresh event lets subscribers reload the user's holdings and balance.
                DismissAllBuySaleDialog();
                showImgDialog("卖出成功！", name + "\n" + code);
                EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
            } else {
                ToastUtil.showShortToast(ProOperateActivity.this, result[1].toString());
            }
        }
    }

    /**
     * Same shape as the sale task but posts to TargetedPurchaseApi with sell_id. A failure shows
     * the message in result[1] and keeps the trade dialogs open.
     */
    private class TargetedPurchaseTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            Object[] result = null;
            try {
                result = HttpUtil.postHttp(ProOperateActivity.this, ApiConfig.TargetedPurchaseApi,
                        params[0], "TYPE_FORCE_NETWORK", AppConfig.HOME_CACHE_SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
                result = new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            boolean success = (Boolean) result[0];
            if (success == true) {
                DismissAllBuySaleDialog();
                showImgDialog("买入成功！", name + "\n" + code);
                EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
            } else {
                ToastUtil.showShortToast(ProOperateActivity.this, result[1].toString());
            }
        }
    }

    /**
     * Posts a new transfer order for this product. The success dialog adds a third line that the
     * platform will match the order.
     */
    private class EntrustTransferTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            Object[] result = null;
            try {
                result = HttpUtil.postHttp(ProOperateActivity.this, ApiConfig.EntrustTransferApi,
                        params[0], "TYPE_FORCE_NETWORK", AppConfig.HOME_CACHE_SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
                result = new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            boolean success = (Boolean) result[0];
            if (success == true) {
                DismissAllBuySaleDialog();
                showImgDialog("委托转让成功！", name + "\n" + code,
                        "平台将帮你进行自动匹配交易！");
                EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
            } else {
                ToastUtil.showShortToast(ProOperateActivity.this, result[1].toString());
            }
        }
    }

    /**
     * Posts a new purchase order with stock_id, price and number, handling results in the same way
     * as the entrust transfer task.
     */
    private class EntrustBuyTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            Object[] result = null;
            try {
                result = HttpUtil.postHttp(ProOperateActivity.this, ApiConfig.EntrustPurchaseApi,
                        params[0], "TYPE_FORCE_NETWORK", AppConfig.HOME_CACHE_SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
                result = new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            boolean success = (Boolean) result[0];
            if (success == true) {
                DismissAllBuySaleDialog();
                showImgDialog("委托求购成功！", name + "\n" + code,
                        "平台将帮你进行自动匹配交易！");
                EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
            } else {
                ToastUtil.showShortToast(ProOperateActivity.this, result[1].toString());
            }
        }
    }

    /**
     * Checks the typed pay password on the server, showing the loading dialog for the duration of
     * the call.
     */
    private class VerifyPasswordTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            if (loading != null) {
                loading.show();
            }
        }

        @SafeVarargs
        @Override
        protected final Object[] doInBackground(HashMap<String, String>... params) {
            Object[] result = null;
            try {
                result = HttpUtil.postHttp(ProOperateActivity.this,
                        ApiConfig.VerifyPayPwdApi, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                result = new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            boolean success = (Boolean) result[0];
            // Dispatch on success: isEntrust with isEntrustBuy runs entrust buy, isEntrust alone
            // runs entrust transfer, isBuyInfo alone runs the targeted purchase, and with all
            // flags false the targeted transfer runs.
            if (success == true) {
                cancelSecretDialog();
                if (isEntrust == true) {
                    if (isEntrustBuy == true) {
                        runEntrustBuyTask();
                    } else {
                        runEntrustTransferTask();
                    }
                } else {
                    if (isBuyInfo == true) {
                        runTargetedPurchaseTask();
                    } else {
                        runTargetedTransferTask();
                    }
                }
            } else {
                // On a wrong password the entered digits are cleared but the dialog stays open, so
                // the user can type again and trigger another check at six characters.
                cleanSecret();
                ToastUtil.showShortToast(ProOperateActivity.this, result[1].toString());
            }
        }
    }

    /**
     * initTitleBar must run before initSubFragment, because it creates the loading dialog and the
     * label that the tab setup updates. User info is read again here after initSubFragment has
     * already read it once.
     */
    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        initSubFragment();
        getCurrentUserInfo();
    }

    /**
     * Missing keys default to "0.00" or "0", so a flag is only true when its value is exactly "1".
     * User.isSettingPayPwd is static and shared with other screens.
     */
    private void getCurrentUserInfo() {
        User user = MainApp.getData().load(User.class, "User");
        try {
            JSONObject json = new JSONObject(user.userDetailInfo);
            availableBalance = json.isNull("avaliable_money") ? "0.00" : json.getString("avaliable_money");
            String realVerify = json.isNull("authentication_flag") ? "0" : json.getString("authentication_flag");
            hasRealVerify = TextUtils.equals(realVerify, "1");
            String evaluated = json.isNull("test_risk") ? "0" : json.getString("test_risk");
            hasBeenEvaluated = TextUtils.equals(evaluated, "1");
            String payStatus = json.isNull("has_pay_pwd") ? "0" : json.getString("has_pay_pwd");
            User.isSettingPayPwd = TextUtils.equals(payStatus, "1");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initTitleBar() {
        setStatusBarMode(true, toolbar, R.color.colorPrimary);
        loading = new LoadingDialog(this, R.style.LoadingDialogStyle);
        // isBuyInfo is still false here on first launch, so the label first shows the transfer
        // text. initSubFragment then sets it from selected.
        initChangeData(isBuyInfo);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Any other string event is ignored. This event rebuilds both pages and reloads the user
        // flags.
        if (event.equals(EventConfig.EVENT_REFRESH_TOTAL_OPERATE)) {
            initSubFragment();
        }
    }

    /**
     * Creates new fragment instances for the product id on each call and attaches a new adapter
     * instead of updating the old one.
     */
    private void initSubFragment() {
        mMiddleTitle.clear();
        mMiddleFragments.clear();
        mMiddleTitle.add(isStock ? "股权转让" : "产权转让");
        mMiddleTitle.add(isStock ? "股权求购" : "产权求购");
        mMiddleFragments.add(ProTransferFragment.newInstance(isStock, isIssue, true, id, null));
        mMiddleFragments.add(ProBuyFragment.newInstance(isStock, isIssue, true, id, null));
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), mMiddleFragments, mMiddleTitle);
        vpTransferOrBuy.setAdapter(adapter);
        // The limit equals the page count, so both list pages stay alive while the user switches
        // tabs.
        vpTransferOrBuy.setOffscreenPageLimit(mMiddleFragments.size());
        adapter.notifyDataSetChanged();
        tabTransferOrBuy.setTabMode(TabLayout.MODE_FIXED);
        tabTransferOrBuy.setupWithViewPager(vpTransferOrBuy);
        // The start tab comes from the route field selected; any value other than 0 is treated as
        // the purchase tab for the label and the bottom button.
        vpTransferOrBuy.setCurrentItem(selected);
        // The assignment both stores the purchase flag and passes it on. For example, selected 1
        // makes isBuyInfo true and the label shows the purchase word.
        initChangeData(isBuyInfo = selected != 0);
        tabTransferOrBuy.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The tab position decides whether the bottom button opens the entrust buy flow or
                // the entrust transfer flow.
                isBuyInfo = position != 0;
                initChangeData(isBuyInfo);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The user's status flags are read again after each rebuild, so a refresh event also picks
        // up changes in login, verification or balance.
        getCurrentUserInfo();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pro_operate;
    }

    /**
     * Inserts either the purchase word or the transfer word into the wanna_transfer_or_buy
     * template.
     */
    private void initChangeData(boolean isBuy) {
        String template = getResources().getString(R.string.wanna_transfer_or_buy);
        tvTransferOrBuy.setText(String.format(template, isBuy ? "求购" : "转让"));
    }

    @OnClick(R.id.tv_handle)
    public void onViewClicked(View view) {
        // The selected tab decides, not isBuyInfo, which a targeted order also sets.
        if (vpTransferOrBuy.getCurrentItem() != 0) {
            handleEntrustBuyInfo();
        } else {
            handleEntrustTransfer();
        }
    }

    /**
     * Runs the same check order as the targeted flow. It also requires hNumber above zero, and its
     * message explains the T+1 rule that shares bought today can only be sold the next day.
     */
    private void handleEntrustTransfer() {
        if (LoginUtil.isLogin() == false) {
            Router.startActivity(this, "lease://login");
            return;
        }
        if (hasRealVerify == false) {
            ToastUtil.showShort(this, "请先进行实名认证!");
            Router.startActivity(this, "lease://auth");
            return;
        }
        if (hasBeenEvaluated == false) {
            ToastUtil.showShort(this, "请先进行风险测评!");
            if (!TextUtils.isEmpty(riskUrl)) {
                Router.startActivity(this, "lease://web?url=" + riskUrl.replace("&", "%26"));
            }
            return;
        }
        if (TextUtils.equals(state, "2")) {
            showDetermineDialog("系统提示", "您好，当前已闭市!");
            return;
        }
        if (Integer.parseInt(hNumber) <= 0) {
            showDetermineDialog("系统提示", "您好，当前项目没有可卖的份额！\n提示：T+1交易，\n即今天买入的份额，明天才可以抛售！");
            return;
        }
        // The dialog gets dPrice and uPrice through showMoney, along with the balance, the held
        // count as the sell limit, and sellRate.
        TransferDialog(Integer.parseInt(basis), name, code,
                Double.parseDouble(showMoney(dPrice)), Double.parseDouble(showMoney(uPrice)),
                Double.parseDouble(showMoney(availableBalance)), Integer.parseInt(hNumber), Double.parseDouble(sellRate), new OnBuySaleListener() {
                    @Override
                    public void onBuySale(JsonObject data) {
                        // The entrust dialog is closed before the confirm dialog opens, while in
                        // the targeted flows it stays open until the trade succeeds.
                        DismissTransferPurchaseDialog();
                        price = data.get("currentPrice").getAsString();
                        number = data.get("currentNum").getAsString();
                        ConfirmDialog("转让", name, code, data.get("totalNoCharge").getAsDouble(), data.get("charge").getAsDouble(),
                                new OnConfirmListener() {
                                    @Override
                                    public void onDetermine(double total) {
                                        // isEntrust true with isEntrustBuy false makes the
                                        // verified password lead to runEntrustTransferTask.
                                        isEntrust = true;
                                        isEntrustBuy = false;
                                        if (User.isSettingPayPwd == true) {
                                            listenerSecret();
                                        } else {
                                            showDetermineCancelDialog("完善信息", "交易密码未设置，是否现在设置？",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Router.startActivity(ProOperateActivity.this, "lease://pay_pwd");
                                                            tipsDialog.dismiss();
                                                        }
                                                    });
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Same checks as the transfer path, then AskBuyDialog with the price range, the balance,
     * aNumber and buyRate.
     */
    private void handleEntrustBuyInfo() {
        if (LoginUtil.isLogin() == false) {
            Router.startActivity(this, "lease://login");
            return;
        }
        if (hasRealVerify == false) {
            ToastUtil.showShort(this, "请先进行实名认证!");
            Router.startActivity(this, "lease://auth");
            return;
        }
        if (hasBeenEvaluated == false) {
            ToastUtil.showShort(this, "请先进行风险测评!");
            if (!TextUtils.isEmpty(riskUrl)) {
                Router.startActivity(this, "lease://web?url=" + riskUrl.replace("&", "%26"));
            }
            return;
        }
        if (TextUtils.equals(state, "2")) {
            showDetermineDialog("系统提示", "您好，当前已闭市!");
            return;
        }
        AskBuyDialog(Integer.parseInt(basis), name, code,
                Double.parseDouble(showMoney(dPrice)), Double.parseDouble(showMoney(uPrice)),
                Double.parseDouble(showMoney(availableBalance)), Integer.parseInt(aNumber), Double.parseDouble(buyRate), new OnBuySaleListener() {
                    @Override
                    public void onBuySale(JsonObject data) {
                        DismissTransferPurchaseDialog();
                        price = data.get("currentPrice").getAsString();
                        number = data.get("currentNum").getAsString();
                        ConfirmDialog("求购", name, code, data.get("totalNoCharge").getAsDouble(), data.get("charge").getAsDouble(),
                                new OnConfirmListener() {
                                    @Override
                                    public void onDetermine(double total) {
                                        // Same strict rule as the targeted buy: a total equal to
                                        // or above the balance opens the recharge prompt instead
                                        // of the password dialog.
                                        if (total < Double.parseDouble(availableBalance)) {
                                            isEntrust = true;
                                            isEntrustBuy = true;
                                            if (User.isSettingPayPwd == true) {
                                                listenerSecret();
                                            } else {
                                                showDetermineCancelDialog("完善信息", "交易密码未设置，是否现在设置？",
                                                        new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                Router.startActivity(ProOperateActivity.this, "lease://pay_pwd");
                                                                tipsDialog.dismiss();
                                                            }
                                                        });
                                            }
                                        } else {
                                            showTwoButtonDialog("系统提示", "您好，可用资金不足，请充值!", "取消", "去充值",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            tipsDialog.dismiss();
                                                        }
                                                    }, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            tipsDialog.dismiss();
                                                            DismissAllBuySaleDialog();
                                                            Router.startActivity(ProOperateActivity.this, "lease://recharge");
                                                        }
                                                    });
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Entrust orders are tied to the product id from the route, not to any order id. They send the
     * price and count chosen in the dialog.
     */
    private void runEntrustTransferTask() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("stock_id", id);
        map.put("price", price);
        map.put("number", number);
        new EntrustTransferTask().execute(map);
    }

    private void runEntrustBuyTask() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("stock_id", id);
        map.put("price", price);
        map.put("number", number);
        new EntrustBuyTask().execute(map);
    }
}
