/*
 * Fills the fragment's four view fields with views found by id in the inflated layout, and unbind
 * sets them back to null. ButterKnife.bind in the fragment creates it, and a required view that is
 * missing or of the wrong type makes the constructor throw.
 */
package com.brirozo.lease.frag.project;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ProBuyFragment_ViewBinding implements Unbinder {
    private ProBuyFragment target;

    public ProBuyFragment_ViewBinding(ProBuyFragment target, View source) {
        this.target = target;

        target.srvBuyInfo = Utils.findRequiredViewAsType(source, R.id.srv_buy_info, "field 'srvBuyInfo'", SwipeRecyclerView.class);
        target.srlBuyInfo = Utils.findRequiredViewAsType(source, R.id.srl_buy_info, "field 'srlBuyInfo'", SwipeRefreshLayout.class);
        target.rlBuyInfo = Utils.findRequiredViewAsType(source, R.id.rl_buy_info, "field 'rlBuyInfo'", RelativeLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ProBuyFragment target = this.target;
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srvBuyInfo = null;
        target.srlBuyInfo = null;
        target.rlBuyInfo = null;
        target.llEmpty = null;
    }
}
