/*
 * Looks up the views of an identity-verification screen under a given root view, stores them in
 * the activity's fields, and sends clicks on the submit button and the contact text to the
 * activity's handler methods. The constructor does all the lookups and listener wiring in one
 * pass. unbind undoes this by nulling the activity's fields and detaching both click listeners.
 * Every id must exist in the layout with the expected view type, or the lookup throws. A binding
 * can be unbound only once.
 */
package com.brirozo.lease.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;

public class VerifiedActivity_ViewBinding implements Unbinder {
  private VerifiedActivity target;

  /**
   * Keeps the clickable views so unbind can remove their listeners after the activity's fields
   * have been nulled.
   */
  private View btnSubmitVerifyView;
  private View tvContactCustomerServiceView;

  public VerifiedActivity_ViewBinding(VerifiedActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public VerifiedActivity_ViewBinding(final VerifiedActivity target, View source) {
    this.target = target;

    View view;
    target.verifiedToolbar = Utils.findRequiredViewAsType(source, R.id.verified_toolbar, "field 'verifiedToolbar'", Toolbar.class);
    target.etPersonName = Utils.findRequiredViewAsType(source, R.id.et_person_name, "field 'etPersonName'", EditText.class);
    target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'etIdNumber'", EditText.class);
    // The view is fetched untyped first so one reference can be both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btn_submit_verify, "field 'btnSubmitVerify' and method 'onBtnSubmitClicked'");
    target.btnSubmitVerify = Utils.castView(view, R.id.btn_submit_verify, "field 'btnSubmitVerify'", Button.class);
    btnSubmitVerifyView = view;
    // The debouncing listener ignores a click that comes while an earlier one is still pending, so
    // a quick double tap calls onBtnSubmitClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSubmitClicked();
      }
    });
    target.llCertified = Utils.findRequiredViewAsType(source, R.id.ll_certified, "field 'llCertified'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_contact_customer_service, "field 'tvContactCustomerService' and method 'onTvContactCustomerServiceClicked'");
    target.tvContactCustomerService = Utils.castView(view, R.id.tv_contact_customer_service, "field 'tvContactCustomerService'", TextView.class);
    tvContactCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvContactCustomerServiceClicked();
      }
    });
    target.tvNotCertified = Utils.findRequiredViewAsType(source, R.id.tv_not_certified, "field 'tvNotCertified'", TextView.class);
  }

  @Override
  public void unbind() {
    VerifiedActivity target = this.target;
    // A null target means unbind already ran; clearing the field right after makes any repeat call
    // fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifiedToolbar = null;
    target.etPersonName = null;
    target.etIdNumber = null;
    target.btnSubmitVerify = null;
    target.llCertified = null;
    target.tvContactCustomerService = null;
    target.tvNotCertified = null;

    // Listeners are removed through the saved views because the activity's fields were set to null
    // just above.
    btnSubmitVerifyView.setOnClickListener(null);
    btnSubmitVerifyView = null;
    tvContactCustomerServiceView.setOnClickListener(null);
    tvContactCustomerServiceView = null;
  }
}
