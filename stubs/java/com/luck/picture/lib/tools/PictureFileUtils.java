// Stand-in for PictureSelector 2.x's PictureFileUtils: the picker's cache is the folder "picture" in the
// app's cache folder, where the stand-in picker writes its copies of camera and content images.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public final class PictureFileUtils {
    /** A new, empty file in the picker's cache. */
    public static File newCacheFile(Context context, String suffix) throws IOException {
        File dir = new File(context.getCacheDir(), "picture");
        dir.mkdirs();
        return File.createTempFile("IMG_", suffix, dir);
    }

    public static void deleteCacheDirFile(Context context) {
        File[] files = new File(context.getCacheDir(), "picture").listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
