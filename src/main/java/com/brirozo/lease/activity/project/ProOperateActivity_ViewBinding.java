/*
 * Binds a ProOperateActivity to its layout: the toolbar, the tab strip with its pager and a text
 * view go into the activity's fields, and a click on tv_handle, which has no field, calls
 * onViewClicked. unbind nulls those fields, removes the click listener and throws if called twice.
 */
package com.brirozo.lease.activity.project;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;

public class ProOperateActivity_ViewBinding implements Unbinder {
  private ProOperateActivity target;

  /**
   * The only reference to tv_handle, kept so unbind can remove its listener.
   */
  private View viewTvHandle;

  public ProOperateActivity_ViewBinding(ProOperateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProOperateActivity_ViewBinding(final ProOperateActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabTransferOrBuy = Utils.findRequiredViewAsType(source, R.id.tab_transfer_or_buy, "field 'tabTransferOrBuy'", TabLayout.class);
    target.vpTransferOrBuy = Utils.findRequiredViewAsType(source, R.id.vp_transfer_or_buy, "field 'vpTransferOrBuy'", ViewPager.class);
    target.tvTransferOrBuy = Utils.findRequiredViewAsType(source, R.id.tv_transfer_or_buy, "field 'tvTransferOrBuy'", TextView.class);
    // A missing id here makes Utils throw, with the method named in the message.
    view = Utils.findRequiredView(source, R.id.tv_handle, "method 'onViewClicked'");
    viewTvHandle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProOperateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabTransferOrBuy = null;
    target.vpTransferOrBuy = null;
    target.tvTransferOrBuy = null;

    viewTvHandle.setOnClickListener(null);
    viewTvHandle = null;
  }
}
