package com.brirozo.lease.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class DensityUtil {

    /**
     * dp to pixels, rounded.
     */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive sizes. At density
        // 2.625, 10dp is 26.25, plus 0.5 gives 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Sizes a one-page banner: the given width, and a height of width × ratio.
     */
    public static void formatBannerSingle(View banner, int width, float ratio) {
        ViewGroup.LayoutParams lp = banner.getLayoutParams();
        lp.width = width;
        // The cast truncates. A width of 1080 with ratio 0.4 gives 432, and with 0.333 it gives
        // 359.
        lp.height = (int) (width * ratio);
        banner.setLayoutParams(lp);
    }

    /**
     * Sizes a banner of several pages: the display width less the side margins (in dp), and a
     * height of that width × ratio.
     */
    public static void formatBannerMultiple(View banner, float ratio, int leftDp, int rightDp) {
        Context context = banner.getContext();
        // On a 1080px display at density 3 with 15dp margins, each margin is 45px, so the width is
        // 1080 − 45 − 45 = 990.
        int width = getDisplayWidth(context) - dip2px(context, leftDp) - dip2px(context, rightDp);
        ViewGroup.LayoutParams lp = banner.getLayoutParams();
        lp.height = (int) (width * ratio);
        banner.setLayoutParams(lp);
    }
}
