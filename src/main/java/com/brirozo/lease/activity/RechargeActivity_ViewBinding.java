/*
 * Connects RechargeActivity's fields and click handlers to its layout and undoes this in unbind.
 * The record text and the Next button each get a DebouncingOnClickListener that calls
 * onRechargeRecordClicked or onBtnNextClicked. Those two views are also kept in fields here, so
 * unbind can still remove their listeners after the activity's fields are nulled.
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

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * Kept so unbind can detach the click listeners even after the activity's own fields are
   * cleared.
   */
  private View tvRechargeRecordView;
  private View btnNextView;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Without an explicit root, ids are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.recharge_toolbar, "field 'mToolbar'", Toolbar.class);
    // findRequiredView and then castView are used where the view also needs a listener, so the
    // plain View is kept as well.
    view = Utils.findRequiredView(source, R.id.tv_recharge_record, "field 'tvRechargeRecord' and method 'onRechargeRecordClicked'");
    target.tvRechargeRecord = Utils.castView(view, R.id.tv_recharge_record, "field 'tvRechargeRecord'", TextView.class);
    tvRechargeRecordView = view;
    // ButterKnife's debouncing listener ignores further bound clicks until the main thread has
    // handled this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRechargeRecordClicked();
      }
    });
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onBtnNextClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind throws here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvRechargeRecord = null;
    target.etMoney = null;
    target.btnNext = null;

    tvRechargeRecordView.setOnClickListener(null);
    tvRechargeRecordView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
