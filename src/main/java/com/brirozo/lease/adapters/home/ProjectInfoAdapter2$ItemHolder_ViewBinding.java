/*
 * Binds and releases the views of one project list row: the constructor looks up each child view
 * by resource id in the row layout and assigns it into the holder's fields, and unbind sets all of
 * them to null again. The holder's fields can only be read after this constructor has run, and
 * unbind may run only once per binding.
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

public class ProjectInfoAdapter2$ItemHolder_ViewBinding implements Unbinder {
  private ProjectInfoAdapter2.ItemHolder target;

  public ProjectInfoAdapter2$ItemHolder_ViewBinding(ProjectInfoAdapter2.ItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source layout or the found view is not of
    // the stated class; the quoted field name goes into that error message.
    target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'tvProName'", TextView.class);
    target.tvProCode = Utils.findRequiredViewAsType(source, R.id.tv_pro_code, "field 'tvProCode'", TextView.class);
    target.tvProType = Utils.findRequiredViewAsType(source, R.id.tv_pro_type, "field 'tvProType'", TextView.class);
    target.ivProShow = Utils.findRequiredViewAsType(source, R.id.iv_pro_show, "field 'ivProShow'", RImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvRentAnnualized = Utils.findRequiredViewAsType(source, R.id.tv_rent_annualized, "field 'tvRentAnnualized'", TextView.class);
    target.tvExpectedAnnualized = Utils.findRequiredViewAsType(source, R.id.tv_expected_annualized, "field 'tvExpectedAnnualized'", TextView.class);
    target.tvCurrentUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_unit_price, "field 'tvCurrentUnitPrice'", TextView.class);
    target.tvEstateStocks = Utils.findRequiredViewAsType(source, R.id.tv_estate_stocks, "field 'tvEstateStocks'", TextView.class);
    // line is looked up as a plain View, so no class check applies to it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.llRental = Utils.findRequiredViewAsType(source, R.id.ll_rental, "field 'llRental'", LinearLayout.class);
    target.pbProBar = Utils.findRequiredViewAsType(source, R.id.pb_pro_bar, "field 'pbProBar'", ProgressBar.class);
    target.tvProProportion = Utils.findRequiredViewAsType(source, R.id.tv_pro_proportion, "field 'tvProProportion'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectInfoAdapter2.ItemHolder target = this.target;
    // A second unbind finds target already null and throws, so a double release fails loudly
    // instead of passing silently.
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
