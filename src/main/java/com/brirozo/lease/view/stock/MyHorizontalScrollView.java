package com.brirozo.lease.view.stock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that scrolls its partner along with it (the stock table's title row and
 * its columns).
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    private MyHorizontalScrollView mScrollView;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(MyHorizontalScrollView scrollView) {
        mScrollView = scrollView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollView != null && mScrollView.getScrollX() != l) {
            mScrollView.scrollTo(l, t);
        }
    }
}
