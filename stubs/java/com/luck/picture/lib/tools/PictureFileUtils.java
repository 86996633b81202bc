// Stand-in for PictureSelector 2.x's PictureFileUtils: the stand-in picker writes no cropped or
// compressed copies, so its cache is always empty.
package com.luck.picture.lib.tools;

import android.content.Context;

public final class PictureFileUtils {
    public static void deleteCacheDirFile(Context context) {
    }
}
