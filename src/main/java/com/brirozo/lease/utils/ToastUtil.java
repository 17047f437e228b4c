/*
 * Shows short or long toasts through one shared static slot. Each show first cancels and drops the
 * toast still held, then builds and shows a new one, so quick calls replace each other rather than
 * queue up.
 */
package com.brirozo.lease.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts. One toast at a time: a new one replaces the one still showing.
 */
public class ToastUtil {

    /**
     * The toast last shown, or null after cancelToast().
     */
    private static Toast sToast;

    private static void show(Context context, String msg, int duration) {
        cancelToast();
        // The application context keeps the static field from holding an activity.
        sToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        sToast.show();
    }

    public static void showShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, double value) {
        // String.valueOf gives, for example, 2.5 → "2.5" and 3 → "3.0".
        show(context, String.valueOf(value), Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void cancelToast() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
