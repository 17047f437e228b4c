/*
 * Fills the six view fields of LeaseActivity by resource id and clears them again on unbind. Each
 * lookup fails with an exception if the view is missing or has another type. A second unbind call
 * throws.
 */
package com.brirozo.lease.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.brirozo.lease.view.SelfAdaptionListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class LeaseActivity_ViewBinding implements Unbinder {
  private LeaseActivity target;

  public LeaseActivity_ViewBinding(LeaseActivity target) {
    // Uses the window's decor view as the search root, so the lookup covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LeaseActivity_ViewBinding(LeaseActivity target, View source) {
    this.target = target;

    // The description string is the text used in the error if this required view cannot be found
    // or cast.
    target.leaseBanner = Utils.findRequiredViewAsType(source, R.id.lease_banner, "field 'leaseBanner'", Banner.class);
    target.lvLeaseInfo = Utils.findRequiredViewAsType(source, R.id.lv_lease_info, "field 'lvLeaseInfo'", SelfAdaptionListView.class);
    target.leaseScroll = Utils.findRequiredViewAsType(source, R.id.lease_scroll, "field 'leaseScroll'", NestedScrollView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.leaseTopView = Utils.findRequiredViewAsType(source, R.id.lease_top_view, "field 'leaseTopView'", LinearLayout.class);
    target.leaseTvTitle = Utils.findRequiredViewAsType(source, R.id.lease_tv_title, "field 'leaseTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaseActivity target = this.target;
    // Clearing target first makes a second call fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views after the layout goes away.
    target.leaseBanner = null;
    target.lvLeaseInfo = null;
    target.leaseScroll = null;
    target.smartRefresh = null;
    target.leaseTopView = null;
    target.leaseTvTitle = null;
  }
}
