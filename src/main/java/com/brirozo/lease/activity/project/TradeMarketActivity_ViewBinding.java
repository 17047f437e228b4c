/*
 * Binds the views of a TradeMarketActivity to its fields and routes taps on the sort label to the
 * activity's onViewClicked, using ButterKnife's lookup helpers. The one-argument constructor
 * searches the activity window's decor view. unbind clears every bound field and the click
 * listener, and it may run only once per binding.
 */
package com.brirozo.lease.activity.project;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.lease.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class TradeMarketActivity_ViewBinding implements Unbinder {
    private TradeMarketActivity target;
    /**
     * Kept so that unbind can remove the click listener that the constructor put on the sort
     * label.
     */
    private View tvSortView;

    public TradeMarketActivity_ViewBinding(TradeMarketActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TradeMarketActivity_ViewBinding(final TradeMarketActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        View view;
        // The view is looked up once and then used for both the tvSort field and the click
        // listener, because the same view serves both bindings.
        view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
        target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
        tvSortView = view;
        // DebouncingOnClickListener ignores repeat taps that come in quick succession before it
        // passes the click on to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.srvProject = Utils.findRequiredViewAsType(source, R.id.srv_project, "field 'srvProject'", SwipeRecyclerView.class);
        target.srlProject = Utils.findRequiredViewAsType(source, R.id.srl_project, "field 'srlProject'", SwipeRefreshLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TradeMarketActivity target = this.target;
        // After the first call, target is null, so a second unbind throws here; each binding must
        // be paired with exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tvSort = null;
        target.srvProject = null;
        target.srlProject = null;
        target.llEmpty = null;

        tvSortView.setOnClickListener(null);
        tvSortView = null;
    }
}
