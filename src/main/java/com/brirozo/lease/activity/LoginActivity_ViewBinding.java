/*
 * Binds five LoginActivity views by resource id. It also routes taps on the next button and the
 * agreement text to LoginActivity.click through debouncing listeners. The two clickable views are
 * also kept in their own fields, so unbind can detach those listeners after clearing the
 * activity's view fields. The single-argument constructor searches the window's decor view. A
 * second unbind call throws.
 */
package com.brirozo.lease.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.brirozo.lease.view.LongPressTextView;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Held separately from the activity field so unbind can still remove the listener after the
   * activity's reference is cleared.
   */
  private View viewLoginNext;

  private View viewServiceAgreement;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.loginTitleBar, "field 'mTitleBar'", TitleBar.class);
    View view;
    // Found as a plain View first because the same view gets both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btnLoginNext, "field 'btnLoginNext' and method 'click'");
    target.btnLoginNext = Utils.castView(view, R.id.btnLoginNext, "field 'btnLoginNext'", Button.class);
    viewLoginNext = view;
    // Debouncing drops rapid repeat taps, so one quick double tap does not send two account
    // checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // Same pattern as the next button: one lookup feeds the field, the stored view and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tvServiceAgreement, "field 'tvServiceAgreement' and method 'click'");
    target.tvServiceAgreement = Utils.castView(view, R.id.tvServiceAgreement, "field 'tvServiceAgreement'", TextView.class);
    viewServiceAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.etLoginphone = Utils.findRequiredViewAsType(source, R.id.etLoginphone, "field 'etLoginphone'", EditText.class);
    target.loginTvVersion = Utils.findRequiredViewAsType(source, R.id.login_tv_version, "field 'loginTvVersion'", LongPressTextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.btnLoginNext = null;
    target.tvServiceAgreement = null;
    target.etLoginphone = null;
    target.loginTvVersion = null;

    // Removes the listeners, which capture the activity, so the views no longer refer back to it.
    viewLoginNext.setOnClickListener(null);
    viewLoginNext = null;
    viewServiceAgreement.setOnClickListener(null);
    viewServiceAgreement = null;
  }
}
