// Stand-in for Banner 1.x's ImageLoader (com.youth.banner), which no registry serves: the members
// the app's PicassoImageLoader extends and the banner calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads a banner's image (an address or a resource, whatever the app's loader takes) into the
 * view it made for the page.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
