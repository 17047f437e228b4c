/*
 * Estimates the pixel size an ImageView will draw at. For each dimension it tries the measured
 * size, then the layout-params size, then the view's max size read by reflection, and finally the
 * screen size, keeping the first positive value.
 */
package com.brirozo.lease.utils;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;

public class ImageSizeUtil {

    public static ImageSize getImageViewSize(ImageView imageView) {

        ImageSize imageSize = new ImageSize();
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();

        // The layout params are dereferenced unconditionally, so the view must already have them
        // when this runs.
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();

        int width = imageView.getWidth();
        // MATCH_PARENT and WRAP_CONTENT are negative constants, so they fall through to the next
        // source, just like an unmeasured 0.
        if (width <= 0) width = lp.width;
        if (width <= 0)
            width = getImageViewFieldValue(imageView, "mMaxWidth");
        if (width <= 0) width = displayMetrics.widthPixels;

        int height = imageView.getHeight();
        if (height <= 0) height = lp.height;
        if (height <= 0) height = getImageViewFieldValue(imageView, "mMaxHeight");
        if (height <= 0) height = displayMetrics.heightPixels;
        imageSize.width = width;
        imageSize.height = height;

        return imageSize;
    }

    private static int getImageViewFieldValue(Object object, String fieldName) {
        int value = 0;
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = field.getInt(object);
            // Integer.MAX_VALUE is treated as no limit. It, non-positive values and any reflection
            // failure all leave 0, which sends the caller on to the screen size.
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return value;

    }

    public static class ImageSize {
        public int width;
        public int height;
    }
}
