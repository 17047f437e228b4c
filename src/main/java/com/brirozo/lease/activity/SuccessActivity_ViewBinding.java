/*
 * Binds the six display views of the result layout into a SuccessActivity and wires the finish
 * button to onBtnFinishClicked. The button has no field in the activity, so btnFinishView is the
 * only reference unbind can use to detach its listener. Unbind may run once; a second call throws.
 */
package com.brirozo.lease.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;

public class SuccessActivity_ViewBinding implements Unbinder {
  private SuccessActivity target;

  private View btnFinishView;

  public SuccessActivity_ViewBinding(SuccessActivity target) {
    // The root is the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SuccessActivity_ViewBinding(final SuccessActivity target, View source) {
    this.target = target;

    View view;
    target.successToolbar = Utils.findRequiredViewAsType(source, R.id.success_toolbar, "field 'successToolbar'", Toolbar.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvMoneyLabel = Utils.findRequiredViewAsType(source, R.id.tv_money_label, "field 'tvMoneyLabel'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    target.tvCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_card_info, "field 'tvCardInfo'", TextView.class);
    // The description names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onBtnFinishClicked'");
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnFinishClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.successToolbar = null;
    target.tvResult = null;
    target.tvMoneyLabel = null;
    target.tvMoney = null;
    target.llCard = null;
    target.tvCardInfo = null;

    // Removing the listener drops its closure over the activity; the button is reachable only
    // through this reference.
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
