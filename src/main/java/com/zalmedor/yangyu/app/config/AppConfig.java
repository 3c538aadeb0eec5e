package com.zalmedor.yangyu.app.config;

import android.os.Environment;

/**
 * App-wide settings.
 */
public class AppConfig {

    /** Folder (with its trailing slash) where the app keeps its cache files, such as the login. */
    public static String BASE_CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yangyu/";
}
