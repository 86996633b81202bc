// Stand-in for PictureSelector 2.x's PictureSelectionModel: starts the chosen picker for a result.
// The device's picker returns one image and does not crop it (see LocalMedia.getCutPath).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public class PictureSelectionModel {
    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    /** Only PictureConfig.SINGLE: the device's picker returns one image. */
    public PictureSelectionModel selectionMode(int mode) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
