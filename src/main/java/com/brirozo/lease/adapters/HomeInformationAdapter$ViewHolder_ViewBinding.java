/*
 * Binds a HomeInformationAdapter.ViewHolder's image, title and content views from a list item
 * view, and sets them back to null on unbind.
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

public class HomeInformationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeInformationAdapter.ViewHolder target;

  @UiThread
  public HomeInformationAdapter$ViewHolder_ViewBinding(HomeInformationAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the item layout or its view has a different
    // type, so a layout mismatch fails as soon as the row is bound.
    target.itemHomeInformationImg = Utils.findRequiredViewAsType(source, R.id.item_home_information_img, "field 'itemHomeInformationImg'", ImageView.class);
    target.itemHomeInformationTitle = Utils.findRequiredViewAsType(source, R.id.item_home_information_title, "field 'itemHomeInformationTitle'", TextView.class);
    target.itemHomeInformationContent = Utils.findRequiredViewAsType(source, R.id.item_home_information_content, "field 'itemHomeInformationContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeInformationAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws IllegalStateException, because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields removes the holder's references to the row's views.
    target.itemHomeInformationImg = null;
    target.itemHomeInformationTitle = null;
    target.itemHomeInformationContent = null;
  }
}
