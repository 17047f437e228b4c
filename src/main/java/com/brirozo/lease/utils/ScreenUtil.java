/*
 * Reads the display width, in pixels, from the given context's resource display metrics.
 */
package com.brirozo.lease.utils;

import android.content.Context;

public class ScreenUtil {

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
