/*
 * Connects MineProjectActivity's annotated fields to views found by ID in its layout and routes
 * its four clickable views to onViewClicked, the way ButterKnife's view bindings do. The
 * constructor looks up every view and fails if one is missing or has the wrong type. unbind clears
 * the fields and click listeners and can run only once.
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

public class MineProjectActivity_ViewBinding implements Unbinder
{
  /**
   * Set to null by unbind, which uses it as the marker that the bindings have already been
   * cleared.
   */
  private MineProjectActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners; iv_back has only a
   * click method and no field on the activity.
   */
  private View rlProRecommendationView;
  private View rlLeastInformationView;
  private View rlMsgView;
  private View ivBackView;

  public MineProjectActivity_ViewBinding(MineProjectActivity target)
  {
    // Uses the window's decor view as the root, so IDs are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MineProjectActivity_ViewBinding(final MineProjectActivity target, View source)
  {
    this.target = target;
    View view;

    target.homeFunctionGrid = Utils.findRequiredViewAsType(source, R.id.home_function_grid, "field 'homeFunctionGrid'", SelfGridView.class);
    target.homeFlipper = Utils.findRequiredViewAsType(source, R.id.home_flipper, "field 'homeFlipper'", MarqueeView.class);
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", XBanner.class);
    target.llHeadline = Utils.findRequiredViewAsType(source, R.id.ll_headline, "field 'llHeadline'", LinearLayout.class);
    // Found as a plain View first because it is needed both as the activity's field and as the
    // place the click listener is attached.
    view = Utils.findRequiredView(source, R.id.rl_pro_recommendation, "field 'rlProRecommendation' and method 'onViewClicked'");
    target.rlProRecommendation = Utils.castView(view, R.id.rl_pro_recommendation, "field 'rlProRecommendation'", RelativeLayout.class);
    rlProRecommendationView = view;
    // The debouncing listener drops rapid repeated clicks before forwarding them to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    target.homeProductList = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'homeProductList'", SelfAdaptionListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_least_information, "field 'rlLeastInformation' and method 'onViewClicked'");
    target.rlLeastInformation = Utils.castView(view, R.id.rl_least_information, "field 'rlLeastInformation'", RelativeLayout.class);
    rlLeastInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    target.homeInformationList = Utils.findRequiredViewAsType(source, R.id.home_information_list, "field 'homeInformationList'", SelfAdaptionListView.class);
    target.homeScroll = Utils.findRequiredViewAsType(source, R.id.home_scroll, "field 'homeScroll'", NestedScrollView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_msg, "field 'rl_msg' and method 'onViewClicked'");
    target.rl_msg = Utils.castView(view,R.id.rl_msg,"field 'rl_msg'", RelativeLayout.class);
    rlMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    target.tv_msg = Utils.findRequiredViewAsType(source,R.id.tv_msg,"field 'tv_msg'", TextView.class);
    // The source parameter is reused to hold the back button; this is the last lookup, so no later
    // search runs under the changed root.
    source = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = source;
    source.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind()
  {
    MineProjectActivity target = this.target;
    // A second call to unbind throws IllegalStateException instead of clearing things again.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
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

    // Removing the listeners drops the anonymous classes, which would otherwise keep a reference
    // to the activity.
    rlProRecommendationView.setOnClickListener(null);
    rlProRecommendationView = null;
    rlLeastInformationView.setOnClickListener(null);
    rlLeastInformationView = null;
    rlMsgView.setOnClickListener(null);
    rlMsgView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
