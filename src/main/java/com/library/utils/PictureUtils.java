/*
 * Starts the picture selector library in image-only mode with cropping enabled, either from the
 * camera or from the gallery with single selection. The caller's requestCode comes back with the
 * result.
 */
package com.library.utils;

import android.app.Activity;
import android.content.Context;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.tools.PictureFileUtils;

/**
 * Opens the picture picker for one cropped image; the result comes back to onActivityResult(requestCode).
 */
public class PictureUtils {
    public static void openCamera(Activity activity, int requestCode) {
        PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()).enableCrop(true).forResult(requestCode);
    }

    public static void openAluamOne(Activity activity, int requestCode) {
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).selectionMode(PictureConfig.SINGLE)
                .enableCrop(true).forResult(requestCode);
    }

    /**
     * Deletes the files in the picker library's cache directory.
     */
    public static void clearCache(Context context) {
        PictureFileUtils.deleteCacheDirFile(context);
    }
}
