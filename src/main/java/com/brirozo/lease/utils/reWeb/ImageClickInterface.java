package com.brirozo.lease.utils.reWeb;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.brirozo.lease.view.image.ImagePagerActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The page's object "injectedObject": a tap on a picture of the page opens the picture viewer on
 * all the page's pictures (their addresses joined by "Φ"), at the one tapped.
 */
public class ImageClickInterface {

    private final Context context;

    public ImageClickInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void imageClick(String img, String imgUrls) {
        // An empty list string still splits into one empty address.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(imgUrls.split("Φ")));
        // An image not found in the list opens the viewer at the first picture.
        int position = Math.max(0, urls.indexOf(img));
        ImagePagerActivity.startImageList(context, position, urls, new ArrayList<>());
    }
}
