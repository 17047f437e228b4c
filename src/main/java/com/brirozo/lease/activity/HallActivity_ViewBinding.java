/*
 * Looks up HallActivity's title bar, list and refresh layout by id and stores them in the
 * activity's fields. No click listeners are set here, because HallActivity attaches its own in
 * initView. unbind() nulls the three fields and throws if it is called a second time.
 */
package com.brirozo.lease.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class HallActivity_ViewBinding implements Unbinder {
  private HallActivity target;

  public HallActivity_ViewBinding(HallActivity target) {
    // The decor view is the root, so binding has to run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public HallActivity_ViewBinding(HallActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws, and the quoted field name appears in the
    // message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HallActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
