/* Stand-in for com.nate.customlibrary LogUtils: a small replacement written from the app's calls. */
package com.nate.customlibrary.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
