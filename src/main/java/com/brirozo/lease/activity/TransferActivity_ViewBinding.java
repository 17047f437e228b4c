/*
 * Binds the title bar, etTransfer and tvTransfer into a TransferActivity and forwards taps on
 * tvTransfer to its onClick with the tapped view. Unbind nulls the three fields, detaches the
 * listener through the binding's own viewTvTransfer, and throws if called a second time.
 */
package com.brirozo.lease.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class TransferActivity_ViewBinding implements Unbinder {
  private TransferActivity target;

  private View viewTvTransfer;

  public TransferActivity_ViewBinding(TransferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransferActivity_ViewBinding(final TransferActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    // The lookup is typed as TextView, so the layout view may be any TextView subclass, such as an
    // EditText, and the activity field must accept a TextView.
    target.etTransfer = Utils.findRequiredViewAsType(source, R.id.etTransfer, "field 'etTransfer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTransfer, "field 'tvTransfer' and method 'onClick'");
    target.tvTransfer = Utils.castView(view, R.id.tvTransfer, "field 'tvTransfer'", TextView.class);
    viewTvTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.etTransfer = null;
    target.tvTransfer = null;

    // Detached through the binding's copy, because target.tvTransfer was just nulled.
    viewTvTransfer.setOnClickListener(null);
    viewTvTransfer = null;
  }
}
