/*
 * Hands WeChat's intent to the SDK's handleIntent, which calls back onReq or onResp on this
 * activity. A pay response becomes a WXPay event on the default EventBus carrying only the error
 * code. Any response closes the screen, and an intent the SDK does not handle closes it at once.
 */
package com.brirozo.lease.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brirozo.lease.config.AppConfig;
import com.brirozo.lease.data.WXPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调：微信把支付结果交给本页面（包名.wxapi.WXPayEntryActivity），
 * 以 WXPay 事件交给 PayActivity.onBeanEvent。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.APP_ID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when this activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WXPay pay = new WXPay();
            // Only the error code is passed on; the rest of the response is dropped.
            pay.errCode = resp.errCode;
            EventBus.getDefault().post(pay);
        }
        finish();
    }
}
