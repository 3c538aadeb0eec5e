package com.zalmedor.yangyu.app.view.IndicatorSeekBar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;

import com.zalmedor.yangyu.app.R;

/**
 * The bubble over the seek bar's thumb. Its content view (R.layout.isb_indicator) holds the
 * IndicatorSeekBarContentView R.id.isb_progress, which is given the progress as a whole number and
 * shows it as played/total time. The seek bar measures and draws the content view itself.
 */
public class Indicator {

    private final View contentView;
    private final IndicatorSeekBarContentView progressView;

    Indicator(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.isb_indicator, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressView = (IndicatorSeekBarContentView) contentView.findViewById(R.id.isb_progress);
    }

    public View getContentView() {
        return contentView;
    }

    void setProgress(int progress) {
        progressView.setText(String.valueOf(progress));
    }
}
