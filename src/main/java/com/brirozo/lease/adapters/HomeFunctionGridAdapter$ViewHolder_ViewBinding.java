/*
 * Fills a HomeFunctionGridAdapter.ViewHolder's image and name fields from a grid cell view, and
 * clears them again on unbind.
 */
package com.brirozo.lease.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;

public class HomeFunctionGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeFunctionGridAdapter.ViewHolder target;

  @UiThread
  public HomeFunctionGridAdapter$ViewHolder_ViewBinding(HomeFunctionGridAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the cell layout or belongs to a view of a
    // different type, so a layout mismatch shows up when the cell is first bound.
    target.functionImage = Utils.findRequiredViewAsType(source, R.id.function_image, "field 'functionImage'", ImageView.class);
    target.functionName = Utils.findRequiredViewAsType(source, R.id.function_name, "field 'functionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFunctionGridAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.functionImage = null;
    target.functionName = null;
  }
}
