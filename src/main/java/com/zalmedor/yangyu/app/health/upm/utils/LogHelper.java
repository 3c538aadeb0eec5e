package com.zalmedor.yangyu.app.health.upm.utils;

import android.util.Log;

/**
 * Log helper for the player classes: joins the message parts into one line.
 */
public class LogHelper {

    public static void d(String tag, Object... messages) {
        Log.d(tag, join(messages));
    }

    public static void e(String tag, Throwable t, Object... messages) {
        Log.e(tag, join(messages), t);
    }

    private static String join(Object... messages) {
        StringBuilder sb = new StringBuilder();
        for (Object m : messages) {
            sb.append(m);
        }
        return sb.toString();
    }
}
