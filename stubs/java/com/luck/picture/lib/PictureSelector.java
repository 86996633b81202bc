// Stand-in for PictureSelector 2.x: the picker is the device's own gallery (or camera) started for a
// result; obtainMultipleResult turns the answer into one LocalMedia holding an image file, as the picker
// always does: a file Uri's own file, or a copy in the app's cache folder of a content Uri's image or of
// the camera's "data" bitmap.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    /** The app, for the copies obtainMultipleResult writes. */
    private static Context app;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        app = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /** mimeType: PictureMimeType.ofImage(). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    /** The picked image, with the (uncropped) file as both its path and its cut path. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        Bitmap photo = data == null ? null : (Bitmap) data.getParcelableExtra("data");
        try {
            if (uri != null && "file".equals(uri.getScheme())) {
                result.add(new LocalMedia(uri.getPath()));
            } else if (uri != null) {
                File copy = PictureFileUtils.newCacheFile(app, ".jpg");
                try (InputStream in = app.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(copy)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                result.add(new LocalMedia(copy.getPath()));
            } else if (photo != null) {
                File copy = PictureFileUtils.newCacheFile(app, ".png");
                try (OutputStream out = new FileOutputStream(copy)) {
                    photo.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                result.add(new LocalMedia(copy.getPath()));
            }
        } catch (IOException e) {
            // An unreadable answer picks nothing.
        }
        return result;
    }
}
