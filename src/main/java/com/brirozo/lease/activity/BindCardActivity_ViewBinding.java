/*
 * Connects BindCardActivity's annotated view fields to views found under a source view, and sends
 * taps on the get-code and bind buttons to the activity's click methods. unbind clears those
 * fields and listeners again. Construction has to happen after the activity's layout is set,
 * because every view is looked up by id and a missing one throws.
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

public class BindCardActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a second unbind then throws.
   */
  private BindCardActivity target;

  /**
   * The button views are kept so that unbind can remove their click listeners.
   */
  private View btnGetCodeView;

  private View btnBindCardView;

  public BindCardActivity_ViewBinding(BindCardActivity target) {
    // The window's decor view is used as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BindCardActivity_ViewBinding(final BindCardActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted field name is used in
    // that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.bindToolbar = Utils.findRequiredViewAsType(source, R.id.bind_toolbar, "field 'bindToolbar'", Toolbar.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onBtnGetCodeClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the first one has been
    // handled, so a double tap does not run onBtnGetCodeClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnGetCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_card, "field 'btnBindCard' and method 'onBtnBindCardClicked'");
    target.btnBindCard = Utils.castView(view, R.id.btn_bind_card, "field 'btnBindCard'", Button.class);
    btnBindCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBindCardClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BindCardActivity target = this.target;
    // Calling unbind a second time fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.bindToolbar = null;
    target.etCardNumber = null;
    target.etName = null;
    target.etPhone = null;
    target.etCode = null;
    target.btnGetCode = null;
    target.btnBindCard = null;

    // Removing the listeners means the views no longer keep a reference to the activity.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnBindCardView.setOnClickListener(null);
    btnBindCardView = null;
  }
}
