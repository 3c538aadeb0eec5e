/*
 * Integer codes that select a tick mark style; zero means NONE.
 */
package com.zalmedor.yangyu.app.view.IndicatorSeekBar;

public interface TickMarkType {
    int NONE = 0x0;
    int OVAL = 0x1;
    int SQUARE = 0x2;
    int DIVIDER = 0x3;

}
