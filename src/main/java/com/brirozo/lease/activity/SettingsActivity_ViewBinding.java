/*
 * Binds six views of the settings layout into a SettingsActivity and attaches click listeners to
 * the four tappable ones, each calling its own handler with no argument. The binding keeps private
 * references to those four views. Unbind clears the activity's fields before it detaches the
 * listeners, so it needs its own copies to reach them. Unbind may run only once: it nulls target
 * first and throws on a second call.
 */
package com.brirozo.lease.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View llVerifiedView;
  private View llLoginPasswordView;
  private View llPayPasswordView;
  private View btnLogoutView;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Builds from the activity's decor view, which needs the content view already set; any missing
    // id makes a lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.settingsToolbar = Utils.findRequiredViewAsType(source, R.id.settings_toolbar, "field 'settingsToolbar'", Toolbar.class);
    // findRequiredView followed by castView lets one lookup serve both the field and the listener.
    // The description names both, so a missing view reports the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.ll_verified, "field 'llVerified' and method 'onLlVerifiedClicked'");
    target.llVerified = Utils.castView(view, R.id.ll_verified, "field 'llVerified'", LinearLayout.class);
    llVerifiedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlVerifiedClicked();
      }
    });
    target.tvVerifiedState = Utils.findRequiredViewAsType(source, R.id.tv_verified_state, "field 'tvVerifiedState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_login_password, "field 'llLoginPassword' and method 'onLlLoginPasswordClicked'");
    target.llLoginPassword = Utils.castView(view, R.id.ll_login_password, "field 'llLoginPassword'", LinearLayout.class);
    llLoginPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlLoginPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_password, "field 'llPayPassword' and method 'onLlPayPasswordClicked'");
    target.llPayPassword = Utils.castView(view, R.id.ll_pay_password, "field 'llPayPassword'", LinearLayout.class);
    llPayPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlPayPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onBtnLogoutClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    // The listener uses the final target captured by the constructor, not this.target, so it keeps
    // calling the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLogoutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsToolbar = null;
    target.llVerified = null;
    target.tvVerifiedState = null;
    target.llLoginPassword = null;
    target.llPayPassword = null;
    target.btnLogout = null;

    // Listeners are removed through the binding's own view references, since the activity's fields
    // were nulled just above.
    llVerifiedView.setOnClickListener(null);
    llVerifiedView = null;
    llLoginPasswordView.setOnClickListener(null);
    llLoginPasswordView = null;
    llPayPasswordView.setOnClickListener(null);
    llPayPasswordView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
