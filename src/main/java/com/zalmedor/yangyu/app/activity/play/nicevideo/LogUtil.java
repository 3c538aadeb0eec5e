/*
 * Sends debug, info and error logs through android.util.Log under one fixed tag, so all player
 * logs filter together.
 */
package com.zalmedor.yangyu.app.activity.play.nicevideo;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "NiceVideoPlayer";

    public static void d(String text) {
        Log.d(TAG, text);
    }

    public static void i(String text) {
        Log.i(TAG, text);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
