/*
 * Connects each widget field of the hot-product ViewHolder to its view in an inflated row layout,
 * and clears those fields again. The constructor looks up every field by id in the source view and
 * stores the holder. unbind nulls the same fields and can run only once, because it drops the
 * holder reference first.
 */
package com.brirozo.lease.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.brirozo.lease.view.FlowLayout;

public class HotProductAdapter2$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind, so a null value means the bindings are
   * already cleared.
   */
  private HotProductAdapter2.ViewHolder target;

  @UiThread
  public HotProductAdapter2$ViewHolder_ViewBinding(HotProductAdapter2.ViewHolder target, View source) {
    this.target = target;

    // The left color strip is kept as a plain View, so its type is not checked. Each lookup below
    // also checks the found view's class and fails with a message naming the field when the id is
    // absent or the type differs.
    target.itemHotProductLeftView = Utils.findRequiredView(source, R.id.item_hot_product_left_view, "field 'itemHotProductLeftView'");
    target.itemHotProductRlMainLabel = Utils.findRequiredViewAsType(source, R.id.item_hot_product_rl_main_label, "field 'itemHotProductRlMainLabel'", RelativeLayout.class);
    target.itemHotProductMainLabel = Utils.findRequiredViewAsType(source, R.id.item_hot_product_main_label, "field 'itemHotProductMainLabel'", TextView.class);
    target.itemHotProductName = Utils.findRequiredViewAsType(source, R.id.item_hot_product_name, "field 'itemHotProductName'", TextView.class);
    target.itemHotProductDataInfo = Utils.findRequiredViewAsType(source, R.id.item_hot_product_data_info, "field 'itemHotProductDataInfo'", RelativeLayout.class);
    target.itemHotProductImg = Utils.findRequiredViewAsType(source, R.id.item_hot_product_img, "field 'itemHotProductImg'", ImageView.class);
    target.itemHotProductRateOfReturn = Utils.findRequiredViewAsType(source, R.id.item_hot_product_rate_of_return, "field 'itemHotProductRateOfReturn'", TextView.class);
    target.itemHotProductRateOfReturnPercent = Utils.findRequiredViewAsType(source, R.id.item_hot_product_rate_of_return_percent, "field 'itemHotProductRateOfReturnPercent'", TextView.class);
    target.itemHotProductRemind = Utils.findRequiredViewAsType(source, R.id.item_hot_product_remind, "field 'itemHotProductRemind'", TextView.class);
    target.itemHotProductText = Utils.findRequiredViewAsType(source, R.id.item_hot_product_text, "field 'itemHotProductText'", LinearLayout.class);
    target.itemHotProductLabel = Utils.findRequiredViewAsType(source, R.id.item_hot_product_label, "field 'itemHotProductLabel'", FlowLayout.class);
    target.itemHotProductStatus = Utils.findRequiredViewAsType(source, R.id.item_hot_product_status, "field 'itemHotProductStatus'", TextView.class);
    target.itemLlHotProductStatus = Utils.findRequiredViewAsType(source, R.id.item_ll_hot_product_status, "field 'itemLlHotProductStatus'", LinearLayout.class);
    target.itemHotProductBar = Utils.findRequiredViewAsType(source, R.id.item_hot_product_bar, "field 'itemHotProductBar'", ProgressBar.class);
    target.itemHotProductProportion = Utils.findRequiredViewAsType(source, R.id.item_hot_product_proportion, "field 'itemHotProductProportion'", TextView.class);
  }

  /**
   * Must run only once per holder, and an overriding subclass is required to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    HotProductAdapter2.ViewHolder target = this.target;
    // A second unbind call stops here with an exception instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the check above catches any later
    // call.
    this.target = null;

    // Nulls the same fifteen fields the constructor set, so the row's views can be collected while
    // the holder object lives on.
    target.itemHotProductLeftView = null;
    target.itemHotProductRlMainLabel = null;
    target.itemHotProductMainLabel = null;
    target.itemHotProductName = null;
    target.itemHotProductDataInfo = null;
    target.itemHotProductImg = null;
    target.itemHotProductRateOfReturn = null;
    target.itemHotProductRateOfReturnPercent = null;
    target.itemHotProductRemind = null;
    target.itemHotProductText = null;
    target.itemHotProductLabel = null;
    target.itemHotProductStatus = null;
    target.itemLlHotProductStatus = null;
    target.itemHotProductBar = null;
    target.itemHotProductProportion = null;
  }
}
