/*
 * Callback that receives an array of section track colors and returns a boolean.
 */
package com.zalmedor.yangyu.app.view.IndicatorSeekBar;

import android.support.annotation.ColorInt;

public interface ColorCollector {
    boolean collectSectionTrackColor(@ColorInt int[] colors);
}
