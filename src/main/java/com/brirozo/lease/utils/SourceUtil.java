package com.brirozo.lease.utils;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.brirozo.lease.app.MainApp;

/**
 * The app's resources, read through the application.
 */
public class SourceUtil {

    /**
     * Resources come from the application, not from an activity, so these calls work without a
     * screen but use no activity theme.
     */
    private static Resources resources() {
        return MainApp.getApp().getResources();
    }

    public static String getString(int id) {
        return resources().getString(id);
    }

    public static String getString(int id, Object... args) {
        return resources().getString(id, args);
    }

    public static int getColor(int id) {
        // The one-argument form is resolved without any theme.
        return resources().getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return resources().getDrawable(id);
    }

    /**
     * The colours of an array resource of colours.
     */
    public static int[] getArrayColor(int id) {
        // Each entry of the array is read as a colour; an entry that is missing or not a colour
        // yields 0.
        TypedArray array = resources().obtainTypedArray(id);
        int[] colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = array.getColor(i, 0);
        }
        // Recycle only after every read, because the TypedArray goes back to a shared pool and
        // must not be used again.
        array.recycle();
        return colors;
    }
}
