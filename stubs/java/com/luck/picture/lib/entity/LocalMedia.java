// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib), which no registry serves: only
// the members the app calls.
package com.luck.picture.lib.entity;

/**
 * A picked file. The stand-in neither crops nor compresses, so only the path is set.
 */
public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }
}
