/*
 * Tells whether a view lays out right-to-left, going through ViewCompat for older platform
 * versions.
 */
package com.zalmedor.yangyu.app.health.utils;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class Utils {

    public static boolean isLayoutRtl(@NonNull View view) {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

}
