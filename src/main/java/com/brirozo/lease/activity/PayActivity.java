/*
 * Loads one lease order's number and amount, lets the user pick a payment channel, and pays
 * through the WeChat or Alipay SDK. initData starts two AsyncTasks in parallel, one for the order
 * detail and one for the channel list. Their onPostExecute handlers share mLoadFlag so the
 * progress dialog closes only after both have returned. The confirm button runs surePayment, which
 * posts the chosen channel code to the pay-data API. PaymentTask then either hands pay_data to
 * platformPay or opens the redirect URL in the web route. Success arrives through mHandler
 * (Alipay) or a WXPay EventBus event (WeChat); both end in paySuccessAction, which routes onward,
 * posts refresh events and finishes.
 */
package com.brirozo.lease.activity;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.brirozo.lease.R;
import com.brirozo.lease.adapters.PayChannelAdapter;
import com.brirozo.lease.base.BaseActivity;
import com.brirozo.lease.config.ApiConfig;
import com.brirozo.lease.config.AppConfig;
import com.brirozo.lease.config.EventConfig;
import com.brirozo.lease.data.WXPay;
import com.brirozo.lease.http.HttpUtil;
import com.brirozo.lease.utils.ToastUtil;
import com.brirozo.lease.utils.filter.TextValidateUtil;
import com.brirozo.lease.view.SelfAdaptionListView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RouterActivity("pay")
public class PayActivity extends BaseActivity {
    @BindView(R.id.pay_toolbar)
    Toolbar payToolbar;
    @BindView(R.id.pay_tv_order_number)
    TextView payTvOrderNumber;
    @BindView(R.id.pay_tv_order_money)
    TextView payTvOrderMoney;
    @BindView(R.id.pay_bt_recharge)
    Button payBtRecharge;
    @BindView(R.id.pay_tv_real_money)
    TextView payTvRealMoney;
    @BindView(R.id.pay_lv_channel)
    SelfAdaptionListView payLvChannel; //支付方式
    @BindView(R.id.pay_btn_sure)
    Button payBtnSure; //确认支付
    /**
     * Progress dialog created once in loadPaymentInfo and dismissed by whichever of the two
     * loading tasks completes second.
     */
    private SweetAlertDialog sweetAlertDialog;
    private String mGoldCount;
    /**
     * Completion counter for the two loading tasks: the first task to finish flips it to true, and
     * the second sees true and dismisses the dialog.
     */
    private boolean mLoadFlag;
    /**
     * Channel list from the channel API; the adapter's selected ID is used as an index into this
     * array when surePayment reads the channel "code".
     */
    private JSONArray payChannels;
    private PayChannelAdapter payChannelAdapter;
    /**
     * Tags Alipay result messages sent to mHandler so handleMessage can tell them apart.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Filled by the router from the "order_number" parameter and sent to the order detail API.
     */
    @RouterField("order_number")
    String order_number;

    /**
     * Set from the order detail "money" field and passed to the success route as its money
     * parameter.
     */
    private String order_money;

    /**
     * Set from redirect.success_url in the PaymentTask response; when empty, paySuccessAction
     * opens the success page instead of the web route.
     */
    private String redirectUrl;

    /**
     * 处理支付宝支付结果
     */
    private Handler mHandler = new Handler() {
        // The handler is built during field initialisation on the main thread, so Alipay results
        // sent from the worker thread are handled on the UI thread.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccessAction();
                    } else {
                        ToastUtil.showShortToast(PayActivity.this, payResult.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /***
     * 微信app支付回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBeanEvent(WXPay bean) {
        // errCode comes from the WXPay event; ERR_OK runs the same success path as Alipay, and
        // codes not listed here are ignored.
        switch (bean.errCode) {
            case BaseResp.ErrCode.ERR_OK: //支付成功
                paySuccessAction();
                ToastUtil.showShortToast(this, "支付成功");
                Log.d("payInfo", "支付成功: 付款成功了!");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: //取消支付。发生场景：用户不支付了，点击取消，返回APP。
                ToastUtil.showShortToast(this, "取消支付");
                Log.d("payInfo", "取消支付: 无需处理。发生场景：用户不支付了，点击取消，返回APP。");
                break;
            case BaseResp.ErrCode.ERR_COMM: //微信支付异常
                ToastUtil.showShortToast(this, "支付异常");
                Log.d("payInfo", "支付异常: 可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等。");
                break;
            default:
                break;
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarMode(false, payToolbar, R.color.colorWhite);
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter must exist before loadPaymentInfo, because GetPayChannelTask calls
        // updateData on it when the channels arrive.
        initPayChannelList();
        loadPaymentInfo();
    }

    @OnClick(R.id.pay_btn_sure)
    public void onSurePay() {
        //确认支付
        surePayment();
    }

    /**
     * 初始化支付渠道列表
     */
    private void initPayChannelList() {
        // payChannels is still null here. The adapter gets real data later through updateData in
        // GetPayChannelTask.
        payChannelAdapter = new PayChannelAdapter(this, payChannels);
        payLvChannel.setAdapter(payChannelAdapter);
    }

    /**
     * 加载支付信息
     */
    private void loadPaymentInfo() {
        // The dialog is reused if loading runs again, so only one progress dialog exists.
        if (sweetAlertDialog == null) {
            sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        }
        sweetAlertDialog.setTitleText("加载中");
        sweetAlertDialog.show();
        // Reset before both tasks start so that the second completion, not the first, dismisses
        // the dialog.
        mLoadFlag = false;
        getPayment();
        getChannel();
    }

    /**
     * 获取支付渠道
     */
    private void getChannel() {
        HashMap<String, String> params = new HashMap<>();
        new GetPayChannelTask().execute(params);
    }

    /**
     * 获取订单详情
     */
    private void getPayment() {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_number", order_number);
        new OrderDetailTask().execute(params);
    }

    /**
     * 确认支付
     */
    private void surePayment() {
        // Until the order detail has filled the amount with a number, a tap does nothing.
        if (!TextValidateUtil.isDouble(payTvRealMoney.getText().toString())) return;
        BigDecimal realPay = new BigDecimal(payTvRealMoney.getText().toString().trim());
        // compareTo returning 1 means the amount is strictly above zero; for example "0.00" skips
        // the channel check and goes on to send "-1".
        if (realPay.compareTo(BigDecimal.ZERO) == 1 && payChannelAdapter.getSelectedID() == -1) {
            ToastUtil.showShortToast(this, "请选择支付方式");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        try {
            // "-1" is sent when nothing is selected or the channel list is hidden.
            if (payChannelAdapter.getSelectedID() == -1 || payLvChannel.getVisibility() == View.GONE) {
                params.put("pay_channel", "-1");
            } else {
                // The selected position indexes payChannels, so the adapter's order must match the
                // array's order.
                JSONObject data = (JSONObject) payChannels.get(payChannelAdapter.getSelectedID());
                params.put("pay_channel", data.getString("code"));
            }
        } catch (JSONException e) {
            ToastUtil.showShortToast(this, "支付渠道数据错误");
        }
        // The order number is taken from the text view that OrderDetailTask filled, not from the
        // router field.
        params.put("order_number", payTvOrderNumber.getText().toString());
        new PaymentTask().execute(params);
    }

    private void platformPay(String channel, final JSONObject payData) {
        Log.d("payInfo", "==================支付相关信息==================>\n" + payData.toString());
        // Only "wx" and "alipay" start a payment; any other channel value does nothing.
        switch (channel) {
            case "wx":
                Runnable wxPayRun = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 获取订单信息
                            JSONObject data = payData.getJSONObject("data");
                            Log.d("payInfo", "==================微信支付信息==================>\n" + data.toString());
                            //初始化微信支付api
                            IWXAPI mApi = WXAPIFactory.createWXAPI(PayActivity.this, null);
                            //把appId注册到微信支付api
                            mApi.registerApp(AppConfig.APP_ID);
                            //构建支付数据
                            PayReq request = new PayReq();
                            //填充订单信息
                            request.appId = AppConfig.APP_ID;
                            request.partnerId = data.getString("partnerid");
                            request.prepayId = data.getString("prepayid");
                            request.nonceStr = data.getString("noncestr");
                            request.timeStamp = data.getString("timestamp");
                            request.packageValue = data.getString("package");
                            request.sign = data.getString("sign");
                            Log.d("payInfo", "<==================微信支付Data==================>"
                                    + "\nappId        ===========>" + AppConfig.APP_ID
                                    + "\npartnerId    ===========>" + data.getString("partnerid")
                                    + "\nprepayId     ===========>" + data.getString("prepayid")
                                    + "\nnonceStr     ===========>" + data.getString("noncestr")
                                    + "\ntimeStamp    ===========>" + data.getString("timestamp")
                                    + "\npackageValue ===========>" + data.getString("package")
                                    + "\nsign         ===========>" + data.getString("sign"));
                            //调用api提供的sendReq(Req req)函数向微信发起支付请求。
                            Log.d("payInfo", "==================正常调起支付==================>\n" + mApi.sendReq(request));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast(PayActivity.this, "微信支付数据异常");
                        }
                    }
                };
                Thread wxPayThread = new Thread(wxPayRun);
                wxPayThread.start();
                break;
            case "alipay":
                try {
                    // 获取订单信息
                    final String orderInfo = payData.getString("data");
                    Log.d("payInfo", "==================支付宝支付信息==================>\n" + orderInfo);
                    Runnable aliPayRun = new Runnable() {

                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(PayActivity.this);
                            // 调用支付接口，获取支付结果
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            // The result map is handed back to the main thread through mHandler.
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread aliPayThread = new Thread(aliPayRun);
                    aliPayThread.start();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast(PayActivity.this, "支付宝支付数据异常");
                }
                break;
        }
    }

    /**
     * 支付成功动作
     */
    private void paySuccessAction() {
        // An empty redirectUrl leads to the success route with money and type=2; otherwise the URL
        // opens in the web route.
        if (TextUtils.isEmpty(redirectUrl)) {
            Router.startActivity(this, "lease://success?money=" + order_money + "&type=2");
        } else {
            // Each "&" becomes "%26" so the whole URL stays a single url parameter, e.g.
            // "a?x=1&y=2" becomes "a?x=1%26y=2".
            Router.startActivity(this, "lease://web?url=" + redirectUrl.replace("&", "%26"));
        }

        // Both events are posted before finish so that other screens can refresh or close.
        EventBus.getDefault().post(EventConfig.EVENT_REFRESH_MINE_INFO);
        EventBus.getDefault().post(EventConfig.EVENT_WBR_SUCCESS_CLOSE_ACTIVITY);
        finish();
    }


    /**
     * Copies the resultStatus, result and memo keys out of the Alipay result map; a null map
     * leaves all three null.
     */
    class AliPayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public AliPayResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        @Override
        public String toString() {
            String result;
            // Maps known Alipay status codes to user-facing messages; any other code becomes
            // "其他错误".
            switch (resultStatus) {
                case "9000":
                    result = "支付成功";
                    break;
                case "8000":
                    result = "正在处理中";
                    break;
                case "4000":
                    result = "订单支付失败";
                    break;
                case "5000":
                    result = "重复请求";
                    break;
                case "6001":
                    result = "取消支付";
                    break;
                case "6002":
                    result = "网络异常";
                    break;
                case "6004":
                    result = "订单已支付";
                    break;
                default:
                    result = "其他错误";
                    break;
            }
            return result;
        }

        public String getResult() {
            return result;
        }

        public String getMemo() {
            return memo;
        }

        public String getResultStatus() {
            return resultStatus;
        }

    }

    private class OrderDetailTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                // postHttp returns [success flag, message, data]; any exception is turned into the
                // same shape with HttpUtil.NO_NETWORK as the message.
                return HttpUtil.postHttp(PayActivity.this, ApiConfig.OrderDetailApi, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
        }

        @Override
        protected void onPostExecute(Object[] results) {
            if (mLoadFlag) {
                sweetAlertDialog.dismiss();
            } else {
                mLoadFlag = true;
            }

            // The expected layout is [0] success flag, [1] message, [2] data.
            if ((boolean) results[0]) {
                try {
                    JSONObject jsonObject = (JSONObject) results[2];
                    Log.d("payInfo", "==================测试订单信息==================>\n" + jsonObject.toString());
                    payTvOrderNumber.setText(jsonObject.getString("order_number").trim());
                    order_money = jsonObject.getString("money").trim();
                    payTvOrderMoney.setText(order_money);
                    // The amount to pay is set equal to the order money, and surePayment later
                    // parses this text.
                    payTvRealMoney.setText(order_money);
                } catch (Exception e) {
                    ToastUtil.showShortToast(PayActivity.this, "订单数据解析失败");
                }
            } else {
                ToastUtil.showShortToast(PayActivity.this, results[1].toString());
            }
        }
    }

    private class GetPayChannelTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                // Called with an empty parameter map, so the channel list does not depend on the
                // order.
                return HttpUtil.postHttp(PayActivity.this, ApiConfig.GetPayChannelApi, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
        }

        @Override
        protected void onPostExecute(Object[] results) {
            if (mLoadFlag) {
                sweetAlertDialog.dismiss();
            } else {
                mLoadFlag = true;
            }

            if ((boolean) results[0]) {
                try {
                    JSONArray jsonArray = (JSONArray) results[2];
                    // Stored so that surePayment can index the chosen entry by the adapter's
                    // selected ID.
                    payChannels = jsonArray;
                    payChannelAdapter.updateData(payChannels);
                    payChannelAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    ToastUtil.showShortToast(PayActivity.this, "支付渠道解析失败");
                }
            } else {
                ToastUtil.showShortToast(PayActivity.this, results[1].toString());
            }
        }
    }

    private class PaymentTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                // Unlike the two loading tasks, this task does not touch mLoadFlag or the dialog.
                return HttpUtil.postHttp(PayActivity.this, ApiConfig.NewPayDataApi, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return new Object[]{false, HttpUtil.NO_NETWORK, ""};
            }
        }

        @Override
        protected void onPostExecute(Object[] results) {
            if ((boolean) results[0]) {
                try {
                    JSONObject jsonObject = (JSONObject) results[2];
                    Log.d("payInfo", "==================测试支付信息==================>\n" + jsonObject.toString());
                    // The redirect URL is read before the type check, so both branches and
                    // paySuccessAction can use it.
                    redirectUrl = jsonObject.getJSONObject("redirect").getString("success_url");
                    // Any type other than "channel_pay" skips the SDKs, opens the redirect URL in
                    // the web route and closes this screen.
                    if (jsonObject.getString("type").equals("channel_pay")) {
                        String channel;
                        JSONObject payData = jsonObject.getJSONObject("pay_data");
                        channel = payData.getString("pay_channel");
                        // An empty pay_channel leaves the screen as it is, with no payment
                        // started.
                        if (!TextUtils.isEmpty(channel)) {
                            platformPay(channel, payData);
                        }
                    } else {
                        Router.startActivity(PayActivity.this, "lease://web?url=" + redirectUrl.replace("&", "%26"));
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtil.showShortToast(PayActivity.this, "支付数据解析失败");
                }

            } else {
                ToastUtil.showShortToast(PayActivity.this, results[1].toString());
            }
        }
    }
}
