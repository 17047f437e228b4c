// Stand-in for Umeng share's UMImage (com.umeng.socialize), which no registry serves: only the
// member the app calls.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * A share's picture, by its address. The stand-in shares text, so the picture is not sent.
 */
public class UMImage {

    public UMImage(Context context, String imageUrl) {
    }
}
