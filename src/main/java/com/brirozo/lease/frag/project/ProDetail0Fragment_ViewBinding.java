/*
 * Connects the fragment's annotated view fields to the views in its inflated layout and clears
 * them again on unbind. The constructor looks up each required id in the given root and casts it
 * to the field's type; unbind nulls the same nine fields and may run only once.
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

public class ProDetail0Fragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the same fields can be cleared; null marks a binding already released.
   */
  private ProDetail0Fragment target;

  public ProDetail0Fragment_ViewBinding(ProDetail0Fragment target, View source) {
    this.target = target;

    // The quoted name is used in the error message when the id is absent from source or has
    // another type.
    target.rbToday = Utils.findRequiredViewAsType(source, R.id.rb_today, "field 'rbToday'", RadioButton.class);
    target.rb6day = Utils.findRequiredViewAsType(source, R.id.rb_6day, "field 'rb6day'", RadioButton.class);
    target.rb6month = Utils.findRequiredViewAsType(source, R.id.rb_6month, "field 'rb6month'", RadioButton.class);
    target.rgStatistics = Utils.findRequiredViewAsType(source, R.id.rg_statistics, "field 'rgStatistics'", RadioGroup.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_record_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvUpper = Utils.findRequiredViewAsType(source, R.id.tv_upper, "field 'tvUpper'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ProDetail0Fragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbToday = null;
    target.rb6day = null;
    target.rb6month = null;
    target.rgStatistics = null;
    target.flContainer = null;
    target.llEmpty = null;
    target.tvUpper = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
