/*
 * Looks up the title bar, the record list and the empty-state text under the source view and
 * stores them in a RentalDetailsActivity. Unbind nulls them again and may run only once. No click
 * listeners are set here, so unbind has nothing else to detach.
 */
package com.brirozo.lease.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class RentalDetailsActivity_ViewBinding implements Unbinder {
  private RentalDetailsActivity target;

  public RentalDetailsActivity_ViewBinding(RentalDetailsActivity target) {
    // The decor view is the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RentalDetailsActivity_ViewBinding(RentalDetailsActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.lvRentalRecord = Utils.findRequiredViewAsType(source, R.id.lv_rental_record, "field 'lvRentalRecord'", ListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    RentalDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.lvRentalRecord = null;
    target.tvEmpty = null;
  }
}
