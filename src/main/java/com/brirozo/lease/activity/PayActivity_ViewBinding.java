/*
 * Binds PayActivity's view fields to layout views by ID and attaches a debounced click listener to
 * the confirm button that calls onSurePay; unbind clears all of these.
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
import com.brirozo.lease.view.SelfAdaptionListView;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View payBtnSureView;

  public PayActivity_ViewBinding(PayActivity target) {
    // With no root view given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.payToolbar = Utils.findRequiredViewAsType(source, R.id.pay_toolbar, "field 'payToolbar'", Toolbar.class);
    target.payTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.pay_tv_order_number, "field 'payTvOrderNumber'", TextView.class);
    target.payTvOrderMoney = Utils.findRequiredViewAsType(source, R.id.pay_tv_order_money, "field 'payTvOrderMoney'", TextView.class);
    target.payBtRecharge = Utils.findRequiredViewAsType(source, R.id.pay_bt_recharge, "field 'payBtRecharge'", Button.class);
    target.payTvRealMoney = Utils.findRequiredViewAsType(source, R.id.pay_tv_real_money, "field 'payTvRealMoney'", TextView.class);
    target.payLvChannel = Utils.findRequiredViewAsType(source, R.id.pay_lv_channel, "field 'payLvChannel'", SelfAdaptionListView.class);
    // The button is looked up once as a plain View so it can be cast into the field and also kept
    // for removing the listener.
    view = Utils.findRequiredView(source, R.id.pay_btn_sure, "field 'payBtnSure' and method 'onSurePay'");
    target.payBtnSure = Utils.castView(view, R.id.pay_btn_sure, "field 'payBtnSure'", Button.class);
    payBtnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSurePay();
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payToolbar = null;
    target.payTvOrderNumber = null;
    target.payTvOrderMoney = null;
    target.payBtRecharge = null;
    target.payTvRealMoney = null;
    target.payLvChannel = null;
    target.payBtnSure = null;

    // Clearing the listener stops the button from keeping a reference to the activity.
    payBtnSureView.setOnClickListener(null);
    payBtnSureView = null;
  }
}
