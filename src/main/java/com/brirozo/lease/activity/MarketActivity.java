/*
 * Registers a screen under the router key "market" that only supplies its layout resource and
 * leaves all other setup to BaseActivity.
 */
package com.brirozo.lease.activity;

import android.os.Bundle;

import com.brirozo.lease.R;
import com.brirozo.lease.base.BaseActivity;
import com.rallaria.router.RouterActivity;

@RouterActivity("market")
public class MarketActivity extends BaseActivity {
    @Override
    protected int setLayoutId() {
        return R.layout.activity_market;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
