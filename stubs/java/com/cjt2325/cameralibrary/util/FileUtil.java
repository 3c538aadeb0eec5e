/* Stand-in for CameraLibrary's FileUtil: a small replacement written from the app's calls. */
package com.cjt2325.cameralibrary.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /** Writes the bitmap as a JPEG into the folder dir of external storage; returns its path, or "" when it cannot. */
    public static String saveBitmap(String dir, Bitmap b) {
        if (b == null) return "";
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        File file = new File(folder, "picture_" + System.currentTimeMillis() + ".jpg");
        if (!folder.isDirectory() && !folder.mkdirs()) return "";
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
