/*
 * Fills a LeaseInfoAdapter.ViewHolder with the seven views of a lease row: the picture, status
 * label, location, info container, name, rent and description. Each is found by id inside the row
 * view and checked against the field's type. unbind clears every field and the stored target.
 */
package com.brirozo.lease.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;

public class LeaseInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LeaseInfoAdapter.ViewHolder target;

  public LeaseInfoAdapter$ViewHolder_ViewBinding(LeaseInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each description string names the field in the exception thrown when the view is absent or
    // has another type, so a layout change that drops an id fails here at bind time.
    target.ivApartmentImg = Utils.findRequiredViewAsType(source, R.id.iv_apartment_img, "field 'ivApartmentImg'", ImageView.class);
    target.tvApartmentLeaseStatus = Utils.findRequiredViewAsType(source, R.id.tv_apartment_lease_status, "field 'tvApartmentLeaseStatus'", TextView.class);
    target.tvApartmentLocation = Utils.findRequiredViewAsType(source, R.id.tv_apartment_location, "field 'tvApartmentLocation'", TextView.class);
    target.rlApartmentInfo = Utils.findRequiredViewAsType(source, R.id.rl_apartment_info, "field 'rlApartmentInfo'", RelativeLayout.class);
    target.tvApartmentName = Utils.findRequiredViewAsType(source, R.id.tv_apartment_name, "field 'tvApartmentName'", TextView.class);
    target.tvApartmentRent = Utils.findRequiredViewAsType(source, R.id.tv_apartment_rent, "field 'tvApartmentRent'", TextView.class);
    target.tvApartmentDescription = Utils.findRequiredViewAsType(source, R.id.tv_apartment_description, "field 'tvApartmentDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaseInfoAdapter.ViewHolder target = this.target;
    // Because target is cleared first, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivApartmentImg = null;
    target.tvApartmentLeaseStatus = null;
    target.tvApartmentLocation = null;
    target.rlApartmentInfo = null;
    target.tvApartmentName = null;
    target.tvApartmentRent = null;
    target.tvApartmentDescription = null;
  }
}
