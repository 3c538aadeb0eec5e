/* Stand-in for RxGalleryFinal's Logger: a small replacement written from the app's calls. */
package cn.finalteam.rxgalleryfinal.utils;

import android.util.Log;

public class Logger {
    public static void i(String msg) {
        Log.i("RxGalleryFinal", msg);
    }
}
