package com.zalmedor.yangyu.app.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {

    /**
     * A mutable copy of the bitmap, so a drawable built on it can be tinted without touching the
     * shared resource bitmap.
     */
    public static Bitmap copyBm(Bitmap bm) {
        Bitmap.Config config = bm.getConfig() != null ? bm.getConfig() : Bitmap.Config.ARGB_8888;
        return bm.copy(config, true);
    }
}
