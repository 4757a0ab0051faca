/*
 * Holds one path constant, built once at class load from the external storage root.
 */
package com.cmstopcloud.librarys.utils;

import android.os.Environment;

public class FileUtlis {
    /** Folder for the app's saved images. */
    public static String IMAGE_FLODER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cmstopcloud/images";
}
