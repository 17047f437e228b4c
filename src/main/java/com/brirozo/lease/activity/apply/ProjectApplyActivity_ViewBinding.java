/*
 * Binds ProjectApplyActivity's view fields to views found under a root view and routes seven
 * clickable views to its click method. The constructor fills each field through required lookups,
 * which fail if a view is absent. Views that receive a listener are kept in private fields. unbind
 * reverses every step: it clears the activity's fields, detaches each listener and refuses to run
 * twice.
 */
package com.brirozo.lease.activity.apply;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class ProjectApplyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are active; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private ProjectApplyActivity target;

  /**
   * The seven view fields exist only so unbind can remove the listeners set here; the two detail
   * tabs have no field in the activity, so these are their only references.
   */
  private View view2131296373;

  private View view2131296375;

  private View view2131296374;

  private View view2131296815;

  private View view2131296816;

  private View view2131296817;

  private View view2131296818;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity layout.
   */
  public ProjectApplyActivity_ViewBinding(ProjectApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProjectApplyActivity_ViewBinding(final ProjectApplyActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which is looked up once and then both cast into the activity
    // field and given a listener.
    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.loginTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.img_cycle1 = Utils.findRequiredViewAsType(source, R.id.img_cycle1, "field 'img_cycle1'", ImageView.class);
    target.img_cycle2 = Utils.findRequiredViewAsType(source, R.id.img_cycle2, "field 'img_cycle2'", ImageView.class);
    target.img_cycle3 = Utils.findRequiredViewAsType(source, R.id.img_cycle3, "field 'img_cycle3'", ImageView.class);
    target.etApplyContacts = Utils.findRequiredViewAsType(source, R.id.etApplyContacts, "field 'etApplyContacts'", EditText.class);
    target.etApplyTel = Utils.findRequiredViewAsType(source, R.id.etApplyTel, "field 'etApplyTel'", EditText.class);
    target.etApplyProdectName = Utils.findRequiredViewAsType(source, R.id.etApplyProdectName, "field 'etApplyProdectName'", EditText.class);
    target.etApplyArea = Utils.findRequiredViewAsType(source, R.id.etApplyArea, "field 'etApplyArea'", EditText.class);
    target.etApplyCompanyName = Utils.findRequiredViewAsType(source, R.id.etApplyCompanyName, "field 'etApplyCompanyName'", EditText.class);
    target.etApplyCapital = Utils.findRequiredViewAsType(source, R.id.etApplyCapital, "field 'etApplyCapital'", EditText.class);
    // The description text names both the field and the method, so a failed lookup reports what
    // depended on this id.
    view = Utils.findRequiredView(source, R.id.btnApplyNext1, "field 'btnApplyNext1' and method 'click'");
    target.btnApplyNext1 = Utils.castView(view, R.id.btnApplyNext1, "field 'btnApplyNext1'", Button.class);
    view2131296373 = view;
    // The debouncing listener suppresses rapid repeat taps before forwarding to click, which stops
    // a double tap from sending a submission twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnApplyNext2, "field 'btnApplyNext2' and method 'click'");
    target.btnApplyNext2 = Utils.castView(view, R.id.btnApplyNext2, "field 'btnApplyNext2'", Button.class);
    // This holder receives the second step button and the next one receives the third, so the
    // fields are not in id order; unbind clears all of them, so the pairing does not matter.
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnApplyNext3, "field 'btnApplyNext3' and method 'click'");
    target.btnApplyNext3 = Utils.castView(view, R.id.btnApplyNext3, "field 'btnApplyNext3'", Button.class);
    view2131296375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvApplyStep1 = Utils.findRequiredViewAsType(source, R.id.tvApplyStep1, "field 'tvApplyStep1'", TextView.class);
    target.tvApplyStep2 = Utils.findRequiredViewAsType(source, R.id.tvApplyStep2, "field 'tvApplyStep2'", TextView.class);
    target.tvApplyStep3 = Utils.findRequiredViewAsType(source, R.id.tvApplyStep3, "field 'tvApplyStep3'", TextView.class);
    target.tvApplyCity1 = Utils.findRequiredViewAsType(source, R.id.tvApplyCity1, "field 'tvApplyCity1'", TextView.class);
    target.tvApplyCity2 = Utils.findRequiredViewAsType(source, R.id.tvApplyCity2, "field 'tvApplyCity2'", TextView.class);
    // The two region pickers are handled by the same click case and open the same dialog.
    view = Utils.findRequiredView(source, R.id.lyApplyCheckCity1, "field 'lyApplyCheckCity1' and method 'click'");
    target.lyApplyCheckCity1 = Utils.castView(view, R.id.lyApplyCheckCity1, "field 'lyApplyCheckCity1'", RelativeLayout.class);
    view2131296815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyApplyCheckCity2, "field 'lyApplyCheckCity2' and method 'click'");
    target.lyApplyCheckCity2 = Utils.castView(view, R.id.lyApplyCheckCity2, "field 'lyApplyCheckCity2'", RelativeLayout.class);
    view2131296816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.linearLayout_information = Utils.findRequiredViewAsType(source, R.id.linearLayout_information, "field 'linearLayout_information'", LinearLayout.class);
    target.activity_apply_infodetail1 = Utils.findRequiredViewAsType(source, R.id.activity_apply_infodetail1, "field 'activity_apply_infodetail1'", LinearLayout.class);
    target.activity_apply_infodetail2 = Utils.findRequiredViewAsType(source, R.id.activity_apply_infodetail2, "field 'activity_apply_infodetail2'", LinearLayout.class);
    target.activity_apply_complete = Utils.findRequiredViewAsType(source, R.id.activity_apply_complete, "field 'activity_apply_complete'", LinearLayout.class);
    // The detail tabs are only needed for clicks, so the view is found but not cast into any
    // activity field.
    view = Utils.findRequiredView(source, R.id.lyApplyDetail1, "method 'click'");
    view2131296817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyApplyDetail2, "method 'click'");
    view2131296818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears every activity view field so the activity no longer holds its views, then removes each
   * listener so the views no longer call back into the activity.
   */
  @Override
  public void unbind() {
    ProjectApplyActivity target = this.target;
    // A second call throws instead of failing later on the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.img_cycle1 = null;
    target.img_cycle2 = null;
    target.img_cycle3 = null;
    target.etApplyContacts = null;
    target.etApplyTel = null;
    target.etApplyProdectName = null;
    target.etApplyArea = null;
    target.etApplyCompanyName = null;
    target.etApplyCapital = null;
    target.btnApplyNext1 = null;
    target.btnApplyNext2 = null;
    target.btnApplyNext3 = null;
    target.tvApplyStep1 = null;
    target.tvApplyStep2 = null;
    target.tvApplyStep3 = null;
    target.tvApplyCity1 = null;
    target.tvApplyCity2 = null;
    target.lyApplyCheckCity1 = null;
    target.lyApplyCheckCity2 = null;
    target.linearLayout_information = null;
    target.activity_apply_infodetail1 = null;
    target.activity_apply_infodetail2 = null;
    target.activity_apply_complete = null;

    // Listeners are removed from the retained views after the activity fields are cleared; the
    // holders are then set to null as well.
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131296815.setOnClickListener(null);
    view2131296815 = null;
    view2131296816.setOnClickListener(null);
    view2131296816 = null;
    view2131296817.setOnClickListener(null);
    view2131296817 = null;
    view2131296818.setOnClickListener(null);
    view2131296818 = null;
  }
}
