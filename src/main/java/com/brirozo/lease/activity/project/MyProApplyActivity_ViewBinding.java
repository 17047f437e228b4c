/*
 * Binds the four view fields of MyProApplyActivity and sends clicks on R.id.tvApply to its
 * onClick, keeping that view so unbind can detach the listener. The one-argument constructor
 * searches the window's decor view, and a missing or wrongly typed view makes the lookup fail.
 */
package com.brirozo.lease.activity.project;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MyProApplyActivity_ViewBinding implements Unbinder {
  private MyProApplyActivity target;

  private View tvApplyView;

  public MyProApplyActivity_ViewBinding(MyProApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyProApplyActivity_ViewBinding(final MyProApplyActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.lyNoData = Utils.findRequiredViewAsType(source, R.id.lyNoData, "field 'lyNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvApply, "method 'onClick'");
    tvApplyView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
    // double tap opens the publish screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyProApplyActivity target = this.target;
    // target is nulled first, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.lyNoData = null;

    // Removing the listener stops the button from calling onClick on an activity whose fields are
    // already cleared.
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
  }
}
