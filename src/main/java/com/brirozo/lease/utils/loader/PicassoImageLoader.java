package com.brirozo.lease.utils.loader;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads banner and splash pictures with Picasso: an address, or a drawable resource id.
 */
public class PicassoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            Picasso.get().load((Integer) path).into(imageView);
        } else if (path != null) {
            Picasso.get().load(path.toString()).into(imageView);
        }
    }
}
