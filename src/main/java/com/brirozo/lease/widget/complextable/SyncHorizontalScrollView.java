package com.brirozo.lease.widget.complextable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that scrolls its partner along with it (the table's header and body).
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private SyncHorizontalScrollView mScrollView;

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Link the two views to each other for two-way scrolling.
     */
    public void setScrollView(SyncHorizontalScrollView scrollView) {
        mScrollView = scrollView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The scrollX check stops the partner's callback from scrolling this view back, so the
        // pair do not echo forever.
        if (mScrollView != null && mScrollView.getScrollX() != l) {
            mScrollView.scrollTo(l, t);
        }
    }
}
