/*
 * Binds NewsListActivity's toolbar, swipe list, refresh layout and empty view by id into its
 * fields. unbind clears them again; no click handlers are wired here.
 */
package com.brirozo.lease.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class NewsListActivity_ViewBinding implements Unbinder {
  private NewsListActivity target;

  /**
   * Uses the window's decor view as the root, so the layout must already be inflated.
   */
  public NewsListActivity_ViewBinding(NewsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsListActivity_ViewBinding(NewsListActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong type, naming the quoted field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.srvNews = Utils.findRequiredViewAsType(source, R.id.srv_news, "field 'srvNews'", SwipeRecyclerView.class);
    target.srlNews = Utils.findRequiredViewAsType(source, R.id.srl_news, "field 'srlNews'", SwipeRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsListActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.srvNews = null;
    target.srlNews = null;
    target.llEmpty = null;
  }
}
