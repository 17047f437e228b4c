/*
 * Connects a ProDetail2Fragment to its layout. The constructor stores seven required views in the
 * fragment's fields and routes clicks on the total row to onViewClicked. unbind nulls the fields
 * and detaches that click listener.
 */
package com.brirozo.lease.frag.project;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;

public class ProDetail2Fragment_ViewBinding implements Unbinder {
    private ProDetail2Fragment target;

    /**
     * Kept apart from target.llTotal so that unbind can still reach the clicked view and remove
     * its listener after the fragment fields are nulled.
     */
    private View llTotalView;

    public ProDetail2Fragment_ViewBinding(final ProDetail2Fragment target, View source) {
        this.target = target;

        target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'tvProName'", TextView.class);
        View view;
        // Looked up first as a plain View so one reference serves both the cast field and the
        // listener; a missing id fails with a message naming both uses.
        view = Utils.findRequiredView(source, R.id.ll_total, "field 'llTotal' and method 'onViewClicked'");
        target.llTotal = Utils.castView(view, R.id.ll_total, "field 'llTotal'", LinearLayout.class);
        llTotalView = view;
        // The debouncing listener ignores repeat clicks that arrive before the first one is
        // handled, so a quick double tap does not open the link twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        target.tvProCode = Utils.findRequiredViewAsType(source, R.id.tv_pro_code, "field 'tvProCode'", TextView.class);
        target.tvProType = Utils.findRequiredViewAsType(source, R.id.tv_pro_type, "field 'tvProType'", TextView.class);
        target.tvProAddress = Utils.findRequiredViewAsType(source, R.id.tv_pro_address, "field 'tvProAddress'", TextView.class);
        target.tvTotalValue = Utils.findRequiredViewAsType(source, R.id.tv_total_value, "field 'tvTotalValue'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        ProDetail2Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProName = null;
        target.llTotal = null;
        target.tvProCode = null;
        target.tvProType = null;
        target.tvProAddress = null;
        target.tvTotalValue = null;
        target.tvStatus = null;

        // Removing the listener drops the anonymous listener's reference to the fragment.
        llTotalView.setOnClickListener(null);
        llTotalView = null;
    }
}
