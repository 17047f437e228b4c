/*
 * Binds ProductActivity's view fields to the views of its layout and clears them again. Each
 * lookup uses ButterKnife's findRequiredViewAsType, which throws and names the field when the id
 * is missing or the view has another type. So once the constructor returns, all ten fields are
 * set. unbind may run only once: it drops the target, then nulls every field.
 */
package com.brirozo.lease.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.brirozo.lease.view.SelfAdaptionListView;
import com.brirozo.lease.view.SelfGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.youth.banner.Banner;

public class ProductActivity_ViewBinding implements Unbinder {
  private ProductActivity target;

  /**
   * Without an explicit root, ids are looked up in the window's decor view, so the activity's
   * content view must already be set.
   */
  public ProductActivity_ViewBinding(ProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the view tree searched for each id; the quoted strings only label the field in error
   * messages.
   */
  public ProductActivity_ViewBinding(ProductActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.productScroll = Utils.findRequiredViewAsType(source, R.id.product_scroll, "field 'productScroll'", NestedScrollView.class);
    target.productBanner = Utils.findRequiredViewAsType(source, R.id.product_banner, "field 'productBanner'", Banner.class);
    target.lvHotProduct = Utils.findRequiredViewAsType(source, R.id.lv_hot_product, "field 'lvHotProduct'", SelfAdaptionListView.class);
    target.productTopView = Utils.findRequiredViewAsType(source, R.id.product_top_view, "field 'productTopView'", LinearLayout.class);
    target.productTvTitle = Utils.findRequiredViewAsType(source, R.id.product_tv_title, "field 'productTvTitle'", TextView.class);
    target.llRemind = Utils.findRequiredViewAsType(source, R.id.ll_remind, "field 'llRemind'", LinearLayout.class);
    target.productRemind = Utils.findRequiredViewAsType(source, R.id.product_remind, "field 'productRemind'", TextView.class);
    target.productTopGrid = Utils.findRequiredViewAsType(source, R.id.product_top_grid, "field 'productTopGrid'", SelfGridView.class);
  }

  @Override
  public void unbind() {
    ProductActivity target = this.target;
    // Clearing target before nulling the fields makes any second unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code that touches these activity fields gets null.
    target.titleBar = null;
    target.smartRefresh = null;
    target.productScroll = null;
    target.productBanner = null;
    target.lvHotProduct = null;
    target.productTopView = null;
    target.productTvTitle = null;
    target.llRemind = null;
    target.productRemind = null;
    target.productTopGrid = null;
  }
}
