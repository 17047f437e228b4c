/*
 * Binds NativePayActivity's toolbar, two text views and pay button by id into its fields, and
 * sends debounced clicks on the button to onBtnSurePayClicked. unbind nulls those fields and
 * detaches the click listener.
 */
package com.brirozo.lease.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;

public class NativePayActivity_ViewBinding implements Unbinder {
  private NativePayActivity target;

  private View btnSurePayView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  public NativePayActivity_ViewBinding(NativePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NativePayActivity_ViewBinding(final NativePayActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type throws, with the quoted field name in the
    // message.
    target.payToolbar = Utils.findRequiredViewAsType(source, R.id.pay_toolbar, "field 'payToolbar'", Toolbar.class);
    target.tvRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_money, "field 'tvRealMoney'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure_pay, "field 'btnSurePay' and method 'onBtnSurePayClicked'");
    target.btnSurePay = Utils.castView(view, R.id.btn_sure_pay, "field 'btnSurePay'", Button.class);
    // The button is kept here so unbind can remove its listener.
    btnSurePayView = view;
    // The debouncing listener ignores extra clicks that arrive in quick succession, which keeps
    // repeated taps from stacking dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSurePayClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NativePayActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payToolbar = null;
    target.tvRealMoney = null;
    target.tvBalance = null;
    target.btnSurePay = null;

    btnSurePayView.setOnClickListener(null);
    btnSurePayView = null;
  }
}
