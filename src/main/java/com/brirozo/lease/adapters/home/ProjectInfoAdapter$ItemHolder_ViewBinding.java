/*
 * Binds the thirteen views of one home project item to an ItemHolder by looking each one up by id
 * under the item's root view. unbind releases them by setting every field back to null. The
 * lookups run once per holder, when ItemHolder's ButterKnife.bind call creates this binding, so
 * onBindViewHolder can use the fields directly.
 */
package com.brirozo.lease.adapters.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.ruffian.library.widget.RImageView;

public class ProjectInfoAdapter$ItemHolder_ViewBinding implements Unbinder {
  private ProjectInfoAdapter.ItemHolder target;

  public ProjectInfoAdapter$ItemHolder_ViewBinding(ProjectInfoAdapter.ItemHolder target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the layout lacks that id,
    // rather than leaving the field null.
    target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'tvProName'", TextView.class);
    target.tvProCode = Utils.findRequiredViewAsType(source, R.id.tv_pro_code, "field 'tvProCode'", TextView.class);
    target.tvProType = Utils.findRequiredViewAsType(source, R.id.tv_pro_type, "field 'tvProType'", TextView.class);
    // The cover image is the library's RImageView, and the found view must be of that type.
    target.ivProShow = Utils.findRequiredViewAsType(source, R.id.iv_pro_show, "field 'ivProShow'", RImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvRentAnnualized = Utils.findRequiredViewAsType(source, R.id.tv_rent_annualized, "field 'tvRentAnnualized'", TextView.class);
    target.tvExpectedAnnualized = Utils.findRequiredViewAsType(source, R.id.tv_expected_annualized, "field 'tvExpectedAnnualized'", TextView.class);
    target.tvCurrentUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_unit_price, "field 'tvCurrentUnitPrice'", TextView.class);
    target.tvEstateStocks = Utils.findRequiredViewAsType(source, R.id.tv_estate_stocks, "field 'tvEstateStocks'", TextView.class);
    // The separator is kept as a plain View, so it uses the untyped lookup with no type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.llRental = Utils.findRequiredViewAsType(source, R.id.ll_rental, "field 'llRental'", LinearLayout.class);
    target.pbProBar = Utils.findRequiredViewAsType(source, R.id.pb_pro_bar, "field 'pbProBar'", ProgressBar.class);
    target.tvProProportion = Utils.findRequiredViewAsType(source, R.id.tv_pro_proportion, "field 'tvProProportion'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectInfoAdapter.ItemHolder target = this.target;
    // Unbinding twice throws because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProName = null;
    target.tvProCode = null;
    target.tvProType = null;
    target.ivProShow = null;
    target.tvStatus = null;
    target.tvRentAnnualized = null;
    target.tvExpectedAnnualized = null;
    target.tvCurrentUnitPrice = null;
    target.tvEstateStocks = null;
    target.line = null;
    target.llRental = null;
    target.pbProBar = null;
    target.tvProProportion = null;
  }
}
