/*
 * Connects each HotProductAdapter.ViewHolder field to its child view in an inflated row and clears
 * those references again on unbind. ButterKnife.bind in the holder's constructor finds this class
 * by the holder's binary name plus "_ViewBinding" and calls the constructor, which fills every
 * field in one pass. unbind is allowed once; it first drops the target so that a second call
 * fails.
 */
package com.brirozo.lease.adapters;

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

public class HotProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotProductAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is absent from the row layout or the view is not of the given
   * class, so a layout change surfaces as soon as a row is bound.
   */
  public HotProductAdapter$ViewHolder_ViewBinding(HotProductAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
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

  @Override
  public void unbind() {
    HotProductAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the holder even if a later step
    // fails.
    this.target = null;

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
