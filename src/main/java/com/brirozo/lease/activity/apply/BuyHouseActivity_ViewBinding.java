/*
 * Connects a BuyHouseActivity to its layout: the constructor finds each required view by id,
 * stores it in the activity's fields and sends clicks on the submit button to submit, and unbind
 * undoes all of it. ButterKnife's Utils throws at once when an id is missing or a view has another
 * type.
 */
package com.brirozo.lease.activity.apply;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class BuyHouseActivity_ViewBinding implements Unbinder {
  private BuyHouseActivity target;

  /**
   * Kept only so unbind can remove the listener, since the submit button has no field in the
   * activity.
   */
  private View viewBtnBuySubmit;

  public BuyHouseActivity_ViewBinding(BuyHouseActivity target) {
    // With no view given, it searches the whole window, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public BuyHouseActivity_ViewBinding(final BuyHouseActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.etBuyContacts = Utils.findRequiredViewAsType(source, R.id.etBuyContacts, "field 'etBuyContacts'", EditText.class);
    target.etBuyTel = Utils.findRequiredViewAsType(source, R.id.etBuyTel, "field 'etBuyTel'", EditText.class);
    target.etBuyProjectName = Utils.findRequiredViewAsType(source, R.id.etBuyProjectName, "field 'etBuyProjectName'", EditText.class);
    target.etBuyArea = Utils.findRequiredViewAsType(source, R.id.etBuyArea, "field 'etBuyArea'", EditText.class);
    target.lyBuyForm = Utils.findRequiredViewAsType(source, R.id.lyBuyForm, "field 'lyBuyForm'", LinearLayout.class);
    target.lyBuyComplete = Utils.findRequiredViewAsType(source, R.id.lyBuyComplete, "field 'lyBuyComplete'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBuySubmit, "method 'submit'");
    viewBtnBuySubmit = view;
    // The debouncing listener drops a click that follows too soon after another, so a double tap
    // submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BuyHouseActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.etBuyContacts = null;
    target.etBuyTel = null;
    target.etBuyProjectName = null;
    target.etBuyArea = null;
    target.lyBuyForm = null;
    target.lyBuyComplete = null;

    viewBtnBuySubmit.setOnClickListener(null);
    viewBtnBuySubmit = null;
  }
}
