// Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh), which no registry
// serves: only the members the app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout that refreshes its content on a pull: it calls its listener, then shows that it is
 * refreshing until one of the finishRefresh calls.
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Finishes the refresh at once. */
    RefreshLayout finishRefresh(boolean success);

    /** Finishes the refresh after the delay, in milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishRefresh(int delayed, boolean success);
}
