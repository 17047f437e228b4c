/*
 * Connects a ProDetail4Fragment to its layout. The constructor stores the report grid and the
 * empty view in the fragment's fields, failing if either id is missing. unbind nulls both once and
 * throws on a second call.
 */
package com.brirozo.lease.frag.project;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;

public class ProDetail4Fragment_ViewBinding implements Unbinder {
    private ProDetail4Fragment target;

    public ProDetail4Fragment_ViewBinding(ProDetail4Fragment target, View source) {
        this.target = target;

        target.gvReport = Utils.findRequiredViewAsType(source, R.id.gv_report, "field 'gvReport'", GridView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_report_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ProDetail4Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gvReport = null;
        target.llEmpty = null;
    }
}
