/*
 * Looks up each of RedeemActivity's view fields by id under a root view and casts it to the
 * field's type. It gives the all-redeem link and the confirm button debounced click listeners that
 * call the activity's handlers. unbind clears the fields and listeners and can run only once. A
 * required view missing from the layout makes the lookup fail during construction.
 */
package com.brirozo.lease.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;

public class RedeemActivity_ViewBinding implements Unbinder {
  private RedeemActivity target;

  private View tvAllRedeemView;
  private View btnSureRedeemView;

  public RedeemActivity_ViewBinding(RedeemActivity target) {
    // Uses the window's decor view as the root, so all ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public RedeemActivity_ViewBinding(final RedeemActivity target, View source) {
    this.target = target;

    View view;
    target.redeemToolbar = Utils.findRequiredViewAsType(source, R.id.redeem_toolbar, "field 'redeemToolbar'", Toolbar.class);
    target.etRedeemMoney = Utils.findRequiredViewAsType(source, R.id.et_redeem_money, "field 'etRedeemMoney'", EditText.class);
    target.tvRedeemAmount = Utils.findRequiredViewAsType(source, R.id.tv_redeem_amount, "field 'tvRedeemAmount'", TextView.class);
    // One lookup serves both the field and the click handler, and the view is kept so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_all_redeem, "field 'tvAllRedeem' and method 'onTvAllRedeemClicked'");
    target.tvAllRedeem = Utils.castView(view, R.id.tv_all_redeem, "field 'tvAllRedeem'", TextView.class);
    tvAllRedeemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvAllRedeemClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure_redeem, "field 'btnSureRedeem' and method 'onBtnSureRedeemClicked'");
    target.btnSureRedeem = Utils.castView(view, R.id.btn_sure_redeem, "field 'btnSureRedeem'", Button.class);
    btnSureRedeemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSureRedeemClicked();
      }
    });
    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tvWarn'", TextView.class);
  }

  @Override
  public void unbind() {
    RedeemActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.redeemToolbar = null;
    target.etRedeemMoney = null;
    target.tvRedeemAmount = null;
    target.tvAllRedeem = null;
    target.btnSureRedeem = null;
    target.tvWarn = null;

    // Removing the listeners drops their references to the activity held by the views.
    tvAllRedeemView.setOnClickListener(null);
    tvAllRedeemView = null;
    btnSureRedeemView.setOnClickListener(null);
    btnSureRedeemView = null;
  }
}
