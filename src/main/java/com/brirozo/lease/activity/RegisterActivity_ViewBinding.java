/*
 * Wires the register screen's views into the fields of a RegisterActivity and sends taps on the
 * get-code and register buttons to its click method; unbind undoes all of it. The constructor
 * looks up each view by id under the source view and stores it in the activity. It also keeps its
 * own references to the two clickable views, so unbind can detach their listeners after the
 * activity's fields are nulled. Unbind may follow the constructor only once; a second call throws.
 */
package com.brirozo.lease.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View viewRegisterGetCode;
  private View viewRegister;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set,
   * or the required lookups throw.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.registerTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.etRegisterPhone, "field 'etRegisterPhone'", EditText.class);
    target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.etRegisterCode, "field 'etRegisterCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnRegisterGetCode, "field 'btnRegisterGetCode' and method 'click'");
    target.btnRegisterGetCode = Utils.castView(view, R.id.btnRegisterGetCode, "field 'btnRegisterGetCode'", Button.class);
    viewRegisterGetCode = view;
    // The listener passes the tapped view on, so the single click method can tell the two buttons
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.etRegisterPassword = Utils.findRequiredViewAsType(source, R.id.etRegisterPassword, "field 'etRegisterPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'click'");
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching the activity's
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.etRegisterPhone = null;
    target.etRegisterCode = null;
    target.btnRegisterGetCode = null;
    target.etRegisterPassword = null;
    target.btnRegister = null;

    viewRegisterGetCode.setOnClickListener(null);
    viewRegisterGetCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
