/*
 * Binds SetNewPwdActivity's view fields to views found by id under a root view, and forwards
 * clicks on the finish button to the activity's click method. The one-argument constructor uses
 * the window's decor view as that root. unbind nulls the fields and removes the click listener. It
 * may run only once, and a second call throws IllegalStateException.
 */
package com.brirozo.lease.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class SetNewPwdActivity_ViewBinding implements Unbinder {
  private SetNewPwdActivity target;

  /**
   * Kept so unbind can still detach the listener after the activity's field has been nulled.
   */
  private View viewBtnSetComplete;

  public SetNewPwdActivity_ViewBinding(SetNewPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetNewPwdActivity_ViewBinding(final SetNewPwdActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the id is absent or the view has the wrong
    // type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.loginTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.tvLoginPhoneNum = Utils.findRequiredViewAsType(source, R.id.tvLoginPhoneNum, "field 'tvLoginPhoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSetComplete, "field 'btnSetComplete' and method 'click'");
    target.btnSetComplete = Utils.castView(view, R.id.btnSetComplete, "field 'btnSetComplete'", Button.class);
    viewBtnSetComplete = view;
    // The debouncing listener suppresses rapid repeated clicks, so one tap does not send several
    // password requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    SetNewPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind fail the check above.
    this.target = null;

    target.mTitleBar = null;
    target.tvLoginPhoneNum = null;
    target.btnSetComplete = null;
    target.etNewPassword = null;

    viewBtnSetComplete.setOnClickListener(null);
    viewBtnSetComplete = null;
  }
}
