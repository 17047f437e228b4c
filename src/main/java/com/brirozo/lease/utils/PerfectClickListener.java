/*
 * Drops repeat clicks on the same view id that come within 1000 ms and passes the rest to
 * onNoDoubleClick.
 */
package com.brirozo.lease.utils;

import android.view.View;

import java.util.Calendar;

public abstract class PerfectClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private int id = -1;
    private long lastClickTime = 0L;

    @Override
    public void onClick(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        int nowId = view.getId();
        if (id != nowId) {
            id = nowId;
            lastClickTime = currentTime;
            onNoDoubleClick(view);
            return;
        }
        // Only accepted clicks reset the timer. Clicks at 0, 600 and 1200 ms pass, drop (600 is
        // not over 1000) and pass. A click on a different id always passes.
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(view);
        }
    }

    protected abstract void onNoDoubleClick(View view);
}
