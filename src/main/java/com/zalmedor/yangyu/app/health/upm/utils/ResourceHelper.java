package com.zalmedor.yangyu.app.health.upm.utils;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Theme look-ups for the player screens.
 */
public class ResourceHelper {

    /**
     * The colour the current theme gives the attribute, or defaultColor when it gives none.
     */
    public static int getThemeColor(Context context, int attribute, int defaultColor) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attribute});
        int color = a.getColor(0, defaultColor);
        a.recycle();
        return color;
    }
}
