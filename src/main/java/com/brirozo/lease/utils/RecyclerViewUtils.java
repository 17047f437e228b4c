/*
 * Gives a RecyclerView a LinearLayoutManager built from the view's own context; that manager's
 * default orientation is vertical.
 */
package com.brirozo.lease.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtils {

    /**
     * A vertical list.
     */
    public static void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }
}
