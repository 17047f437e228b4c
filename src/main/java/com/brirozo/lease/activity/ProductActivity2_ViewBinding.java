/*
 * Binds ProductActivity2's view fields by looking each id up in a root view, and clears them again
 * on unbind. Each lookup must find a view of the declared type; the description string names the
 * field in the error raised otherwise. unbind works once, because it nulls the stored target and a
 * second call finds it null and throws.
 */
package com.brirozo.lease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.youth.banner.Banner;

public class ProductActivity2_ViewBinding implements Unbinder {
    private ProductActivity2 target;

    @UiThread
    public ProductActivity2_ViewBinding(ProductActivity2 target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set for the required views to be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductActivity2_ViewBinding(ProductActivity2 target, View source) {
        this.target = target;

        // The fields are assigned directly, so they must stay non-private in ProductActivity2.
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
    @CallSuper
    public void unbind() {
        ProductActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind fail instead of silently nulling
        // the fields again.
        this.target = null;

        // After this, any code in ProductActivity2 that touches these fields would meet null.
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
