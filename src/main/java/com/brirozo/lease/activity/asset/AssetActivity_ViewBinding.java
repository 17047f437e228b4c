/*
 * Connects an AssetActivity to its layout. The constructor looks up seven views by id and stores
 * them in the activity's fields, then wires the tips icon so that a tap reaches the activity's
 * onClick. unbind reverses all of this, can run only once, and leaves the activity's view fields
 * null afterwards.
 */
package com.brirozo.lease.activity.asset;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class AssetActivity_ViewBinding implements Unbinder {
  private AssetActivity target;

  private View viewIvTips;

  /**
   * With no explicit root, views are searched under the window's decor view, so the activity's
   * content view must already be set when this runs.
   */
  public AssetActivity_ViewBinding(AssetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssetActivity_ViewBinding(final AssetActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing from the layout or the view has a
    // different type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.tvMarketAssets = Utils.findRequiredViewAsType(source, R.id.tvMarketAssets, "field 'tvMarketAssets'", TextView.class);
    target.tvTotalProfitLoss = Utils.findRequiredViewAsType(source, R.id.tvTotalProfitLoss, "field 'tvTotalProfitLoss'", TextView.class);
    target.tvMarketRentCollection = Utils.findRequiredViewAsType(source, R.id.tvMarketRentCollection, "field 'tvMarketRentCollection'", TextView.class);
    target.tvAvailableAmount = Utils.findRequiredViewAsType(source, R.id.tvAvailableAmount, "field 'tvAvailableAmount'", TextView.class);
    target.tvCashWithdraw = Utils.findRequiredViewAsType(source, R.id.tvCashWithdraw, "field 'tvCashWithdraw'", TextView.class);
    target.srlProject = Utils.findRequiredViewAsType(source, R.id.srl_project, "field 'srlProject'", SwipeRefreshLayout.class);
    // The tips icon is kept in a field only so that unbind can detach its listener; the activity
    // gets no field for it.
    view = Utils.findRequiredView(source, R.id.ivTips, "method 'onClick'");
    viewIvTips = view;
    // The debouncing listener drops a click that follows the previous one before the main thread
    // has run again, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AssetActivity target = this.target;
    // The first unbind clears target, so a second call finds it null and throws instead of running
    // the release twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.tvMarketAssets = null;
    target.tvTotalProfitLoss = null;
    target.tvMarketRentCollection = null;
    target.tvAvailableAmount = null;
    target.tvCashWithdraw = null;
    target.srlProject = null;

    viewIvTips.setOnClickListener(null);
    viewIvTips = null;
  }
}
