/*
 * Binds a SearchActivity to its layout: the title bar, search box, result list and empty layout go
 * into the activity's fields, and a click on tv_search calls onSearchClicked, which takes no view.
 * unbind nulls the fields, removes that listener and throws if called twice.
 */
package com.brirozo.lease.activity.project;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * tv_search has no field in the activity, so this is the only reference unbind has to it.
   */
  private View viewTvSearch;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.srvSearch = Utils.findRequiredViewAsType(source, R.id.srv_search, "field 'srvSearch'", SwipeRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearchClicked'");
    viewTvSearch = view;
    // Debouncing drops a click that follows too soon after another, so a double tap starts one
    // search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etSearch = null;
    target.srvSearch = null;
    target.llEmpty = null;

    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
