/*
 * Connects HomeActivity's view fields and click handler to its layout. The constructor looks up
 * each view id under a root view, assigns it to the matching field, and fails if a view is missing
 * or has the wrong type. The three clickable views all forward to onViewClicked, which tells them
 * apart by id. unbind nulls every field and removes those listeners, and a second call throws.
 */
package com.brirozo.lease.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.brirozo.lease.view.MarqueeView;
import com.brirozo.lease.view.SelfAdaptionListView;
import com.brirozo.lease.view.SelfGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private HomeActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View rlProRecommendationClick;
  private View rlLeastInformationClick;
  private View rlMsgClick;

  public HomeActivity_ViewBinding(HomeActivity activity) {
    // With no root given, the lookup starts from the window's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that error message.
    target.homeFunctionGrid = Utils.findRequiredViewAsType(source, R.id.home_function_grid, "field 'homeFunctionGrid'", SelfGridView.class);
    target.homeFlipper = Utils.findRequiredViewAsType(source, R.id.home_flipper, "field 'homeFlipper'", MarqueeView.class);
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", XBanner.class);
    target.llHeadline = Utils.findRequiredViewAsType(source, R.id.ll_headline, "field 'llHeadline'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_pro_recommendation, "field 'rlProRecommendation' and method 'onViewClicked'");
    target.rlProRecommendation = Utils.castView(view, R.id.rl_pro_recommendation, "field 'rlProRecommendation'", RelativeLayout.class);
    rlProRecommendationClick = view;
    // The debouncing wrapper forwards the click to onViewClicked, which tells the three views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeProductList = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'homeProductList'", SelfAdaptionListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_least_information, "field 'rlLeastInformation' and method 'onViewClicked'");
    target.rlLeastInformation = Utils.castView(view, R.id.rl_least_information, "field 'rlLeastInformation'", RelativeLayout.class);
    rlLeastInformationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeInformationList = Utils.findRequiredViewAsType(source, R.id.home_information_list, "field 'homeInformationList'", SelfAdaptionListView.class);
    target.homeScroll = Utils.findRequiredViewAsType(source, R.id.home_scroll, "field 'homeScroll'", NestedScrollView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_msg, "field 'rl_msg' and method 'onViewClicked'");
    target.rl_msg = Utils.castView(view, R.id.rl_msg, "field 'rl_msg'", RelativeLayout.class);
    rlMsgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind call throws instead of failing later on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeFunctionGrid = null;
    target.homeFlipper = null;
    target.homeBanner = null;
    target.llHeadline = null;
    target.rlProRecommendation = null;
    target.homeProductList = null;
    target.recyclerView = null;
    target.rlLeastInformation = null;
    target.homeInformationList = null;
    target.homeScroll = null;
    target.smartRefresh = null;
    target.viewTop = null;
    target.tvTitle = null;
    target.rl_msg = null;
    target.tv_msg = null;

    // Clearing the listeners means the views no longer hold the anonymous listeners, which
    // reference the activity.
    rlProRecommendationClick.setOnClickListener(null);
    rlProRecommendationClick = null;
    rlLeastInformationClick.setOnClickListener(null);
    rlLeastInformationClick = null;
    rlMsgClick.setOnClickListener(null);
    rlMsgClick = null;
  }
}
