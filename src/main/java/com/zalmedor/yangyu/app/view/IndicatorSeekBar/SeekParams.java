/*
 * A snapshot of one seek change that is handed to OnSeekChangeListener. Its fields are public and
 * mutable, and the constructor is package-private.
 */
package com.zalmedor.yangyu.app.view.IndicatorSeekBar;

public class SeekParams {

    public int progress;

    public float progressFloat;

    public boolean fromUser;

    public int thumbPosition;

    public String tickText;

    public IndicatorSeekBar seekBar;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }

}
