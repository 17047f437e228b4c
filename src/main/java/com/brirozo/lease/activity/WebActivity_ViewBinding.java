/*
 * Binds the web screen's views under a root view: a control text, a share icon, the toolbar, the
 * title text, a com.tencent.smtt.sdk WebView and a SelfRefreshView. Clicks on the control text and
 * the share icon call the activity's onText and onShare. unbind nulls those fields and detaches
 * both listeners, and it throws if it is called a second time.
 */
package com.brirozo.lease.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.brirozo.lease.view.SelfRefreshView;
import com.tencent.smtt.sdk.WebView;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * Kept so unbind can clear the click listeners once the activity no longer references these
   * views.
   */
  private View webTvCtrlView;
  private View webIvShareView;

  public WebActivity_ViewBinding(WebActivity target) {
    // Uses the decor view as the root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View first so the same reference gets both the cast into webTvCtrl and
    // the debounced listener.
    view = Utils.findRequiredView(source, R.id.web_tv_ctrl, "field 'webTvCtrl' and method 'onText'");
    target.webTvCtrl = Utils.castView(view, R.id.web_tv_ctrl, "field 'webTvCtrl'", TextView.class);
    webTvCtrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onText();
      }
    });
    view = Utils.findRequiredView(source, R.id.web_iv_share, "field 'webIvShare' and method 'onShare'");
    target.webIvShare = Utils.castView(view, R.id.web_iv_share, "field 'webIvShare'", ImageView.class);
    webIvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    target.webToolbar = Utils.findRequiredViewAsType(source, R.id.web_toolbar, "field 'webToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.web_tv_title, "field 'tvTitle'", TextView.class);
    // The layout's web_wv view must be the SDK's WebView class, not the platform one, or the type
    // check throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_wv, "field 'webView'", WebView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SelfRefreshView.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webTvCtrl = null;
    target.webIvShare = null;
    target.webToolbar = null;
    target.tvTitle = null;
    target.webView = null;
    target.smartRefresh = null;

    // The stored view references are used here because the target's fields were already nulled
    // above.
    webTvCtrlView.setOnClickListener(null);
    webTvCtrlView = null;
    webIvShareView.setOnClickListener(null);
    webIvShareView = null;
  }
}
