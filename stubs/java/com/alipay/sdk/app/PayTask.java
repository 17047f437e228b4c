// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves: a billing
// stand-in that never pays.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay's payment. Alipay is not part of this build, so every payment answers unpaid:
 * resultStatus "4000" (Alipay's "payment failed"; "9000" would be paid).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The result of paying the order, with the keys resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        // This always answers unpaid, unlike Alipay's payV2, which runs the payment.
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝不可用，订单未支付");
        return result;
    }
}
