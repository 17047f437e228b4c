// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib), which no registry serves:
// only the members the app calls.
package com.luck.picture.lib.config;

/**
 * The kinds of media to pick.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
