/*
 * Connects a ProDetail1Fragment to the views of its inflated layout. The constructor looks up
 * sixteen views by id in the given root and stores each one in the matching fragment field. unbind
 * clears those fields again. Call the constructor once, when the view exists, and unbind once,
 * when it is torn down; a second unbind throws. No listeners are attached here, so unbinding only
 * drops references.
 */
package com.brirozo.lease.frag.project;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ProDetail1Fragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets it to null, and that is how a repeated unbind is detected.
     */
    private ProDetail1Fragment target;

    /**
     * Each lookup uses ButterKnife's required-view check. A layout that lacks one of these ids, or
     * holds a view of another type under it, fails here with an exception naming the quoted field,
     * rather than leaving a null field to surface later.
     */
    public ProDetail1Fragment_ViewBinding(ProDetail1Fragment target, View source) {
        this.target = target;

        target.rbToday = Utils.findRequiredViewAsType(source, R.id.rb_today, "field 'rbToday'", RadioButton.class);
        target.rb6day = Utils.findRequiredViewAsType(source, R.id.rb_6day, "field 'rb6day'", RadioButton.class);
        target.rb6month = Utils.findRequiredViewAsType(source, R.id.rb_6month, "field 'rb6month'", RadioButton.class);
        target.rgStatistics = Utils.findRequiredViewAsType(source, R.id.rg_statistics, "field 'rgStatistics'", RadioGroup.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_record_empty, "field 'llEmpty'", LinearLayout.class);
        target.tvUpper = Utils.findRequiredViewAsType(source, R.id.tv_upper, "field 'tvUpper'", TextView.class);
        target.tv_floor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'tv_floor'", TextView.class);
        target.tv_bottom1 = Utils.findRequiredViewAsType(source, R.id.tv_bottom1, "field 'tv_bottom1'", TextView.class);
        target.tv_bottom2 = Utils.findRequiredViewAsType(source, R.id.tv_bottom2, "field 'tv_bottom2'", TextView.class);
        target.tv_bottom3 = Utils.findRequiredViewAsType(source, R.id.tv_bottom3, "field 'tv_bottom3'", TextView.class);
        target.tv_bottom4 = Utils.findRequiredViewAsType(source, R.id.tv_bottom4, "field 'tv_bottom4'", TextView.class);
        target.tv_bottom5 = Utils.findRequiredViewAsType(source, R.id.tv_bottom5, "field 'tv_bottom5'", TextView.class);
        target.tv_bottom6 = Utils.findRequiredViewAsType(source, R.id.tv_bottom6, "field 'tv_bottom6'", TextView.class);
        target.srlDetail1 = Utils.findRequiredViewAsType(source, R.id.srl_detail1, "field 'srlDetail1'", SwipeRefreshLayout.class);
        target.srvDetail1 = Utils.findRequiredViewAsType(source, R.id.srv_detail1, "field 'srvDetail1'", SwipeRecyclerView.class);
    }

    @Override
    public void unbind() {
        ProDetail1Fragment target = this.target;
        // Reading target into a local and then nulling the field makes unbind one-shot: a second
        // call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the old view hierarchy be collected while the
        // fragment object lives on.
        target.rbToday = null;
        target.rb6day = null;
        target.rb6month = null;
        target.rgStatistics = null;
        target.flContainer = null;
        target.llEmpty = null;
        target.tvUpper = null;
        target.tv_floor = null;
        target.tv_bottom1 = null;
        target.tv_bottom2 = null;
        target.tv_bottom3 = null;
        target.tv_bottom4 = null;
        target.tv_bottom5 = null;
        target.tv_bottom6 = null;
        target.srlDetail1 = null;
        target.srvDetail1 = null;
    }
}
