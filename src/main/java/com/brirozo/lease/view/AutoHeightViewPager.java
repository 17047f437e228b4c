/*
 * Makes a ViewPager take the height of one chosen child. resetHeight stores that child's index and
 * asks for a new layout; onMeasure then measures the child at its natural height and passes that
 * height on as an exact size.
 */
package com.brirozo.lease.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager as tall as its current page; resetHeight(position) picks the page to measure.
 */
public class AutoHeightViewPager extends ViewPager {

    /**
     * Child index used for the height, 0 until resetHeight is called.
     */
    private int current;

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An index beyond the children, for example before any page is added, leaves the normal
        // measuring untouched.
        if (current < getChildCount()) {
            View child = getChildAt(current);
            // UNSPECIFIED lets the child report the full height it wants.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A child 420 px tall makes the pager exactly 420 px tall.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
