/*
 * Connects a SplashActivity to its layout. The constructor finds the splash image and the timer
 * view by id, assigns them to the activity's fields, and sends clicks on the timer view to
 * onViewClicked. unbind undoes all of this.
 */
package com.brirozo.lease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.brirozo.lease.view.SplashTimerView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View timerViewClick;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The activity's window decor view is used as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
    View view;
    // The field and the click handler share this one view, so it is looked up once and kept in
    // timerViewClick so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.timer_view, "field 'splashTimerView' and method 'onViewClicked'");
    target.splashTimerView = Utils.castView(view, R.id.timer_view, "field 'splashTimerView'", SplashTimerView.class);
    timerViewClick = view;
    // DebouncingOnClickListener ignores clicks that follow each other too quickly, so a double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSplash = null;
    target.splashTimerView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    timerViewClick.setOnClickListener(null);
    timerViewClick = null;
  }
}
