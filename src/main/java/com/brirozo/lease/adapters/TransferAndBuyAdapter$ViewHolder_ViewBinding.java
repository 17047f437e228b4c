/*
 * Binds and releases the nine view fields of the list row holder. The constructor looks up each
 * view by its layout id in the row's root view and casts it to the declared type. unbind clears
 * the fields so the holder drops its view references, and it may run only once after construction.
 */
package com.brirozo.lease.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.ruffian.library.widget.RImageView;

public class TransferAndBuyAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private TransferAndBuyAdapter.ViewHolder target;

  @UiThread
  public TransferAndBuyAdapter$ViewHolder_ViewBinding(TransferAndBuyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from the row or the
    // view has another type. So the row layout must contain all nine ids with matching widget
    // types.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvHolderType = Utils.findRequiredViewAsType(source, R.id.tv_holder_type, "field 'tvHolderType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.btnBuyOrSell = Utils.findRequiredViewAsType(source, R.id.btn_buy_or_sell, "field 'btnBuyOrSell'", Button.class);
    target.tPrice = Utils.findRequiredViewAsType(source, R.id.t_price, "field 'tPrice'", TextView.class);
    target.tNumber = Utils.findRequiredViewAsType(source, R.id.t_number, "field 'tNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferAndBuyAdapter.ViewHolder target = this.target;
    // A repeated call finds the target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvHolderType = null;
    target.tvPrice = null;
    target.tvNumber = null;
    target.tvDate = null;
    target.btnBuyOrSell = null;
    target.tPrice = null;
    target.tNumber = null;
  }
}
