/*
 * Fills a MineProjectInvestAdapter.ViewHolder with the row's title, money and redeem TextViews,
 * each found by id inside the row view and checked as a TextView, and sets them back to null on
 * unbind.
 */
package com.brirozo.lease.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;

public class MineProjectInvestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineProjectInvestAdapter.ViewHolder target;

  public MineProjectInvestAdapter$ViewHolder_ViewBinding(MineProjectInvestAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears in the exception raised if the layout lacks that id or holds
    // another view type there.
    target.itemProjectInvestTitle = Utils.findRequiredViewAsType(source, R.id.item_project_invest_title, "field 'itemProjectInvestTitle'", TextView.class);
    target.itemProjectInvestMoney = Utils.findRequiredViewAsType(source, R.id.item_project_invest_money, "field 'itemProjectInvestMoney'", TextView.class);
    target.itemProjectInvestRedeem = Utils.findRequiredViewAsType(source, R.id.item_project_invest_redeem, "field 'itemProjectInvestRedeem'", TextView.class);
  }

  @Override
  public void unbind() {
    MineProjectInvestAdapter.ViewHolder target = this.target;
    // Because target is cleared on the first call, a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemProjectInvestTitle = null;
    target.itemProjectInvestMoney = null;
    target.itemProjectInvestRedeem = null;
  }
}
