/*
 * Connects the title, amount and redeem views of the investment-row ViewHolder to an inflated row
 * by id, and clears them again. The constructor fills all three fields and keeps the holder.
 * unbind nulls them and throws if called a second time, since it drops the holder first.
 */
package com.brirozo.lease.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;

public class MineInvestInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineInvestInfoAdapter.ViewHolder target;

  @UiThread
  public MineInvestInfoAdapter$ViewHolder_ViewBinding(MineInvestInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemInvestInfoTitle = Utils.findRequiredViewAsType(source, R.id.item_invest_info_title, "field 'itemInvestInfoTitle'", TextView.class);
    target.itemInvestInfoMoney = Utils.findRequiredViewAsType(source, R.id.item_invest_info_money, "field 'itemInvestInfoMoney'", TextView.class);
    target.itemInvestInfoRedeem = Utils.findRequiredViewAsType(source, R.id.item_invest_info_redeem, "field 'itemInvestInfoRedeem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineInvestInfoAdapter.ViewHolder target = this.target;
    // A null holder means unbind already ran, so a repeat call fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemInvestInfoTitle = null;
    target.itemInvestInfoMoney = null;
    target.itemInvestInfoRedeem = null;
  }
}
