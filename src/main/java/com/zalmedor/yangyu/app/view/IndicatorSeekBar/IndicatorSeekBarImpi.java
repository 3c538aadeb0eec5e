/*
 * A minimal contract: set progress as a float and report the maximum.
 */
package com.zalmedor.yangyu.app.view.IndicatorSeekBar;

public interface IndicatorSeekBarImpi {

    void setProgress(float value);

    float getMax();

}
