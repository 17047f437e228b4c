/*
 * Connects ModifyAccountPasswordActivity's annotated fields and click method to the views in its
 * layout. The constructor looks up each id in the source view, writes it into the activity's
 * fields, and attaches the change button's click listener. unbind reverses all of this exactly
 * once.
 */
package com.brirozo.lease.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;

public class ModifyAccountPasswordActivity_ViewBinding implements Unbinder {
  private ModifyAccountPasswordActivity target;

  private View btnDoChangeView;

  public ModifyAccountPasswordActivity_ViewBinding(ModifyAccountPasswordActivity target) {
    // With only an activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyAccountPasswordActivity_ViewBinding(final ModifyAccountPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a Toolbar; the description string names the
    // field in that error.
    target.modifyPwdToolbar = Utils.findRequiredViewAsType(source, R.id.modify_pwd_toolbar, "field 'modifyPwdToolbar'", Toolbar.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    // The button is looked up once as a plain View, so it can both be cast into the field and keep
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_do_change, "field 'btnDoChange' and method 'onBtnDoChangeClicked'");
    target.btnDoChange = Utils.castView(view, R.id.btn_do_change, "field 'btnDoChange'", Button.class);
    // The button is kept here so unbind can remove its listener after the target's field has been
    // cleared.
    btnDoChangeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap normally starts one
    // password request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDoChangeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyAccountPasswordActivity target = this.target;
    // A second unbind fails fast, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyPwdToolbar = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.btnDoChange = null;

    // Removing the listener stops the view from holding the activity through the anonymous class.
    btnDoChangeView.setOnClickListener(null);
    btnDoChangeView = null;
  }
}
