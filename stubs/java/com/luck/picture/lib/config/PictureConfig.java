// Stand-in for PictureSelector's PictureConfig (com.luck.picture.lib), which no registry serves:
// only the constants the app uses.
package com.luck.picture.lib.config;

/**
 * Selection modes and the request code of the picker.
 */
public final class PictureConfig {

    public static final int SINGLE = 1;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
