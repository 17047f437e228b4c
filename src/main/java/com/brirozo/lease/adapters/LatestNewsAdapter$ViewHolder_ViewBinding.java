/*
 * Fills a LatestNewsAdapter.ViewHolder with the row's date, year, title and content TextViews and
 * its divider line view, each found by id inside the row view, and clears all five fields again on
 * unbind.
 */
package com.brirozo.lease.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;

public class LatestNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LatestNewsAdapter.ViewHolder target;

  public LatestNewsAdapter$ViewHolder_ViewBinding(LatestNewsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    // The divider is fetched as a plain View, so no type check is made on it.
    target.lineView = Utils.findRequiredView(source, R.id.line, "field 'lineView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    LatestNewsAdapter.ViewHolder target = this.target;
    // Because target is cleared on the first call, a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvYear = null;
    target.lineView = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
