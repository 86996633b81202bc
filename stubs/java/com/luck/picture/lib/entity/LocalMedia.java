// Stand-in for PictureSelector 2.x's LocalMedia: one picked image file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** The gallery stand-in does not crop, so the cut image is the picked file itself. */
    public String getCutPath() {
        return path;
    }
}
