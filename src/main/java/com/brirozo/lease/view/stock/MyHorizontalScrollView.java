package com.brirozo.lease.view.stock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that moves another one along with it (the header and the body of a
 * table scroll together).
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    private MyHorizontalScrollView scrollView;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Link both views to each other for two-way sync.
     */
    public void setScrollView(MyHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The scrollX check ends the echo: once the partner is at l, its own callback does not
        // scroll this view back.
        if (scrollView != null && scrollView.getScrollX() != l) {
            scrollView.scrollTo(l, t);
        }
    }
}
