/*
 * Connects a ProDetail3Fragment to its layout. The constructor stores the swipe layout, the paging
 * list and the empty view in the fragment's fields, failing if any id is missing. unbind nulls
 * them once and throws on a second call.
 */
package com.brirozo.lease.frag.project;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ProDetail3Fragment_ViewBinding implements Unbinder {
    private ProDetail3Fragment target;

    public ProDetail3Fragment_ViewBinding(ProDetail3Fragment target, View source) {
        this.target = target;

        target.srlDetail3 = Utils.findRequiredViewAsType(source, R.id.srl_detail3, "field 'srlDetail3'", SwipeRefreshLayout.class);
        target.srvDynamic = Utils.findRequiredViewAsType(source, R.id.srv_dynamic, "field 'srvDynamic'", SwipeRecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ProDetail3Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields is what makes a repeated unbind throw.
        this.target = null;

        target.srlDetail3 = null;
        target.srvDynamic = null;
        target.llEmpty = null;
    }
}
