/*
 * Finds the image, title and readings views of one information item by id and stores them in the
 * given holder; unbind sets all three fields back to null.
 */
package com.brirozo.lease.adapters.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;

public class InformationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InformationAdapter.ViewHolder target;

  public InformationAdapter$ViewHolder_ViewBinding(InformationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemHomeInfoImg = Utils.findRequiredViewAsType(source, R.id.item_info_img, "field 'itemHomeInfoImg'", ImageView.class);
    target.itemHomeInfoTitle = Utils.findRequiredViewAsType(source, R.id.item_info_title, "field 'itemHomeInfoTitle'", TextView.class);
    target.itemHomeInfoReadings = Utils.findRequiredViewAsType(source, R.id.item_info_readings, "field 'itemHomeInfoReadings'", TextView.class);
  }

  @Override
  public void unbind() {
    InformationAdapter.ViewHolder target = this.target;
    // Clearing happens once: the target reference is dropped first, so a repeated unbind call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemHomeInfoImg = null;
    target.itemHomeInfoTitle = null;
    target.itemHomeInfoReadings = null;
  }
}
