/*
 * Seek callbacks: each progress change carries SeekParams, and touch start and stop pass the bar.
 */
package com.zalmedor.yangyu.app.view.IndicatorSeekBar;

public interface OnSeekChangeListener {

    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);

}
