/*
 * Wires MineActivity's fields and click handlers. Views with both a field and a handler are looked
 * up once, cast into the field, kept in a private View and given a debouncing listener. Views with
 * only a handler get just the listener and the private reference. unbind() nulls the target first,
 * then each field, then removes every listener through the kept references. Handler-only views are
 * reachable only through this class, so those references are the sole way to detach them.
 */
package com.brirozo.lease.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.brirozo.lease.view.SelfAdaptionListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binds MineActivity's views and its click handlers; unbind() clears the fields and listeners.
 */
public class MineActivity_ViewBinding implements Unbinder {
  /**
   * The target is non-null from construction until unbind(), and null afterwards; the unbind guard
   * uses that change.
   */
  private MineActivity target;

  /**
   * Each private View below holds a view whose click listener was set in the constructor, 22 in
   * all. Each one is used only by unbind() to remove that listener.
   */
  private View viewMineSetting;
  private View viewImageView;
  private View viewLlTest;
  private View viewLlAbout;
  private View viewLlCardInfo;
  private View viewLlContactCustomer;
  private View viewLlInvite;
  private View viewLlMessage;
  private View viewRlAvatar;
  /**
   * viewLlDevelop and every reference after it point at views that have no field in MineActivity,
   * so unbind() can reach them only here.
   */
  private View viewLlDevelop;
  private View viewLlMarketBtn1;
  private View viewLlMarketBtn2;
  private View viewLlMarketBtn3;
  private View viewLlMarketBtn4;
  private View viewLlMarketBtn5;
  private View viewLlSignIn;
  private View viewLlRecharge;
  private View viewLlWithdraw;
  private View viewLlTransactionRecord;
  private View viewLlRentalDetails;
  private View viewLlSellingHouse;
  private View viewLlRiskAssessment;

  public MineActivity_ViewBinding(MineActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // inflated. Any required id that is missing throws at once.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final so that each anonymous listener can call it directly without going through
   * this.target.
   */
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    // This scratch variable is reused for every clickable view before it is stored in its own
    // field.
    View view;
    target.mineToolbar = Utils.findRequiredViewAsType(source, R.id.mine_toolbar, "field 'mineToolbar'", Toolbar.class);
    // The description names both the field and the method, so a missing mine_setting id produces
    // an error naming both.
    view = Utils.findRequiredView(source, R.id.mine_setting, "field 'mineSetting' and method 'onMineSettingClicked'");
    // castView throws if the view found is not a TextView, so a layout change of type shows up at
    // bind time.
    target.mineSetting = Utils.castView(view, R.id.mine_setting, "field 'mineSetting'", TextView.class);
    viewMineSetting = view;
    // Every listener in this constructor is debounced, so a quick double tap does not open a page
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMineSettingClicked();
      }
    });
    // projectView is bound as a plain View with no cast, so any view type in the layout is
    // accepted.
    target.projectView = Utils.findRequiredView(source, R.id.project_view, "field 'projectView'");
    // The plain lookups that follow only assign fields. None of them gets a listener, and unbind()
    // nulls each of them.
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.llProjectInvest = Utils.findRequiredViewAsType(source, R.id.ll_project_invest, "field 'llProjectInvest'", LinearLayout.class);
    // ll_develop_mode is a different id from llDevelop, which is bound further down with only a
    // click handler. The first is kept as a field and the second only receives clicks.
    target.llDevelopMode = Utils.findRequiredViewAsType(source, R.id.ll_develop_mode, "field 'llDevelopMode'", LinearLayout.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    target.tv_withdrawable = Utils.findRequiredViewAsType(source, R.id.tv_withdrawable, "field 'tv_withdrawable'", TextView.class);
    target.tv_total_rent = Utils.findRequiredViewAsType(source, R.id.tv_total_rent, "field 'tv_total_rent'", TextView.class);
    target.tv_project_total_rent = Utils.findRequiredViewAsType(source, R.id.tv_project_total_rent, "field 'tv_project_total_rent'", TextView.class);
    target.tv_market_rent_collection = Utils.findRequiredViewAsType(source, R.id.tv_market_rent_collection, "field 'tv_market_rent_collection'", TextView.class);
    target.tv_stock_invest_amount = Utils.findRequiredViewAsType(source, R.id.tv_stock_invest_amount, "field 'tv_stock_invest_amount'", TextView.class);
    target.tvProjectInsertAmount = Utils.findRequiredViewAsType(source, R.id.tv_project_insert_amount, "field 'tvProjectInsertAmount'", TextView.class);
    target.tv_total_profit_loss = Utils.findRequiredViewAsType(source, R.id.tv_total_profit_loss, "field 'tv_total_profit_loss'", TextView.class);
    // The image's clicks go to shopClick, a handler whose name does not follow the field name, so
    // rename both together.
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'shopClick'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
    viewImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shopClick();
      }
    });
    // slMine is a NestedScrollView field with no handler.
    target.slMine = Utils.findRequiredViewAsType(source, R.id.sl_mine, "field 'slMine'", NestedScrollView.class);
    // The test, about, card info, contact, invite and message rows each follow the same steps:
    // find, cast to LinearLayout, keep, then attach a no-argument handler.
    view = Utils.findRequiredView(source, R.id.ll_test, "field 'llTest' and method 'onLlTestClicked'");
    target.llTest = Utils.castView(view, R.id.ll_test, "field 'llTest'", LinearLayout.class);
    viewLlTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlTestClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onLlAboutClicked'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    viewLlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlAboutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_card_info, "field 'llCardInfo' and method 'onLlCardInfoClicked'");
    target.llCardInfo = Utils.castView(view, R.id.ll_card_info, "field 'llCardInfo'", LinearLayout.class);
    viewLlCardInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlCardInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact_customer, "field 'llContactCustomer' and method 'onLlContactCustomerClicked'");
    target.llContactCustomer = Utils.castView(view, R.id.ll_contact_customer, "field 'llContactCustomer'", LinearLayout.class);
    viewLlContactCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlContactCustomerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "field 'llInvite' and method 'onLlInviteClicked'");
    target.llInvite = Utils.castView(view, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    viewLlInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlInviteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onLlMessageClicked'");
    target.llMessage = Utils.castView(view, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    viewLlMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMessageClicked();
      }
    });
    // The list of project investments uses the project's own SelfAdaptionListView type, so the
    // cast fails if the layout uses a plain ListView.
    target.lvProjectInvest = Utils.findRequiredViewAsType(source, R.id.lv_project_invest, "field 'lvProjectInvest'", SelfAdaptionListView.class);
    // Clicks on the avatar row go to headImgClick, while the field keeps the layout's rl_avatar
    // name.
    view = Utils.findRequiredView(source, R.id.rl_avatar, "field 'rl_avatar' and method 'headImgClick'");
    target.rl_avatar = Utils.castView(view, R.id.rl_avatar, "field 'rl_avatar'", RelativeLayout.class);
    viewRlAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headImgClick();
      }
    });
    // The recyclerView field is a SwipeRecyclerView that is bound without a listener.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
    // The description mentions only the method, because MineActivity has no field for llDevelop;
    // the view lives on only in viewLlDevelop.
    view = Utils.findRequiredView(source, R.id.llDevelop, "method 'onDevelopClicked'");
    viewLlDevelop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDevelopClicked();
      }
    });
    // All five market buttons call marketItemClick and pass the clicked view p0. That view is the
    // only argument the handler gets to tell the five apart.
    view = Utils.findRequiredView(source, R.id.ll_market_btn_1, "method 'marketItemClick'");
    viewLlMarketBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.marketItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_market_btn_2, "method 'marketItemClick'");
    viewLlMarketBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.marketItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_market_btn_3, "method 'marketItemClick'");
    viewLlMarketBtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.marketItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_market_btn_4, "method 'marketItemClick'");
    viewLlMarketBtn4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.marketItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_market_btn_5, "method 'marketItemClick'");
    viewLlMarketBtn5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.marketItemClick(p0);
      }
    });
    // Sign-in, recharge, withdraw, transaction record, rental details, selling house and risk
    // assessment are handler-only views, each calling its own no-argument method.
    view = Utils.findRequiredView(source, R.id.llSignIn, "method 'onLlSignInClicked'");
    viewLlSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlSignInClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llRecharge, "method 'onLlRechargeClicked'");
    viewLlRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlRechargeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llWithdraw, "method 'onLlWithdrawClicked'");
    viewLlWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlWithdrawClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llTransactionRecord, "method 'onLlTransactionRecordClicked'");
    viewLlTransactionRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlTransactionRecordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llRentalDetails, "method 'onLlRentalDetailsClicked'");
    viewLlRentalDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlRentalDetailsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSellingHouse, "method 'onLlSellingHouseClicked'");
    viewLlSellingHouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlSellingHouseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llRiskAssessment, "method 'onLlRiskAssessmentClicked'");
    viewLlRiskAssessment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlRiskAssessmentClicked();
      }
    });
  }

  /**
   * unbind() runs in a fixed order: guard and null the target, null the 28 fields, then remove the
   * 22 listeners through the kept references.
   */
  @Override
  public void unbind() {
    MineActivity target = this.target;
    // The first call nulls target, so a second call throws here before it can touch any view
    // reference, since those are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields that were assigned in the constructor are cleared. Handler-only views have no
    // field and are handled by the listener removals below.
    target.mineToolbar = null;
    target.mineSetting = null;
    target.projectView = null;
    target.smartRefresh = null;
    target.llProjectInvest = null;
    target.llDevelopMode = null;
    target.tv_msg = null;
    target.tv_name = null;
    target.tvAccountBalance = null;
    target.tv_integral = null;
    target.tv_withdrawable = null;
    target.tv_total_rent = null;
    target.tv_project_total_rent = null;
    target.tv_market_rent_collection = null;
    target.tv_stock_invest_amount = null;
    target.tvProjectInsertAmount = null;
    target.tv_total_profit_loss = null;
    target.imageView = null;
    target.slMine = null;
    target.llTest = null;
    target.llAbout = null;
    target.llCardInfo = null;
    target.llContactCustomer = null;
    target.llInvite = null;
    target.llMessage = null;
    target.lvProjectInvest = null;
    target.rl_avatar = null;
    target.recyclerView = null;

    // Listeners are removed through the kept references rather than through the target's fields,
    // because those fields are null by this point.
    viewMineSetting.setOnClickListener(null);
    viewMineSetting = null;
    viewImageView.setOnClickListener(null);
    viewImageView = null;
    viewLlTest.setOnClickListener(null);
    viewLlTest = null;
    viewLlAbout.setOnClickListener(null);
    viewLlAbout = null;
    viewLlCardInfo.setOnClickListener(null);
    viewLlCardInfo = null;
    viewLlContactCustomer.setOnClickListener(null);
    viewLlContactCustomer = null;
    viewLlInvite.setOnClickListener(null);
    viewLlInvite = null;
    viewLlMessage.setOnClickListener(null);
    viewLlMessage = null;
    viewRlAvatar.setOnClickListener(null);
    viewRlAvatar = null;
    viewLlDevelop.setOnClickListener(null);
    viewLlDevelop = null;
    // Removing the five market listeners one by one matters because they share the handler; any
    // listener left in place would still call marketItemClick.
    viewLlMarketBtn1.setOnClickListener(null);
    viewLlMarketBtn1 = null;
    viewLlMarketBtn2.setOnClickListener(null);
    viewLlMarketBtn2 = null;
    viewLlMarketBtn3.setOnClickListener(null);
    viewLlMarketBtn3 = null;
    viewLlMarketBtn4.setOnClickListener(null);
    viewLlMarketBtn4 = null;
    viewLlMarketBtn5.setOnClickListener(null);
    viewLlMarketBtn5 = null;
    viewLlSignIn.setOnClickListener(null);
    viewLlSignIn = null;
    viewLlRecharge.setOnClickListener(null);
    viewLlRecharge = null;
    viewLlWithdraw.setOnClickListener(null);
    viewLlWithdraw = null;
    viewLlTransactionRecord.setOnClickListener(null);
    viewLlTransactionRecord = null;
    viewLlRentalDetails.setOnClickListener(null);
    viewLlRentalDetails = null;
    viewLlSellingHouse.setOnClickListener(null);
    viewLlSellingHouse = null;
    viewLlRiskAssessment.setOnClickListener(null);
    viewLlRiskAssessment = null;
  }
}
