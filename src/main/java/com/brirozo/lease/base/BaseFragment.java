package com.brirozo.lease.base;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.just.agentweb.AgentWeb;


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
        // Delegates to the activity's formatter, so fragments and activities show one amount the
        // same way.
        return BaseActivity.money(money, inUnits);
    }

    /**
     * Logs a message of the fragment under its class name.
     */
    public void showMylog(String msg) {
        // The tag is the runtime subclass's name, not BaseFragment.
        Log.d(getClass().getSimpleName(), msg);
    }
}
