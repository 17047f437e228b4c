/*
 * Sets the window's status bar colour on Android 5.0 and later; on older versions it does nothing.
 */
package com.brirozo.lease.utils.status;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Status bar colour.
 */
public class MyStatusBarUtil {

    /**
     * Colours the status bar with a colour resource.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        // Window.setStatusBarColor only exists from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Without this flag the window does not draw the bar's background, so the colour would
            // not show.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The colour resource is resolved without a theme.
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }
}
