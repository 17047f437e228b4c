/*
 * Binds VerificaCodeActivity's title bar, phone label, countdown label, SMS status label and code
 * entry view by id under a root view. Clicks on the countdown label go to the activity's click
 * method, which resends the code. The one-argument constructor uses the window's decor view as the
 * root. unbind clears these fields and the listener, and throws IllegalStateException if it is
 * called again.
 */
package com.brirozo.lease.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import me.leefeng.libverify.VerificationView;

public class VerificaCodeActivity_ViewBinding implements Unbinder {
  private VerificaCodeActivity target;

  /**
   * Held separately because the activity's field is nulled before the listener is removed in
   * unbind.
   */
  private View viewTvFindPwdCountdown;

  public VerificaCodeActivity_ViewBinding(VerificaCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerificaCodeActivity_ViewBinding(final VerificaCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.loginTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.tvFindPwdPhoneNo = Utils.findRequiredViewAsType(source, R.id.tvFindPwdPhoneNo, "field 'tvFindPwdPhoneNo'", TextView.class);
    // Found once as a plain View, so the same instance gets both the cast field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tvFindPwdCountdown, "field 'tvFindPwdCountdown' and method 'click'");
    target.tvFindPwdCountdown = Utils.castView(view, R.id.tvFindPwdCountdown, "field 'tvFindPwdCountdown'", TextView.class);
    viewTvFindPwdCountdown = view;
    // The debouncing listener suppresses rapid repeated taps, so one tap does not send several SMS
    // requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvSendSMS = Utils.findRequiredViewAsType(source, R.id.tvSendSMS, "field 'tvSendSMS'", TextView.class);
    target.verificationView = Utils.findRequiredViewAsType(source, R.id.verificationView, "field 'verificationView'", VerificationView.class);
  }

  @Override
  public void unbind() {
    VerificaCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the null check above.
    this.target = null;

    target.mTitleBar = null;
    target.tvFindPwdPhoneNo = null;
    target.tvFindPwdCountdown = null;
    target.tvSendSMS = null;
    target.verificationView = null;

    viewTvFindPwdCountdown.setOnClickListener(null);
    viewTvFindPwdCountdown = null;
  }
}
