/*
 * Integer codes that select an indicator style, from NONE up to CUSTOM.
 */
package com.zalmedor.yangyu.app.view.IndicatorSeekBar;

public interface IndicatorType {
    int NONE=0x0;
    int CIRCULAR_BUBBLE = 0x1;
    int ROUNDED_RECTANGLE = 0x2;
    int RECTANGLE = 0x3;
    int CUSTOM = 0x4;
}
