/*
 * A SmartRefreshLayout with no behaviour of its own; the two-argument constructor lets a layout
 * file inflate it.
 */
package com.brirozo.lease.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The web screen's pull-to-refresh layout.
 */
public class SelfRefreshView extends SmartRefreshLayout {

    public SelfRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
