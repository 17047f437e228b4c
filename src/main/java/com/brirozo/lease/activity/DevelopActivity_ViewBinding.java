/*
 * Connects DevelopActivity's annotated fields to the views with matching ids under a root view.
 * Clicks on the save button go through a debouncing listener to onBtnDevelopSaveClicked. unbind()
 * clears the fields and the listener, and it may run only once.
 */
package com.brirozo.lease.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;

public class DevelopActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(). Afterwards it is null, which is how a second unbind()
   * is detected.
   */
  private DevelopActivity target;

  /**
   * Keeps the save button so unbind() can remove its listener after the activity's field has
   * already been nulled.
   */
  private View btnDevelopSaveView;

  public DevelopActivity_ViewBinding(DevelopActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set; a required id
    // that is missing throws instead of leaving a field null.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final so that the anonymous listener below can call it directly.
   */
  public DevelopActivity_ViewBinding(final DevelopActivity target, View source) {
    this.target = target;

    View view;
    target.developToolbar = Utils.findRequiredViewAsType(source, R.id.develop_toolbar, "field 'developToolbar'", Toolbar.class);
    target.cbDevelopUse = Utils.findRequiredViewAsType(source, R.id.cb_develop_use, "field 'cbDevelopUse'", CheckBox.class);
    target.etRootUrl = Utils.findRequiredViewAsType(source, R.id.et_root_url, "field 'etRootUrl'", EditText.class);
    target.etCacheHome = Utils.findRequiredViewAsType(source, R.id.et_cache_home, "field 'etCacheHome'", EditText.class);
    target.etCacheRes = Utils.findRequiredViewAsType(source, R.id.et_cache_res, "field 'etCacheRes'", EditText.class);
    // The description names both the field and the method, and it appears in the error if
    // R.id.btn_develop_save is absent.
    view = Utils.findRequiredView(source, R.id.btn_develop_save, "field 'btnDevelopSave' and method 'onBtnDevelopSaveClicked'");
    target.btnDevelopSave = Utils.castView(view, R.id.btn_develop_save, "field 'btnDevelopSave'", Button.class);
    btnDevelopSaveView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap does not save and restart twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDevelopSaveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DevelopActivity target = this.target;
    // The target is read and nulled first, so a repeated call fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.developToolbar = null;
    target.cbDevelopUse = null;
    target.etRootUrl = null;
    target.etCacheHome = null;
    target.etCacheRes = null;
    target.btnDevelopSave = null;

    btnDevelopSaveView.setOnClickListener(null);
    btnDevelopSaveView = null;
  }
}
