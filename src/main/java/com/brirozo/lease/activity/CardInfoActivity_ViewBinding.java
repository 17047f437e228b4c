/*
 * Finds CardInfoActivity's views by id and connects the change-card text and the bind-card button
 * to its two click methods. unbind later sets every bound field to null and removes both
 * listeners. The single-argument constructor searches from the window's decor view, so the
 * activity's layout must already be in place. The target field marks whether bindings are live:
 * unbind clears it, and a second call throws.
 */
package com.brirozo.lease.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;

public class CardInfoActivity_ViewBinding implements Unbinder {
  private CardInfoActivity target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View tvChangeCardView;
  private View btnImmediatelyBindCardView;

  public CardInfoActivity_ViewBinding(CardInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardInfoActivity_ViewBinding(final CardInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; castView then checks that the view is a
    // TextView, and the description string names the field in either error.
    view = Utils.findRequiredView(source, R.id.tv_change_card, "field 'tvChangeCard' and method 'onTvChangeCardClicked'");
    target.tvChangeCard = Utils.castView(view, R.id.tv_change_card, "field 'tvChangeCard'", TextView.class);
    tvChangeCardView = view;
    // The debouncing listener ignores a click that comes too soon after another, so a double tap
    // opens the bind route once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvChangeCardClicked();
      }
    });
    // Each lookup is independent of the others, so the order of these bindings does not matter.
    target.cardToolbar = Utils.findRequiredViewAsType(source, R.id.card_toolbar, "field 'cardToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_immediately_bind_card, "field 'btnImmediatelyBindCard' and method 'onBtnImmediatelyBindCardClicked'");
    target.btnImmediatelyBindCard = Utils.castView(view, R.id.btn_immediately_bind_card, "field 'btnImmediatelyBindCard'", Button.class);
    btnImmediatelyBindCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnImmediatelyBindCardClicked();
      }
    });
    // The empty layout and the card layout are both bound; getUserInfo shows exactly one of them.
    target.llNullData = Utils.findRequiredViewAsType(source, R.id.ll_null_data, "field 'llNullData'", LinearLayout.class);
    target.itemCardTvCardName = Utils.findRequiredViewAsType(source, R.id.item_card_tv_card_name, "field 'itemCardTvCardName'", TextView.class);
    target.itemCardTvCardNumber = Utils.findRequiredViewAsType(source, R.id.item_card_tv_card_number, "field 'itemCardTvCardNumber'", TextView.class);
    target.llRealLayout = Utils.findRequiredViewAsType(source, R.id.ll_real_layout, "field 'llRealLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardInfoActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangeCard = null;
    target.cardToolbar = null;
    target.btnImmediatelyBindCard = null;
    target.llNullData = null;
    target.itemCardTvCardName = null;
    target.itemCardTvCardNumber = null;
    target.llRealLayout = null;

    // Removing the listeners stops the views from calling into the released activity.
    tvChangeCardView.setOnClickListener(null);
    tvChangeCardView = null;
    btnImmediatelyBindCardView.setOnClickListener(null);
    btnImmediatelyBindCardView = null;
  }
}
