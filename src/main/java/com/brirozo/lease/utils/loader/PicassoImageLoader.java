package com.brirozo.lease.utils.loader;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads banner and splash pictures with Picasso from their addresses.
 */
public class PicassoImageLoader extends ImageLoader {

    private static Picasso picasso;

    private static Picasso picasso(Context context) {
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return picasso;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        picasso(context).load(path.toString()).into(imageView);
    }
}
