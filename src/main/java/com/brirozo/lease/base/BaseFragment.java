package com.brirozo.lease.base;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.just.agentweb.AgentWeb;

import java.math.BigDecimal;

/**
 * Base of the app's fragments; each binds its own views in onCreateView.
 */
public class BaseFragment extends Fragment {

    /**
     * The chart page of the fragments that show one.
     */
    protected AgentWeb mAgentWeb;

    /**
     * A money text with two decimals and its unit: with inUnits, amounts from ten thousand on are
     * shown in 万元 and from a hundred million on in 亿元; otherwise in 元.
     */
    public String showMoney(String money, boolean inUnits) {
        BigDecimal value;
        try {
            value = new BigDecimal(money.trim());
        } catch (Exception e) {
            return money;
        }
        String unit = "元";
        if (inUnits && value.abs().compareTo(new BigDecimal("100000000")) >= 0) {
            value = value.divide(new BigDecimal("100000000"));
            unit = "亿元";
        } else if (inUnits && value.abs().compareTo(new BigDecimal("10000")) >= 0) {
            value = value.divide(new BigDecimal("10000"));
            unit = "万元";
        }
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + unit;
    }

    /**
     * Logs a message of the fragment under its class name.
     */
    public void showMylog(String msg) {
        Log.d(getClass().getSimpleName(), msg);
    }
}
