package com.brirozo.lease.utils.loader;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads banner and splash pictures with Picasso from their addresses.
 */
public class PicassoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Any path object is loaded through its toString(); a null path throws here.
        Picasso.with(context).load(path.toString()).into(imageView);
    }
}
