/*
 * Fills the holder's image and title fields with the views found by id under one grid cell's root,
 * and unbind sets both fields back to null.
 */
package com.brirozo.lease.adapters.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;

public class HeadGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HeadGridAdapter.ViewHolder target;

  public HeadGridAdapter$ViewHolder_ViewBinding(HeadGridAdapter.ViewHolder target, View source) {
    this.target = target;

    target.functionImage = Utils.findRequiredViewAsType(source, R.id.function_image, "field 'functionImage'", ImageView.class);
    target.functionTitle = Utils.findRequiredViewAsType(source, R.id.function_title, "field 'functionTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HeadGridAdapter.ViewHolder target = this.target;
    // The target reference is dropped on the first call, so a second unbind throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.functionImage = null;
    target.functionTitle = null;
  }
}
