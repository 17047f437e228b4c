/*
 * Connects ModifyPayPasswordActivity's seven annotated fields and two click methods to views in
 * its layout. The constructor resolves each id in the source view, writes the views into the
 * activity's fields in declaration order, and wires the get-code and change buttons. unbind clears
 * the fields, detaches both listeners and refuses a second call.
 */
package com.brirozo.lease.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;

public class ModifyPayPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPayPasswordActivity target;

  private View btnGetCodeView;

  private View btnDoChangeView;

  public ModifyPayPasswordActivity_ViewBinding(ModifyPayPasswordActivity target) {
    // Without an explicit source, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPayPasswordActivity_ViewBinding(final ModifyPayPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, and the description string names the
    // field. Binding therefore fails as soon as the layout and the fields disagree.
    target.modifyPayToolbar = Utils.findRequiredViewAsType(source, R.id.modify_pay_toolbar, "field 'modifyPayToolbar'", Toolbar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The description names both the field and the click method, because this one view serves
    // both.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onBtnGetCodeClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    // The view is kept so unbind can clear its listener after the activity's field is set to null.
    btnGetCodeView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so one tap opens the prompt dialog
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnGetCodeClicked();
      }
    });
    target.etPayPassword = Utils.findRequiredViewAsType(source, R.id.et_pay_password, "field 'etPayPassword'", EditText.class);
    target.etPayPasswordOnce = Utils.findRequiredViewAsType(source, R.id.et_pay_password_once, "field 'etPayPasswordOnce'", EditText.class);
    // The shared local view is reused here, after the get-code view has been saved in its own
    // field.
    view = Utils.findRequiredView(source, R.id.btn_do_change, "field 'btnDoChange' and method 'onBtnDoChangeClicked'");
    target.btnDoChange = Utils.castView(view, R.id.btn_do_change, "field 'btnDoChange'", Button.class);
    btnDoChangeView = view;
    // The debounce also limits double taps on the change button, though a slow second tap can
    // still start another task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDoChangeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPayPasswordActivity target = this.target;
    // target becomes null after the first unbind, so calling it again throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released even while the activity object is still
    // referenced.
    target.modifyPayToolbar = null;
    target.tvPhone = null;
    target.etCode = null;
    target.btnGetCode = null;
    target.etPayPassword = null;
    target.etPayPasswordOnce = null;
    target.btnDoChange = null;

    // Both saved button views lose their listeners, so the views no longer refer to the activity
    // through the anonymous classes.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnDoChangeView.setOnClickListener(null);
    btnDoChangeView = null;
  }
}
