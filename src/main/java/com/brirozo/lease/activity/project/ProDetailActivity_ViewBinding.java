/*
 * Binds a ProDetailActivity to its layout: the constructor finds each required view by id and
 * stores it in the activity's fields. The total-operate, undo, buy and sell layouts are also wired
 * so that a click on any of them calls the one method onViewClicked with the clicked view. unbind
 * nulls the fields and removes those four listeners. A missing id or a wrong view type makes the
 * constructor throw through ButterKnife's Utils, with the field named in the message.
 */
package com.brirozo.lease.activity.project;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.brirozo.lease.view.AutoHeightViewPager;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.youth.banner.Banner;

public class ProDetailActivity_ViewBinding implements Unbinder {
  private ProDetailActivity target;
  /**
   * Each of these four holds a clicked view so that unbind can still reach it after the activity's
   * fields pointing to the same views are nulled.
   */
  private View viewLlTotalOperate;
  private View viewLlUndo;
  private View viewLlBuy;
  private View viewLlSell;

  public ProDetailActivity_ViewBinding(ProDetailActivity target) {
    // It looks in the window's decor view, which holds the whole content, so it must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ProDetailActivity_ViewBinding(final ProDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so an error message names both the field and the method. The same steps repeat for llUndo,
    // llBuy and llSell.
    view = Utils.findRequiredView(source, R.id.ll_total_operate, "field 'llTotalOperate' and method 'onViewClicked'");
    target.llTotalOperate = Utils.castView(view, R.id.ll_total_operate, "field 'llTotalOperate'", LinearLayout.class);
    viewLlTotalOperate = view;
    // All four listeners call the same onViewClicked, so the activity must tell the layouts apart
    // by the view it is passed, for example by its id. Debouncing drops a click that follows too
    // soon after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.srlProject = Utils.findRequiredViewAsType(source, R.id.srl_project, "field 'srlProject'", SwipeRefreshLayout.class);
    target.svProject = Utils.findRequiredViewAsType(source, R.id.sv_project, "field 'svProject'", NestedScrollView.class);
    target.bannerShow = Utils.findRequiredViewAsType(source, R.id.banner_show, "field 'bannerShow'", Banner.class);
    view = Utils.findRequiredView(source, R.id.ll_undo, "field 'llUndo' and method 'onViewClicked'");
    target.llUndo = Utils.castView(view, R.id.ll_undo, "field 'llUndo'", LinearLayout.class);
    viewLlUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buy, "field 'llBuy' and method 'onViewClicked'");
    target.llBuy = Utils.castView(view, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
    viewLlBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sell, "field 'llSell' and method 'onViewClicked'");
    target.llSell = Utils.castView(view, R.id.ll_sell, "field 'llSell'", LinearLayout.class);
    viewLlSell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProCode = Utils.findRequiredViewAsType(source, R.id.tv_pro_code, "field 'tvProCode'", TextView.class);
    target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'tvProName'", TextView.class);
    target.btnStatus = Utils.findRequiredViewAsType(source, R.id.btn_status, "field 'btnStatus'", Button.class);
    target.pbProBar = Utils.findRequiredViewAsType(source, R.id.pb_pro_bar, "field 'pbProBar'", ProgressBar.class);
    target.tvProProportion = Utils.findRequiredViewAsType(source, R.id.tv_pro_proportion, "field 'tvProProportion'", TextView.class);
    target.tvRealtimePrice = Utils.findRequiredViewAsType(source, R.id.tv_realtime_price, "field 'tvRealtimePrice'", TextView.class);
    // Field names come in two styles, as the activity declares them, and each quoted string only
    // labels the field in an error message.
    target.tv_current_value_price = Utils.findRequiredViewAsType(source, R.id.tv_current_value_price, "field 'tv_current_value_price'", TextView.class);
    target.tvCurrentValue = Utils.findRequiredViewAsType(source, R.id.tv_current_value, "field 'tvCurrentValue'", TextView.class);
    target.llRental = Utils.findRequiredViewAsType(source, R.id.ll_rental, "field 'llRental'", LinearLayout.class);
    target.tvRentalIncome = Utils.findRequiredViewAsType(source, R.id.tv_rental_income, "field 'tvRentalIncome'", TextView.class);
    target.tvPriceLimit = Utils.findRequiredViewAsType(source, R.id.tv_price_limit, "field 'tvPriceLimit'", TextView.class);
    target.tvValidNumber = Utils.findRequiredViewAsType(source, R.id.tv_valid_number, "field 'tvValidNumber'", TextView.class);
    target.tvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'tvTotalNumber'", TextView.class);
    target.tvValid = Utils.findRequiredViewAsType(source, R.id.tv_valid, "field 'tvValid'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tabTransferOrBuy = Utils.findRequiredViewAsType(source, R.id.tab_transfer_or_buy, "field 'tabTransferOrBuy'", TabLayout.class);
    target.vpTransferOrBuy = Utils.findRequiredViewAsType(source, R.id.vp_transfer_or_buy, "field 'vpTransferOrBuy'", AutoHeightViewPager.class);
    target.tabPro = Utils.findRequiredViewAsType(source, R.id.tab_pro, "field 'tabPro'", TabLayout.class);
    target.vpPro = Utils.findRequiredViewAsType(source, R.id.vp_pro, "field 'vpPro'", AutoHeightViewPager.class);
    // Bound without a type, since the activity's field is a plain View.
    target.view_empty = Utils.findRequiredView(source, R.id.view_empty, "field 'view_empty'");
  }

  @Override
  public void unbind() {
    ProDetailActivity target = this.target;
    // this.target is cleared before the fields, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.llRoot = null;
    target.llTotalOperate = null;
    target.srlProject = null;
    target.svProject = null;
    target.bannerShow = null;
    target.llUndo = null;
    target.llBuy = null;
    target.llSell = null;
    target.tvProCode = null;
    target.tvProName = null;
    target.btnStatus = null;
    target.pbProBar = null;
    target.tvProProportion = null;
    target.tvRealtimePrice = null;
    target.tv_current_value_price = null;
    target.tvCurrentValue = null;
    target.llRental = null;
    target.tvRentalIncome = null;
    target.tvPriceLimit = null;
    target.tvValidNumber = null;
    target.tvTotalNumber = null;
    target.tvValid = null;
    target.tvTotal = null;
    target.tabTransferOrBuy = null;
    target.vpTransferOrBuy = null;
    target.tabPro = null;
    target.vpPro = null;
    target.view_empty = null;

    // Listeners are removed through the kept views, so the views no longer hold the anonymous
    // listeners, which capture the activity.
    viewLlTotalOperate.setOnClickListener(null);
    viewLlTotalOperate = null;
    viewLlUndo.setOnClickListener(null);
    viewLlUndo = null;
    viewLlBuy.setOnClickListener(null);
    viewLlBuy = null;
    viewLlSell.setOnClickListener(null);
    viewLlSell = null;
  }
}
