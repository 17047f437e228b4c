/*
 * ButterKnife binder for PayChannelAdapter.ViewHolder. The constructor finds the icon, title and
 * radio button in the row view and assigns them to the holder's fields, and unbind sets those
 * fields back to null.
 */
package com.brirozo.lease.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;

public class PayChannelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayChannelAdapter.ViewHolder target;

  public PayChannelAdapter$ViewHolder_ViewBinding(PayChannelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // field name in the message identifies which one.
    target.itemPayChannelIv = Utils.findRequiredViewAsType(source, R.id.item_pay_channel_iv, "field 'itemPayChannelIv'", ImageView.class);
    target.itemPayChannelTvTitle = Utils.findRequiredViewAsType(source, R.id.item_pay_channel_tv_title, "field 'itemPayChannelTvTitle'", TextView.class);
    target.itemPayChannelRb = Utils.findRequiredViewAsType(source, R.id.item_pay_channel_rb, "field 'itemPayChannelRb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    PayChannelAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPayChannelIv = null;
    target.itemPayChannelTvTitle = null;
    target.itemPayChannelRb = null;
  }
}
