/* Stand-in for com.nate.customlibrary ScreenUtils: a small replacement written from the app's calls. */
package com.nate.customlibrary.utils;

import android.content.Context;

public class ScreenUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
