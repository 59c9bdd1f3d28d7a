package com.melderel.muslimline.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps to files and joins directory names with file names.
 */
public class ImageSaver {

    /**
     * Adds a separator only when it is absent, so "a" and "a/" both become "a/". A null dir
     * throws.
     */
    public static String appendSeparator(String dir) {
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }

    /**
     * Saves the bitmap as JPEG under dir/fileName, creating dir when missing; a failure is only
     * logged, like the other file writes of the app.
     */
    public static void saveBitmap(Bitmap bitmap, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            // The result of mkdirs is not checked; if the folder is still absent, the open below
            // throws and the error is only logged.
            folder.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName));
            // Quality 100 is the top JPEG setting; JPEG has no alpha channel, so transparency is
            // lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes in finally, so the file is closed even when the write or flush fails.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
