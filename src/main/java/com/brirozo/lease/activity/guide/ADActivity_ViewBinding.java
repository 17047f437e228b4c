/*
 * Binds the splash image and countdown view of an ADActivity to its fields by id and nulls them on
 * unbind. ADActivity reaches it through ButterKnife.bind and releases it in onDestroy.
 */
package com.brirozo.lease.activity.guide;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.brirozo.lease.view.SplashTimerView;

public class ADActivity_ViewBinding implements Unbinder {
  private ADActivity target;

  public ADActivity_ViewBinding(ADActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both lookups fail at once if a view is missing or has another type.
   */
  public ADActivity_ViewBinding(ADActivity target, View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.timerView = Utils.findRequiredViewAsType(source, R.id.timer_view, "field 'timerView'", SplashTimerView.class);
  }

  @Override
  public void unbind() {
    ADActivity target = this.target;
    // Throws on a second call, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.timerView = null;
  }
}
