/*
 * Connects RecoverActivity's toolbar, two text fields and pay button to the views with those ids,
 * and routes debounced button clicks to onBtnPayAgainClicked. unbind() nulls the fields, removes
 * the listener, and refuses to run twice.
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

public class RecoverActivity_ViewBinding implements Unbinder {
  private RecoverActivity target;

  /**
   * Kept so unbind() can detach the click listener once the activity's btnPayAgain field has been
   * nulled.
   */
  private View btnPayAgainView;

  public RecoverActivity_ViewBinding(RecoverActivity target) {
    // The decor view is the root, so this needs the layout already set; missing ids throw.
    this(target, target.getWindow().getDecorView());
  }

  public RecoverActivity_ViewBinding(final RecoverActivity target, View source) {
    this.target = target;

    View view;
    target.recoverToolbar = Utils.findRequiredViewAsType(source, R.id.recover_toolbar, "field 'recoverToolbar'", Toolbar.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay_again, "field 'btnPayAgain' and method 'onBtnPayAgainClicked'");
    target.btnPayAgain = Utils.castView(view, R.id.btn_pay_again, "field 'btnPayAgain'", Button.class);
    btnPayAgainView = view;
    // The debounced listener lets a quick double tap open the pay page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPayAgainClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RecoverActivity target = this.target;
    // The null target marks a binding that has already been cleared, so a second unbind() throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recoverToolbar = null;
    target.tvOrderNumber = null;
    target.tvOrderMoney = null;
    target.btnPayAgain = null;

    // The listener is removed last, through the kept reference, since the target's field is null
    // by now.
    btnPayAgainView.setOnClickListener(null);
    btnPayAgainView = null;
  }
}
